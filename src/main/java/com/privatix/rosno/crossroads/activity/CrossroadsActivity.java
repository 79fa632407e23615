/*
 * Runs the crossroads game: it loads textures for the current junction layout, builds the level's
 * sprites into one main scene, and releases groups of vehicles in conflict-group order until the
 * groups run out. a() creates the config and a GameState, b() loads fonts, HUD labels, menus and
 * the level textures, and c() builds the scene and the first level. Each level goes through
 * loadTextures, then buildLevel, and restartGame tears one down with unloadLevel before repeating
 * both. The fields dialogShown, replayMode, buildingLevel and pendingSets are shared between the
 * level, the menu callbacks and processPending. The lock on this instance orders processPending
 * against the rules view toggles.
 */
package com.privatix.rosno.crossroads.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.data.GameState;
import com.privatix.rosno.crossroads.data.Marker;
import com.privatix.rosno.crossroads.data.SignInfo;
import com.privatix.rosno.crossroads.data.SoundManager;
import com.privatix.rosno.crossroads.data.SubmitScheduler;
import com.privatix.rosno.crossroads.data.UserPrefs;
import com.privatix.rosno.crossroads.model.Building;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.RoadSign;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.SignType;
import com.privatix.rosno.crossroads.c.game.GameMenus;
import com.privatix.rosno.crossroads.c.game.HudScene;
import com.privatix.rosno.crossroads.c.game.LevelScene;
import com.privatix.rosno.crossroads.vehicle.Vehicle;
import com.privatix.rosno.crossroads.vehicle.VehicleFactory;
import com.privatix.rosno.crossroads.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.anddev.andengine.c.d_2;
import org.anddev.andengine.opengl.a.b.a.a_2;
import org.anddev.andengine.opengl.a.b_2;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * The top activity class
 */
public class CrossroadsActivity extends LayoutGameActivity {
    /**
     * Holds one Vehicle per route of the current layout, filled by buildLevel and emptied by
     * unloadLevel; crash, showSolution, startLevel and d() walk it.
     */
    final List vehicles = new ArrayList();
    /**
     * Created once in c() and kept across levels; unloadLevel empties it rather than replacing it.
     */
    org.anddev.andengine.c.b.e scene;

    /**
     * Set again by each loadTextures from the layout's road and rail values, and released in
     * unloadLevel.
     */
    org.anddev.andengine.opengl.a.e.c backgroundRegion;
    /**
     * Holds the building, crash and sign regions of the loaded layout.
     */
    a_2 gameAtlas;
    org.anddev.andengine.opengl.a.e.c crashRegion;
    /**
     * The five HUD label regions are loaded once in b() onto a shared 512 by 64 atlas and are not
     * reloaded between levels.
     */
    private org.anddev.andengine.opengl.a.e.c pauseRegion;
    private org.anddev.andengine.opengl.a.e.c levelRegion;
    private org.anddev.andengine.opengl.a.e.c rulesRegion;
    /**
     * Loaded in b() but only read from outside this class in the shown code.
     */
    org.anddev.andengine.opengl.a.e.c rulesExitRegion;
    org.anddev.andengine.opengl.a.e.c rulesAskRegion;
    /**
     * The 1024 by 1024 texture that carries only the background region.
     */
    org.anddev.andengine.opengl.a.b.a.c mainTexture;
    /** The layout whose textures are loaded */
    private Junction loadedLayout;

    /**
     * The 16 point default typeface, used for the caption next to the level number.
     */
    private org.anddev.andengine.opengl.c.d regularFont;

    /**
     * The 32 point bold typeface; its measured width of the level number also places the caption.
     */
    org.anddev.andengine.opengl.c.d boldFont;

    /**
     * Set to true by buildLevel and cleared by startLevel, so the drive to the start positions
     * happens at most once per built level.
     */
    private final AtomicBoolean buildingLevel = new AtomicBoolean(true);
    /**
     * Set by the back key, read in onPause and cleared in onResume.
     */
    private boolean exiting;

    private Marker progress;

    /**
     * Created once in c() and attached again at the end of every buildLevel, after all level
     * sprites.
     */
    org.anddev.andengine.c.e.a shade;

    /**
     * A 512 by 512 atlas with each route's vehicle region plus the blinker, light and bubble
     * regions that all routes share.
     */
    a_2 effectsAtlas;

    /**
     * True while a result or replay is on screen; buildLevel clears it, and while it is set e()
     * and the menu key leave the pause menu alone.
     */
    final AtomicBoolean dialogShown = new AtomicBoolean(false);

