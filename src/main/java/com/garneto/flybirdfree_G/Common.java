package com.garneto.flybirdfree_G;

/**
 * Game state shared by the screens.
 */
public class Common {
	/** This is the free build: nothing sets it, so every mode goes through BuyFull first. */
	public static boolean isFullVersion = false;
	
	/**
	 * Every button click sound is played only while this is true.
	 */
	public static boolean isSound = true;
	/** false for the classic game, true for the puzzle stages. */
	public static boolean isActionMode = false;
	/** The menu entry chosen last: 0 classic game, 1 stage list, 2 ranking. */
	public static int whichFrom = 0;
	
	/** 1-based puzzle stage to play. */
	public static int index = 1;
	/** Number of puzzle stages cleared; the stage after them is open. */
	public static int unlocked = 0;
	/** Stars (0 to 3) earned on each of the 100 puzzle stages. */
	public static int[] starCount = new int[100];
	/**
	 * Final score of the last classic game, set at game over.
	 */
	public static int score = 0;
	
	/**
	 * BuyFullTest expects the store page opened from BuyFull to be the _G address in this build.
	 */
	public static String buyFullVerUrl_G = "http://store.example/fullversion?provider=G";
	public static String buyFullVerUrl_K = "http://store.example/fullversion?provider=K";
	public static String buyFullVerUrl_S = "http://store.example/fullversion?provider=S";
	public static String buyFullVerUrl_L = "http://store.example/fullversion?provider=L";
	
	/** The menu appends the provider digit 1 to 4. */
	public static String moreGameUrl_ko = "http://moregames.example/list.php?lang=ko&provider=";
	public static String moreGameUrl_en = "http://moregames.example/list.php?lang=en&provider=";
	
	/** Opened by a tap on the news banner when it falls back to its own image. */
	public static String newsButtonUrl_G = "http://news.example/click.php?provider=G";
	public static String newsButtonUrl_K = "http://news.example/click.php?provider=K";
	public static String newsButtonUrl_S = "http://news.example/click.php?provider=S";
	public static String newsButtonUrl_L = "http://news.example/click.php?provider=L";
}
