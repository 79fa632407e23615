/*
 * Checks the GameConfig singleton read from the app's configuration file: the junction table,
 * vehicle and sign images, and decorations filtered by position and category. Out-of-range
 * junction indexes throw, and a reload that cannot find the file throws without replacing the
 * loaded instance.
 */
package com.privatix.rosno.crossroads.data;

import static org.junit.Assert.*;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import com.privatix.rosno.crossroads.model.HouseType;
import com.privatix.rosno.crossroads.model.SignType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the app's own assets/configuration.json, loaded when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {
    /**
     * Taken as already loaded; no test here calls load() successfully.
     */
    private final GameConfig config = GameConfig.getInstance();

    /**
     * A null position matches any position; each returned decoration is also checked to have the
     * requested category.
     */
    private List<String> images(Integer at, HouseType type) {
        List<String> names = new ArrayList<>();
        for (DecorationInfo d : config.getDecorations(at, type)) {
            assertEquals(type, d.category);
            names.add(d.image);
        }
        return names;
    }

    @Test
    public void readsTheJunctionTable() {
        // Twelve entries with scores 4 to 15; the digits of a definition name positions, so 2468
        // is four arms and 0 means no rails.
        assertArrayEquals(new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, config.getJunctionScores());
        assertEquals(2468, config.getJunctionRoads(1));
        assertEquals(0, config.getJunctionRails(1));
        assertEquals(68, config.getJunctionRails(11));
    }

    @Test
    public void readsVehiclesAndSigns() {
        List<String> cars = new ArrayList<>();
        for (VehicleInfo v : config.getVehicleImages(VehicleType.CAR)) {
            cars.add(v.image);
        }
        assertEquals(Arrays.asList("car_red.png", "car_blue.png", "car_yellow.png", "car_white.png"), cars);
        assertEquals("tram.png", config.getVehicleImages(VehicleType.TRAM).get(0).image);
        SignInfo sign = config.getSignInfo(SignType.BROADWAY);
        assertEquals("sign_broadway.png", sign.image);
        assertEquals(SignType.BROADWAY, sign.signType);
    }

    @Test
    public void decorationsAreFilteredByPositionAndCategory() {
        assertEquals(Arrays.asList("house_corner.png"), images(1, HouseType.HOUSE));
        assertEquals(Arrays.asList("park_mid.png"), images(2, HouseType.OTHER));
        assertEquals(Arrays.asList("house_block_v.png"), images(7, HouseType.HOUSE_BLOCK));
        assertEquals(Arrays.asList(), images(2, HouseType.HOUSE_BLOCK));
        // With no position given, both house-block images come back, in the order h then v.
        assertEquals(Arrays.asList("house_block_h.png", "house_block_v.png"), images(null, HouseType.HOUSE_BLOCK));
    }

    @Test
    public void missingDataFails() {
        // Index 12 is one past the 12-entry table and -1 is before it.
        assertThrows(IllegalStateException.class, () -> config.getJunctionScore(12));
        assertThrows(IllegalStateException.class, () -> config.getJunctionRoads(-1));
        assertThrows(IllegalStateException.class, () -> config.getJunctionRails(12));
    }

    @Test
    public void missingFileFailsAndKeepsTheLoadedConfig() {
        // The system AssetManager lacks the app's configuration file, so load() fails.
        ContextWrapper noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        assertThrows(IllegalStateException.class, () -> GameConfig.load(noAssets));
        // The failed load leaves the earlier instance in place.
        assertSame(config, GameConfig.getInstance());
    }
}
