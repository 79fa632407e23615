/*
 * Checks Junction, which holds roads and rails as position sets coded by digits, cars and at most
 * one tram, buildings and an optional broadway. buildConflictGroups() puts the vehicles in ordered
 * sets that can move together, by the right-hand rule, broadway priority, trams first and left
 * turns after oncoming traffic; it returns null when no order exists. Entries, exits and broadway
 * ends must lie on roads or rails, and transforms move every position.
 */
package com.privatix.rosno.crossroads.model;

import static org.junit.Assert.*;

import com.privatix.rosno.crossroads.data.DecorationInfo;
import com.privatix.rosno.crossroads.data.VehicleInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** Positions run clockwise: 2 north, 4 east, 6 south, 8 west; traffic keeps right. */
public class JunctionTest {
    /**
     * One shared VehicleInfo; images play no part in these rules.
     */
    private static final VehicleInfo V = new VehicleInfo();

    private static Car car(int in, int out) { return new Car(in, out, V); }

    private static Building building(int at, HouseType type) {
        DecorationInfo d = new DecorationInfo();
        d.category = type;
        return new Building(at, d);
    }

    /**
     * Earlier sets go first; vehicles in one set move together.
     */
    private static List<Set<Route>> groups(Junction j) { return j.buildConflictGroups().getGroups(); }

    @Test
    public void carsNeedRoadsAndAFreeEntry() {
        // Roads east, south and west; no rails.
        Junction j = new Junction(0, 468, 0);
        // No road at 2 for the entry here, nor for the exit in the next line.
        assertThrows(IllegalArgumentException.class, () -> j.addCar(car(2, 6)));
        assertThrows(IllegalArgumentException.class, () -> j.addCar(car(4, 2)));
        j.addCar(car(4, 6));
        // Entry 4 is already taken by the first car, though exit 8 is a road.
        assertThrows(IllegalArgumentException.class, () -> j.addCar(car(4, 8)));
        j.addCar(car(8, 6));
        assertEquals(2, j.countVehicles());
        // Removal matches an equal car, not the same object, and succeeds only once.
        assertTrue(j.removeCar(car(4, 6)));
        assertFalse(j.removeCar(car(4, 6)));
        assertEquals(1, j.countVehicles());
    }

    @Test
    public void tramNeedsRailsAndLeavesOnlyAsItself() {
        // Rails east to west; a tram must start and end on them.
        Junction j = new Junction(0, 2468, 48);
        assertThrows(IllegalArgumentException.class, () -> j.setTram(new Tram(2, 4, V)));
        assertThrows(IllegalArgumentException.class, () -> j.setTram(new Tram(4, 2, V)));
        j.setTram(new Tram(4, 8, V));
        assertEquals(1, j.countVehicles());
        // The same rails run in the other direction, so this tram is not equal to the one set.
        assertFalse(j.removeTram(new Tram(8, 4, V)));
        assertTrue(j.removeTram(new Tram(4, 8, V)));
        assertNull(j.getTram());
        assertEquals(0, j.countVehicles());
    }

    @Test
    public void reachableExitsFollowRailsForTramsAndRoadsForCars() {
        Junction j = new Junction(0, 2468, 26);
        // Exit 4 lies off the north–south rails, so the tram reaches nothing, while a car reaches
        // 4 by road.
        assertArrayEquals(new int[] {}, j.getReachablePositions(new Tram(2, 4, V)).positionsArray());
        assertArrayEquals(new int[] {4}, j.getReachablePositions(car(2, 4)).positionsArray());
    }

    @Test
    public void broadwayNeedsRoadsAndKeepsTheOldOneOnError() {
        Junction j = new Junction(0, 468, 0);
        assertFalse(j.isBroadwayPosition(4));
        // Both ends become broadway positions.
        j.setBroadway(4, 8);
        assertTrue(j.isBroadwayPosition(4) && j.isBroadwayPosition(8));
        assertFalse(j.isBroadwayPosition(6));
        // No road at 2, so this throws and the 4–8 broadway stays.
        assertThrows(IllegalArgumentException.class, () -> j.setBroadway(6, 2));
        assertTrue(j.isBroadwayPosition(8));
        assertFalse(j.isBroadwayPosition(6));
    }

