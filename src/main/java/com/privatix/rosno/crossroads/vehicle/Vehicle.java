package com.privatix.rosno.crossroads.vehicle;

import android.view.MotionEvent;

import com.privatix.rosno.crossroads.data.SoundManager;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import com.privatix.rosno.crossroads.path.BezierCurve;
import com.privatix.rosno.crossroads.path.EasedPath;
import com.privatix.rosno.crossroads.path.ExpAccumulator;
import com.privatix.rosno.crossroads.path.PathEventListener;
import com.privatix.rosno.crossroads.path.Startable;

import org.anddev.andengine.c.a.g;
import org.anddev.andengine.c.a.k;
import org.anddev.andengine.c.a.m;
import org.anddev.andengine.c.a.o;
import org.anddev.andengine.c.a.q;
import org.anddev.andengine.f.a.a_2;

/**
 * Draws a vehicle and its state information such as: vehicle sprite, shadow sprite, indicator sprite
 * Move from source to target along the defined path
 * 
 */
public final class Vehicle extends org.anddev.andengine.c.f.a {
	/**
	 * Shared toggle callback, so every side sprite blinks through the same stateless instance.
	 */
	private final static g sBlinkToggle = new VisibilityToggle();
	
	private final BezierCurve trajectory;
	private o moveSequence;
	final Startable callbacks;
	private final PathEventListener tapListener;
	
	/**
	 * Rotation toward the movement direction is applied only while launched, so the initial
	 * placement keeps its fixed angle.
	 */
	private boolean launched = false;
	/**
	 * A value of -1 means no sound; launch() plays only ids above zero.
	 */
	private int soundId = -1;
	private final Route route;
	
	// Sprites
	private org.anddev.andengine.c.f.a sideSprite;
	private org.anddev.andengine.c.f.a indicatorSprite;	
	private org.anddev.andengine.c.f.a shadowSprite;
	
	/**
	 * The sprite texture comes from the route, and its width also offsets the right side sprite.
	 */
	public Vehicle(
			float pX, float pY,
			Route route,
			BezierCurve trajectory,
			Startable callbacks,
			PathEventListener tapListener) {
		// initialize with vehicle texture region
		super(pX, pY, route.getSprite());
		
		// store
		this.route = route;
		this.trajectory = trajectory;
		this.callbacks = callbacks;
		this.tapListener = tapListener;
		
		// draw the image over other sprites
		b(3);
		
		// rotate the rectangle sprite
		applyDirectionRotation();
		
		// =======================================================
		// Show side image
		// =======================================================
		
		org.anddev.andengine.opengl.a.e.c sideTexture = route.getSideSprite();
		// The side sprite forwards its touches to this vehicle.
		org.anddev.andengine.c.f.a side = new SideSprite(this, sideTexture);
		side.f(
				sideTexture.b() * 0.5f,
				sideTexture.c() * 0.5f);
		
		// select a side and rotation
		switch (route.getDirection()) {
		// Overlaps the vehicle edge by 7 pixels on the side it sits.
		case LEFT:
			// put into position
			side.c(-sideTexture.b() + 7,0.0f);
			side.b(-90.0f);
			break; 
		case RIGHT:
			// put into position
			side.c(route.getSprite().b() - 7,0.0f);
			side.b(90.0f);
			break;
		// Other directions show no side sprite, so sideSprite stays null and callers must check
		// it.
		default:
			side = null;
		}
		// Starts hidden; blinkSide() later toggles its visibility.
		if (side != null) {
			side.e(false);
			side.b(0);
			sideSprite = side;
			b(sideSprite);
			E();
		}

		// =======================================================
		// Show shadow
		// =======================================================
		
		// shadow
		final float shadowX = route.getSprite().b() * 0.5f - route.getShadowSprite().b() * 0.5f;
		// Places the shadow directly above the vehicle, horizontally centred on it.
		final float shadowY = - route.getShadowSprite().c();
		shadowSprite = new ShadowSprite(this, shadowX , shadowY , route.getShadowSprite());
		shadowSprite.b(0);
		b(shadowSprite);
		
		// =======================================================
		// Hidden number sprite
		// =======================================================
		
		// indicator
		org.anddev.andengine.opengl.a.e.c signTexture = route.getIndicatorSprite();
		indicatorSprite = new IndicatorSprite(this, signTexture);
		indicatorSprite.c(0.7f);
		// A z-index of 100 keeps the indicator above the side (0) and shadow (0) sprites.
		indicatorSprite.b(100);
		
		// Trams lay the indicator horizontally at 80% of the height; other routes lay it
		// vertically along the right edge.
		if (route instanceof Tram) {
			// horizontal
			indicatorSprite.b(180.0f);
			// place to center
			indicatorSprite.c((a() * 0.5f - indicatorSprite.a() * 0.5f), b() * 0.8f);
		}
		else {
			// vertical
			indicatorSprite.b(90.0f);			
			// place to side
			indicatorSprite.c(a(), b() * 0.5f - indicatorSprite.b() * 0.5f);
		}
		// Hidden until showNumber() is called.
		indicatorSprite.e(false);
		b(indicatorSprite);
	}
	
	public final void setSoundId(int id) {
		this.soundId = id;
	}
	
