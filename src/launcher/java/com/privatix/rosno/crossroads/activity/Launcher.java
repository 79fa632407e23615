/*
 * Runs one app screen inside a Robolectric test so it can be driven line by line from standard
 * input. main stores the chosen screen in a system property and runs Session under JUnitCore.
 * Session.run opens the screen, then, for each input line, either opens another screen or passes
 * the split words to step, printing the screen at the start and after every line. step turns words
 * into touches, key presses, typed text, clicks and looper time. print writes the activity's
 * state, a showing dialog and any new toast as indented text. The static toast field is kept
 * across print calls so each toast is reported once.
 */
package com.privatix.rosno.crossroads.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privatix.rosno.crossroads.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.anddev.andengine.c.d_2;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part under Robolectric: starts one screen of the app as Android would, reads one
 * step a line from standard input and prints the screen after each step.
 * Usage: Launcher game|login|registration|rating; the step "open SCREEN" starts another screen.
 */
public final class Launcher {

    public static void main(final String[] args) {
        // The screen name travels in a system property because JUnitCore creates Session itself
        // and no argument can reach it; with no argument the game screen is used.
        System.setProperty("screen", args.length > 0 ? args[0] : "game");
        // The exit code is 0 only when the one test passed; an exception thrown in run, such as
        // one from a step with bad arguments, fails it and gives 1.
        System.exit(JUnitCore.runClasses(Session.class).wasSuccessful() ? 0 : 1);
    }

    /** The Robolectric run that hosts the app. */
    @RunWith(RobolectricTestRunner.class)
    public static final class Session {

