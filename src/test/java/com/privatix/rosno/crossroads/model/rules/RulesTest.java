package com.privatix.rosno.crossroads.model.rules;

import static org.junit.Assert.*;

import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.model.Car;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Tram;
import org.junit.Test;

/** Positions run clockwise: 2 north, 4 east, 6 south, 8 west; traffic keeps right. */
public class RulesTest {
    private static final VehicleInfo V = new VehicleInfo();
    private final Junction j = new Junction(0, 2468, 2468);

    private static Car car(int in, int out) { return new Car(in, out, V); }

    private static Tram tram(int in, int out) { return new Tram(in, out, V); }

    @Test
    public void carPathsMeetWhenTheyCrossOrShareAnExit() {
        // first car 2 -> 6; a car from its right (8) meets it unless it stays on the right
        assertTrue(CrossingRule.pathsMeet(2, 8, false, false, 6, 4));
        // Going to the first car's entry crosses its path, while a turn to 1 stays to the right of
        // it.
        assertTrue(CrossingRule.pathsMeet(2, 8, false, false, 6, 2));
        assertFalse(CrossingRule.pathsMeet(2, 8, false, false, 6, 1));
        // a car from its left (4) meets it only going to the right side
        assertTrue(CrossingRule.pathsMeet(2, 4, false, false, 6, 8));
        // From 4 heading west, 2 is a right turn that stays clear of the first car. A shared exit
        // 6 always meets it.
        assertFalse(CrossingRule.pathsMeet(2, 4, false, false, 6, 2));
        assertTrue(CrossingRule.pathsMeet(2, 4, false, false, 6, 6));
    }

    @Test
    public void tramPathsRunOnTheAxis() {
        // a tram 2 -> 6 first: from its left, a car to its right or exit meets it
        assertTrue(CrossingRule.pathsMeet(2, 4, true, false, 6, 8));
        assertTrue(CrossingRule.pathsMeet(2, 4, true, false, 6, 6));
        assertFalse(CrossingRule.pathsMeet(2, 4, true, false, 6, 2));
        // from its right, one to its entry meets it, one sharing its exit does not
        assertTrue(CrossingRule.pathsMeet(2, 8, true, false, 6, 2));
        assertFalse(CrossingRule.pathsMeet(2, 8, true, false, 6, 6));
        // a car 2 -> 6 against a tram: no shared-exit shortcut
        assertFalse(CrossingRule.pathsMeet(2, 8, false, true, 6, 7));
        assertTrue(CrossingRule.pathsMeet(2, 8, false, true, 6, 2));
        assertTrue(CrossingRule.pathsMeet(2, 4, false, true, 6, 8));
        assertFalse(CrossingRule.pathsMeet(2, 4, false, true, 6, 6));
    }

    @Test
    public void crossingRulePassesOnlyWhenSomeReachableExitsMeet() {
        // A car going 8 -> 4 crosses 2 -> 6 and gives null. A car going 4 -> 2 turns right, clear
        // of it, and gives FALSE.
        assertNull(new CrossingRule().evaluate(j, car(2, 6), car(8, 4)));
        assertEquals(Boolean.FALSE, new CrossingRule().evaluate(j, car(2, 6), car(4, 2)));
    }

    @Test
    public void broadwayGoesBeforeMinorRoad() {
        j.setBroadway(2, 6);
        OpponentRule r = new OpponentRule();
        // TRUE means the first vehicle gives way, and FALSE that it goes first. The car entering
        // on the broadway 2 - 6 goes before the one from 8.
        assertEquals(Boolean.FALSE, r.evaluate(j, car(2, 4), car(8, 4)));
        assertEquals(Boolean.TRUE, r.evaluate(j, car(8, 4), car(2, 4)));
        // When both cars are on the broadway, or both off it, this rule decides nothing.
        assertNull(r.evaluate(j, car(2, 4), car(6, 4)));
        assertNull(r.evaluate(j, car(4, 2), car(8, 2)));
    }

    @Test
    public void tramGoesBeforeCars() {
        ShapeRule r = new ShapeRule();
        assertEquals(Boolean.FALSE, r.evaluate(j, tram(2, 6), car(8, 4)));
        // A tram given first goes first even against another tram. Two cars are left undecided.
        assertEquals(Boolean.FALSE, r.evaluate(j, tram(2, 6), tram(4, 8)));
        assertEquals(Boolean.TRUE, r.evaluate(j, car(8, 4), tram(2, 6)));
        assertNull(r.evaluate(j, car(8, 4), car(2, 6)));
    }

    @Test
    public void leftTurnYieldsToOncomingTraffic() {
        LeftOfCardRule r = new LeftOfCardRule();
        // Turning left from 2 to 4 yields to the car from 6. A right turn, or traffic coming from
        // the side, gets null.
        assertEquals(Boolean.TRUE, r.evaluate(j, car(2, 4), car(6, 2)));
        assertNull(r.evaluate(j, car(2, 8), car(6, 2)));
        assertNull(r.evaluate(j, car(2, 4), car(8, 2)));
    }

    @Test
    public void yieldToTheRight() {
        RightRule r = new RightRule();
        // From 2 heading south, 8 is on the right, so the first car yields. From 8 heading east, 6
        // is on the right.
        assertEquals(Boolean.TRUE, r.evaluate(j, car(2, 6), car(8, 4)));
        assertEquals(Boolean.TRUE, r.evaluate(j, car(8, 4), car(6, 2)));
        // 4 is on the left of 2, and 6 lies opposite it, so neither case decides.
        assertNull(r.evaluate(j, car(2, 6), car(4, 8)));
        assertNull(r.evaluate(j, car(2, 4), car(6, 2)));
    }
}
