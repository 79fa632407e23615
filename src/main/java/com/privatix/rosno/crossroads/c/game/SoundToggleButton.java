/*
 * Pause-scene toggle that saves its new checked state as the user's mute setting on every change;
 * GameMenus takes its starting state from that same setting.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ToggleButton;
import com.privatix.rosno.crossroads.data.UserPrefs;

final class SoundToggleButton extends ToggleButton {

  private GameMenus parent;
  
  SoundToggleButton(GameMenus parent, float y, org.anddev.andengine.opengl.a.e.b texture) {
    super(y, texture);
    this.parent = parent;
  }

  @Override
  public final void onToggled(boolean checked) {
    UserPrefs.getInstance().setMute(checked);
  }

}
