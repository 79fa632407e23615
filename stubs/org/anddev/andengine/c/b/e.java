// Stand-in for the game engine: scene with touch areas, update handlers and a child scene. Draws nothing.
package org.anddev.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.c.d_2;

public class e extends d_2 {
    private final List<a_2> touchAreas = new ArrayList<>();
    private final List<org.anddev.andengine.d.a.a_2> handlers = new ArrayList<>();
    private e child;
    private boolean childPausesParent;
    private boolean childTakesTouches;

    public e() {
        super(0, 0);
    }

    /** Background off (menu scenes); nothing is drawn. */
    public void a() {
    }

    /** Drawing setup of the main scene; nothing is drawn. */
    public void f() {
    }

    /** Drawing setup of every scene; nothing is drawn. */
    public void g() {
    }

    public void a(a_2 area) {
        touchAreas.add(area);
    }

    public void b(a_2 area) {
        touchAreas.remove(area);
    }

    /** Clears the touch areas. */
    public void h() {
        touchAreas.clear();
    }

    /** Registers an update handler, run on every tick. */
    public void a(org.anddev.andengine.d.a.a_2 handler) {
        handlers.add(handler);
    }

    public void b(org.anddev.andengine.d.a.a_2 handler) {
        handlers.remove(handler);
    }

    /** Clears the update handlers. */
    public void F() {
        handlers.clear();
    }

    /** Shows a child scene: it gets touches first, this scene keeps updating. */
    public void a(e scene) {
        a(scene, false, false);
    }

    /** Shows a child scene; pausesParent stops this scene's updates, takesTouches keeps touches from it. */
    public void a(e scene, boolean pausesParent, boolean takesTouches) {
        child = scene;
        childPausesParent = pausesParent;
        childTakesTouches = takesTouches;
    }

    public e b() {
        return child;
    }

    /** Clears the child scene. */
    public void e() {
        a(null, false, false);
    }

    /** Reset: clears the child scene, shows the scene again at full alpha. */
    public void i() {
        e();
        e(true);
        c(1f);
    }

    public int C() {
        return children.size();
    }

    public d_2 c(int index) {
        return children.get(index);
    }

    /** Detaches all children. */
    public void D() {
        for (d_2 entity : new ArrayList<>(children)) {
            c(entity);
        }
    }

    /** Runs the update handlers, then the modifiers of the tree, then the child scene. */
    @Override
    public void onUpdate(float secs) {
        if (child != null && childPausesParent) {
            child.onUpdate(secs);
            return;
        }
        for (org.anddev.andengine.d.a.a_2 handler : new ArrayList<>(handlers)) {
            if (handlers.contains(handler)) {
                handler.a(secs);
            }
        }
        super.onUpdate(secs);
        if (child != null) {
            child.onUpdate(secs);
        }
    }

    /** Delivers a touch in camera coordinates: child scene first, then the areas, last registered first. */
    public boolean onTouch(org.anddev.andengine.f.a.a_2 event) {
        if (child != null && (child.onTouch(event) || childTakesTouches)) {
            return true;
        }
        final List<a_2> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            final a_2 area = areas.get(i);
            if (area instanceof d_2 && ((d_2) area).contains(event.getX(), event.getY()) && area.a(event)) {
                return true;
            }
        }
        return false;
    }
}
