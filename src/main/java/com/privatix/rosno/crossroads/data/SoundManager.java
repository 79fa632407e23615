/*
 * Loads the game's music and sound effects once and plays them through static calls, all gated by
 * a shared muted flag. initialize must run before any other method, since music and sounds stay
 * null until then. It must also run after UserPrefs.initialize, because it reads the saved mute
 * setting. UserPrefs.setMute forwards to setMuted, so the flag follows the stored preference.
 */
package com.privatix.rosno.crossroads.data;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import org.anddev.andengine.e.a.b;
import org.anddev.andengine.e.b.a;

public final class SoundManager {

	/** Музыка. */
	private static org.anddev.andengine.e.b.c music;
	
	private static HashMap<Integer, b> sounds;

	/** Без звука? */
	private static boolean muted;

	/** Ставит музыку на паузу. */
	public static void pauseMusic() {
		if (!muted) {
			music.f();
		}
	}
	
	/** Проигрывает звуковой эффект. */
	public static void playSound(final int soundId) {
		if (!muted){
			// Only ids 2, 4, 5 and 6 are loaded; any other id throws, but only while sound is on.
			final b sound = sounds.get(soundId);
			if (sound == null)  
			{throw new IllegalStateException("No such soundId"); }
			sound.c();
		}
	}
	
	/**
	 * Вызывать при создании игры. Загружает в память все возможные
	 * ресурсы аудио.
	 */
	public static void initialize(final Context context) {
		/** Загрузка всех звуков. */
		sounds = new HashMap<Integer, b>(7);

		/** Определяет базовый путь к звуковым эффектам. */
		a.a("mfx/");
		org.anddev.andengine.e.a.c.a("mfx/");

		try{
			music = a.a(
					new org.anddev.andengine.e.b.b(), context, "music.ogg");
			music.h();

			final org.anddev.andengine.e.a.a soundManager = new org.anddev.andengine.e.a.a((byte) 0);
			sounds.put(2, org.anddev.andengine.e.a.c.a(soundManager, context, "crash.ogg"));
			sounds.put(4, org.anddev.andengine.e.a.c.a(soundManager, context, "car_1.ogg"));
			sounds.put(5, org.anddev.andengine.e.a.c.a(soundManager, context, "car_2.ogg"));
			sounds.put(6, org.anddev.andengine.e.a.c.a(soundManager, context, "signal.ogg"));

		}catch (final IOException e) 
		{throw new IllegalStateException(e); }

		// The mute setting is read last, so an IOException above leaves muted at its default of
		// false.
		UserPrefs.getInstance();
		muted = UserPrefs.isMute();
	}

	/** Включить или выключить звук. */
	public static void setMuted(boolean isMuted) {
		muted = isMuted;
		if (muted){
			if (music.c()){
				music.f();
			}
		}else{
			music.e();
		}
	}
	
	/** Продолжает воспроизведение музыки. */
	public static void resumeMusic() {
		if (!muted && !music.c())
		{music.e(); }
	}

}
