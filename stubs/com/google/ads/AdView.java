// Stand-in for the ad service (AdMob): it shows no ad; this view stays empty.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	// Asks for nothing and shows nothing.
	public void loadAd(AdRequest request) {
	}
}
