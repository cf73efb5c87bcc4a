/*
 * Lazily made singleton over the private SharedPreferences file named OneComAppPrefs, opened from
 * an application context held in a static field.
 */
package com.alnodex.worldfertilizer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, one instance made from the context given first
 */
public class OneComAppPrefs {

	private static Context context;
	private static OneComAppPrefs singleInstance;
	private SharedPreferences preferences;

	/**
	 * Reads the static context, so setContext must run before the first getSingleInstance; later
	 * setContext calls do not reopen the preferences.
	 */
	private OneComAppPrefs() {
		preferences = context.getSharedPreferences("OneComAppPrefs", Context.MODE_PRIVATE);
	}

	public static void setContext(Context context) {
		OneComAppPrefs.context = context.getApplicationContext();
	}

	public static synchronized OneComAppPrefs getSingleInstance() {
		if (singleInstance == null) {
			singleInstance = new OneComAppPrefs();
		}
		return singleInstance;
	}
}
