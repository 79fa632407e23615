// Stand-in for the game engine: runs modifiers one after another. Draws nothing.
package org.anddev.andengine.c.a;

import org.anddev.andengine.c.d_2;

public class q extends d {
    private final o[] parts;
    private int index;

    public q(o... parts) {
        super(total(parts), null);
        this.parts = parts;
    }

    private static float total(o[] parts) {
        float sum = 0;
        for (o part : parts) {
            sum += part.a();
        }
        return sum;
    }

    @Override
    public float a(float secs, Object entity) {
        if (finished) {
            return 0;
        }
        startOnce((d_2) entity);
        float used = 0;
        while (index < parts.length) {
            used += parts[index].a(secs - used, entity);
            if (!parts[index].d()) {
                break;
            }
            index++;
        }
        elapsed += used;
        if (index == parts.length) {
            finished = true;
            d((d_2) entity);
        }
        return used;
    }

    @Override
    public void b() {
        super.b();
        index = 0;
        for (o part : parts) {
            part.b();
        }
    }
}
