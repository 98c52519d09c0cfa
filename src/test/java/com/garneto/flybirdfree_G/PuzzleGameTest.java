/*
 * Plays puzzle stages through touch-driven shots on a CommonModeScene and checks the board, the
 * shooting queue, the end-of-stage screens and the saved progress. Each test reads the scene's
 * private fields through Play.get, and board contents come through colours(). A stage is cleared
 * or failed by one or more Game.shoot calls, and then a tap on a game-over sprite starts the next
 * scene. Common is static and shared, so it is reset around every test. The last test loads all
 * hundred stage files and checks the limits their data must keep.
 */
package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the puzzle stages from res/xml/puzzleN.xml, played by touches. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleGameTest {
	/**
	 * Common holds static progress, so it is cleared both before and after each test so that no
	 * test sees another's unlocks or stars.
	 */
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	@Test
	public void stageOneClearedInThreeShotsEarnsThreeStarsAndOpensTheNext() {
		CommonModeScene game = Game.play(true, 1);
		assertEquals("Stage: 1", ((ChangeableText) Play.get(game, "levelLabel")).getText());
		// Stage one starts as a grid of nine bubbles, three each of colours 1, 2 and 3, listed in
		// board order.
		assertEquals(List.of(1, 1, 1, 2, 2, 2, 3, 3, 3), colours(game));
		assertEquals(2, ((Bubble) Play.get(game, "shootBubble")).colorNumber);
		assertEquals(1, ((Bubble) Play.get(game, "nextBubble")).colorNumber);
		// A straight-up shot of colour 2 removes the three 2s, which leaves six bubbles; the next
		// two angled shots clear the 1s and then the 3s.
		Game.shoot(game, 0, -1);
		assertEquals(List.of(1, 1, 1, 3, 3, 3), colours(game));
		Game.shoot(game, -129, -642);
		assertEquals(List.of(3, 3, 3), colours(game));
		Game.shoot(game, 183, -642);
		// When the stage is cleared the board is left with eight bubbles of colour 10, the value
		// the block-line test expects for a block line.
		assertEquals(List.of(10, 10, 10, 10, 10, 10, 10, 10), colours(game));
		assertTrue((boolean) Play.get(game, "isPuzzleCleared"));
		assertTrue(((Sprite[]) Play.get(game, "gameOverTextSprite"))[0].isVisible());
		assertTrue(((Sprite[]) Play.get(game, "gameOverAppleSprite"))[3].isVisible());
		// Three shots earn three stars for stage one, and unlocked becomes 1, both in Common and
		// in the "unLocked" preference.
		assertEquals(1, Common.unlocked);
		assertEquals(3, Common.starCount[0]);
		assertEquals(1, ClassicGameTest.prefs().getInt("unLocked", 0));
		String result = ClassicGameTest.prefs().getString("puzzle_mode_result", "");
		// The result string holds one entry per stage: "3" for stage one, then ninety-nine "_0"
		// entries, which makes a hundred.
		assertTrue(result, result.matches("3(_0){99}"));
		Play.tap(game, (Sprite) Play.get(game, "puzzleGameOverNextSprite"));
		// Tapping Next moves Common.index from 1 to 2 before the new scene is built, and that
		// scene then loads stage two's board.
		assertEquals(2, Common.index);
		CommonModeScene next = Play.follow(game, CommonModeScene.class);
		assertEquals(List.of(3, 3, 3, 1, 1, 2, 2, 2, 1, 3, 3, 3, 1, 1, 2, 2, 3), colours(next));
		assertEquals(3, ((Bubble) Play.get(next, "shootBubble")).colorNumber);
	}

	@Test
	public void blockLineComesEveryDownCountShots() {
		CommonModeScene game = Game.play(true, 80);
		// The corner bubble is taken before any shot so its sprite can be checked after the block
		// line pushes the board down.
		Bubble corner = Game.at(game, -15, -20);
		assertEquals(60, colours(game).size());
		List<Integer> shots = new ArrayList<Integer>();
		for (int shot = 1; shot <= 5; shot++) {
			// No bubble of colour 10 is on the board before each of the five shots, so the block
			// line can only come in after the fifth.
			assertFalse(colours(game).contains(10));
			shots.add(((Bubble) Play.get(game, "shootBubble")).colorNumber);
			Game.shoot(game, 0, -1);
		}
		// The first three shooting colours, 5, 6 and 7, come from stage 80's shot list in order.
		assertEquals(List.of(5, 6, 7), shots.subList(0, 3));
		assertEquals(8, (int) Play.get(game, "puzzleBlockCount"));
		for (int i = 0; i < 8; i++) {
			// The block line is eight colour-10 bubbles spaced 52 apart from x 11: i = 0 gives 11,
			// and i = 7 gives 11 + 364 = 375.
			assertEquals(10, Game.at(game, 11 + 52 * i, -20).colorNumber);
		}
		// The corner bubble's sprite ends at y 23 once the new line has pushed the board down.
		assertEquals(23, corner.stageBubbleSprite.getY(), 0);
		assertFalse((boolean) Play.get(game, "isGameOver"));
	}

	@Test
	public void birdPastTheDeadLineFailsTheStageAndAgainStartsItOver() {
		CommonModeScene game = Game.play(true, 1);
		// Game.column prepares the board so that one shot ends stage one in failure, as the
		// assertions below show.
		Game.column(game, 1);
		Game.shoot(game, 0, -1);
		assertTrue((boolean) Play.get(game, "isGameOver"));
		assertFalse((boolean) Play.get(game, "isPuzzleCleared"));
		// The failure screen uses text sprite 1 and apple sprite 0 in place of the cleared
		// screen's 0 and 3. Next is hidden, so only Restart and Quit are offered.
		assertTrue(((Sprite[]) Play.get(game, "gameOverTextSprite"))[1].isVisible());
		assertTrue(((Sprite[]) Play.get(game, "gameOverAppleSprite"))[0].isVisible());
		assertFalse(((Sprite) Play.get(game, "puzzleGameOverNextSprite")).isVisible());
		assertTrue(((Sprite) Play.get(game, "puzzleGameOverQuitSprite")).isVisible());
		// A failed stage records nothing: there is no unlock, no star and no saved result string.
		assertEquals(0, Common.unlocked);
		assertEquals(0, Common.starCount[0]);
		assertFalse(ClassicGameTest.prefs().contains("puzzle_mode_result"));
		// Restart keeps Common.index at 1, so the scene that follows reloads stage one's board and
		// its first shooting colour.
		Play.tap(game, (Sprite) Play.get(game, "puzzleGameOverRestartSprite"));
		assertEquals(1, Common.index);
		CommonModeScene again = Play.follow(game, CommonModeScene.class);
		assertEquals(List.of(1, 1, 1, 2, 2, 2, 3, 3, 3), colours(again));
		assertEquals(2, ((Bubble) Play.get(again, "shootBubble")).colorNumber);
	}

	@Test
	public void nextPastStageFiftyOfTheFreeVersionOpensBuyFull() {
		CommonModeScene game = Game.play(true, 50);
		int colour = ((Bubble) Play.get(game, "shootBubble")).colorNumber;
		// The board is set to two bubbles of the shooting colour so that one straight shot clears
		// stage 50.
		Game.board(game, colour, 0, 4, colour, 0, 5);
		Game.shoot(game, 0, -1);
		Sprite next = Play.get(game, "puzzleGameOverNextSprite");
		assertTrue(next.isVisible());
		Play.tap(game, next);
		// On the free version, Next after stage 50 starts BuyFull and finishes the scene; it does
		// not load stage 51.
		assertEquals(BuyFull.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void everyStageLoadsFromItsXml() {
		CommonModeScene game = Game.start(true, 1);
		List<Integer> board = Play.get(game, "puzzleBubbleList");
		List<Integer> shots = Play.get(game, "puzzleNextBubbleList");
		// The lists are cleared before each getGameData call so that every stage's values are
		// checked on their own.
		for (int stage = 1; stage <= 100; stage++) {
			board.clear();
			shots.clear();
			Common.index = stage;
			Play.call(game, "getGameData");
			String at = "stage " + stage;
			assertFalse(at, shots.isEmpty());
			// The colour counts run from index 0 to 7, and index 0 is allowed on the board but not
			// in the shot list.
			int[] count = new int[8];
			for (int colour : board) {
				assertTrue(at, colour >= 0 && colour <= 7);
				count[colour]++;
			}
			// A board whose entries are all colour 0 fails this check. Each stage must have at
			// least one coloured bubble.
			assertNotEquals(at, board.size(), count[0]);
			for (int colour = 1; colour <= 7; colour++) {
				assertTrue(at, count[colour] < 30);
			}
			for (int colour : shots) {
				assertTrue(at, colour >= 1 && colour <= 7);
			}
			int three = Play.get(game, "clear_star3");
			int two = Play.get(game, "clear_star2");
			int one = Play.get(game, "clear_star1");
			// The star thresholds must rise strictly: for example 3, 5, 8 passes, while 5, 5, 8
			// fails.
			assertTrue(at, 0 < three && three < two && two < one);
			assertTrue(at, (int) Play.get(game, "down_count") > 0);
		}
	}

	/** The colours on the board, in board order. */
	private static List<Integer> colours(CommonModeScene game) {
		List<Integer> colours = new ArrayList<Integer>();
		// bubbleArray is read in its stored order, which is the order the colour lists above
		// compare against.
		for (Bubble bird : Play.<List<Bubble>>get(game, "bubbleArray")) {
			colours.add(bird.colorNumber);
		}
		return colours;
	}
}
