/*
 * Holds one public static int, whichType, which starts at 35.
 */
package com.garneto.flybirdfree_G;

public class TestOrNoTest {
	public static int whichType = 35;

}
