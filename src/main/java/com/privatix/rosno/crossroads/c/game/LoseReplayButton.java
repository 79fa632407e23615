/*
 * Lose-scene button that calls the replay listener on click and does nothing while it is null; it
 * passes (210, 135) to ActionButton.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ActionButton;

final class LoseReplayButton extends ActionButton {

  private GameMenus parent;
  
  LoseReplayButton(GameMenus parent, org.anddev.andengine.opengl.a.e.b texture) {
    super(210.0f, 135.0f, texture);
    this.parent = parent;
  }

  @Override
  public final void onClick() {
    if (null != parent.replayListener) parent.replayListener.onCallback();
  }

}
