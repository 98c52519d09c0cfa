// Stand-in for the ad service (AdMob): it shows no ad; this only holds the size asked for.
package com.google.ads;

import android.content.Context;

public class AdSize {

	private int mWidth;
	private int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	// The stand-in keeps the size as it was asked for.
	public static AdSize createAdSize(AdSize adSize, Context context) {
		return new AdSize(adSize.mWidth, adSize.mHeight);
	}
}
