// Stand-in for the ad service (AdMob): it shows no ad; this request asks for nothing.
package com.google.ads;

public class AdRequest {

	public AdRequest() {
	}
}
