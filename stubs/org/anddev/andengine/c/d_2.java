// Stand-in for the game engine: scene-graph entity (position, rotation, alpha, colour, children, modifiers). Draws nothing.
package org.anddev.andengine.c;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.a.f;
import org.anddev.andengine.c.a.o;

public class d_2 {
    /** Position relative to the parent. */
    protected float k;
    protected float l;
    /** Size (shapes only; 0 for scenes). */
    protected float w;
    protected float h;
    /** Rotation centre, in the entity's own coordinates. */
    protected float rcx;
    protected float rcy;
    protected final List<d_2> children = new ArrayList<>();
    private final List<o> modifiers = new ArrayList<>();
    private float rotation;
    private float alpha = 1;
    private float red = 1;
    private float green = 1;
    private float blue = 1;
    private boolean visible = true;
    private int zIndex;
    private d_2 parent;

    public d_2(float x, float y) {
        k = x;
        l = y;
    }

    /** Sets the position; move modifiers go through here. */
    public void c(float x, float y) {
        k = x;
        l = y;
    }

    public float b_() {
        return k;
    }

    public float d() {
        return l;
    }

    /** Sets the rotation in degrees, clockwise, about the rotation centre. */
    public void b(float degrees) {
        rotation = degrees;
    }

    public float x() {
        return rotation;
    }

    public void f(float x, float y) {
        rcx = x;
        rcy = y;
    }

    /** Sets the alpha. */
    public void c(float value) {
        alpha = value;
    }

    public void a(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public void e(boolean value) {
        visible = value;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean s() {
        return visible;
    }

    /** Sets the z-index; E() on the parent sorts by it. */
    public void b(int z) {
        zIndex = z;
    }

    /** Sorts the children by z-index (stable). */
    public void E() {
        children.sort(Comparator.comparingInt(child -> child.zIndex));
    }

    /** Attaches a child (taking it from its old parent, if any). */
    public void b(d_2 child) {
        if (child.parent != null) {
            child.parent.c(child);
        }
        child.parent = this;
        children.add(child);
    }

    /** Detaches a child. */
    public void c(d_2 child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    /** The children, for the host that prints the screen. */
    public List<d_2> getChildren() {
        return children;
    }

    public d_2 u() {
        return parent;
    }

    public boolean t() {
        return parent != null;
    }

    /** Registers a modifier; it runs on each update and is dropped once finished. */
    public void a(o modifier) {
        if (modifier != null) {
            modifiers.add(modifier);
        }
    }

    public void b(o modifier) {
        modifiers.remove(modifier);
    }

    public void G() {
        modifiers.clear();
    }

    /** Engine tick: runs the modifiers of this entity, then updates the children. */
    public void onUpdate(float secs) {
        for (o modifier : new ArrayList<>(modifiers)) {
            if (modifiers.contains(modifier)) {
                modifier.a(secs, this);
                if (modifier.d()) {
                    modifiers.remove(modifier);
                }
            }
        }
        for (d_2 child : new ArrayList<>(children)) {
            child.onUpdate(secs);
        }
    }

    public void setSize(float width, float height) {
        w = width;
        h = height;
    }

    /** Hit test of a scene point: this entity and its parents visible, inside its rotated rectangle. */
    public boolean contains(float x, float y) {
        for (d_2 e = this; e != null; e = e.parent) {
            if (!e.visible) {
                return false;
            }
        }
        final float[] p = {x, y};
        toLocal(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] < w && p[1] < h;
    }

    /** The four corners of the rectangle in scene coordinates, as x, y pairs. */
    public float[] corners() {
        final float[] p = {0, 0, w, 0, w, h, 0, h};
        toScene(p);
        return p;
    }

    private void toLocal(float[] p) {
        if (parent != null) {
            parent.toLocal(p);
        }
        p[0] -= k;
        p[1] -= l;
        f.a(p, -rotation, rcx, rcy);
    }

    private void toScene(float[] p) {
        f.a(p, rotation, rcx, rcy);
        for (int i = 0; i < p.length; i += 2) {
            p[i] += k;
            p[i + 1] += l;
        }
        if (parent != null) {
            parent.toScene(p);
        }
    }
}
