/*
 * Opens the PuzzleMode stage list as an activity and checks paging, the lock and apple marks, and
 * where each tap leads. Helpers read the activity's private fields and the next intent it starts.
 * Common's static progress is set before open() and reset around each test. Its values then decide
 * how many boxes appear, which boxes are locked and whether the full-version plate is shown.
 * Paging is driven by taps on the previous and next sprites followed by Play.idle, so that each
 * slide can finish.
 */
package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stage list as BuyFull (or the full version's menu) starts it. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleModeTest {
	/**
	 * Static unlock, star and version flags must start each test cleared. Several tests set them
	 * before open().
	 */
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	private static PuzzleMode open() {
		// setup() takes the activity through create, start and resume, so every sprite exists
		// before it is read.
		return Robolectric.buildActivity(PuzzleMode.class).setup().get();
	}

	private static void tap(PuzzleMode list, String sprite) {
		Play.tap(list, Play.<Sprite>get(list, sprite));
	}

	private static int page(PuzzleMode list) {
		return Play.<Integer>get(list, "_currentPage");
	}

	private static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void pagesSlideOneAtATimeAndLastFreePageOffersFullVersion() {
		PuzzleMode list = open();
		List<Sprite> boxes = Play.get(list, "boxArray");
		// Fifty boxes at 16 per page need four pages, since 50 / 16 rounds up to 4.
		assertEquals(50, boxes.size());
		assertEquals(4, (int) Play.<Integer>get(list, "_pages"));
		Sprite first = boxes.get(0);
		Sprite seventeenth = boxes.get(16);
		// Box 17 is the first box of page two and sits one page width to the right, at 530 = 50 +
		// 480.
		assertEquals(530, seventeenth.getX(), 0);

		// Previous on the first page does nothing, so box one stays at x 50.
		tap(list, "listPrevSprite"); // nothing before the first page
		Play.idle(0.5);
		assertEquals(50, first.getX(), 0);

		tap(list, "listNextSprite");
		Play.idle(0.1);
		// A second tap 0.1 seconds into a slide is ignored, so the page ends at 2, not 3.
		tap(list, "listNextSprite"); // still sliding: ignored
		Play.idle(0.5);
		assertEquals(2, page(list));
		// One slide moves every box left by 480: box one goes from 50 to -430 and box 17 from 530
		// to 50.
		assertEquals(-430, first.getX(), 0);
		assertEquals(50, seventeenth.getX(), 0);

		// From page 2 the taps reach 3 and then 4, and the third tap finds no further page.
		for (int i = 0; i < 3; i++) { // the third tap finds the last page
			tap(list, "listNextSprite");
			Play.idle(0.5);
		}
		assertEquals(4, page(list));
		// Box 49 (index 48) starts page four, since 48 / 16 = 3 full pages come before it.
		assertEquals(50, boxes.get(48).getX(), 0);
		Sprite plate = Play.get(list, "buyfullSprite");
		// On the last free page, a buy-full plate is added to layer 0 and its button to layer 1.
		// The button opens the buy URL.
		assertTrue(Play.layer(list, 0).contains(plate));
		assertEquals("gfx/full_buy_list.png", Play.image(plate));
		Sprite button = Play.get(list, "buyfullbtnSprite");
		Play.tap(list, button);
		assertEquals(Common.buyFullVerUrl_G, next(list).getDataString());

		tap(list, "listPrevSprite");
		Play.idle(0.5);
		assertEquals(3, page(list));
		assertEquals(50, boxes.get(32).getX(), 0);
		// Going back to page three takes both the plate and its button off their layers.
		assertFalse(Play.layer(list, 0).contains(plate));
		assertFalse(Play.layer(list, 1).contains(button));
	}

	@Test
	public void locksAndApplesFollowProgressAndFreeBoxGoesToBuyFull() {
		// With unlocked 2, boxes 0 to 2 are open and show their stars as apples, so box 2 shows
		// zero apples. Box 3 onward is locked.
		Common.unlocked = 2;
		Common.starCount[0] = 3;
		Common.starCount[1] = 1;
		PuzzleMode list = open();
		List<Sprite> marks = Play.get(list, "lockArray");
		assertEquals("gfx/list_box_apple_3.png", Play.image(marks.get(0)));
		assertEquals("gfx/list_box_apple_1.png", Play.image(marks.get(1)));
		assertEquals("gfx/list_box_apple_0.png", Play.image(marks.get(2)));
		assertEquals("gfx/list_box_lock.png", Play.image(marks.get(3)));
		assertEquals("gfx/list_box_lock.png", Play.image(marks.get(49)));

		List<Sprite> boxes = Play.get(list, "boxArray");
		Play.tap(list, boxes.get(3)); // locked
		assertNull(next(list));
		// A locked box starts nothing and leaves Common.index at its reset value of 1.
		assertEquals(1, Common.index);

		Play.tap(list, boxes.get(2));
		assertEquals(3, Common.index);
		// Box index 2 sets Common.index to 3, and on the free version that tap opens BuyFull, not
		// the stage.
		assertEquals(BuyFull.class.getName(), next(list).getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void fullVersionListsHundredStagesAndBoxOpensGame() {
		// The full-version flag is normally set behind the purchase check, so the test sets it
		// directly.
		Common.isFullVersion = true; // tests begin behind the purchase check
		Common.unlocked = 99;
		PuzzleMode list = open();
		List<Sprite> boxes = Play.get(list, "boxArray");
		assertEquals(100, boxes.size());
		// A hundred boxes at 16 per page need seven pages, since 100 / 16 = 6.25 rounds up to 7.
		assertEquals(7, (int) Play.<Integer>get(list, "_pages"));
		List<Sprite> digits = Play.get(list, "numArray");
		int n = digits.size();
		// Stage 100's number is drawn as three digit sprites, 1, 0 and 0, which are the last three
		// in numArray.
		assertEquals("gfx/list_box_num_1.png", Play.image(digits.get(n - 3)));
		assertEquals("gfx/list_box_num_0.png", Play.image(digits.get(n - 2)));
		assertEquals("gfx/list_box_num_0.png", Play.image(digits.get(n - 1)));

		for (int i = 0; i < 6; i++) {
			tap(list, "listNextSprite");
			Play.idle(0.5);
		}
		assertEquals(7, page(list));
		// The full version creates no buy-full plate at all, so the field is still null on the
		// last page.
		assertNull(Play.get(list, "buyfullSprite"));
		Play.tap(list, boxes.get(99));
		assertEquals(100, Common.index);
		assertEquals(CommonModeScene.class.getName(), next(list).getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void menuAndBackGoToMain() {
		PuzzleMode list = open();
		tap(list, "listMenuSprite");
		assertEquals(Main.class.getName(), next(list).getComponent().getClassName());
		assertTrue(list.isFinishing());

		PuzzleMode other = open();
		other.onBackPressed();
		assertEquals(Main.class.getName(), next(other).getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}
