// Stand-in for the game engine: runs modifiers side by side; finishes when all have. Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.d_2;

public class n extends d {
    private final o[] parts;

    public n(o... parts) {
        this(null, parts);
    }

    public n(g listener, o... parts) {
        super(longest(parts), listener);
        this.parts = parts;
    }

    private static float longest(o[] parts) {
        float max = 0;
        for (o part : parts) {
            max = Math.max(max, part.a());
        }
        return max;
    }

    @Override
    public float a(float secs, Object entity) {
        if (finished) {
            return 0;
        }
        startOnce((d_2) entity);
        float used = 0;
        boolean done = true;
        for (o part : parts) {
            if (!part.d()) {
                used = Math.max(used, part.a(secs, entity));
            }
            done &= part.d();
        }
        elapsed += used;
        if (done) {
            finished = true;
            d((d_2) entity);
        }
        return used;
    }

    /** Seconds run so far. */
    public float c() {
        return elapsed;
    }

    @Override
    public void b() {
        super.b();
        for (o part : parts) {
            part.b();
        }
    }
}