        @Test
        public void run() throws Exception {
            // The first screen has no screen before it, so open pauses nothing.
            ActivityController<? extends Activity> screen = open(null, System.getProperty("screen"));
            // Input is read as UTF-8 so text typed in non-ASCII letters reaches setText as it was
            // sent.
            final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            print(screen.get());
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // A limit of 3 keeps everything after the second word together, so "type nickname
                // a b" types "a b"; a blank line gives words[0] as "", which step reports as an
                // unknown step.
                final String[] words = line.trim().split("\\s+", 3);
                // Once the current screen is finishing, only "open" can carry on; any other line
                // ends the run without being echoed.
                if (screen.get().isFinishing() && !"open".equals(words[0])) {
                    break;
                }
                System.out.println("> " + line);
                if ("open".equals(words[0])) {
                    // "open" without a name opens the game screen.
                    screen = open(screen, words.length > 1 ? words[1] : "game");
                } else {
                    step(screen.get(), words);
                }
                print(screen.get());
            }
        }
    }

    /** Starts a screen in this run, as Android would: the screen before it is paused and stopped. */
    static ActivityController<? extends Activity> open(final ActivityController<? extends Activity> before,
            final String screen) {
        // A screen that is already finishing is not paused or stopped; otherwise the old screen is
        // left paused and stopped, not destroyed.
        if (before != null && !before.get().isFinishing()) {
            before.pause().stop();
        }
        // Any name that is not login, registration or rating, "game" included, falls through to
        // CrossroadsActivity.
        final Class<? extends Activity> type = "login".equals(screen) ? LoginActivity.class
                : "registration".equals(screen) ? RegistrationActivity.class
                : "rating".equals(screen) ? RatingActivity.class : CrossroadsActivity.class;
        return Robolectric.buildActivity(type).setup();
    }

    /** Carries out one step. */
    public static void step(final Activity activity, final String[] words) throws InterruptedException {
        // tap, type, click and wait read their arguments without checking the count, so a missing
        // argument or an unparsable number throws and fails the whole run.
        switch (words[0]) {
            case "tap":
                tap(activity, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "menu":
                key(activity, KeyEvent.KEYCODE_MENU);
                break;
            case "back":
                key(activity, KeyEvent.KEYCODE_BACK);
                break;
            case "type":
                ((EditText) find(activity, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                // click goes through find, so it reaches views in a showing dialog as well as in
                // the activity.
                find(activity, words[1]).performClick();
                break;
            case "wait":
                // The game screen sleeps 5 ms of real time per tick and other screens 33 ms; for
                // example "wait 2" is 60 ticks, which is 1980 ms of looper time and about 0.3 s or
                // 2 s of real time.
                pass(Float.parseFloat(words[1]), activity instanceof CrossroadsActivity ? 5 : 33);
                break;
            default:
                System.out.println("unknown step: " + words[0]);
        }
    }

    /** A tap at x y of the 800x480 game screen, on the view the engine draws in. */
    public static void tap(final Activity activity, final float x, final float y) {
        // Coordinates are given in 800x480 game units and scaled to the view's laid-out size; for
        // example 400,100 on a 1600x960 view becomes 800,200. If a size is still 0, that
        // coordinate is passed unscaled.
        final View view = activity.findViewById(R.id.render_view);
        final float px = view.getWidth() > 0 ? x * view.getWidth() / 800 : x;
        final float py = view.getHeight() > 0 ? y * view.getHeight() / 480 : y;
        // Both events share one down time and one event time, so they form a single gesture.
        final long now = SystemClock.uptimeMillis();
        for (final int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            final MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool once it has been dispatched, which is why it is not
            // reused between actions.
            event.recycle();
        }
    }

    /**
     * Sends a down and then an up through the activity, so key handling that waits for the up, as
     * back does, runs as it would for a real press.
     */
    public static void key(final Activity activity, final int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Lets seconds pass on the main looper, and some real time each tick for other threads. */
    public static void pass(final float seconds, final long realMillis) throws InterruptedException {
        // Time passes in ticks of 1/30 s: seconds * 30 ticks, each advancing the main looper by 33
        // ms; for example 1.5 s gives 45 ticks and 1485 ms. With 0 seconds no tick runs.
        for (int tick = 0; tick < seconds * 30; tick++) {
            ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
            // With realMillis 0 the sleep returns at once, so only looper time advances.
            Thread.sleep(realMillis);
        }
    }

    /** A view of the activity or of the dialog shown, by its id name (the app's or Android's). */
    static View find(final Activity activity, final String name) {
        // This is the latest dialog Robolectric has recorded, which may already be dismissed;
        // hence the isShowing check below.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's package is tried before "android", so an app id wins over a framework id with
        // the same name.
        for (final String pkg : new String[] {activity.getPackageName(), "android"}) {
            // getIdentifier returns 0 for an unknown name, which skips both lookups for that
            // package.
            final int id = activity.getResources().getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : activity.findViewById(id);
            // The dialog is searched only when the activity has no view with that id.
            if (view == null && id != 0 && dialog != null && dialog.isShowing()) {
                view = dialog.findViewById(id);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name);
    }

    /** The last toast printed. */
    private static android.widget.Toast toast;

    /**
     * Each call prints one block of state and ends it with an empty line.
     */
    static void print(final Activity activity) {
        if (activity.isFinishing()) {
            System.out.println("(finished)");
        } else if (activity instanceof CrossroadsActivity) {
            final org.anddev.andengine.c.b.e scene = ((CrossroadsActivity) activity).scene;
            print(scene, "");
            // The tree of scene.b(), when there is one, is printed after the scene's own tree,
            // indented two spaces.
            if (scene.b() != null) {
                System.out.println("child scene:");
                print(scene.b(), "  ");
            }
            // The rules view is reported by its visibility alone; its contents are not printed.
            final View rules = activity.findViewById(R.id.rules_view);
            if (rules.getVisibility() == View.VISIBLE) {
                System.out.println("rules page shown");
            }
        } else {
            // Every other screen is printed from its decor view, so the whole window is covered.
            print(activity.getWindow().getDecorView(), "");
        }
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // The latest toast is compared by reference with the last one printed, so each toast
        // appears once, in the first block after it is shown; because the field starts null, no
        // toast prints nothing.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println();
    }

    /** A view's background: the drawable resource's name, or the colour as #RRGGBB. */
    private static String background(final View view) {
        final android.graphics.drawable.Drawable drawable = view.getBackground();
        if (drawable instanceof android.graphics.drawable.ColorDrawable) {
            // The alpha byte is masked off, so 0x80FF0000 prints as #FF0000.
            return String.format("#%06X", ((android.graphics.drawable.ColorDrawable) drawable).getColor() & 0xFFFFFF);
        }
        // Only a positive resource id is looked up by name; anything else reports no background.
        final int id = drawable == null ? 0 : Shadows.shadowOf(drawable).getCreatedFromResId();
        return id > 0 ? view.getResources().getResourceEntryName(id) : "no background";
    }

    /** The visible entities, image or text, with their bounds on the screen. */
    private static void print(final d_2 entity, final String indent) {
        // Each child whose s() is false is skipped together with its whole subtree.
        for (final d_2 child : entity.getChildren()) {
            if (!child.s()) {
                continue;
            }
            // corners() is read as four x,y pairs, and the printed bounds are the smallest and
            // largest x and y among them; for example corners 10,20 30,20 30,40 10,40 print "at
            // 10,20 to 30,40".
            final float[] c = child.corners();
            final String bounds = String.format(" at %.0f,%.0f to %.0f,%.0f",
                    Math.min(Math.min(c[0], c[2]), Math.min(c[4], c[6])),
                    Math.min(Math.min(c[1], c[3]), Math.min(c[5], c[7])),
                    Math.max(Math.max(c[0], c[2]), Math.max(c[4], c[6])),
                    Math.max(Math.max(c[1], c[3]), Math.max(c[5], c[7])));
            final String what;
            // The f.c check comes before the f.a check, so an entity matching both is printed as a
            // button with its tile.
            if (child instanceof org.anddev.andengine.c.d.b) {
                what = "text \"" + ((org.anddev.andengine.c.d.b) child).getText() + "\"";
            } else if (child instanceof org.anddev.andengine.c.f.c) {
                what = "button " + ((org.anddev.andengine.c.f.a) child).getRegion().name
                        + " tile " + ((org.anddev.andengine.c.f.c) child).getTile();
            } else if (child instanceof org.anddev.andengine.c.f.a) {
                what = "image " + ((org.anddev.andengine.c.f.a) child).getRegion().name;
            } else if (child.getAlpha() > 0) {
                what = "rectangle";
            } else {
                // A child of none of these kinds with alpha 0 is not printed itself, but its
                // children are, at the same indent.
                print(child, indent);
                continue;
            }
            System.out.println(indent + what + bounds);
            print(child, indent + "  ");
        }
    }

    /** The visible views with their texts; a list's rows as its adapter makes them, with their backgrounds. */
    private static void print(final View view, final String indent) {
        // An invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with an id of 0 or less print no #name.
        final String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // EditText and Button are TextViews, so form fields and buttons print their text.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView || view instanceof android.widget.ProgressBar) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        // Rows are built fresh from the adapter with no view to reuse, rather than read from the
        // list's children, so rows off the screen are printed too.
        if (view instanceof AdapterView) {
            final AdapterView<?> list = (AdapterView<?>) view;
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
                final View item = list.getAdapter().getView(row, null, list);
                System.out.println(indent + "row " + row + " " + background(item) + ":");
                print(item, indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
