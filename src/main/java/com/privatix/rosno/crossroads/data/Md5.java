/*
 * Returns the lower-case hex MD5 of a string's default-charset bytes, two digits per digest byte.
 */
package com.privatix.rosno.crossroads.data;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Генератор хэшей md5.
 */
public class Md5 {

	/* Generate MD5 from string. */
	public static String hash(String s) {
		MessageDigest m;
		// Stays empty if MD5 is unavailable.
		String hash = "";

		try {
			m = MessageDigest.getInstance("MD5");
			m.update(s.getBytes());
			byte[] digest = m.digest();
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xFF avoids negative values and the padding keeps two digits, so
				// byte 0x0A gives "0a".
				String hex_part = Integer.toHexString(b & 0xFF);
				while (hex_part.length() < 2)
					hex_part = "0" + hex_part;

				sb.append(hex_part);
			}
			hash = sb.toString();

		} catch (NoSuchAlgorithmException e) {
			Log.e(Md5.class.getName(), e.toString(), e);
		}
		return hash;
	}
}
