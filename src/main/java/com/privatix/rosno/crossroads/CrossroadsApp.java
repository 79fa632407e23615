/*
 * Sets up the app's shared services once per process start, by passing the application context to
 * each one's static init in a fixed order.
 */
package com.privatix.rosno.crossroads;

import android.app.Application;

import com.privatix.rosno.crossroads.b.crypto.AesCrypto;
import com.privatix.rosno.crossroads.data.GameConfig;
import com.privatix.rosno.crossroads.data.SoundManager;
import com.privatix.rosno.crossroads.data.UserPrefs;

/** Объект приложения, инициализирующий общие службы при запуске */
public class CrossroadsApp extends Application {
	@Override
	public void onCreate() {
	    super.onCreate();
	    // Runs before any activity of the process is created.
	    AesCrypto.init(this);
	    UserPrefs.initialize(this);
	    GameConfig.load(this);
	    SoundManager.initialize(this);
    }
}
