/*
 * Win-scene button that calls the shared stop listener on click when it is set; it passes (127,
 * 236) to ActionButton.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ActionButton;

final class WinStopButton extends ActionButton {
  private GameMenus parent;
  
  WinStopButton(GameMenus parent, org.anddev.andengine.opengl.a.e.b texture) {
    super(127.0f, 236.0f, texture);
    this.parent = parent;
  }

  @Override
  public final void onClick() {
    if (null != parent.stopListener) parent.stopListener.onCallback();
  }

}
