/*
 * Stores the player's nickname, email, password, best score and two flags in one private
 * SharedPreferences file, behind static accessors. initialize must be called first, since every
 * accessor reads the static prefs field it sets; the singleton instance holds no state of its own.
 * The four text values are written through AesCrypto.encrypt with AesCrypto.getSignature() and
 * read back with decrypt; a missing key yields null, or 0 for the score. Each save uses commit,
 * which writes to storage before returning.
 */
package com.privatix.rosno.crossroads.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.privatix.rosno.crossroads.R;
import com.privatix.rosno.crossroads.b.crypto.AesCrypto;

import java.io.Serializable;

public final class UserPrefs implements Serializable
{   
	private UserPrefs(){
	}

	// ========================================================================
	// Fields
	// ========================================================================

	private static UserPrefs instance;

	/** К настройкам. */
	private static volatile SharedPreferences prefs;

	// ========================================================================
	// Getter and Setter Methods
	// ========================================================================

	public static UserPrefs getInstance(){
		if (instance == null)
		{ instance = new UserPrefs(); }
		return instance;
	}

	/** Получает никнейм пользователя. */
	public static String getNickname()
	{
		final String encrypted = prefs.getString("nickname", null);
		if (encrypted != null)
		{ return AesCrypto.decrypt(AesCrypto.getSignature(), encrypted); }
		return null;
	}

	/** Сохраняет никнейм пользователя. */
	public static void saveNickname(final String nickname)
	{ prefs.edit().putString("nickname", AesCrypto.encrypt(AesCrypto.getSignature(), nickname)).commit(); }

	/** Получает email пользователя. */
	public static String getEmail()
	{
		final String encrypted = prefs.getString("email", null);
		if (encrypted != null)
		{ return AesCrypto.decrypt(AesCrypto.getSignature(), encrypted); }
		return null;
	}

	/** Сохраняет email пользователя. */
	public static void saveEmail(final String email)
	{ prefs.edit().putString("email", AesCrypto.encrypt(AesCrypto.getSignature(), email)).commit(); }

	/** Получает пароль пользователя. */
	public static String getPassword()
	{
		final String encrypted = prefs.getString("password", null);
		if (encrypted != null)
		{ return AesCrypto.decrypt(AesCrypto.getSignature(), encrypted); }
		return null;
	}

	/** Сохраняет пароль пользователя. */
	public static void savePassword(final String password)
	{ prefs.edit().putString("password", AesCrypto.encrypt(AesCrypto.getSignature(), password)).commit(); }

	/** Получает рекорд. */
	public static long getHighscore()
	{
		final String encrypted = prefs.getString("highscore", null);
		if (encrypted != null)
		{ return Long.parseLong(AesCrypto.decrypt(AesCrypto.getSignature(), encrypted)); }
		return 0;
	}

	/** Сохраняет рекорд пользователя. */
	public static void saveHighscore(final long score)
	{
		prefs.edit().putString("highscore", AesCrypto.encrypt(AesCrypto.getSignature(), Long.toString(score))).commit();
		// Saving a new score clears the sent flag, which is what makes HighscoreSubmitter send it
		// again.
		setHighscoreSent(false);
	}   

	/** Рекорд уже был отправлен? */
	public static boolean isHighscoreSent()
	{ return prefs.getBoolean("highscore-sent", false); }

	public static void setHighscoreSent(final boolean sent)
	{ prefs.edit().putBoolean("highscore-sent", sent).commit(); }

	/** Без звука? */
	public static boolean isMute()
	{ return prefs.getBoolean("mute", false); }

	public static void setMute(final boolean mute)
	{ 
		prefs.edit().putBoolean("mute", mute).commit();
		// Also updates SoundManager at once, which requires SoundManager.initialize to have run.
		SoundManager.setMuted(mute); }

	// ========================================================================
	// Methods
	// ========================================================================

	/** Вызвать вначале приложения. */
	public static synchronized void initialize(final Context context)
	{ 
		// The file name comes from the shared_prefs_name string resource, and MODE_PRIVATE limits
		// the file to this app.
		prefs = context.getApplicationContext().getSharedPreferences(context.getString(R.string.shared_prefs_name), Context.MODE_PRIVATE); 
		UserPrefs.getInstance();
	}
}
