/*
 * Builds a GzNewsButton in a plain activity with no banner server, so the banner comes from an
 * asset file or, failing that, from a class-path image. The button's second child toggles the
 * first, an image view that starts hidden. The first test checks that the shown image is the
 * asset, scaled to the display width, and that tapping it opens the click URL. The second test
 * names an asset that does not exist and checks the fallback image by colour.
 */
package com.garneto.lib.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.garneto.flybirdfree_G.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the news button as Main adds it; no banner server answers here. */
@RunWith(RobolectricTestRunner.class)
public class GzNewsButtonTest {
	@Test
	public void assetBannerTogglesAndOpensTheClickUrl() {
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		GzNewsButton news = new GzNewsButton(menu, 11, 3, "banner_full_320x60.jpg", Common.newsButtonUrl_G);
		menu.setContentView(news);
		ImageView banner = (ImageView) news.getChildAt(0);
		View button = news.getChildAt(1);
		// The banner starts hidden and appears only after the first button click.
		assertEquals(View.GONE, banner.getVisibility());

		button.performClick();
		assertTrue(banner.isShown());
		Bitmap shown = ((BitmapDrawable) banner.getDrawable()).getBitmap();
		// the asset banner is blue (the class-path fallback b_khero.jpg is orange)
		assertTrue(Color.blue(shown.getPixel(5, 5)) > 150);
		// The banner bitmap is scaled to the full display width.
		assertEquals(menu.getWindowManager().getDefaultDisplay().getWidth(), shown.getWidth());

		banner.performClick();
		// Clicking the banner opens the click URL in a VIEW intent.
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Common.newsButtonUrl_G, open.getDataString());

		button.performClick();
		// A second click on the button hides the banner again.
		assertFalse(banner.isShown());
	}

	@Test
	public void missingAssetBannerFallsBackToTheClassPathBanner() {
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		GzNewsButton news = new GzNewsButton(menu, 11, 3, "no_such_banner.jpg", Common.newsButtonUrl_G);
		menu.setContentView(news);
		ImageView banner = (ImageView) news.getChildAt(0);
		// showBanner is called directly, without the button, to load the banner from a file name
		// that does not exist.
		news.showBanner();
		Bitmap shown = ((BitmapDrawable) banner.getDrawable()).getBitmap();
		// b_khero.jpg is orange
		assertTrue(Color.red(shown.getPixel(5, 5)) > 150);
		assertTrue(Color.blue(shown.getPixel(5, 5)) < 100);
	}
}
