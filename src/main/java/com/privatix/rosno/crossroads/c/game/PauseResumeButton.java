/*
 * Pause-scene button that calls GameMenus' play listener when clicked, if one is set; it passes
 * (283, 135) to ActionButton.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ActionButton;

final class PauseResumeButton extends ActionButton {

  private GameMenus parent;
  
  PauseResumeButton(GameMenus parent, org.anddev.andengine.opengl.a.e.b texture) {
    super(283.0f, 135.0f, texture);
    this.parent = parent;
  }

  @Override
  public final void onClick() {
    if (null != parent.playListener) parent.playListener.onCallback();
  }

}