    /**
     * The GameConfig singleton; loadTextures asks it for the image of each sign type.
     */
    private GameConfig config;
    /**
     * A new GameState made in a(); it supplies the current and waiting layouts, the score, the
     * level number and the time limit.
     */
    GameState gameState;
    /**
     * Created once in c() as a GameScene; showOverlay and hideOverlay attach and detach it when
     * the rules view is toggled.
     */
    volatile org.anddev.andengine.c.e.a overlay;
    /**
     * Replaced by createTimer on every buildLevel; finishLevel reads its elapsed time and
     * runRoundTask and resumeTimer start it.
     */
    volatile ProgressBar timer;
    volatile CollisionChecker collisionChecker;
    /**
     * Built in b() with five listeners for play, stop, next, again and replay.
     */
    GameMenus menu;

    /**
     * Both counters are reset to 0 by buildLevel and by showSolution.
     */
    final AtomicInteger moveCount = new AtomicInteger(0);
    final AtomicInteger mistakeCount = new AtomicInteger(0);
    /**
     * Its visibility serves as the rules-open flag: processPending does nothing while it is
     * VISIBLE, and toggleRules flips it.
     */
    private WebView rulesView;
    /**
     * Re-created by every buildLevel in the bottom-right corner.
     */
    org.anddev.andengine.c.f.a rulesButton;

    /**
     * Chooses which layout processPending reads and what happens when its groups run out.
     */
    final AtomicBoolean replayMode = new AtomicBoolean(false);

    /** The scene that runs the horn's timer */
    org.anddev.andengine.c.b.e crashEffect;

    /**
     * Creates the config and the GameState that b() and c() later read, then returns an engine
     * built from landscape options.
     */
    @Override
    public final org.anddev.andengine.d.a_2 a() {
        progress = new Marker();

        config = GameConfig.getInstance();
        gameState = new GameState(config);

        final org.anddev.andengine.d.b.a_2 engineCamera = new org.anddev.andengine.d.b.a_2();
        final org.anddev.andengine.d.c.c engineOptions = new org.anddev.andengine.d.c.c(org.anddev.andengine.d.c.a_2.LANDSCAPE, new org.anddev.andengine.d.c.a.c(), engineCamera);
        engineOptions.b().b();
        return new org.anddev.andengine.d.a_2(engineOptions);
    }

    /**
     * Shows the level complete scene with the results of the passed level
     */
    static void finishLevel(CrossroadsActivity activity) {
        // The timer is stopped before the level is completed, so the time used that is read
        // cannot change afterwards.
        activity.timer.stop();
        // The time used is rounded up, so 2.1 s counts as 3 s for the level result.
        activity.gameState.addScore((int) Math.ceil(activity.timer.getElapsed()));
        // The values are read after addScore has been given the elapsed time, so the win scene
        // shows the totals that include this level.
        final LevelScene completeScene = activity.menu.getWinScene();
        completeScene.updateStatus(String.format("Уровень %d пройден",
                Integer.valueOf(activity.gameState.getLevelNumber())));
        completeScene.showPoints(String.format("+%d", Integer.valueOf(activity.gameState.getPendingScore())));
        completeScene.showTotalScore(Long.toString(activity.gameState.getTotalScore()));
        completeScene.showTimeBonus(String.format("+%d с", Integer.valueOf(activity.gameState.getBonus())));
        completeScene.showPenalty(Integer.toString(activity.gameState.getPenalty()));
        activity.scene.a(completeScene);
        // Saving after the scene is attached means the high score check sees the score that
        // includes this level.
        activity.saveProgress();
    }

    /**
     * Posts a GameStartRunnable and starts the timer again; toggleMenu calls this after closing a
     * child scene, so play and the timer resume together.
     */
    static void runRoundTask(CrossroadsActivity activity) {
        activity.a(new GameStartRunnable(activity));
        activity.timer.start();
    }

    /**
     * Replays the level showing the correct order of the vehicles
     */
    static void showSolution(CrossroadsActivity activity) {
        // dialogShown is set first so that resuming the activity in e() does not open the pause
        // menu over the replay. replayMode and a null pendingSets make processPending read the
        // current layout afresh.
        activity.dialogShown.set(true);
        activity.replayMode.set(true);
        activity.pendingSets = null;
        activity.moveCount.set(0);
        activity.mistakeCount.set(0);
        activity.scene.e();
        // The full group list of the current layout is passed with restart set to true, which
        // marks this result as the replay path.
        activity.showResult("Верное решение",
                activity.gameState.getCurrentLayout().buildConflictGroups().getGroups(), true);
        // Each vehicle is put back at its start, its side sprite stopped, its bubble hidden and
        // then paused, so the replay starts from the level's opening positions.
        for (final Iterator vehicleIter = activity.vehicles.iterator(); vehicleIter.hasNext(); ) {
            final Vehicle vehicle = (Vehicle) vehicleIter.next();
            vehicle.returnToStart();
            vehicle.stopSideSprite();
            vehicle.hideBubble();
            vehicle.pause();
        }
    }