	/**
	 * The 70x70 sign is rotated against the vehicle's rotation plus the indicator's own 180 or 90
	 * degrees, so the number reads upright.
	 */
	public final void showNumber(int number, org.anddev.andengine.opengl.c.d font) {
		indicatorSprite.e(true);
		final org.anddev.andengine.c.e.a uprightSign = new org.anddev.andengine.c.e.a(0.0f,70.0f,70.0f);
		uprightSign.c(0.0f);
		indicatorSprite.b(uprightSign);
		// add label
		final org.anddev.andengine.c.d.b text = new org.anddev.andengine.c.d.b(0.0f, 0.0f, font, Integer.toString(number));
		text.r();
		text.a(0.0f,0.0f,0.0f);
		// Centres the label in the 70x70 sign; 35 is half its size.
		text.c(35.0f - text.a() * 0.5f, 35.0f - text.b() * 0.5f);
		uprightSign.b(text);
		uprightSign.f(35.0f, 35.0f);
		if (route instanceof Tram) {
			// leave horizontal		
			uprightSign.b(-x() - 180f);
		}
		else {
			// make vertical
			uprightSign.b(-x() - 90f);
		}
	}
	
	@Override
	public final boolean a( a_2 pSceneTouchEvent) {
		// touch released
		if (pSceneTouchEvent.e() == MotionEvent.ACTION_UP) {
			tapListener.onEvent(this);		
		}
		return true;
	}
	
	@Override
	public final void c(float x, float y) {
		// top-left corner for a centre at x, y
		final float cornerX = x - J() * 0.5f;
		final float cornerY = y - K() * 0.5f;
		// current position
		final float oldX = k;
		final float oldY = l;
		// face the direction of movement when launched
		if (launched) {
			// The angle is computed from the step between the old and the new corner, with y
			// flipped.
			b(org.anddev.andengine.a.f.a(org.anddev.andengine.a.f.a(cornerX - oldX, oldY - cornerY)));
		}
		// apply new coordinates
		super.c(cornerX, cornerY);
	}
	
	/**
	 * Incoming positions 1 to 8 map to 45 degree steps; any other value leaves the rotation
	 * unchanged.
	 */
	public final void applyDirectionRotation() {
		// vehicle rotation
		switch (route.getIncomingPosition() ) {
		case 1:
			b(135f);
			break;
		case 2:
			b(180f);
			break;
		case 3:
			b(225f);
			break;
		case 4:
			b(270f);
			break;
		case 5:
			b(315f);
			break;
		case 6:
			b(0f);
			break;
		case 7:
			b(45f);
			break;
		case 8:
			b(90f);
			break;
		}		
	}
	
	/**
	 * Sound plays before the move starts, even when a delay is given.
	 */
	public final void launch( float velocity, float delay) {
		if (soundId > 0) {
			SoundManager.playSound(soundId );			
		}
		
		launched = true;
		
		// Move modifier
		final m delayMod = new m(delay);
		final g departureListener = new DepartureListener(this);
		final EasedPath modifier = new EasedPath(velocity,
				trajectory, departureListener, new ExpAccumulator());
		
		// Waits for the delay, then follows the eased path; the departure listener stops the
		// callbacks.
		moveSequence = new q(delayMod, modifier);
		
		// start move
		a(moveSequence);				
	}
	
	/**
	 * Clears launched first so the ride back does not re-rotate the vehicle.
	 */
	public final void returnToStart() {
		launched = false;
		final float x1 = b_();
		final float y1 = d();
		final float x2 = trajectory.getXs()[0];
		final float y2 = trajectory.getYs()[0];
		// Return vehicle back to its start
		a(new org.anddev.andengine.c.a.c(1.0f ,  x1, x2 , y1, y2 , new ArrivalListener(this), 
				org.anddev.andengine.a.a.a.a.a()));		
		
	}
	
	public final void launchDefault() {
		// Default speed 2.3 with no delay.
		launch(2.3f, 0f);
	}
	
	public final void blinkSide() {
		if (sideSprite != null) {
			// Repeats the blink toggle over and over until stopSideSprite() clears the modifiers.
			k blinkModifier =  new k( new m(sBlinkToggle));
			sideSprite.a(blinkModifier) ;			
		}
	}
	
	public final void stopSideSprite() {
		if (sideSprite != null) {
			// Clears the modifiers before hiding, so the blinking cannot show the sprite again.
			sideSprite.G();
			sideSprite.e(false);
		}

	}

	/**
	 * Returns the route used for building this vehicle
	 * @return the route
	 */
	public final Route getRoute() {
		return route;
	}
	
	public final void removeMovement() {
		// Only a launched vehicle has a sequence to remove.
		if (moveSequence != null) {
			b(moveSequence);
		}
	}
	
	/**
	 * Dims the vehicle while the round is held; the round's start sets it back to 1.
	 */
	public final void pause() {
		c(0.5f);
	}
	
	public final void hideBubble() {
		indicatorSprite.e(false);
	}
	
	// Sprite getters
	public final org.anddev.andengine.c.f.a getIndicatorSprite() {
		return indicatorSprite;
	}
	
	public final org.anddev.andengine.c.f.a getSideSprite() {
		return sideSprite;
	}
	
	public final org.anddev.andengine.c.f.a getShadowSprite() {
		return shadowSprite;
	}
}
