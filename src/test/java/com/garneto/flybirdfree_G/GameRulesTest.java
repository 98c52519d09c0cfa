/*
 * Checks game rules on a real CommonModeScene, reaching its private fields and methods through
 * Play's reflection helpers. Matching is played out by laying a board with Game.board, loading the
 * launcher and shooting. Score, next bird, top ten and stars are checked by setting fields and
 * calling the private method that applies each rule. The rules read static Common state, so Common
 * is reset before and after each test.
 */
package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game's jobs rest on: matching, score, item birds, the top ten and the stars. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	@Test
	public void groupNeedsThreeBirdsAndFourFromStageSeven() {
		CommonModeScene game = Game.play(false, 1);
		List<Bubble> board = Play.get(game, "bubbleArray");
		// Triples are (colour, row, slot): colour 2 at slot 3 and colour 1 at slot 4 of the top
		// row. A straight-up shot from the launcher at x 192 ends beside slot 4, whose x is -15 +
		// 52 * 4 = 193, so the loaded colour 1 makes a group of only two and nothing falls.
		List<Bubble> pair = Game.board(game, 2, 0, 3, 1, 0, 4);
		Bubble shot = Game.load(game, 1);
		Game.shoot(game, 0, -1);
		assertTrue(board.contains(shot) && board.containsAll(pair));
		Game.board(game, 2, 0, 3, 1, 0, 4, 1, 0, 5);
		Game.load(game, 1);
		Game.shoot(game, 0, -1);
		assertEquals(1, board.size());
		// From stage 7 the same three-bird group stays, and only a fourth colour-1 bird at slot 3
		// lets it clear.
		Play.call(game, "classicStageUp", 7);
		List<Bubble> three = Game.board(game, 2, 0, 3, 1, 0, 4, 1, 0, 5);
		shot = Game.load(game, 1);
		Game.shoot(game, 0, -1);
		assertTrue(board.contains(shot) && board.containsAll(three));
		Game.board(game, 1, 0, 3, 1, 0, 4, 1, 0, 5, 2, 0, 6);
		Game.load(game, 1);
		Game.shoot(game, 0, -1);
		assertEquals(1, board.size());
	}

	@Test
	public void scoreIsThirtyABirdPlusTheBonusOfItsTier() {
		CommonModeScene game = Game.start(false, 1);
		// Each pair is (birds removed, tier bonus), with the tier edges at 5/6 and 10/11; for
		// example 6 birds give 6 * 30 + 300 = 480.
		int[][] cases = {{5, 100}, {6, 300}, {10, 300}, {11, 500}};
		for (int[] removed : cases) {
			Play.set(game, "gameScore", 0);
			Play.set(game, "removeBubbleCount", removed[0]);
			Play.call(game, "calculateGameScoreBubble", removed[0]);
			assertEquals(removed[0] * 30 + removed[1], (int) Play.get(game, "gameScore"));
		}
		// An emptied board makes the clear a perfect one: 3 birds give 90 plus a 1000 bonus, and
		// the perfect sprite shows.
		Play.<List<Bubble>>get(game, "bubbleArray").clear();
		Play.set(game, "gameScore", 0);
		Play.set(game, "removeBubbleCount", 3);
		Play.call(game, "calculateGameScoreBubble", 3);
		assertEquals(3 * 30 + 1000, (int) Play.get(game, "gameScore"));
		assertTrue(((Sprite) Play.get(game, "perfectSprite")).isVisible());
	}

	@Test
	public void itemBirdsComeAboveTheStageRateAndEveryFourthIsALineBird() {
		CommonModeScene game = Game.start(false, 1);
		// At 17 removed the next bird is a plain colour, numbered 3 or lower; from 18 it is an
		// item bird on every draw.
		Play.set(game, "removeBubbleCount", 17);
		Play.call(game, "setNewNextBubble", -1);
		assertTrue(((Bubble) Play.get(game, "nextBubble2")).colorNumber <= 3);
		Play.set(game, "removeBubbleCount", 18);
		List<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < 8; i++) {
			Play.call(game, "setNewNextBubble", -1);
			items.add(((Bubble) Play.get(game, "nextBubble2")).colorNumber);
		}
		assertEquals(List.of(8, 8, 8, 9, 8, 8, 8, 9), items);
	}

	@Test
	public void topTenIsSortedAndANewScoreStaysBelowAnEqualOne() {
		CommonModeScene game = Game.start(false, 1);
		SharedPreferences prefs = ClassicGameTest.prefs();
		Play.set(game, "gameScore", 300);
		Play.call(game, "saveRank");
		assertEquals(300, prefs.getInt("Score_1", -1));
		assertEquals(0, prefs.getInt("Score_10", -1));
		SharedPreferences.Editor editor = prefs.edit();
		for (int i = 1; i <= 10; i++) {
			editor.putInt("Score_" + i, 1100 - 100 * i).putString("Date_" + i, "old " + i);
		}
		editor.commit();
		Play.set(game, "gameScore", 500);
		// 500 ties the old sixth place, so the new entry goes seventh: the old 500 keeps its date
		// in sixth, old 7 to 9 each move down one, and the old 100 drops out.
		Play.call(game, "saveRank");
		int[] scores = {1000, 900, 800, 700, 600, 500, 500, 400, 300, 200};
		for (int i = 1; i <= 10; i++) {
			assertEquals(scores[i - 1], prefs.getInt("Score_" + i, -1));
		}
		assertEquals("old 6", prefs.getString("Date_6", ""));
		assertFalse(prefs.getString("Date_7", "").startsWith("old"));
		assertEquals("old 9", prefs.getString("Date_10", ""));
		Play.set(game, "gameScore", 100);
		Play.call(game, "saveRank");
		assertEquals(200, prefs.getInt("Score_10", -1));
	}

	@Test
	public void starsFollowTheShotsAgainstTheStageThresholds() {
		CommonModeScene game = Game.start(true, 1);
		Play.<List<Bubble>>get(game, "bubbleArray").clear();
		// stage 1: three stars up to 3 shots, two up to 5, one up to 8
		int[][] cases = {{3, 3}, {4, 2}, {5, 2}, {6, 1}, {8, 1}, {9, 0}};
		for (int[] shots : cases) {
			Common.starCount[0] = 0;
			Play.set(game, "totalShootCount", shots[0]);
			Play.call(game, "checkGameOver");
			assertEquals("after " + shots[0] + " shots", shots[1], Common.starCount[0]);
		}
		// A worse clear, 6 shots for one star, keeps an earlier 3 stars; the saved result then
		// begins with 3 and Common.unlocked becomes 1.
		Common.starCount[0] = 3;
		Play.set(game, "totalShootCount", 6);
		Play.call(game, "checkGameOver");
		assertEquals(3, Common.starCount[0]);
		assertTrue(ClassicGameTest.prefs().getString("puzzle_mode_result", "").startsWith("3_0_"));
		assertEquals(1, Common.unlocked);
	}
}