    /**
     * Stops all the vehicles and shows a crash sprite between the two colliding ones
     */
    static void crash(CrossroadsActivity activity, Vehicle first, Vehicle second) {
        // Every vehicle loses its movement before the crash sprite appears, so nothing keeps
        // driving through the crash.
        for (final Iterator vehicleIter = activity.vehicles.iterator(); vehicleIter.hasNext(); ) {
            final Vehicle vehicle = (Vehicle) vehicleIter.next();
            vehicle.removeMovement();
        }
        // The crash point is the mean of the two vehicles' coordinates; for example b_() values of
        // 100 and 300 place it at 200.
        final float crashX = (first.b_() + second.b_()) * 0.5F;
        final float crashY = (first.d() + second.d()) * 0.5F;
        SoundManager.playSound(2);
        final org.anddev.andengine.c.f.a crashSprite = new org.anddev.andengine.c.f.a(crashX, crashY, activity.crashRegion);
        crashSprite.d(770);
        crashSprite.b(10);
        // The crash sprite goes on the main scene, so unloadLevel clears it with the rest of the
        // level.
        activity.scene.b((d_2) crashSprite);
        final org.anddev.andengine.c.a.p firstModifier = new org.anddev.andengine.c.a.p(org.anddev.andengine.a.a.a.c.a(), (byte) 0);
        final org.anddev.andengine.c.a.i secondModifier = new org.anddev.andengine.c.a.i();
        // CrashSequenceListener receives the activity and is attached with the two modifiers on
        // the crash sprite.
        crashSprite.a(new org.anddev.andengine.c.a.n(new CrashSequenceListener(activity), firstModifier, secondModifier));
    }

    /**
     * The failure variant of showResult: restart is false, so the result does not start the replay
     * path.
     */
    static void showFailure(CrossroadsActivity activity, String answer, List routes) {
        activity.showResult(answer, routes, false);
    }

    // Current list of pending conflict sets
    private List pendingSets;

    /**
     * Each call releases one conflict group: the first set is taken off the list and every route
     * in it launches its vehicle. For groups [{A, B}, {C}], the first call launches A and B, the
     * second C, and the third finds the list empty and ends the round.
     */
    synchronized void processPending() {

        // Returns while the rules page is showing, so no vehicle group is released while the
        // rules cover the junction.
        if (rulesView.getVisibility() == View.VISIBLE) return;

        // The pending list is built lazily and then consumed in place. buildLevel and showSolution
        // set it back to null, which forces a fresh build for the next level or the replay.
        List sets;
        // In replay mode the groups come from the current layout, so the replay follows the level
        // just played. Otherwise they come from the waiting layout.
        if (replayMode.get()) {
            if (pendingSets == null) {
                pendingSets = gameState.getCurrentLayout().buildConflictGroups().getGroups();
            }
            sets = pendingSets;
        } else {
            if (pendingSets == null) {
                pendingSets = gameState.getWaitingLayout().buildConflictGroups().getGroups();
            }
            sets = pendingSets;
        }
        if (sets.size() > 0) {
            final Set pending = (Set) sets.get(0);
            // The set is removed by value; since it came from index 0, the first equal element is
            // that same entry.
            sets.remove(pending);
            for (final Iterator vehicleIter = pending.iterator(); vehicleIter.hasNext(); ) {
                final Route currentRoute = (Route) vehicleIter.next();
                currentRoute.getVehicle().launchDefault();
            }
        } else {
            // When the groups run out during a replay, the level is rebuilt with a new junction
            // behind the pause menu. In normal play, the lose scene follows instead. The rules
            // page is hidden in both cases.
            if (replayMode.get()) {
                hideRules();
                gameState.refreshLayouts();
                scheduleRestart();
            } else {
                hideRules();
                scheduleLoseScene();
            }
        }
    }

    /**
     * Posts a HideOverlayRunnable; toggleRules and hideRules call this right after hiding the web
     * view.
     */
    private void scheduleHideRules() {
        a(new HideOverlayRunnable(this));
    }

    /**
     * The attach step runs only when overlay.t() returns false, while the last call on the scene
     * runs every time the overlay is shown.
     */
    static void showOverlay(CrossroadsActivity activity) {
        if (!activity.overlay.t()) {
            activity.scene.b((d_2) activity.overlay);
            activity.scene.E();
        }
        activity.scene.a(activity.overlay);
    }

