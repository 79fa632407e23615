// Stand-in for the game engine: music track; keeps its play state. Plays nothing.
package org.anddev.andengine.e.b;

public class c {
    private boolean playing;
    private boolean looping;

    c() {
    }

    public boolean c() {
        return playing;
    }

    /** Plays or resumes. */
    public void e() {
        playing = true;
    }

    /** Pauses. */
    public void f() {
        playing = false;
    }

    /** Sets looping. */
    public void h() {
        looping = true;
    }
}
