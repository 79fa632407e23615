/*
 * Checks that UserPrefs returns null or 0 when nothing is saved, stores nickname, e-mail, password
 * and highscore encrypted as hex in the shared preferences file and reads them back, and marks a
 * newly saved highscore as unsent.
 */
package com.privatix.rosno.crossroads.data;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import com.privatix.rosno.crossroads.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app has run AesCrypto.init and UserPrefs.initialize. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same preferences file directly, bypassing UserPrefs, to see the stored form.
     */
    private final SharedPreferences raw =
            app.getSharedPreferences(app.getString(R.string.shared_prefs_name), Context.MODE_PRIVATE);

    @Test
    public void nothingSavedReadsAsEmpty() {
        assertNull(UserPrefs.getNickname());
        assertNull(UserPrefs.getEmail());
        assertNull(UserPrefs.getPassword());
        assertEquals(0, UserPrefs.getHighscore());
    }

    @Test
    public void valuesAreStoredEncryptedAndReadBack() {
        UserPrefs.saveNickname("Вася");
        UserPrefs.saveEmail("vasya@example.org");
        UserPrefs.savePassword("p@ss");
        for (String key : new String[] {"nickname", "email", "password"}) {
            // Every stored value is hex in whole 32-digit blocks, not the plain text.
            assertTrue(key, raw.getString(key, "").matches("([0-9A-F]{32})+"));
        }
        assertEquals("Вася", UserPrefs.getNickname());
        assertEquals("vasya@example.org", UserPrefs.getEmail());
        assertEquals("p@ss", UserPrefs.getPassword());
    }

    @Test
    public void newHighscoreIsMarkedUnsent() {
        UserPrefs.setHighscoreSent(true);
        assertTrue(UserPrefs.isHighscoreSent());
        // A value beyond int range; saving it also resets the sent flag set just before.
        UserPrefs.saveHighscore(12345678901L);
        assertFalse(UserPrefs.isHighscoreSent());
        // The highscore is also stored as encrypted text rather than as a number.
        assertTrue(raw.getString("highscore", "").matches("([0-9A-F]{32})+"));
        assertEquals(12345678901L, UserPrefs.getHighscore());
    }
}
