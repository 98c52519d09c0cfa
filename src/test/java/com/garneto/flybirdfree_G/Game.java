package com.garneto.flybirdfree_G;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Plays the game screen: started as the app starts it, aimed and shot by touches; the board as a test lays it out. */
final class Game {
	private Game() {
	}

	/** The game screen as the menu, BuyFull or the stage list start it. */
	static CommonModeScene start(boolean puzzle, int stage) {
		Common.isActionMode = puzzle;
		Common.index = stage;
		return Robolectric.buildActivity(CommonModeScene.class).setup().get();
	}

	/** Started and past ready/go. */
	static CommonModeScene play(boolean puzzle, int stage) {
		CommonModeScene game = start(puzzle, stage);
		Play.idle(5.4);
		return game;
	}

	/** A touch down and up that sends the bird's top-left along (dx, dy) from (192, 665); waits till the shot has settled. */
	static void shoot(CommonModeScene game, float dx, float dy) {
		fire(game, dx, dy);
		settle(game);
	}

	static void fire(CommonModeScene game, float dx, float dy) {
		// k stretches (dx, dy) until the aim point is 300 above the touch origin; (0, -1) gives k
		// = 300 and a touch at (240, 413). dy must be negative, since zero gives an infinite
		// point.
		float k = 300 / -dy;
		// (240, 713) is 48 past the bird's top-left (192, 665) on both axes.
		Play.touch(game, ACTION_DOWN, 240 + dx * k, 713 + dy * k);
		Play.touch(game, ACTION_UP, 240 + dx * k, 713 + dy * k);
	}

	static void settle(CommonModeScene game) {
		Play.idle(0.05);
		// Waits at most 80 more steps of 0.05 s (4 s) while "modifying" holds, and returns without
		// failing if it still does.
		for (int i = 0; i < 80 && (boolean) Play.get(game, "modifying"); i++) {
			Play.idle(0.05);
		}
	}

	static float x(int row, int slot) {
		// Even rows start at -15 and odd rows at 11, with slots 52 apart: row 0 slot 4 is x = 193,
		// row 1 slot 4 is x = 219.
		return (row % 2 == 0 ? -15 : 11) + 52 * slot;
	}

	static float y(int row) {
		// Rows are 43 apart, so row 12 is y = 496.
		return -20 + 43 * row;
	}

	static Bubble bird(CommonModeScene game, int colour) {
		Bubble bird = new Bubble(colour);
		bird.stageBubbleSprite = Play.call(game, "getBubbleSprite", colour);
		return bird;
	}

	/** The board replaced by birds given as (colour, row, slot) triples. */
	static List<Bubble> board(CommonModeScene game, int... cells) {
		List<Bubble> board = Play.get(game, "bubbleArray");
		List<Bubble> colours = Play.get(game, "puzzleColorArray");
		// The old sprites are hidden before the lists are cleared; otherwise they would still be
		// drawn.
		for (Bubble bird : board) {
			bird.stageBubbleSprite.setVisible(false);
		}
		board.clear();
		colours.clear();
		List<Bubble> laid = new ArrayList<Bubble>();
		for (int i = 0; i < cells.length; i += 3) {
			Bubble bird = bird(game, cells[i]);
			bird.stageBubbleSprite.setPosition(x(cells[i + 1], cells[i + 2]), y(cells[i + 1]));
			board.add(bird);
			laid.add(bird);
			// In puzzle mode, puzzleColorArray must hold the same birds as the board.
			if (Common.isActionMode) {
				colours.add(bird);
			}
		}
		// Runs once after every bird is laid, so it sees the whole new board.
		Play.call(game, "setLinkInfoAllBubble");
		return laid;
	}

	/** A chain of birds of one colour from the top row down to row 12, the last row above the dead line. */
	static void column(CommonModeScene game, int colour) {
		int[] cells = new int[13 * 3];
		for (int row = 0; row < 13; row++) {
			cells[row * 3] = colour;
			cells[row * 3 + 1] = row;
			// Every row uses slot 4, so each bird sits under the one above.
			cells[row * 3 + 2] = 4;
		}
		board(game, cells);
	}

	/** The bird in the launcher replaced by one of the given colour. */
	static Bubble load(CommonModeScene game, int colour) {
		Bubble old = Play.get(game, "shootBubble");
		// The old bird is only hidden, not taken off the scene.
		old.stageBubbleSprite.setVisible(false);
		Bubble bird = bird(game, colour);
		bird.stageBubbleSprite.setPosition(192, 665);
		Play.set(game, "shootBubble", bird);
		return bird;
	}

	static Bubble at(CommonModeScene game, float x, float y) {
		for (Bubble bird : Play.<List<Bubble>>get(game, "bubbleArray")) {
			// Exact float match, so only birds placed through x and y are found.
			if (bird.stageBubbleSprite.getX() == x && bird.stageBubbleSprite.getY() == y) {
				return bird;
			}
		}
		return null;
	}
}