    /**
     * Loads fonts, labels and menus
     */
    @Override
    public final void b() {
        org.anddev.andengine.opengl.a.b.a.b.a("gfx/");

        // The bold font gets a 512 by 512 texture for its 32 point glyphs, and the regular font a
        // 256 by 256 one for 16 point glyphs.
        final org.anddev.andengine.opengl.a.b.a.c hudBoldTexture = new org.anddev.andengine.opengl.a.b.a.c(512, 512, b_2.a);
        boldFont = new org.anddev.andengine.opengl.c.d(hudBoldTexture, Typeface.DEFAULT_BOLD, 32.0f);

        final org.anddev.andengine.opengl.a.b.a.c hudTexture = new org.anddev.andengine.opengl.a.b.a.c(256, 256, b_2.a);
        regularFont = new org.anddev.andengine.opengl.c.d(hudTexture, Typeface.DEFAULT, 16.0f);

        // Five labels share this 512 by 64 atlas; a build failure of the atlas is rethrown as
        // IllegalStateException, so setup stops instead of running with missing regions.
        final a_2 hudAtlas = new a_2(512, 64, b_2.a);
        pauseRegion = org.anddev.andengine.opengl.a.b.a.b.a(hudAtlas, this, "pause_label.png");

        levelRegion = org.anddev.andengine.opengl.a.b.a.b.a(hudAtlas, this, "level_label.png");
        rulesRegion = org.anddev.andengine.opengl.a.b.a.b.a(hudAtlas, this, "rules_label.png");
        rulesExitRegion = org.anddev.andengine.opengl.a.b.a.b.a(hudAtlas, this, "rules_exit_label.png");
        rulesAskRegion = org.anddev.andengine.opengl.a.b.a.b.a(hudAtlas, this, "rules_ask_label.png");
        try {
            hudAtlas.a(new org.anddev.andengine.opengl.a.b.b.a.a());
        } catch (final org.anddev.andengine.opengl.a.b.b.a.b exception) {
            throw new IllegalStateException(exception);
        }
        a_3.f().a(hudAtlas, hudBoldTexture, hudTexture);
        a_3.g().a(boldFont, regularFont);

        // All five listeners are set before loadResources, so the menu scenes are built with their
        // callbacks in place.
        menu = new GameMenus(this, a_3);
        menu.setPlayListener(new StartGameCallback(this));
        menu.setStopListener(new RestartListener(this));
        menu.setNextListener(new GameStateCallback(this));
        menu.setAgainListener(new RestartCallback(this));
        menu.setReplayListener(new ReplayListener(this));
        menu.loadResources();

        // Loads the level textures here, because buildLevel, run from c(), needs the regions this
        // sets on buildings, signs and routes.
        loadTextures();
    }

    /**
     * Create the scenes
     *
     * @return Scene to be rendered
     */
    @Override
    public final org.anddev.andengine.c.b.e c() {

        final org.anddev.andengine.f.a.a.a configView = new org.anddev.andengine.f.a.a.a();

        // The rules page is an HTML asset in a WebView laid over the game; the transparent
        // background lets the junction show behind the text.
        rulesView = (WebView) findViewById(R.id.rules_view);
        rulesView.setBackgroundColor(Color.TRANSPARENT);
        rulesView.loadUrl("file:///android_asset/txt/pdd_tram_signs.html");

        a_3.a(configView);

        menu.buildScenes();

        scene = new org.anddev.andengine.c.b.e();
        // crashEffect refers to the same object as scene, not to a separate scene.
        crashEffect = scene;
        scene.g();
        scene.f();
        // The overlay is configured here but only attached when the rules are shown.
        overlay = new GameScene(this);
        overlay.c(0.0f);
        overlay.b(99);

        shade = new org.anddev.andengine.c.e.a(0.0f, 800.0f, 480.0f);
        shade.a(0.0f, 0.0f, 0.0f);
        shade.c(0.7f);
        shade.b(1000);
        shade.e(false);

        // The returned scene already holds the first level, built from the layout whose textures
        // b() loaded.
        buildLevel();

        return scene;
    }

    /**
     * dialogShown is set before GameSceneInitializer is posted, so a resume in between does not
     * open the pause menu over the result.
     */
    final void showResult(final String answer, final List routes, final boolean restart) {

        dialogShown.set(true);
        a(new GameSceneInitializer(this, answer, restart, routes));
    }

