/*
 * Plays CrossroadsActivity under Robolectric through the launcher's tap, key and pass helpers and
 * checks the level flow: the pause scene at start, winning by tapping the groups in order, a wrong
 * tap leading to a crash and the lose scene, running out of time, pausing and sound, and the rules
 * page. Each test gets a fresh activity, and pass adds no real sleep, so only looper time moves.
 * Most checks read scene.b() and the texts of the scene tree, and taps go to fixed positions on
 * the 800x480 screen.
 */
package com.privatix.rosno.crossroads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.data.UserPrefs;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.c.d_2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's jobs, played through the engine stand-in as a person plays them. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private CrossroadsActivity activity;

    @Before
    public void start() {
        // setup() runs the full start-up, so each test begins at level one with scene.b() already
        // set.
        activity = Robolectric.buildActivity(CrossroadsActivity.class).setup().get();
    }

    private void tap(final float x, final float y) {
        Launcher.tap(activity, x, y);
    }

    private void pass(final float seconds) throws InterruptedException {
        // Real sleep is 0, so only looper time passes.
        Launcher.pass(seconds, 0);
    }

    /** Taps the vehicle at its centre. */
    private void tap(final Vehicle vehicle) {
        // The centre is the midpoint of the first and third corner pairs; for example 100,200 and
        // 140,220 give 120,210.
        final float[] c = vehicle.corners();
        tap((c[0] + c[4]) / 2, (c[1] + c[5]) / 2);
    }

    /** "resume" in the pause menu, then the vehicles drive in. */
    private void resume() throws InterruptedException {
        tap(478, 250);
        // The 1.5 s lets the vehicles drive in before any tap.
        pass(1.5f);
    }

    /** The texts shown in the entity's tree, joined. */
    private static String texts(final d_2 entity) {
        // Collects every text depth first in child order, each followed by '|', so "1|УРОВЕНЬ|"
        // matches two texts in a row.
        final StringBuilder all = new StringBuilder();
        for (final d_2 child : entity.getChildren()) {
            if (child instanceof org.anddev.andengine.c.d.b) {
                all.append(((org.anddev.andengine.c.d.b) child).getText()).append('|');
            }
            all.append(texts(child));
        }
        return all.toString();
    }

    private List groups() {
        return activity.gameState.getCurrentLayout().buildConflictGroups().getGroups();
    }

    /** New junctions of the same level until one has at least two groups. */
    private void levelWithTwoGroups() {
        // The loop has no bound; it keeps refreshing and restarting until a layout with at least
        // two groups comes up.
        while (groups().size() < 2) {
            activity.gameState.refreshLayouts();
            activity.restartGame();
        }
    }

    @Test
    public void startsLevelOneBehindThePauseMenuAndResumeStartsTheRound() throws Exception {
        assertNotNull(GameConfig.getInstance());
        assertTrue(texts(activity.scene).contains("1|УРОВЕНЬ|"));
        assertEquals(activity.gameState.getCurrentLayout().getVehicles().size(), activity.vehicles.size());
        // At start, scene.b() is the pause scene.
        assertSame(activity.menu.getPauseScene(), activity.scene.b());

        final Vehicle vehicle = (Vehicle) activity.vehicles.get(0);
        // b_() and d() are recorded so that a change in either after resume shows the vehicle
        // moved.
        final float x = vehicle.b_();
        final float y = vehicle.d();
        resume();
        assertNull(activity.scene.b());
        assertTrue(x != vehicle.b_() || y != vehicle.d());
        // The elapsed time should match the 1.5 s of looper time that passed in resume.
        activity.timer.stop();
        assertEquals(1.5f, activity.timer.getElapsed(), 0.1f);
        activity.timer.stop();
        assertEquals("a second stop takes nothing more", 1.5f, activity.timer.getElapsed(), 0.1f);
    }

    @Test
    public void theRightOrderWinsTheLevelAndNextBuildsTheNextOne() throws Exception {
        resume();
        final Object oldBackground = activity.backgroundRegion;
        // Taps every vehicle of each group in order, with half a second between groups.
        for (final Object group : groups()) {
            for (final Iterator it = ((Set) group).iterator(); it.hasNext();) {
                tap(((Route) it.next()).getVehicle());
            }
            pass(0.5f);
        }
        // Waits up to 30 half-seconds for scene.b() to appear.
        for (int i = 0; i < 30 && activity.scene.b() == null; i++) {
            pass(0.5f);
        }
        assertSame(activity.menu.getWinScene(), activity.scene.b());
        assertTrue(texts(activity.scene.b()).contains("Уровень 1 пройден"));
        assertTrue(activity.gameState.getTotalScore() > 0);
        assertEquals(activity.gameState.getTotalScore(), UserPrefs.getHighscore());

        final int interval = activity.gameState.getTimeLimit();
        // On the win scene this position moves on to level 2, whose time limit is one less.
        tap(478, 351);
        pass(0.1f);
        assertEquals(2, activity.gameState.getLevelNumber());
        assertEquals(interval - 1, activity.gameState.getTimeLimit());
        assertTrue(texts(activity.scene).contains("2|УРОВЕНЬ|"));
        assertTrue(activity.backgroundRegion != oldBackground);
        // The previous background region must have been replaced, and its g() must report
        // released.
        assertTrue(((org.anddev.andengine.opengl.a.e.c) oldBackground).g().isReleased());
        assertSame(activity.menu.getPauseScene(), activity.scene.b());
    }

    @Test
    public void aWrongOrderCrashesAndShowsTheCorrectOrder() throws Exception {
        // Two groups are needed so that a vehicle of the second group can be tapped out of turn.
        levelWithTwoGroups();
        resume();
        final Vehicle late = ((Route) ((Set) groups().get(1)).iterator().next()).getVehicle();
        // A wrong tap only drives off when rollChance says so, so it is repeated up to 20 times
        // until collisionChecker is set.
        for (int i = 0; i < 20 && activity.collisionChecker == null; i++) {
            tap(late);
            pass(0.6f);
        }
        // Every wrong tap lowers the penalty, so it is below zero by now.
        assertTrue(activity.gameState.getPenalty() < 0);
        // Waits up to 20 s for dialogShown.
        for (int i = 0; i < 40 && !activity.dialogShown.get(); i++) {
            pass(0.5f);
        }
        pass(0.1f);
        assertTrue(texts(activity.scene).contains("Авария!"));
        assertTrue(late.getIndicatorSprite().s());

        // Taps release the remaining groups; when they run out, the lose scene follows.
        for (int i = 0; i < 10 && activity.scene.b() == null; i++) {
            tap(400, 100);
            pass(0.3f);
        }
        assertSame(activity.menu.getLoseScene(), activity.scene.b());

        // "Replay" shows the whole order again, though the taps above used up the pending groups.
        tap(405, 250);
        pass(1.5f);
        final Vehicle first = ((Route) ((Set) groups().get(0)).iterator().next()).getVehicle();
        final float x = first.b_();
        final float y = first.d();
        tap(400, 100);
        pass(1);
        assertNull(activity.scene.b());
        assertTrue(x != first.b_() || y != first.d());
    }

    @Test
    public void timeOutLosesAndTheLoseSceneReplaysTheSolutionOrStartsAgain() throws Exception {
        levelWithTwoGroups();
        resume();
        // 20 s of looper time is expected to run past level one's time limit.
        pass(20);
        assertSame(activity.menu.getLoseScene(), activity.scene.b());
        assertTrue(texts(activity.scene.b()).contains("Вы проиграли"));

        // The lose scene's replay button clears scene.b() and shows "Верное решение".
        tap(405, 250);
        pass(1.5f);
        assertNull(activity.scene.b());
        assertTrue(texts(activity.scene).contains("Верное решение"));
        final Vehicle first = ((Route) ((Set) groups().get(0)).iterator().next()).getVehicle();
        final float x = first.b_();
        final float y = first.d();
        tap(400, 100);
        pass(1);
        assertTrue(x != first.b_() || y != first.d());
        // Taps continue until scene.b() returns, which here brings back the pause scene with the
        // level unchanged.
        for (int i = 0; i < 10 && activity.scene.b() == null; i++) {
            tap(400, 100);
            pass(0.3f);
        }
        assertSame(activity.menu.getPauseScene(), activity.scene.b());
        assertEquals(1, activity.gameState.getLevelNumber());

        resume();
        pass(20);
        // This lose-scene button starts over: level 1 and a total score of 0.
        tap(525, 250);
        pass(0.1f);
        assertEquals(1, activity.gameState.getLevelNumber());
        assertEquals(0, activity.gameState.getTotalScore());
        assertSame(activity.menu.getPauseScene(), activity.scene.b());
    }

    @Test
    public void pauseHoldsTheLevelAndSwitchesTheSound() throws Exception {
        resume();
        // The pause button at the top left opens the pause scene.
        tap(60, 34);
        assertSame(activity.menu.getPauseScene(), activity.scene.b());
        // Two seconds while paused add nothing to the timer, which stays at 1.5 s.
        pass(2);
        Launcher.key(activity, KeyEvent.KEYCODE_MENU);
        assertNull(activity.scene.b());
        activity.timer.stop();
        assertEquals(1.5f, activity.timer.getElapsed(), 0.1f);
        // The timer is started again after stop so the rest of the test runs with it going.
        activity.timer.start();

        Launcher.key(activity, KeyEvent.KEYCODE_MENU);
        // Each tap at this position flips the mute setting in UserPrefs.
        tap(200, 360);
        assertTrue(UserPrefs.isMute());
        tap(200, 360);
        assertFalse(UserPrefs.isMute());
        // The first back closes the menu, and the second finishes the activity.
        Launcher.key(activity, KeyEvent.KEYCODE_BACK);
        assertNull(activity.scene.b());
        assertFalse(activity.isFinishing());
        Launcher.key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRulesButtonShowsAndHidesTheRules() throws Exception {
        resume();
        final View rules = activity.findViewById(com.privatix.rosno.crossroads.R.id.rules_view);
        // The rules button at the bottom right toggles both the rules view and the shade.
        tap(750, 446);
        pass(0.1f);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertTrue(activity.shade.s());
        tap(750, 446);
        pass(0.1f);
        assertEquals(View.GONE, rules.getVisibility());
        assertFalse(activity.shade.s());
    }
}
