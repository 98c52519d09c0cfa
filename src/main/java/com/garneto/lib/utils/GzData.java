package com.garneto.lib.utils;

/**
 * Build settings of the library.
 */
public class GzData {
	/**
	 * The store this build is made for: 16 SKT, 17 KT, 18 LGT, 19 Google market, 0 none.
	 * This build is the Google market one.
	 */
	public static int SELECTED_PROVIDER = 19;
}
