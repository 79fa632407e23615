// Stand-in for the game engine: game activity with a layout; calls the game's hooks and ticks the engine. Draws nothing.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import org.anddev.andengine.d.b.a_2;

public abstract class LayoutGameActivity extends Activity {
    /** The engine, from a(). */
    protected org.anddev.andengine.d.a_2 a_3;

    /** Makes the engine. */
    public abstract org.anddev.andengine.d.a_2 a();

    /** Loads the resources. */
    public abstract void b();

    /** Makes the scene; the layout is set by then. */
    public abstract org.anddev.andengine.c.b.e c();

    /** Loading is complete, or the game is paused. */
    public abstract void d();

    /** The game resumes. */
    public void e() {
    }

    /** Runs r on the next engine tick. */
    public void a(Runnable r) {
        a_3.runOnUpdateThread(r);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        a_3 = a();
        b();
        setContentView(getResources().getIdentifier("game", "layout", getPackageName()));
        a_3.setScene(c());
        d();
        final View view = findViewById(getResources().getIdentifier("render_view", "id", getPackageName()));
        if (view == null) {
            throw new IllegalStateException("layout game has no render_view");
        }
        view.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();
            if (v.getWidth() > 0 && v.getHeight() > 0) {
                x = x * a_2.WIDTH / v.getWidth();
                y = y * a_2.HEIGHT / v.getHeight();
            }
            a_3.onTouch(x, y, event.getActionMasked());
            return true;
        });
    }

    /** Restarts the tick, then e(). */
    @Override
    protected void onResume() {
        super.onResume();
        a_3.start();
        e();
    }

    /** Stops the tick, then d(). */
    @Override
    protected void onPause() {
        super.onPause();
        a_3.stop();
        d();
    }

    @Override
    protected void onDestroy() {
        a_3.stop();
        super.onDestroy();
    }
}
