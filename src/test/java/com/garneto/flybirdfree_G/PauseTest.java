/*
 * Pauses a running classic stage 1 game with its pause sprite and checks the popup's resume, retry
 * and quit buttons. pausedGame is the setup shared by retry and quit. Where quit leads depends on
 * Common.isFullVersion, which is reset around each test.
 */
package com.garneto.flybirdfree_G;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the pause button and its popup's resume, retry and quit. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	@Test
	public void pauseHoldsTheGameAndResumeGoesOn() {
		CommonModeScene game = Game.play(false, 1);
		Play.tap(game, (Sprite) Play.get(game, "pauseSprite"));
		Sprite popup = Play.get(game, "pauseBackgroundSprite");
		assertTrue(popup.isVisible());
		// A touch that would aim a shot while paused; with 15 seconds of idle time after it, a
		// zero shot count and an unturned arrow show that input and the game clock stay held.
		Play.touch(game, ACTION_DOWN, 340, 613);
		Play.touch(game, ACTION_UP, 340, 613);
		Play.idle(15);
		assertEquals(0, (int) Play.get(game, "totalShootCount"));
		assertEquals(0, ((Sprite) Play.get(game, "arrowSprite")).getRotation(), 0);
		Play.tap(game, (Sprite) Play.get(game, "pauseResumeSprite"));
		assertFalse(popup.isVisible());
		// After resume, the same straight-up shot counts as the first one.
		Game.shoot(game, 0, -1);
		assertEquals(1, (int) Play.get(game, "totalShootCount"));
	}

	@Test
	public void retryStartsTheGameAgain() {
		CommonModeScene game = pausedGame();
		Play.tap(game, (Sprite) Play.get(game, "pauseRetrySprite"));
		// Retry finishes this screen and starts a fresh game, which opens on the ready sprite and
		// stays held until ready/go ends.
		assertTrue(game.isFinishing());
		CommonModeScene again = Play.follow(game, CommonModeScene.class);
		assertTrue(((Sprite) Play.get(again, "readySprite")).isVisible());
		assertTrue((boolean) Play.get(again, "isPause"));
	}

	@Test
	public void quitOfTheFreeVersionOpensBuyFull() {
		CommonModeScene game = pausedGame();
		Play.tap(game, (Sprite) Play.get(game, "pauseQuitSprite"));
		assertEquals(BuyFull.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void quitBehindThePurchaseCheckOpensTheMenu() {
		Common.isFullVersion = true;
		CommonModeScene game = pausedGame();
		Play.tap(game, (Sprite) Play.get(game, "pauseQuitSprite"));
		assertEquals(Main.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	private static CommonModeScene pausedGame() {
		CommonModeScene game = Game.play(false, 1);
		Play.tap(game, (Sprite) Play.get(game, "pauseSprite"));
		return game;
	}
}
