package com.garneto.flybirdfree_G;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * One bird on the board: its colour, its sprite and the links to its six neighbours on the
 * hexagonal grid. A null link means no bird on that side.
 */
public class Bubble {
	/**
	 * Colour number of the bird. The tests load 8 for a bomb bird and 9 for a line bird.
	 */
	public int colorNumber;
	/**
	 * Becomes null once the bird leaves the board or the game screen is destroyed, as
	 * ClassicGameTest checks.
	 */
	public AnimatedSprite stageBubbleSprite;
	
	public Bubble pLeft;
	public Bubble pRight;
	public Bubble pUpperLeft;
	public Bubble pUpperRight;
	public Bubble pLowerLeft;
	public Bubble pLowerRight;
	
	public Bubble(int colorNumber) {
		this.colorNumber = colorNumber;
	}
}
