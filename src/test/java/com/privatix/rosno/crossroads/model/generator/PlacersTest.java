/*
 * Runs the generator's placers against the real configuration under Robolectric. HousePlacer must
 * put a house block only on a free corner. RemainderPlacer fills every non-road position,
 * StartPlacer adds one tram on the rails or none, and MoveChooser draws distinct starts and images
 * until one runs out. Each test builds its junction by hand, with roads and rails written as digit
 * numbers, then checks the buildings, tram or vehicles left on it.
 */
package com.privatix.rosno.crossroads.model.generator;

import static org.junit.Assert.*;

import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.data.VehicleInfo;
import com.privatix.rosno.crossroads.data.VehicleType;
import com.privatix.rosno.crossroads.model.Building;
import com.privatix.rosno.crossroads.model.Car;
import com.privatix.rosno.crossroads.model.HouseType;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.JunctionGenerator;
import com.privatix.rosno.crossroads.model.PositionSet;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import com.privatix.rosno.crossroads.model.Transformation;
import com.privatix.rosno.crossroads.model.rules.CrossingRule;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Against the app's assets/configuration.json: blocks fit corners 1, 5 (h) and 3, 7 (v). */
@RunWith(RobolectricTestRunner.class)
public class PlacersTest {
    private final GameConfig config = GameConfig.getInstance();
    private final JunctionGenerator gen = new JunctionGenerator(config);
    /**
     * The first tram picture from the configuration; the tram tests also use it as the picture for
     * plain cars.
     */
    private final VehicleInfo tramImage = config.getVehicleImages(VehicleType.TRAM).get(0);

    /**
     * Fails the test unless placement succeeds and the first building placed is a house block,
     * then returns that block so its label and index can be checked.
     */
    private Building blockOn(Junction j) {
        assertTrue(new HousePlacer(gen).placeHouse(j));
        Building b = j.getBuildings().get(0);
        assertEquals(HouseType.HOUSE_BLOCK, b.getType());
        return b;
    }

    @Test
    public void houseBlockGoesOnTheFreeCornerOfATOrForkOnly() {
        assertEquals("house_block_h.png", blockOn(new Junction(0, 468, 0)).getLabel());
        Junction fork = new Junction(0, 478, 0);
        // One quarter turn clockwise moves roads 4, 7, 8 to 6, 1, 2, which leaves corner 3 free
        // for the vertical block.
        fork.applyTransform(Transformation.ROTATE_RIGHT, 1);
        Building b = blockOn(fork);
        assertEquals(3, b.getIndex());
        assertEquals("house_block_v.png", b.getLabel());
        Junction cross = new Junction(0, 2468, 0);
        // With all four sides taken there is no corner for a block, so placeHouse reports false
        // and adds nothing.
        assertFalse(new HousePlacer(gen).placeHouse(cross));
        assertTrue(cross.getBuildings().isEmpty());
    }

    @Test
    public void remainderFillsCornersThenMiddles() {
        Junction j = new Junction(0, 48, 0);
        assertTrue(new RemainderPlacer(gen).placeRemaining(j));
        Set<Integer> at = new HashSet<>();
        for (Building b : j.getBuildings()) {
            at.add(b.getIndex());
            // Odd positions are corners and even ones are middles, and each gets the picture of
            // its kind.
            assertTrue(b.getLabel().endsWith(b.getIndex() % 2 == 1 ? "_corner.png" : "_mid.png"));
        }
        // Roads 4 and 8 leave the six positions 1, 2, 3, 5, 6, 7 free, and every one of them must
        // get a building.
        assertEquals(Set.of(1, 2, 3, 5, 6, 7), at);
        assertTrue(j.computeFreePositions().isEmpty());
    }

    @Test
    public void tramIsPlacedOnceOnTheRails() {
        Junction j = new Junction(0, 2468, 48);
        assertTrue(new StartPlacer(tramImage).placeStart(j));
        Tram t = j.getTram();
        // The rails run between 4 and 8, so the tram may go either way along them.
        assertEquals(Set.of(4, 8), Set.of(t.getIncoming(), t.getOutgoing()));
        // A second call finds the tram already there, returns false and keeps the same tram.
        assertFalse(new StartPlacer(tramImage).placeStart(j));
        assertSame(t, j.getTram());
    }

    @Test
    public void tramIsTakenAwayWhenTheOrderCannotBeResolved() {
        Junction j = new Junction(0, 2468, 48);
        for (int in = 2; in <= 8; in += 2) {
            // One car goes straight across from each of the four roads, so every car has another
            // on its right; placeStart still returns true, but no tram must remain.
            j.addCar(new Car(in, PositionSet.oppositePosition(in), tramImage));
        }
        assertTrue(new StartPlacer(tramImage).placeStart(j));
        assertNull(j.getTram());
    }

    @Test
    public void chooserUsesEachStartAndImageOnceAndPicksACrossingPartner() {
        // The choice is random, so the same checks run thirty times.
        for (int run = 0; run < 30; run++) {
            Junction j = new Junction(0, 2468, 0);
            List<VehicleInfo> images = config.getVehicleImages(VehicleType.CAR);
            MoveChooser chooser = new MoveChooser(images, new PositionSet(j.getRoads()));
            assertTrue(chooser.choose(j));
            Route first = j.getVehicles().get(0);
            // chooseAgainst must add a second vehicle whose path meets the first; CrossingRule
            // gives null for such a pair, as in the rules tests.
            assertTrue(chooser.chooseAgainst(j, first));
            Route second = j.getVehicles().get(1);
            assertNull(new CrossingRule().evaluate(j, second, first));
            assertNotEquals(first.getTextureName(), second.getTextureName());
            // The single & runs both calls even if the first fails. Four starts then use up every
            // image in the list the chooser was given, and a fifth call finds nothing left.
            assertTrue(chooser.choose(j) & chooser.choose(j));
            assertTrue(images.isEmpty());
            assertFalse(chooser.choose(j));
            assertNotNull(j.buildConflictGroups());
        }
        // With every start used up, no car is added even though images remain.
        Junction j = new Junction(0, 2468, 0);
        assertFalse(new MoveChooser(config.getVehicleImages(VehicleType.CAR), new PositionSet(0)).choose(j));
        assertTrue(j.getVehicles().isEmpty());
    }
}
