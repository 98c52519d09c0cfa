/*
 * Plays CommonModeScene's classic mode through the Game and Play helpers, advancing the game clock
 * with Play.idle and reading private fields by name. Game.board and Game.load set up the board and
 * the bird in the shooter, and Game.shoot completes a shot. Game.fire only launches a shot, and
 * Game.settle then lets it finish. Each test starts and ends with Common reset. The tests cover
 * aiming, flight and wall bounce, matches and special birds, new lines, stage changes, the time
 * limit, the free version's limit, game over with its top-ten table, and cleanup.
 */
package com.garneto.flybirdfree_G;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the classic game played by touches on the looper clock (stage 1 holds colours 1 to 3). */
@RunWith(RobolectricTestRunner.class)
public class ClassicGameTest {
	/**
	 * Resets before and after, so no test depends on the Common values another one left behind.
	 */
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	@Test
	public void readyGoThenTheArrowFollowsTheTouch() {
		// Uses Game.start so the ready and go signs are still ahead.
		CommonModeScene game = Game.start(false, 1);
		Sprite ready = Play.get(game, "readySprite");
		Sprite go = Play.get(game, "goSprite");
		Sprite arrow = Play.get(game, "arrowSprite");
		assertTrue(ready.isVisible());
		assertFalse(go.isVisible());
		Play.idle(4.9);
		// At 4.9 s the game is still in its intro, so the touch leaves the arrow at 0.
		Play.touch(game, ACTION_DOWN, 340, 613);
		assertEquals(0, arrow.getRotation(), 0);
		// Between 5.1 s and 5.4 s the go sign shows and then hides, after which touches aim.
		Play.idle(0.2);
		assertFalse(ready.isVisible());
		assertTrue(go.isVisible());
		Play.idle(0.3);
		assertFalse(go.isVisible());
		Play.touch(game, ACTION_DOWN, 340, 613);
		// A touch at (340, 613) gives 45 degrees and one at (140, 613) gives -45 degrees. Both fit
		// a pivot near (240, 713), 100 across and 100 up.
		assertEquals(45, arrow.getRotation(), 1);
		Play.touch(game, ACTION_MOVE, 140, 613);
		assertEquals(-45, arrow.getRotation(), 1);
		Bubble bird = Play.get(game, "shootBubble");
		assertEquals(-45, bird.stageBubbleSprite.getRotation(), 1);
		// Aiming alone does not count a shot.
		assertEquals(0, (int) Play.get(game, "totalShootCount"));
	}

	@Test
	public void shotFliesUpAndSnapsIntoTheGrid() {
		CommonModeScene game = Game.play(false, 1);
		Bubble next = Play.get(game, "nextBubble");
		// Colour 4 is outside stage 1's colours 1 to 3, so the shot bird matches nothing and
		// simply sticks.
		Bubble bird = Game.load(game, 4);
		Play.touch(game, ACTION_DOWN, 240, 413);
		Play.touch(game, ACTION_UP, 240, 413);
		Play.idle(0.2);
		assertEquals(192, bird.stageBubbleSprite.getX(), 0);
		assertTrue(bird.stageBubbleSprite.getY() < 600);
		Game.settle(game);
		// below the bottom row's (193, 152), on its lower right: row 5, slot 4
		assertEquals(219, bird.stageBubbleSprite.getX(), 0);
		assertEquals(195, bird.stageBubbleSprite.getY(), 0);
		List<Bubble> board = Play.get(game, "bubbleArray");
		// The board grows from 43 to 44, with the new bird added last.
		assertEquals(44, board.size());
		assertSame(bird, board.get(43));
		assertSame(next, Play.get(game, "shootBubble"));
		assertEquals(192, next.stageBubbleSprite.getX(), 0);
		// The next bird takes the shooter's place at (192, 665).
		assertEquals(665, next.stageBubbleSprite.getY(), 0);
	}

