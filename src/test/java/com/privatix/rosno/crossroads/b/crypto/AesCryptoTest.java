/*
 * Checks that AesCrypto.encrypt gives uppercase hex, the same for the same key and text and
 * different for another key, and that decrypt restores the text; cut or non-hex input throws
 * IllegalStateException.
 */
package com.privatix.rosno.crossroads.b.crypto;

import static org.junit.Assert.*;

import org.junit.Test;

/** Runs on the JVM, whose SHA1PRNG is seeded repeatably. */
public class AesCryptoTest {
    private static final String KEY = "3082 signature";

    @Test
    public void encryptedTextIsHexAndDecryptsBack() {
        String plain = "Вася Пупкин, 42 очка";
        String enc = AesCrypto.encrypt(KEY, plain);
        // Each group of 32 hex digits is one 16-byte AES block.
        assertTrue(enc.matches("([0-9A-F]{32})+"));
        assertEquals(enc, AesCrypto.encrypt(KEY, plain));
        assertNotEquals(enc, AesCrypto.encrypt(KEY + "x", plain));
        assertEquals(plain, AesCrypto.decrypt(KEY, enc));
    }

    @Test
    public void badCipherTextFails() {
        String enc = AesCrypto.encrypt(KEY, "secret");
        // Dropping two hex digits removes one byte, so the text is no longer whole blocks.
        assertThrows(IllegalStateException.class, () -> AesCrypto.decrypt(KEY, enc.substring(2)));
        assertThrows(IllegalStateException.class, () -> AesCrypto.decrypt(KEY, "ZZ"));
    }
}
