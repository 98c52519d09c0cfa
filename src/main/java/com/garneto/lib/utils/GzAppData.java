package com.garneto.lib.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Basic facts about the running app and device: the device language, the package name, resource
 * ids looked up by name in the app's package, and the default display.
 */
public class GzAppData {
	private Context mContext;

	private GzAppData(Context context) {
		mContext = context;
	}

	public static GzAppData getGzBasicData(Context context) {
		// A new instance on every call, holding the context it is given.
		return new GzAppData(context);
	}

	/**
	 * The device language named in itself, e.g. "한국어" for Korean and "English" for English.
	 */
	public String getDeviceLanguage() {
		Locale locale = Locale.getDefault();
		// The name is in the language itself, so "한국어" matches whatever the app's own language is.
		return locale.getDisplayLanguage(locale);
	}

	public String getPackageName() {
		return mContext.getPackageName();
	}

	/**
	 * Returns 0 when the app's package has no resource of that name and type.
	 */
	public int getResId(String name, String type) {
		// Resources are looked up by name in the app's package, so library code can reach them.
		return mContext.getResources().getIdentifier(name, type, getPackageName());
	}

	public Display getDefaultDisplay() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
}
