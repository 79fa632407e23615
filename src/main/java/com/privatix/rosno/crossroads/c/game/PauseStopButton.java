/*
 * Pause-scene button that calls the shared stop listener on click and skips the call when it is
 * null; it passes (127, 135) to ActionButton.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ActionButton;

final class PauseStopButton extends ActionButton {

  private GameMenus parent;
  
  PauseStopButton(GameMenus parent, org.anddev.andengine.opengl.a.e.b texture) {
    super(127.0f, 135.0f, texture);
    this.parent = parent;
  }

  @Override
  public final void onClick() {
    if (null != parent.stopListener) parent.stopListener.onCallback();
  }

}