	@Test
	public void shotBouncesOffTheSideWall() {
		CommonModeScene game = Game.play(false, 1);
		Bubble bird = Game.load(game, 4);
		Play.touch(game, ACTION_DOWN, 390, 413);
		Play.touch(game, ACTION_UP, 390, 413);
		float right = 0;
		// Samples the flight every 0.02 s, for at most 100 steps, while "modifying" shows a shot
		// still under way.
		for (int i = 0; i < 100 && (boolean) Play.get(game, "modifying"); i++) {
			Play.idle(0.02);
			right = Math.max(right, bird.stageBubbleSprite.getX());
		}
		assertTrue("reached the wall at 397: " + right, right >= 397);
		// After the bounce the flight angle has turned negative.
		assertTrue((float) Play.get(game, "degrees") < 0);
		assertEquals(375, bird.stageBubbleSprite.getX(), 0);
		assertEquals(195, bird.stageBubbleSprite.getY(), 0);
	}

	@Test
	public void flatShotThatFindsNoSpotEndsItsTurn() {
		CommonModeScene game = Game.play(false, 1);
		Game.board(game, 1, 0, 1, 1, 1, 1, 1, 2, 1);
		Bubble bird = Game.load(game, 2);
		Bubble next = Play.get(game, "nextBubble");
		// From the pivot this aim is nearly flat, 233 across for only 13 up.
		Play.touch(game, ACTION_DOWN, 473, 700);
		Play.touch(game, ACTION_UP, 473, 700);
		Game.settle(game);
		// The lost bird's sprite is released, and the turn passes to the next bird as usual.
		assertNull(bird.stageBubbleSprite);
		assertFalse((boolean) Play.get(game, "modifying"));
		assertSame(next, Play.get(game, "shootBubble"));
		assertEquals(192, next.stageBubbleSprite.getX(), 0);
		assertEquals(665, next.stageBubbleSprite.getY(), 0);
		Game.shoot(game, 0, -1);
		assertTrue(Play.<List<Bubble>>get(game, "bubbleArray").contains(next));
		// The lost shot still counts, which makes two shots.
		assertEquals(2, (int) Play.get(game, "totalShootCount"));
	}

	@Test
	public void matchOfThreeDropsTheHangingBirdsAndScores() {
		CommonModeScene game = Game.play(false, 1);
		List<Bubble> laid = Game.board(game, 2, 0, 0, 1, 0, 4, 1, 0, 5, 3, 1, 0, 2, 1, 1, 3, 1, 2, 3, 1, 5, 2, 2, 6);
		// Takes the sprites now, since removed birds lose their sprite reference.
		List<Shape> gone = sprites(laid, 1, 2, 6, 7);
		Bubble bird = Game.load(game, 1);
		gone.add(bird.stageBubbleSprite);
		Game.fire(game, 0, -1);
		// Game.fire leaves the shot running, so the wow sign can be seen 0.55 s in.
		Play.idle(0.55);
		assertTrue(((Sprite) Play.get(game, "wowSprite")).isVisible());
		Game.settle(game);
		List<Bubble> board = Play.get(game, "bubbleArray");
		assertEquals(List.of(laid.get(0), laid.get(3), laid.get(4), laid.get(5)), board);
		for (Shape sprite : gone) {
			assertFalse(sprite.isVisible());
		}
		// Five birds gone at 30 each, plus 100, makes 250, which the label also shows.
		assertEquals(5 * 30 + 100, (int) Play.get(game, "gameScore"));
		assertEquals("250", ((ChangeableText) Play.get(game, "scoreLabel")).getText());
	}

	@Test
	public void everySecondShotBringsANewLine() {
		CommonModeScene game = Game.play(false, 1);
		Bubble first = Game.load(game, 4);
		Game.shoot(game, 0, -1);
		List<Bubble> board = Play.get(game, "bubbleArray");
		assertEquals(44, board.size());
		Bubble second = Game.load(game, 5);
		Game.shoot(game, 0, -1);
		// The second shot adds itself plus a new top line of 8 birds at y -20, spaced 52 apart
		// from x 11.
		assertEquals(44 + 1 + 8, board.size());
		for (int i = 0; i < 8; i++) {
			assertNotNull(Game.at(game, 11 + 52 * i, -20));
		}
		// The line pushes everything down one row of 43: the first bird goes from 195 to 238. The
		// second lands on its lower left, 26 to the left.
		assertEquals(238, first.stageBubbleSprite.getY(), 0);
		assertEquals(193, second.stageBubbleSprite.getX(), 0);
		assertEquals(281, second.stageBubbleSprite.getY(), 0);
		assertFalse((boolean) Play.get(game, "isMoveDown"));
	}