    @Test
    public void transformsMoveRoadsAndRails() {
        Junction j = new Junction(0, 478, 48);
        // Each right turn adds 2 positions modulo 8, so three turns add 6: 4→2, 7→5, 8→6, and
        // rails 48 become 26, at 270 degrees.
        j.applyTransform(Transformation.ROTATE_RIGHT, 3);
        assertArrayEquals(new int[] {2, 5, 6}, j.getRoads().positionsArray());
        assertArrayEquals(new int[] {2, 6}, j.getRails().positionsArray());
        assertEquals(270, j.getRotateAngle());
        j.applyTransform(Transformation.ROTATE_RIGHT, 1);
        // A fourth turn goes back to 0 degrees and to roads 478; the flip then swaps east and west
        // (4↔8, 7→5), giving 458.
        assertEquals(0, j.getRotateAngle());
        j.applyTransform(Transformation.FLIP_HORIZONTAL, 1);
        assertArrayEquals(new int[] {4, 5, 8}, j.getRoads().positionsArray());
        assertTrue(j.isHFlipped());
    }

    @Test
    public void freePositionsLeaveOutRoadsRailsAndBuildings() {
        // a road on a corner takes both neighbours; rails take their own position
        assertArrayEquals(new int[] {1, 3, 4, 5}, new Junction(0, 7, 2).computeFreePositions().positionsArray());
        Junction j = new Junction(0, 4, 0);
        assertTrue(j.addBuilding(building(7, HouseType.HOUSE_BLOCK)));
        // After the block at 7, only 2, 3, 5 and 6 stay free.
        assertArrayEquals(new int[] {2, 3, 5, 6}, j.computeFreePositions().positionsArray());
        assertTrue(j.addBuilding(building(3, HouseType.HOUSE)));
        // A plain house at 3 takes only position 3.
        assertArrayEquals(new int[] {2, 5, 6}, j.computeFreePositions().positionsArray());
    }

    @Test
    public void oneBuildingPerPositionKeptInMoveOrder() {
        Junction j = new Junction(0, 4, 0);
        for (int at : new int[] {6, 8, 2}) {
            assertTrue(j.addBuilding(building(at, HouseType.OTHER)));
        }
        // Position 8 already has a building, so this one is refused.
        assertFalse(j.addBuilding(building(8, HouseType.HOUSE)));
        List<Integer> order = new ArrayList<>();
        for (Building b : j.getBuildings()) {
            order.add(b.getIndex());
        }
        // Buildings come back in reverse order of adding.
        assertEquals(Arrays.asList(2, 8, 6), order);
    }

    @Test
    public void rightHandRuleOrdersUnlessBroadwaySaysOtherwise() {
        Junction j = new Junction(0, 2468, 0);
        // North-to-south and west-to-east; the west car is on the north car's right.
        Car a = car(2, 6), b = car(8, 4);
        j.addCar(a);
        j.addCar(b);
        // The right-hand rule lets the west car go first.
        assertEquals(Arrays.asList(Set.of(b), Set.of(a)), groups(j));
        j.setBroadway(2, 6);
        // The broadway from north to south gives the north car priority.
        assertEquals(Arrays.asList(Set.of(a), Set.of(b)), groups(j));
    }

    @Test
    public void tramBeforeCarOnItsRightAndLeftTurnAfterOncoming() {
        Junction j = new Junction(0, 2468, 2468);
        Tram t = new Tram(2, 6, V);
        Car c = car(8, 4);
        j.setTram(t);
        j.addCar(c);
        // The tram goes first though the car comes from its right.
        assertEquals(Arrays.asList(Set.of(t), Set.of(c)), groups(j));
        Junction k = new Junction(0, 2468, 0);
        Car left = car(2, 4), oncoming = car(6, 2);
        k.addCar(left);
        k.addCar(oncoming);
        // A left turn from north to east waits for the oncoming car from the south.
        assertEquals(Arrays.asList(Set.of(oncoming), Set.of(left)), groups(k));
    }

    @Test
    public void pathsThatDoNotMeetGoTogether() {
        // 4 -> 2 has 2 -> 6 on its right, but their paths do not meet
        Junction j = new Junction(0, 2468, 0);
        Car a = car(2, 6), b = car(4, 2);
        j.addCar(a);
        j.addCar(b);
        // With no conflict both cars go in one set.
        assertEquals(Arrays.asList(Set.of(a, b)), groups(j));
    }

    @Test
    public void fourCarsStraightOnCannotBeOrdered() {
        Junction j = new Junction(0, 2468, 0);
        for (int in = 2; in <= 8; in += 2) {
            j.addCar(car(in, PositionSet.oppositePosition(in)));
        }
        // Every car has another on its right, so none can go first and the result is null.
        assertNull(j.buildConflictGroups());
    }
}
