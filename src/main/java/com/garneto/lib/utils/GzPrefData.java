/*
 * Wraps the one preferences file named by PREF_NAME. Each getGzPreference call builds a new
 * wrapper, but every wrapper reads and writes the same file, so values set by one part of the
 * library are seen by the others, such as the reminder service.
 */
package com.garneto.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings, kept in one SharedPreferences file of the app. Every put is written at
 * once.
 */
public class GzPrefData {
	/**
	 * Every key of the library lives in this single private file.
	 */
	private static final String PREF_NAME = "GzPrefData";
	private SharedPreferences mPref;

	private GzPrefData(Context context) {
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static GzPrefData getGzPreference(Context context) {
		return new GzPrefData(context);
	}

	public String getString(String key, String defValue) {
		return mPref.getString(key, defValue);
	}

	public void putString(String key, String value) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning; its boolean result is not checked.
		editor.commit();
	}

	public int getInt(String key, int defValue) {
		return mPref.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public long getLong(String key, long defValue) {
		return mPref.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putLong(key, value);
		editor.commit();
	}
}
