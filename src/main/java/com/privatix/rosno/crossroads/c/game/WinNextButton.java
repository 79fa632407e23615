/*
 * Win-scene button that calls GameMenus' next listener on click, if one is set; it passes (283,
 * 236) to ActionButton.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ActionButton;

final class WinNextButton extends ActionButton {
  
  private GameMenus parent;

  WinNextButton(GameMenus parent, org.anddev.andengine.opengl.a.e.b texture) {
    super(283.0f, 236.0f, texture);
    this.parent = parent;
  }
  
  @Override
  public final void onClick() {
    if (null != parent.nextListener) parent.nextListener.onCallback();
  }
}
