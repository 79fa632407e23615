// Stand-in for the game engine: timer handler (an update handler that calls back after its seconds). Draws nothing.
package org.anddev.andengine.d.a.a;

import org.anddev.andengine.d.a.a_2;

public class a implements a_2 {
    private final float seconds;
    private final boolean repeat;
    private final b callback;
    private float elapsed;
    private boolean done;

    /** Calls callback after seconds, once, or every seconds if repeat. */
    public a(float seconds, boolean repeat, b callback) {
        this.seconds = seconds;
        this.repeat = repeat;
        this.callback = callback;
    }

    @Override
    public void a(float secs) {
        if (done) {
            return;
        }
        elapsed += secs;
        if (elapsed + 1e-4f >= seconds) {
            elapsed -= seconds;
            done = !repeat;
            callback.a(this);
        }
    }
}
