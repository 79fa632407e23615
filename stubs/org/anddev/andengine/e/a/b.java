// Stand-in for the game engine: sound effect; counts its plays. Plays nothing.
package org.anddev.andengine.e.a;

import android.os.SystemClock;

public class b {
    private int plays;
    private long lastPlay = -1;

    b() {
    }

    /** Plays the sound. */
    public void c() {
        plays++;
        lastPlay = SystemClock.uptimeMillis();
    }

    public int getPlayCount() {
        return plays;
    }

    /** Uptime in ms of the last play, -1 if never played. */
    public long getLastPlayTime() {
        return lastPlay;
    }
}
