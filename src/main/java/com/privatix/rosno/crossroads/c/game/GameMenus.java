/*
 * Builds the pause, win and lose overlay scenes from one set of image regions and fonts, and
 * routes their button clicks to callbacks the caller supplies. loadResources must run before
 * buildScenes, because scene building reads the regions and fonts it fills in. The three getters
 * return null until buildScenes has run. Buttons read the package-private listener fields at click
 * time, so listeners may be set before or after the scenes are built, and a null listener makes a
 * click do nothing. The stop listener is shared by the stop buttons of all three scenes.
 */
package com.privatix.rosno.crossroads.c.game;

import android.content.Context;
import android.graphics.Typeface;

import java.io.Serializable;

import org.anddev.andengine.c.d_2;
import org.anddev.andengine.d.a_2;
import org.anddev.andengine.opengl.a.b_2;

import com.privatix.rosno.crossroads.widget.Callback;
import com.privatix.rosno.crossroads.widget.ToggleButton;
import com.privatix.rosno.crossroads.data.UserPrefs;

public final class GameMenus implements Serializable {
  
  /**
   * Set once at construction; loadResources passes the atlas and font textures to engine.f() and
   * the fonts to engine.g().
   */
  private final a_2 engine;
  
  private LevelScene winScene;
  private HudScene loseScene;
  private org.anddev.andengine.c.b.e pauseScene;
  
  private org.anddev.andengine.opengl.a.e.c pauseBackRegion;
  private org.anddev.andengine.opengl.a.e.b pauseStopRegion;
  private org.anddev.andengine.opengl.a.e.b pausePlayRegion;
  private org.anddev.andengine.opengl.a.e.b nextRegion;
  private org.anddev.andengine.opengl.a.e.b againRegion;
  private org.anddev.andengine.opengl.a.e.b soundRegion;
  private org.anddev.andengine.opengl.a.e.b replayRegion;
  
  /**
   * Package-private so the button classes in this package can read them when clicked; each stays
   * null until its setter runs.
   */
  Callback stopListener;
  Callback playListener;
  Callback nextListener;
  Callback againListener;
  Callback replayListener;
  private final Context context;
  private org.anddev.andengine.opengl.c.d titleFont;
  private org.anddev.andengine.opengl.c.d regularFont;
  private org.anddev.andengine.opengl.c.d boldFont;
  
  public GameMenus(Context context, a_2 engine) {
    this.context = context;
    this.engine = engine;
  }
  
