/*
 * Two-state button placed at x 10: each released touch flips the checked flag, passes it to the
 * inherited a(int) as 1 or 0, then reports it to onToggled.
 */
package com.privatix.rosno.crossroads.widget;

import android.view.MotionEvent;

import org.anddev.andengine.f.a.a_2;

public abstract class ToggleButton extends org.anddev.andengine.c.f.c {
	private boolean checked;		
	
	public ToggleButton(float y, org.anddev.andengine.opengl.a.e.b textureRegion) {
		super(10.0f, y, textureRegion);
	}
	
	public final void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
        	this.a( 1);
        } else {
            this.a( 0);		
       }
	}
	
	public abstract void onToggled( boolean checked);
	
	@Override
	public final boolean a( a_2 pSceneTouchEvent) {
		// touch released
		if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP) {
			this.setChecked(!checked);
			onToggled(checked);
		}
		// Claims every touch event, though only a release changes state.
		return true;
	}
}
