/*
 * Builds the waypoints for a route through a junction around the fixed center (400, 240). Each
 * lane starts as a copy of a two-point base segment. It is moved by the slot width, then by a side
 * offset set by tram and rail slots, and finally passed to f.a with an angle chosen by lane
 * number. buildPath joins an incoming and an outgoing lane into a straight two-point curve or a
 * four-point curve with one quadratic bend. getEndpoints gives a single spawn point per incoming
 * position in the same way.
 */
package com.privatix.rosno.crossroads.path;

import com.privatix.rosno.crossroads.data.Direction;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import com.privatix.rosno.crossroads.model.Turn;

import org.anddev.andengine.a.f;

import java.io.Serializable;

public final class PathFactory implements Serializable {

	/**
	 * Base lane as two points (x0,y0,x1,y1) before shifting and rotation about (centerX, centerY).
	 */
	private static final float[] defaultPoints = {400f, 183f, 400f, 198f};
	private static final float centerX = 400f;
	private static final float centerY = 240f;
	private static final float pathLength = 400f;

	/**
	 * Computes the two points of a lane, rotated around the junction center
	 * to the given lane position.
	 */
	private static float []computeLanePoints(Junction junction, int lane,
			Direction direction, boolean tram) {

		// Cloned so the shared static array is never changed between calls.
		float points[] = defaultPoints.clone();
		
		float halfLane = junction.getSlotWidth() * 0.5f;
		
		points[1] -= halfLane;
		points[3] -= halfLane;
		
		float sideOffset;

		// Trams keep a zero offset; other vehicles move sideways by 48 when the junction has rail
		// slots and by 29 otherwise.
		if (tram) {
			sideOffset = 0;
		} else {
			if (junction.hasRailSlots()) {
				sideOffset = 48;
			} else {
				sideOffset = 29;
			}
		}

		switch (direction) {
		case IN:
			points[0] -= sideOffset;
			points[2] -= sideOffset;
			break;
		case OUT:
			points[0] += sideOffset;
			points[2] += sideOffset;
			// Only the first point moves by pathLength, which stretches the outgoing segment to
			// 400 units longer.
			points[1] -= pathLength;
			break;
		default:
			break;
		}

		// Lane numbers outside 1 to 8 leave the points as they are. Odd lanes shift y before f.a;
		// lanes 4, 6 and 8 call f.a first and then shift just the first point.
		switch (lane) {
		case 1:
			points[1] -= 85.5f;
			f.a(points, 315, centerX, centerY);
			break;
		case 2:
			// Example for lane 2, IN, no rails, slot width 20 and neither road position set:
			// {400,183,400,198} becomes {400,173,400,188} and then {371,173,371,188}.
			if (junction.isRoadPosition(1) || junction.isRoadPosition(3)) {
				points[1] -= 85.5f;
			}
			break;
		case 3:
			points[1] -= 85.5f;
			f.a(points, 45, centerX, centerY);
			break;
		case 4:
			f.a(points, 90, centerX, centerY);
			if (junction.isRoadPosition(3) || junction.isRoadPosition(5)) {
				points[0] += 85.5f;
			}
			break;
		case 5:
			points[1] -= 85.5f;
			f.a(points, 135, centerX, centerY);
			break;
		case 6:
			f.a(points, 180, centerX, centerY);
			if (junction.isRoadPosition(5) || junction.isRoadPosition(7)) {
				points[1] += 85.5f;
			}
			break;
		case 7:
			points[1] -= 85.5f;
			f.a(points, 225, centerX, centerY);
			break;
		case 8:
			f.a(points, 270, centerX, centerY);
			if (junction.isRoadPosition(1) || junction.isRoadPosition(7)) {
				points[0] -= 85.5f;
			}
			break;
		}
		
		return points;
	}

	public static float[] getEndpoints(Junction junction,
			Route route) {

		float points[];
		if (route instanceof Tram) {
			// Returns a single point, with y set at minus half the sprite's c() value.
			points = new float[]{centerX, -(route.getSprite().c() * 0.5f)};
		} else {
			points = new float[]{
				centerX - (junction.hasRailSlots() ? 48 : 29),
				-(route.getSprite().c() * 0.5f)};
		}

		// Incoming positions 2 and 6 get no extra ±160 shift, and values outside 1 to 8 leave the
		// point unchanged.
		switch (route.getIncomingPosition()) {
		case 1:
			f.a(points, 315, centerX, centerY);
			points[0] -= 160f;
			points[1] -= 160f;
			break;
		case 2:
			break;
		case 3:
			f.a(points, 45, centerX, centerY);
			points[0] += 160f;
			points[1] -= 160f;
			break;
		case 4:
			f.a(points, 90, centerX, centerY);
			points[0] += 160f;
			break;
		case 5:
			f.a(points, 135, centerX, centerY);
			points[0] += 160f;
			points[1] += 160f;
			break;
		case 6:
			f.a(points, 180, centerX, centerY);
			break;
		case 7:
			f.a(points, 225, centerX, centerY);
			points[0] -= 160f;
			points[1] += 160f;
			break;
		case 8:
			f.a(points, 270, centerX, centerY);
			points[0] -= 160f;
			break;
		}

		return points;
	}

	public static BezierCurve buildPath(Junction junction,
			Route route) {
		int inLane = route.getIncoming();
		int outLane = route.getOutgoing();
		float[] inVal = computeLanePoints(junction, inLane, Direction.IN,
				route instanceof Tram);
		float[] outVal = computeLanePoints(junction, outLane, Direction.OUT,
				route instanceof Tram);
		BezierCurve bezierCurve = null;

		// Straight routes use only the first point of each lane, so the curve has one segment.
		if (route.getDirection() == Turn.STRAIGHT) {
			bezierCurve = new BezierCurve(2).addPoint(inVal[0], inVal[1])
					.addPoint(outVal[0], outVal[1]);
		} else {

			float x1 = inVal[0];
			float y1 = inVal[1];
			float x2 = inVal[2];
			float y2 = inVal[3];
			float x3 = outVal[0];
			float y3 = outVal[1];
			float x4 = outVal[2];
			float y4 = outVal[3];
			float d1;
			// Solves where the line through the two incoming points meets the line through the two
			// outgoing points; a zero determinant means the lines are parallel, so no bend point
			// exists.
			d1 = ((x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4));
			if (d1 == 0) {
				throw new IllegalArgumentException("Lines don't intersect");
			}
			// Example: incoming (371,173)-(371,188) and outgoing (500,240)-(520,240) give d1 =
			// -300 and an intersection at (371,240).
			float xi = (((x3 - x4) * (x1 * y2 - y1 * x2) - (x1 - x2)
					* (x3 * y4 - y3 * x4)) / d1);
			float yi = (((y3 - y4) * (x1 * y2 - y1 * x2) - (y1 - y2)
					* (x3 * y4 - y3 * x4)) / d1);
			// Four points: a straight run along the incoming lane, a bend to the second outgoing
			// point with the intersection as its control point, then a straight run to the
			// outgoing lane's far point.
			bezierCurve = new BezierCurve(4)
					.addPoint(inVal[0], inVal[1])
					.addPoint(inVal[2], inVal[3])
					.addSegment(outVal[2], outVal[3], xi,
							yi)
					.addPoint(outVal[0], outVal[1]);

		}

		return bezierCurve;
	}
}