  /**
   * Загрузка регионов и шрифтов, требуемых для игровых меню
   */
  public final void loadResources() {
    org.anddev.andengine.opengl.a.b.a.b.a("gfx/");
    org.anddev.andengine.opengl.a.b.a.a_2 menuAtlas = new org.anddev.andengine.opengl.a.b.a.a_2(1024, 512, b_2.a);
    // Only the pause background goes through b.a and is kept as a c region; the six button images
    // go through b.b, all into the same menuAtlas.
    pauseBackRegion = org.anddev.andengine.opengl.a.b.a.b.a(menuAtlas, context, "pause_back.png");
    pauseStopRegion = org.anddev.andengine.opengl.a.b.a.b.b(menuAtlas, context, "pause_stop.png");
    pausePlayRegion = org.anddev.andengine.opengl.a.b.a.b.b(menuAtlas, context, "pause_play.png");
    nextRegion = org.anddev.andengine.opengl.a.b.a.b.b(menuAtlas, context, "button_next.png");
    againRegion = org.anddev.andengine.opengl.a.b.a.b.b(menuAtlas, context, "button_again.png");
    soundRegion = org.anddev.andengine.opengl.a.b.a.b.b(menuAtlas, context, "pause_sound.png");
    replayRegion = org.anddev.andengine.opengl.a.b.a.b.b(menuAtlas, context, "button_replay.png");
    try {
      menuAtlas.a(new org.anddev.andengine.opengl.a.b.b.a.a());
    } catch (org.anddev.andengine.opengl.a.b.b.a.b e) {
      // Rethrown unchecked, so loadResources either finishes every step or ends with an
      // IllegalStateException before anything reaches engine.f().
      throw new IllegalStateException(e);
    }
    engine.f().a(menuAtlas);
    org.anddev.andengine.opengl.a.b.a.c titleFontTexture = new org.anddev.andengine.opengl.a.b.a.c(256, 256, b_2.a);
    // The title font uses Typeface.DEFAULT_BOLD with 32.0f; the regular and bold fonts below both
    // use 24.0f, with DEFAULT and DEFAULT_BOLD.
    titleFont = new org.anddev.andengine.opengl.c.d(titleFontTexture, Typeface.DEFAULT_BOLD, 32.0f);
    // The title texture and font are handed over on their own; the regular and bold pairs are
    // handed over together below.
    engine.f().a(new org.anddev.andengine.opengl.a.f[] { titleFontTexture });
    engine.g().a(titleFont);
    org.anddev.andengine.opengl.a.b.a.c regularFontTexture = new org.anddev.andengine.opengl.a.b.a.c(256, 256, b_2.a);
    regularFont = new org.anddev.andengine.opengl.c.d(regularFontTexture, Typeface.DEFAULT, 24.0f);
    org.anddev.andengine.opengl.a.b.a.c boldFontTexture = new org.anddev.andengine.opengl.a.b.a.c(256, 256, b_2.a);
    boldFont = new org.anddev.andengine.opengl.c.d(boldFontTexture, Typeface.DEFAULT_BOLD, 24.0f);
    engine.f().a(regularFontTexture, boldFontTexture);
    engine.g().a(regularFont, boldFont);
  }

  /**
   * Replaces the stop listener for all three stop buttons at once, since each of them reads this
   * one field.
   */
  public final void setStopListener(Callback stopListener) {
    this.stopListener = stopListener;
  }
  
