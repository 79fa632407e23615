// Stand-in for the game engine: the engine. Ticks on the main looper; draws nothing.
package org.anddev.andengine.d;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.c.b.e;
import org.anddev.andengine.opengl.a.f;

public class a_2 {
    /** Seconds passed to each update. */
    public static final float STEP = 1f / 30;
    private static final long STEP_MILLIS = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> queue = new ArrayList<>();
    private final Textures textures = new Textures();
    private final Fonts fonts = new Fonts();
    private e scene;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // In this stub each tick passes the fixed STEP, while the engine's update thread
                // passes the seconds that really elapsed.
                onUpdate(STEP);
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    /**
     * The options are ignored in this stub.
     */
    public a_2(org.anddev.andengine.d.c.c options) {
    }

    public Textures f() {
        return textures;
    }

    public Fonts g() {
        return fonts;
    }

    /** Installs a touch controller; touches come in through onTouch. */
    public void a(org.anddev.andengine.f.a.a.a controller) {
    }

    public void setScene(e value) {
        scene = value;
    }

    /** Queues r to run at the start of the next tick. */
    public void runOnUpdateThread(Runnable r) {
        synchronized (queue) {
            queue.add(r);
        }
    }

    /** Starts ticking every STEP_MILLIS on the main looper. */
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, STEP_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** One tick: queued runnables, then the scene (update handlers, modifiers, child scene). */
    public void onUpdate(float secs) {
        final List<Runnable> due;
        synchronized (queue) {
            due = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable r : due) {
            r.run();
        }
        if (scene != null) {
            scene.onUpdate(secs);
        }
    }

    /** Delivers a touch in camera coordinates (action 0 down, 1 up, 2 move); true if an area took it. */
    public boolean onTouch(float x, float y, int action) {
        return scene != null && scene.onTouch(new org.anddev.andengine.f.a.a_2(x, y, action));
    }

    /** Keeps the loaded textures. */
    public static final class Textures {
        private final Set<f> loaded = new HashSet<>();

        public void a(f... list) {
            loaded.addAll(Arrays.asList(list));
        }

        public void b(f... list) {
            loaded.removeAll(Arrays.asList(list));
        }
    }

    /** Keeps the loaded fonts. */
    public static final class Fonts {
        private final Set<org.anddev.andengine.opengl.c.d> loaded = new HashSet<>();

        public void a(org.anddev.andengine.opengl.c.d... list) {
            loaded.addAll(Arrays.asList(list));
        }
    }
}