	@Test
	public void stageGoesUpPastItsCountOfRemovedBirds() {
		CommonModeScene game = Game.play(false, 1);
		// Sets the removal target so that clearing this three-bird match passes it.
		Play.set(game, "initRemoveBubbleCount", 28);
		Game.board(game, 2, 0, 3, 1, 0, 4, 1, 0, 5);
		Game.load(game, 1);
		Game.shoot(game, 0, -1);
		assertEquals(2, (int) Play.get(game, "gameStage"));
		// Stage 2 plays with four colours.
		assertEquals(4, (int) Play.get(game, "useBubbleCount"));
		assertEquals("\u0423\u0440 : 2", ((ChangeableText) Play.get(game, "levelLabel")).getText());
		Sprite levelUp = Play.get(game, "levelUpSprite");
		assertTrue(levelUp.isVisible());
		// The level-up sign hides again within 2 s.
		Play.idle(2);
		assertFalse(levelUp.isVisible());
	}

	@Test
	public void bombBirdClearsItsNeighbours() {
		CommonModeScene game = Game.play(false, 1);
		List<Bubble> laid = Game.board(game, 1, 0, 2, 2, 0, 3, 3, 0, 4, 1, 0, 5, 2, 0, 6, 3, 1, 5, 2, 2, 5, 1, 2, 6);
		List<Shape> gone = sprites(laid, 2, 3, 5, 6, 7);
		// Colour 8 is the bomb bird.
		gone.add(Game.load(game, 8).stageBubbleSprite);
		Game.fire(game, 0, -1);
		// Waits up to 2 s for the bomb effect to appear.
		for (int i = 0; i < 40 && Play.get(game, "bombSprite") == null; i++) {
			Play.idle(0.05);
		}
		assertNotNull(Play.get(game, "bombSprite"));
		Game.settle(game);
		assertNull(Play.get(game, "bombSprite"));
		assertEquals(List.of(laid.get(0), laid.get(1), laid.get(4)), Play.get(game, "bubbleArray"));
		for (Shape sprite : gone) {
			assertFalse(sprite.isVisible());
		}
		assertEquals(30 + 300, (int) Play.get(game, "gameScore"));
	}

	@Test
	public void lineBirdClearsItsRow() {
		CommonModeScene game = Game.play(false, 1);
		List<Bubble> laid = Game.board(game, 1, 0, 1, 2, 0, 2, 3, 0, 3, 1, 0, 4, 2, 0, 5, 3, 0, 6,
				1, 1, 0, 2, 1, 1, 3, 1, 2, 1, 1, 5, 2, 1, 6, 3, 2, 1);
		List<Shape> gone = sprites(laid, 6, 7, 8, 9, 10, 11);
		// Colour 9 is the line bird; the six laid birds of row 1 go with it.
		gone.add(Game.load(game, 9).stageBubbleSprite);
		Game.fire(game, 0, -1);
		for (int i = 0; i < 40 && Play.get(game, "lineSprite") == null; i++) {
			Play.idle(0.05);
		}
		assertNotNull(Play.get(game, "lineSprite"));
		Game.settle(game);
		assertNull(Play.get(game, "lineSprite"));
		assertEquals(laid.subList(0, 6), Play.get(game, "bubbleArray"));
		for (Shape sprite : gone) {
			assertFalse(sprite.isVisible());
		}
		assertEquals(30 + 300 + 1300, (int) Play.get(game, "gameScore"));
	}