  /**
   * Построение сцен игровых меню
   */
  public final void buildScenes() {
    /* 
     * Сцена паузы
     */
    pauseScene = new org.anddev.andengine.c.b.e();
    // All three scenes are built the same way: two setup calls, an entity built with 0, 800 and
    // 480, then an alert sprite that carries every text and button.
    pauseScene.g();
    pauseScene.a();
    org.anddev.andengine.c.e.a backPauseScreen = new org.anddev.andengine.c.e.a(0, 800, 480);
    backPauseScreen.B();
    pauseScene.b((d_2) backPauseScreen);
    
    /* 
     * Окно паузы
     */
    org.anddev.andengine.c.f.a pauseAlertSprite = new org.anddev.andengine.c.f.a(
        400.0f - (pauseBackRegion.b() / 2.0f), 
        240.0f - (pauseBackRegion.c() / 2.0f), 
        pauseBackRegion);
    // The sprite is offset from 400 and 240 by half of pauseBackRegion.b() and .c(); for example,
    // a b() of 546 gives 400 - 273 = 127.
    pauseScene.b((d_2) pauseAlertSprite);
    pauseAlertSprite.b(
        new org.anddev.andengine.c.d.b(
            205.0f, 43.0f, 
            titleFont, 
            "Пауза"));
    
    /* 
     * Кнопка выхода в паузе
     */
    PauseStopButton pauseStopButton 
      = new PauseStopButton(this, pauseStopRegion);
    pauseAlertSprite.b(pauseStopButton);
    // Each button goes both to the sprite's b and to the scene's a, while plain texts get only the
    // sprite call.
    pauseScene.a(pauseStopButton);
    
    /* 
     * Кнопка продолжения в паузе
     */
    PauseResumeButton pauseResumeButton  
      = new PauseResumeButton(this, pausePlayRegion);
    pauseAlertSprite.b(pauseResumeButton);
    pauseScene.a(pauseResumeButton);
    
    /* 
     * Переключатель звука в паузе
     */
    ToggleButton soundSwitchMenuItem
      = new SoundToggleButton(
          this, 
          pauseAlertSprite.K() - 39.0f - 10.0f, 
          soundRegion);
    // The starting checked state comes from the saved mute flag, the same flag
    // SoundToggleButton.onToggled writes, so the two agree. The value passed as y is
    // pauseAlertSprite.K() minus 49.
    soundSwitchMenuItem.setChecked(
        UserPrefs.getInstance().isMute());
    pauseAlertSprite.b(soundSwitchMenuItem);
    pauseScene.a(soundSwitchMenuItem);

    //======================================================================

    /*
     * Сцена победы
     */
    winScene = new LevelScene();
    // Unlike the pause scene, the win and lose scenes are LevelScene and HudScene instances, so
    // their value texts can be stored in them.
    winScene.g();
    winScene.a();
    org.anddev.andengine.c.e.a backWinScreen = new org.anddev.andengine.c.e.a(0, 800, 480);
    backWinScreen.B();
    winScene.b((d_2) backWinScreen);
    // Same offsets from pauseBackRegion as the pause sprite, so the win and lose sprites land on
    // the same spot.
    org.anddev.andengine.c.f.a winAlertSprite = new org.anddev.andengine.c.f.a(
        400.0f - (pauseBackRegion.b() / 2.0f), 
        240.0f - (pauseBackRegion.c() / 2.0f), 
        pauseBackRegion);
    // The win and lose sprites get c(0.6f); the pause sprite gets no such call.
    winAlertSprite.c(0.6f);
    winScene.b((d_2) winAlertSprite);
    // The c.d.a entities are the ones passed to the scene setters, as HudScene.setText writes
    // through one; c.d.b labels are added once and not kept.
    org.anddev.andengine.c.d.a winTextPopupText = new org.anddev.andengine.c.d.a(0, 43, titleFont, "Уровень XXXXXXXXXXXX пройден");
    winAlertSprite.b(winTextPopupText);
    winScene.setLevelText(winTextPopupText);
    winAlertSprite.b(new org.anddev.andengine.c.d.b(
        127.0f, 99.0f, 
        regularFont, 
        "Очки"));
    // Rows sit at 99, 132, 165 and 198, 33 apart, with labels at 127 and values at 336.
    org.anddev.andengine.c.d.a winPointsPopupText = new org.anddev.andengine.c.d.a(
        336.0f, 99.0f, 
        regularFont, 
        "XXXXXXXXXXXX");
    winAlertSprite.b(winPointsPopupText);
    winScene.setPointsText(winPointsPopupText);
    winAlertSprite.b(new org.anddev.andengine.c.d.b(
        127.0f, 132.0f, 
        regularFont, 
        "Бонус за время"));
    org.anddev.andengine.c.d.a winTimeBonusText = new org.anddev.andengine.c.d.a(
        336.0f, 132.0f, 
        regularFont, 
        "XXXXXXXXXXXX");
    winAlertSprite.b(winTimeBonusText);
    winScene.setTimeBonusText(winTimeBonusText);
    winAlertSprite.b(new org.anddev.andengine.c.d.b(
        127.0f, 165.0f, 
        regularFont, 
        "Штраф"));
    org.anddev.andengine.c.d.a winPointsPenaltyText = new org.anddev.andengine.c.d.a(
        336.0f, 165.0f, 
        regularFont, 
        "XXXXXXXXXXXX");
    winAlertSprite.b(winPointsPenaltyText);
    winScene.setPenaltyText(winPointsPenaltyText);
    org.anddev.andengine.c.d.b winPointsScoreHeaderText = new org.anddev.andengine.c.d.b(
        127.0f, 198.0f, 
        boldFont, 
        "Счет");
    // The header and its value get the same a(0.26f, 0.4f, 0.73f) call, and the lose score row
    // repeats it.
    winPointsScoreHeaderText.a(0.26f, 0.4f, 0.73f);
    winAlertSprite.b(winPointsScoreHeaderText);
    org.anddev.andengine.c.d.a winPointsScoreText = new org.anddev.andengine.c.d.a(
        336.0f, 198.0f, 
        boldFont, 
        "XXXXXXXXXXXX");
    winPointsScoreText.a(0.26f, 0.4f, 0.73f);
    winAlertSprite.b(winPointsScoreText);
    winScene.setTotalScoreText(winPointsScoreText);
    
    // The win stop button reuses pauseStopRegion and the shared stopListener.
    WinStopButton winStopButton 
      = new WinStopButton(this, pauseStopRegion);
    winAlertSprite.b(winStopButton);
    winScene.a(winStopButton);
    
    WinNextButton winNextButton 
      = new WinNextButton(this, nextRegion);
    winAlertSprite.b(winNextButton);
    winScene.a(winNextButton);
    
    //======================================================================
    
    /*
     * Сцена проигрыша
     */
    loseScene = new HudScene();
    // Only the score value is kept in this scene; the title and header are plain labels.
    loseScene.g();
    loseScene.a();
    org.anddev.andengine.c.e.a backLoseScreen = new org.anddev.andengine.c.e.a(0, 800, 480);
    backLoseScreen.B();
    loseScene.b((d_2) backLoseScreen);
    org.anddev.andengine.c.f.a loseAlertSprite = new org.anddev.andengine.c.f.a(
        400.0f - (pauseBackRegion.b() / 2.0f), 
        240.0f - (pauseBackRegion.c() / 2.0f), 
        pauseBackRegion);
    loseAlertSprite.c(0.6f);
    loseScene.b((d_2) loseAlertSprite);
    loseAlertSprite.b(
        new org.anddev.andengine.c.d.b(
            137.0f, 43.0f, 
            titleFont, 
            "Вы проиграли"));
    org.anddev.andengine.c.d.b losePointsScoreHeaderText = new org.anddev.andengine.c.d.b(
        127.0f, 99.0f, 
        boldFont, 
        "Счет");
    losePointsScoreHeaderText.a(0.26f, 0.4f, 0.73f);
    loseAlertSprite.b(losePointsScoreHeaderText);
    final org.anddev.andengine.c.d.a losePointsScoreText = new org.anddev.andengine.c.d.a(
        336.0f, 99.0f, boldFont, "XXXXXXXXXXXX");
    losePointsScoreText.a(0.26f, 0.4f, 0.73f);
    loseAlertSprite.b(losePointsScoreText);
    // HudScene.setText writes through this entity; without this call, setText would dereference
    // null.
    loseScene.setTextEntity(losePointsScoreText);
    
    // All three stop buttons use pauseStopRegion; again and replay each call their own listener.
    LoseStopButton loseStopButton 
      = new LoseStopButton(this, pauseStopRegion);
    loseAlertSprite.b(loseStopButton);
    loseScene.a(loseStopButton);
    
    LoseAgainButton loseAgainButton 
      = new LoseAgainButton(this, againRegion);
    loseAlertSprite.b(loseAgainButton);
    loseScene.a(loseAgainButton);
    
    LoseReplayButton loseReplayButton 
      = new LoseReplayButton(this, replayRegion);
    loseAlertSprite.b(loseReplayButton);
    loseScene.a(loseReplayButton);
  }

  /**
   * Read by PauseResumeButton on each click, so a new value applies at once.
   */
  public final void setPlayListener(Callback playListener) {
    this.playListener = playListener;
  }

  /**
   * @return the pauseScene
   */
  public final org.anddev.andengine.c.b.e getPauseScene() {
    // Null until buildScenes has run.
    return pauseScene;
  }

  public final void setNextListener(Callback nextListener) {
    this.nextListener = nextListener;
  }

  /**
   * @return the winScene
   */
  public final LevelScene getWinScene() {
    // Null until buildScenes has run; its value texts are the ones set through the LevelScene
    // setters above.
    return winScene;
  }

  public final void setAgainListener(Callback againListener) {
    this.againListener = againListener;
  }

  /**
   * @return the loseScene
   */
  public final HudScene getLoseScene() {
    // Null until buildScenes has run.
    return loseScene;
  }

  public final void setReplayListener(Callback replayListener) {
    this.replayListener = replayListener;
  }

}
