/*
 * Base for touch buttons: a press passes 1 and a release passes 0 to the inherited a(int), and
 * only a release runs the subclass's onClick.
 */
package com.privatix.rosno.crossroads.widget;

import android.view.MotionEvent;

import org.anddev.andengine.f.a.a_2;

public abstract class ActionButton extends org.anddev.andengine.c.f.c {

	public ActionButton(float pX, float pY, org.anddev.andengine.opengl.a.e.b pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public abstract void onClick();
	
	/**
	 * Detects single-touch events for action-button 
	 */
	@Override
	public final boolean a( a_2 pSceneTouchEvent) {
		// touch screen down once
		if (pSceneTouchEvent.e() == MotionEvent.ACTION_DOWN) {
			this.a( 1);
		}
		else		
		// touch screen up once
		if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP) {
			this.a( 0);
			
			this.onClick();
		}
		// Returns true for every action, even moves and cancels that change nothing.
		return true;
	}
}