    /**
     * Create all the scene elements of the current level
     */
    final void buildLevel() {
        // All per-level flags reset first; pendingSets set to null makes the next processPending
        // build groups for the new level.
        moveCount.set(0);
        mistakeCount.set(0);
        dialogShown.set(false);
        replayMode.set(false);
        pendingSets = null;

        final Junction juncDef = gameState.getCurrentLayout();

        // The background sprite starts at y -160 and receives the layout's rotation center and
        // angle, so the picture turns with the junction.
        final org.anddev.andengine.c.f.a backgroundSprite = new org.anddev.andengine.c.f.a(0.0f, -160.0f, backgroundRegion);
        backgroundSprite.c(juncDef.getRotationCenterX());
        backgroundSprite.d(juncDef.getRotationCenterY());
        backgroundSprite.b((float) juncDef.getRotateAngle());

        scene.b((d_2) backgroundSprite);

        // Re-armed here so the next startLevel drives the new vehicles to their starts.
        buildingLevel.set(true);

        // Add vehicles
        final ArrivalListener arrivalListener = new ArrivalListener(this);
        final CrashListener crashListener = new CrashListener(this);
        for (final Iterator routeIter = juncDef.getVehicles().iterator(); routeIter.hasNext(); ) {
            final Route route = (Route) routeIter.next();
            final Vehicle vehicle = VehicleFactory.create(juncDef, route, arrivalListener, crashListener);
            vehicles.add(vehicle);
            scene.b((d_2) vehicle);
            scene.a(vehicle);
            final org.anddev.andengine.c.f.a sideSprite = vehicle.getSideSprite();
            // A vehicle may have no side sprite, so that one is skipped; shadow and indicator
            // sprites are passed without a check.
            if (sideSprite != null) {
                scene.a(sideSprite);
            }
            scene.a(vehicle.getShadowSprite());
            scene.a(vehicle.getIndicatorSprite());
        }

        // Add buildings
        for (final Iterator tileIter = gameState.getCurrentLayout().getBuildings().iterator(); tileIter.hasNext(); ) {
            final Building building = (Building) tileIter.next();

            final int tile = building.getIndex();

            float posX, posY;

            final org.anddev.andengine.opengl.a.e.c region = building.getSprite();
            switch (tile) {
                case 1:
                    posY = 0;
                    posX = 0;
                    break;

                case 2:
                    posX = 400 - region.b() * 0.5f;
                    posY = 0;
                    break;

                case 3:
                    posX = 800 - region.b();
                    posY = 0;
                    break;

                case 4:
                    posX = 800 - region.b();
                    posY = (480 - region.c()) / 2f;
                    break;

                case 5:
                    posX = 800 - region.b();
                    posY = 480 - region.c();
                    break;

                case 6:
                    posX = (800 - region.b()) / 2f;
                    posY = 480 - region.c();
                    break;

                case 7:
                    posX = 0;
                    posY = 480 - region.c();
                    break;

                case 8:
                    posX = 0;
                    posY = (480 - region.c()) / 2f;
                    break;

                default:
                    throw new IllegalStateException("Couldn't compute position for this tile index " + tile);
            }

            final org.anddev.andengine.c.f.a sprite = new org.anddev.andengine.c.f.a(posX, posY, building.getSprite());
            // Tile 8 passes 0 to b() and every other tile passes 1.
            if (building.getIndex() == 8) {
                sprite.b(0);
            } else {
                sprite.b(1);
            }

            scene.b((d_2) sprite);
        }

        // Signs and the timer are added before the HUD sprites, and the shade goes last.
        layoutSigns();
        createTimer();

        final org.anddev.andengine.c.f.a pauseSprite = new PauseButton(this, pauseRegion);
        pauseSprite.b(100);
        scene.b((d_2) pauseSprite);
        scene.a(pauseSprite);

        // Placed 10 pixels in from the right and bottom edges: x = 800 - region.b() - 10 and y =
        // 480 - region.c() - 10.
        rulesButton = new RulesButton(this, 800 - rulesRegion.b() - 10.0f, 480 - rulesRegion.c() - 10.0f, rulesRegion);
        rulesButton.b(52);
        scene.b((d_2) rulesButton);
        scene.a(rulesButton);

        final org.anddev.andengine.c.f.a levelSprite = new org.anddev.andengine.c.f.a(790.0f - levelRegion.b(), 10.0f, levelRegion);
        levelSprite.b(52);
        final String levelLabel = Integer.toString(gameState.getLevelNumber());
        // The number is drawn only when it has fewer than 8 characters. The caption is added only
        // for up to 3 digits, at x = 18 plus the bold width of the number, so level 12 shows both
        // and level 1234 shows only the number.
        if (levelLabel.length() < 8) {
            final org.anddev.andengine.c.d.b levelText = new org.anddev.andengine.c.d.b(8.0f, 4.0f, boldFont, levelLabel);
            levelSprite.b(levelText);
        }
        if (levelLabel.length() <= 3) {
            final float offset = (13 + 5);
            final org.anddev.andengine.c.d.b labelText = new org.anddev.andengine.c.d.b(offset + boldFont.a(levelLabel), 14.0f, regularFont, "УРОВЕНЬ");
            levelSprite.b(labelText);
        }
        scene.b((d_2) levelSprite);

        scene.b((d_2) shade);
        scene.E();
    }

    /**
     * Shares the instance lock with processPending, so a release never reads the visibility
     * halfway through a toggle. Showing posts ShowOverlayRunnable; hiding goes through
     * scheduleHideRules.
     */
    final synchronized void toggleRules() {
        if (rulesView.getVisibility() != View.VISIBLE) {
            rulesView.setVisibility(View.VISIBLE);
            a(new ShowOverlayRunnable(this));
        } else {
            rulesView.setVisibility(View.GONE);
            scheduleHideRules();
        }
    }

    /**
     * Unlike toggleRules, this always hides, even when the rules are already hidden.
     */
    final synchronized void hideRules() {
        rulesView.setVisibility(View.GONE);
        scheduleHideRules();
    }

    /**
     * A new GameTimerHandler with the current level's time limit replaces the previous timer on
     * every build.
     */
    private synchronized void createTimer() {
        final int duration = gameState.getTimeLimit();
        timer = new GameTimerHandler(this, duration);
        scene.b((d_2) timer);
    }

