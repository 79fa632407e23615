/*
 * Lose-scene button that, when clicked, calls GameMenus' again listener if one is set; it passes
 * the pair (330, 135) to ActionButton.
 */
package com.privatix.rosno.crossroads.c.game;

import com.privatix.rosno.crossroads.widget.ActionButton;

final class LoseAgainButton extends ActionButton {

  private GameMenus parent;
  
  LoseAgainButton(GameMenus parent, org.anddev.andengine.opengl.a.e.b texture) {
    super(330.0f, 135.0f, texture);
    this.parent = parent;
  }

  @Override
  public final void onClick() {
    if (null != parent.againListener) parent.againListener.onCallback();
  }

}
