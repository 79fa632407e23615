// Stand-in for the game engine: base modifier with listeners; runs a timed effect over its duration. Draws nothing.
package org.anddev.andengine.c.a;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.c.d_2;

public abstract class d implements o {
    private final List<g> listeners = new ArrayList<>();
    float duration;
    float elapsed;
    boolean started;
    boolean finished;

    public d(g listener) {
        this(0, listener);
    }

    d(float duration, g listener) {
        this.duration = duration;
        a(listener);
    }

    /** Adds a listener. */
    public void a(g listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public float a() {
        return duration;
    }

    @Override
    public float a(float secs, Object entity) {
        if (finished) {
            return 0;
        }
        final d_2 target = (d_2) entity;
        if (!started) {
            started = true;
            c(target);
            begin(target);
        }
        final float used = Math.max(0, Math.min(secs, duration - elapsed));
        elapsed += used;
        if (duration - elapsed < 1e-4f) {
            elapsed = duration;
        }
        step(target, duration > 0 ? elapsed / duration : 1);
        if (elapsed >= duration) {
            finished = true;
            d(target);
        }
        return used;
    }

    @Override
    public void b() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    @Override
    public boolean d() {
        return finished;
    }

    /** Tells the listeners of the start, on the first update only. */
    final void startOnce(d_2 entity) {
        if (!started) {
            started = true;
            c(entity);
        }
    }

    /** Tells the listeners that the modifier started on the entity. */
    public void c(d_2 entity) {
        for (g listener : new ArrayList<>(listeners)) {
            listener.a(entity);
        }
    }

    /** Tells the listeners that the modifier finished on the entity. */
    public void d(d_2 entity) {
        for (g listener : new ArrayList<>(listeners)) {
            listener.a(this, entity);
        }
    }

    /** Called once when the run starts. */
    void begin(d_2 entity) {
    }

    /** Applies the effect at time fraction p (0..1). */
    void step(d_2 entity, float p) {
    }
}