    /**
     * Places the road signs around the junction, one slot for each of the
     * 8 positions: corners and middles.
     */
    private void layoutSigns() {

        final Junction layout = gameState.getCurrentLayout();

        for (final Iterator iter = layout.getSigns().iterator(); iter.hasNext(); ) {
            final RoadSign sign = (RoadSign) iter.next();

            // The base point lies above and left of the screen center 400,240; for a slot width of
            // 100 it is (400 - 50 - 22, 240 - 50 - 50) = (328, 140).
            final float offset = 0.5f * layout.getSlotWidth();

            final float[] center = {400 - offset - 22, 240 - offset - 50};

            // Each position passes the base point to f.a with an angle of 45 degrees per step and
            // the center 400,240, except position 2, which keeps the base point. Corners then
            // shift by 88 horizontally and 100 vertically. Middle positions shift only when a
            // neighbouring corner position is a road.
            switch (sign.getPosition()) {
                case 1:
                    org.anddev.andengine.a.f.a(center, 315, 400, 240);
                    center[0] -= 88;
                    center[1] -= 100;
                    break;

                case 2:
                    if (layout.isRoadPosition(1) || layout.isRoadPosition(3))
                        center[1] -= 100;
                    break;

                case 3:
                    org.anddev.andengine.a.f.a(center, 45, 400, 240);
                    center[0] += 88;
                    center[1] -= 100;
                    break;

                case 4:
                    org.anddev.andengine.a.f.a(center, 90, 400, 240);
                    if (layout.isRoadPosition(3) || layout.isRoadPosition(5))
                        center[0] += 88;
                    break;

                case 5:
                    org.anddev.andengine.a.f.a(center, 135, 400, 240);
                    center[0] += 88;
                    center[1] += 100;
                    break;

                case 6:
                    org.anddev.andengine.a.f.a(center, 180, 400, 240);
                    if (layout.isRoadPosition(5) || layout.isRoadPosition(7))
                        center[1] += 100;
                    break;

                case 7:
                    org.anddev.andengine.a.f.a(center, 225, 400, 240);
                    center[0] -= 88;
                    center[1] += 100;
                    break;

                case 8:
                    org.anddev.andengine.a.f.a(center, 270, 400, 240);
                    if (layout.isRoadPosition(1) || layout.isRoadPosition(7))
                        center[0] -= 88;
                    break;
            }

            // Position 1 gets 315 - 180 = 135 degrees; position 6 and any unlisted position keep
            // 0.
            float rotationAngle = 0;
            switch (sign.getPosition()) {
                case 1:
                    rotationAngle = 315 - 180;
                    break;
                case 2:
                    rotationAngle = 180;
                    break;
                case 3:
                    rotationAngle = 225;
                    break;
                case 4:
                    rotationAngle = 270;
                    break;
                case 5:
                    rotationAngle = 315;
                    break;
                case 7:
                    rotationAngle = 45;
                    break;
                case 8:
                    rotationAngle = 90;
                    break;
            }

            final org.anddev.andengine.opengl.a.e.c region = sign.getSignal();
            // The sprite is centered on the computed point: with a point (328, 140) and a 40 by 60
            // region it starts at (308, 110).
            final org.anddev.andengine.c.f.a signSprite = new org.anddev.andengine.c.f.a(center[0] - 0.5f * region.b(), center[1] - 0.5f * region.c(), region);
            signSprite.b(rotationAngle);
            signSprite.b(2);
            scene.b((d_2) signSprite);
        }
    }

    /**
     * The pending score is discarded before the total is shown, so the lose scene and saveProgress
     * see only the kept score.
     */
    final void showLoseScene() {
        gameState.discardPending();

        final HudScene loseScene = menu.getLoseScene();
        loseScene.setText(Long.toString(gameState.getTotalScore()));

        scene.a(loseScene);

        saveProgress();
    }

    /**
     * The high score is written only when the new total is strictly greater, so an equal score
     * leaves it as it is; the submit is scheduled in every case.
     */
    final void saveProgress() {
        // save progress
        final long score = gameState.getTotalScore();

        UserPrefs.getInstance();
        final boolean hasHighscore = UserPrefs.getHighscore() < score;
        if (hasHighscore) {
            UserPrefs.saveHighscore(score);
        }

        SubmitScheduler.submitHighscore(getApplicationContext());
    }

