/*
 * Builds BuyFull with Robolectric's setup and drives it through the Play helpers. Those helpers
 * read private fields by name, report a sprite's image path, and send touches at scene
 * coordinates. One test follows the buy button from press to the started store intent. The other
 * checks that back opens the menu.
 */
package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The purchase screen as the menu starts it (the way on by Common.whichFrom: MainTest). */
@RunWith(RobolectricTestRunner.class)
public class BuyFullTest {
	/**
	 * Runs before and after each test, so Common's static values do not carry over between tests.
	 */
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	@Test
	public void buyButtonOpensStorePage() {
		Common.whichFrom = 1;
		BuyFull buy = Robolectric.buildActivity(BuyFull.class).setup().get();
		// Shows the offer image used on a device that is not in Korean.
		assertEquals("gfx/full_buy_list.png", Play.image(Play.<Sprite>get(buy, "buyfullSprite")));
		ViewGroup frame = (ViewGroup) buy.findViewById(android.R.id.content);
		// onLoadComplete re-adds the ad layout before the surface, so it is the content frame's
		// first child.
		assertTrue(((LinearLayout) frame.getChildAt(0)).getChildAt(0) instanceof AdView);

		Sprite button = Play.get(buy, "buyfullbtnSprite");
		// Touches at the button's centre so both events land on it.
		float x = button.getX() + button.getWidth() / 2;
		float y = button.getY() + button.getHeight() / 2;
		Play.touch(buy, MotionEvent.ACTION_DOWN, x, y);
		// Pressing alone swaps in the pressed image and opens nothing.
		assertEquals("gfx/bt_buyfull_off.png", Play.image(button));
		Play.touch(buy, MotionEvent.ACTION_UP, x, y);
		assertEquals("gfx/bt_buyfull_on.png", Play.image(button));
		Intent intent = shadowOf(buy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store page opened is the G provider's address.
		assertEquals(Common.buyFullVerUrl_G, intent.getDataString());
		// The buy path leaves the screen open.
		assertFalse(buy.isFinishing());
	}

	@Test
	public void backOpensMenu() {
		BuyFull buy = Robolectric.buildActivity(BuyFull.class).setup().get();
		buy.onBackPressed();
		assertEquals(Main.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(buy.isFinishing());
	}
}
