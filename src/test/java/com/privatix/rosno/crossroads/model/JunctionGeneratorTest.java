/*
 * Checks JunctionGenerator.generate(difficulty), which picks a random junction from the configured
 * table within a score window that depends on difficulty, then places vehicles, signs and
 * buildings. Being random, each test draws many times and checks the set of outcomes and the
 * largest counts.
 */
package com.privatix.rosno.crossroads.model;

import static org.junit.Assert.*;

import com.privatix.rosno.crossroads.data.GameConfig;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Against the app's assets/configuration.json: junction scores run from 4 to 15. */
@RunWith(RobolectricTestRunner.class)
public class JunctionGeneratorTest {
    private final JunctionGenerator gen = new JunctionGenerator(GameConfig.getInstance());

    @Test
    public void eachJunctionOfTheScoreWindowComesUp() {
        // difficulty 0 allows scores 3..5: (468, no rails) and (2468, no rails)
        Set<Integer> roads = new HashSet<>();
        // the window stops at 15: scores 13..15 have rails 2468, 48 and 68
        Set<Integer> rails = new HashSet<>();
        // One hundred draws are taken as enough for every allowed junction to come up at least
        // once.
        for (int i = 0; i < 100; i++) {
            roads.add(gen.generate(0).getRoadsDef());
            rails.add(gen.generate(20).getRailsDef());
        }
        assertEquals(Set.of(468, 2468), roads);
        assertEquals(Set.of(2468, 48, 68), rails);
    }

    @Test
    public void windowWithoutAJunctionFails() {
        // A negative difficulty gives a window with no junction in it.
        assertThrows(IllegalStateException.class, () -> gen.generate(-3));
    }

    @Test
    public void vehicleCountGrowsWithDifficulty() {
        int most5 = 0, most20 = 0, trams = 0;
        for (int i = 0; i < 200; i++) {
            Junction easy = gen.generate(2);
            // Difficulty 2 always gives exactly two vehicles, none of them a tram.
            assertEquals(2, easy.countVehicles());
            assertNull(easy.getTram());
            Junction mid = gen.generate(5);
            // A tram counts as a vehicle, so it is taken off to count cars only.
            most5 = Math.max(most5, mid.countVehicles() - (mid.getTram() == null ? 0 : 1));
            Junction hard = gen.generate(20);
            int cars = hard.countVehicles() - (hard.getTram() == null ? 0 : 1);
            // At most one car per road arm, since each needs its own entry.
            assertTrue(cars <= hard.getRoads().positionsArray().length);
            most20 = Math.max(most20, cars);
            trams += hard.getTram() == null ? 0 : 1;
            // The generator never produces vehicles that cannot be ordered, for which
            // buildConflictGroups() would return null.
            assertNotNull(hard.buildConflictGroups());
        }
        // The largest car count seen over 200 draws: 3 at difficulty 5 and 4 at difficulty 20.
        assertEquals(3, most5);
        assertEquals(4, most20);
        assertTrue(trams > 0);
    }

    @Test
    public void broadwayAndSignsComeWithEasyJunctions() {
        boolean plain = false;
        for (int i = 0; i < 50; i++) {
            Junction j = gen.generate(0);
            assertTrue(j.hasBroadway());
            // Easy junctions get one sign per road arm, on a road position, and the broadway sign
            // exactly where the broadway runs.
            assertEquals(j.getRoads().positionsArray().length, j.getSigns().size());
            for (RoadSign s : j.getSigns()) {
                assertTrue(j.isRoadPosition(s.getPosition()));
                assertEquals(j.isBroadwayPosition(s.getPosition()), s.getType() == SignType.BROADWAY);
            }
            // All free positions are filled.
            assertTrue(j.computeFreePositions().isEmpty());
            Junction hard = gen.generate(20);
            // Becomes true once a hard junction has neither broadway nor signs.
            plain |= !hard.hasBroadway() && hard.getSigns().isEmpty();
        }
        assertTrue(plain);
    }
}