    /**
     * Records the layout whose regions are loaded, so unloadLevel releases those regions even
     * after gameState has moved on to another layout.
     */
    final void loadTextures() {
        final Junction layout = gameState.getCurrentLayout();
        loadedLayout = layout;

        final int roads = layout.getRoadsDef();
        final int rails = layout.getRailsDef();

        // The background file name comes from the road and rail values: roads 4 with rails 0 gives
        // crossroad_4.png, and roads 4 with rails 2 gives crossroad_4_2.png.
        final StringBuilder bgLabelBuilder = new StringBuilder("crossroad_").append(roads);
        if (rails != 0) {
            bgLabelBuilder.append('_').append(rails);
        }
        bgLabelBuilder.append(".png");
        final String bgLabel = bgLabelBuilder.toString();
        org.anddev.andengine.opengl.a.b.a.b.a("gfx/");
        mainTexture = new org.anddev.andengine.opengl.a.b.a.c(1024, 1024, b_2.a);
        backgroundRegion = org.anddev.andengine.opengl.a.b.a.b.a(mainTexture, this, bgLabel);

        gameAtlas = new a_2(1024, 1024, b_2.b);

        for (final Iterator buildingIter = layout.getBuildings().iterator(); buildingIter.hasNext(); ) {
            final Building building = (Building) buildingIter.next();
            final org.anddev.andengine.opengl.a.e.c buildingRegion = org.anddev.andengine.opengl.a.b.a.b.a(gameAtlas, this, building.getLabel());
            building.setSprite(buildingRegion);
        }

        crashRegion = org.anddev.andengine.opengl.a.b.a.b.a(gameAtlas, this, "crash.png");

        // Sign regions are assigned only when the layout has a broadway; then every sign must be
        // BROADWAY or STOP, or loading throws.
        if (layout.hasBroadway()) {
            final SignInfo broadwaySignInfo = config.getSignInfo(SignType.BROADWAY);
            final org.anddev.andengine.opengl.a.e.c broadwayRegion = org.anddev.andengine.opengl.a.b.a.b.a(gameAtlas, this, broadwaySignInfo.image);

            final SignInfo stopSignInfo = config.getSignInfo(SignType.STOP);
            final org.anddev.andengine.opengl.a.e.c stopRegion = org.anddev.andengine.opengl.a.b.a.b.a(gameAtlas, this, stopSignInfo.image);

            for (final Iterator signIter = layout.getSigns().iterator(); signIter.hasNext(); ) {
                final RoadSign sign = (RoadSign) signIter.next();
                switch (sign.getType()) {
                    case BROADWAY:
                        sign.setSignal(broadwayRegion);
                        break;
                    case STOP:
                        sign.setSignal(stopRegion);
                        break;
                    default:
                        throw new IllegalStateException("Unknown sign type " + sign.getType());
                }
            }
        }

        try {
            gameAtlas.a(new org.anddev.andengine.opengl.a.b.b.a.a());
        } catch (final org.anddev.andengine.opengl.a.b.b.a.b exception) {
            throw new IllegalStateException(exception);
        }

        effectsAtlas = new a_2(512, 512, b_2.a);

        final org.anddev.andengine.opengl.a.e.c blinker = org.anddev.andengine.opengl.a.b.a.b.a(effectsAtlas, this, "blinkr.png");
        final org.anddev.andengine.opengl.a.e.c light = org.anddev.andengine.opengl.a.b.a.b.a(effectsAtlas, this, "light.png");
        final org.anddev.andengine.opengl.a.e.c bubble = org.anddev.andengine.opengl.a.b.a.b.a(effectsAtlas, this, "bubble.png");

        // Each route gets its own vehicle region, while all routes share the same blinker, light
        // and bubble regions.
        for (final Iterator iter = layout.getVehicles().iterator(); iter.hasNext(); ) {
            final Route route = (Route) iter.next();
            final org.anddev.andengine.opengl.a.e.c vehicleRegion = org.anddev.andengine.opengl.a.b.a.b.a(effectsAtlas, this, route.getTextureName());
            route.setSprite(vehicleRegion);
            route.setSideSprite(blinker);
            route.setShadowSprite(light);
            route.setIndicatorSprite(bubble);
        }
        try {
            effectsAtlas.a(new org.anddev.andengine.opengl.a.b.b.a.a());
        } catch (final org.anddev.andengine.opengl.a.b.b.a.b exception) {
            throw new IllegalStateException(exception);
        }

        a_3.f().a(mainTexture, gameAtlas, effectsAtlas);
    }

    /**
     * Rebuilds the level from the game state, with the pause menu over it
     */
    final void restartGame() {
        unloadLevel(this);
        loadTextures();
        buildLevel();
        d();
        openMenu();
    }

    /**
     * Starts the level once: the vehicles drive in from their entries to their starts
     */
    final void startLevel() {
        // compareAndSet makes this run once per build even when several callers reach it.
        if (buildingLevel.compareAndSet(true, false)) {
            for (final Iterator vehicleIter = vehicles.iterator(); vehicleIter.hasNext(); ) {
                ((Vehicle) vehicleIter.next()).returnToStart();
            }
        }
    }

    /**
     * Posts a GameOverCallback; processPending uses it when a replay runs out of groups.
     */
    final void scheduleRestart() {
        a(new GameOverCallback(this));
    }

    /**
     * Posts a ShowLevelSelectTask; processPending uses it when normal play runs out of groups.
     */
    final void scheduleLoseScene() {
        a(new ShowLevelSelectTask(this));
    }