	@Test
	public void birdIsShotByItselfAfterTheTimeLimit() {
		CommonModeScene game = Game.start(false, 1);
		Bubble bird = Play.get(game, "shootBubble");
		// the shot timer starts at 8.5 s; stage 1 allows 10 s
		Play.idle(18.3);
		assertEquals(0, (int) Play.get(game, "totalShootCount"));
		Play.idle(0.3);
		assertEquals(1, (int) Play.get(game, "totalShootCount"));
		assertEquals(192, bird.stageBubbleSprite.getX(), 0);
		assertTrue(bird.stageBubbleSprite.getY() < 665);
	}

	@Test
	public void stageEightOfTheFreeVersionOpensBuyFull() {
		CommonModeScene game = Game.play(false, 1);
		Play.call(game, "classicStageUp", 7);
		Play.set(game, "initRemoveBubbleCount", 71);
		Game.load(game, 4);
		Game.fire(game, 0, -1);
		Play.idle(1);
		// The free version leaves for BuyFull instead of going on, and finishes the game screen.
		assertEquals(BuyFull.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void birdPastTheDeadLineEndsTheGameAndKeepsTheTopTen() {
		SharedPreferences.Editor editor = prefs().edit();
		for (int i = 1; i <= 10; i++) {
			// Seeds a full table: scores 1000 down to 100, with dates 2020.01.11 to 2020.01.20.
			editor.putInt("Score_" + i, 1100 - 100 * i).putString("Date_" + i, "2020.01." + (i + 10));
		}
		editor.commit();
		CommonModeScene game = Game.play(false, 1);
		// Game.column builds the column that the next bird pushes past the dead line.
		Game.column(game, 1);
		Game.load(game, 4);
		Play.set(game, "gameScore", 550);
		Game.shoot(game, 0, -1);
		assertTrue((boolean) Play.get(game, "isGameOver"));
		assertTrue(((Sprite) Play.get(game, "gameOverBackgroundSprite")).isVisible());
		assertEquals(550, Common.score);
		// 550 enters at place 6; 500 and everything below move down one place, and 100 drops out.
		int[] scores = {1000, 900, 800, 700, 600, 550, 500, 400, 300, 200};
		for (int i = 1; i <= 10; i++) {
			assertEquals(scores[i - 1], prefs().getInt("Score_" + i, -1));
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
		day.setTimeZone(TimeZone.getTimeZone("GMT+9"));
		// The new entry is dated today in GMT+9, and the moved entry keeps its old date.
		assertEquals(day.format(new Date()), prefs().getString("Date_6", ""));
		assertEquals("2020.01.16", prefs().getString("Date_7", ""));
		Game.shoot(game, 0, -1);
		// Shots after game over are ignored.
		assertEquals(1, (int) Play.get(game, "totalShootCount"));
		Play.tap(game, (Sprite) Play.get(game, "gameOverRestartSprite"));
		assertEquals(CommonModeScene.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingTheGameDetachesEveryTreeAndFreesEveryBird() {
		org.robolectric.android.controller.ActivityController<CommonModeScene> screen =
				org.robolectric.Robolectric.buildActivity(CommonModeScene.class).setup();
		CommonModeScene game = screen.get();
		// Copies the lists before destroy, so they can be checked after the game has let go of
		// them.
		List<Sprite> trees = new ArrayList<Sprite>(Play.<List<Sprite>>get(game, "decoTreeArray"));
		List<Bubble> birds = new ArrayList<Bubble>(Play.<List<Bubble>>get(game, "bubbleArray"));
		assertEquals(13, trees.size());
		screen.destroy();
		for (Sprite tree : trees) {
			assertFalse(Play.layer(game, 0).contains(tree));
		}
		for (Bubble bird : birds) {
			assertNull(bird.stageBubbleSprite);
		}
	}

	/**
	 * The game keeps its table in the private "FlyBird" preferences file.
	 */
	static SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("FlyBird", 0);
	}

	/**
	 * Collects sprites up front, because removed birds drop their sprite reference.
	 */
	private static List<Shape> sprites(List<Bubble> birds, int... which) {
		List<Shape> sprites = new ArrayList<Shape>();
		for (int i : which) {
			sprites.add(birds.get(i).stageBubbleSprite);
		}
		return sprites;
	}
}
