/*
 * Scene holding one text entity whose content setText replaces; setTextEntity must be called
 * first.
 */
package com.privatix.rosno.crossroads.c.game;

public final class HudScene extends org.anddev.andengine.c.b.e {
  private org.anddev.andengine.c.d.a text;
  
  public final void setTextEntity(org.anddev.andengine.c.d.a entity) {
    text = entity;
  }
  
  public final void setText(String text) {
    this.text.a(text);
  }

}