    /**
     * Opens the pause menu unless another child scene is shown
     */
    final void openMenu() {
        // Does nothing while scene.b() returns a value, so the pause menu never stacks over a
        // result or another menu.
        if (scene.b() == null)
            scene.a(menu.getPauseScene(), true, true);
    }

    /**
     * Closes the currently shown child scene
     */
    final void toggleMenu() {
        // After the child scene is closed, runRoundTask restarts the round and the timer.
        if (scene != null && scene.b() != null) {
            scene.b().i();
            scene.e();
            runRoundTask(this);
        }
    }

    /**
     * Releases the buffers and textures of the current level and clears the scene
     */
    static void unloadLevel(CrossroadsActivity activity) {
        final org.anddev.andengine.opengl.b.b manager = org.anddev.andengine.opengl.b.b.a();
        // First releases k() of every child that is an org.anddev.andengine.c.c.b, then the crash,
        // background, building, sign and route regions of the loaded layout.
        for (int index = 0; index < activity.scene.C(); index++) {
            final d_2 entity = activity.scene.c(index);
            if (entity instanceof org.anddev.andengine.c.c.b) {
                manager.b(((org.anddev.andengine.c.c.b) entity).k());
            }
        }
        manager.b(activity.crashRegion.g());
        manager.b(activity.backgroundRegion.g());
        final Junction layout = activity.loadedLayout;
        for (final Iterator buildingIter = layout.getBuildings().iterator(); buildingIter.hasNext(); ) {
            final Building building = (Building) buildingIter.next();
            manager.b(building.getSprite().g());
        }
        for (final Iterator signIter = layout.getSigns().iterator(); signIter.hasNext(); ) {
            final RoadSign sign = (RoadSign) signIter.next();
            manager.b(sign.getSignal().g());
        }
        for (final Iterator routeIter = layout.getVehicles().iterator(); routeIter.hasNext(); ) {
            final Route route = (Route) routeIter.next();
            // A route may have no indicator region, so that one is skipped when null.
            if (route.getIndicatorSprite() != null) {
                manager.b(route.getIndicatorSprite().g());
            }
            manager.b(route.getSideSprite().g());
            manager.b(route.getSprite().g());
            manager.b(route.getShadowSprite().g());
        }
        activity.scene.h();
        activity.scene.G();
        activity.scene.F();
        activity.scene.e();
        activity.scene.D();
        // The vehicle list is cleared so the next buildLevel does not keep vehicles from the
        // released level.
        activity.vehicles.clear();
        activity.scene.i();
        // The three level atlases are handed back here, while the HUD atlas and font textures from
        // b() stay loaded.
        activity.a_3.f().b(activity.mainTexture, activity.gameAtlas, activity.effectsAtlas);
        System.gc();
    }

    static void hideOverlay(CrossroadsActivity activity) {
        // The reverse of showOverlay: the overlay is detached after the rules view is hidden.
        activity.scene.b((org.anddev.andengine.c.b.a_2) activity.overlay);
        activity.scene.c(activity.overlay);
    }

    /**
     * Starts the existing timer again without resetting its elapsed time.
     */
    static void resumeTimer(CrossroadsActivity activity) {
        activity.timer.start();
    }

    @Override
    public final void d() {
        // collisionChecker stays null until a wrong tap starts one.
        if (collisionChecker != null) {
            scene.b(collisionChecker);
        }

        // Every vehicle is paused, so restartGame leaves the fresh level stopped under the pause
        // menu.
        for (Iterator vehicleIter = vehicles.iterator(); vehicleIter.hasNext(); ) {
            final Vehicle vehicle = (Vehicle) vehicleIter.next();
            vehicle.pause();
        }
    }

    @Override
    public final void e() {
        // After the superclass step, the pause menu opens unless a result or replay has set
        // dialogShown.
        super.e();

        if (!dialogShown.get()) {
            openMenu();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Menu and back presses count as handled; every other key goes to the superclass.
        boolean handled = true;

        if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // While a result or replay is shown, the menu key is ignored. Otherwise it opens the
            // pause menu, or closes it when it is already the child scene.
            if (!dialogShown.get()) {
                if (scene == null || scene.b() == null || !scene.b().equals(menu.getPauseScene())) {
                    openMenu();
                } else {
                    toggleMenu();
                }
            }
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // This flags that onPause is caused by leaving, so the music is not paused then. Back
            // closes the pause menu if it is open, and otherwise finishes the activity.
            exiting = true;
            if (scene == null || scene.b() == null || !scene.b().equals(menu.getPauseScene())) {
                finish();
            } else {
                toggleMenu();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Music is paused when the activity pauses, unless the pause comes from the back key.
        if (!exiting) {
            // Music pauses when the activity pauses, except when exiting is set by the back key.
            SoundManager.pauseMusic();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the back-key flag, so a later pause that is not caused by leaving pauses the
        // music again.
        exiting = false;

        SoundManager.resumeMusic();

    }
}
