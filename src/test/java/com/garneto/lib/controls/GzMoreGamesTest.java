/*
 * Opens GzMoreGames through the intent that GzUtil.startMoreGames builds, and checks how the
 * page's web view and controls react. The page URL must load, and a close control must finish the
 * page on release. JavaScript alerts in a set format run an ok or fail script depending on whether
 * a package is installed. Links with an "openURL" path leave the page, while other links load in
 * place. The progress view follows page start and finish.
 */
package com.garneto.lib.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garneto.flybirdfree_G.Play;
import com.garneto.lib.utils.GzUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the more-games page as Main opens it through GzUtil.startMoreGames. */
@RunWith(RobolectricTestRunner.class)
public class GzMoreGamesTest {
	private static final String PAGE = "http://games.example/more?p=1";
	private static final String OTHER = "com.garneto.othergame";

	private GzMoreGames open() {
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		GzUtil.startMoreGames(menu, PAGE);
		// startMoreGames only starts the activity, so the test builds GzMoreGames itself from that
		// intent.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(GzMoreGames.class, intent).setup().get();
	}

	private static void touch(android.view.View v, int action) {
		long now = SystemClock.uptimeMillis();
		// One pointer at (1, 1) is enough, since only the action of the event matters to the
		// control.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	@Test
	public void loadsThePageAndClosesOnRelease() {
		GzMoreGames page = open();
		WebView web = Play.get(page, "webView");
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		// The close control is the first child of the progress view's third child.
		ViewGroup bar = (ViewGroup) ((ViewGroup) Play.get(page, "pView")).getChildAt(2);
		touch(bar.getChildAt(0), MotionEvent.ACTION_DOWN);
		assertFalse(page.isFinishing());
		// Press alone does not close the page. Only the release finishes it.
		touch(bar.getChildAt(0), MotionEvent.ACTION_UP);
		assertTrue(page.isFinishing());
	}

	@Test
	public void installCheckAlertRunsFailThenOkScript() {
		GzMoreGames page = open();
		WebView web = Play.get(page, "webView");
		// The alert text holds four fields split by "/--/": a marker, the package to check, the
		// script to run if it is installed and the script to run if it is not.
		String alert = "android_install/--/" + OTHER + "/--/ok()/--/fail()";
		boolean[] confirmed = {false};
		// The package is not installed yet, so fail() runs, and the alert is still confirmed so
		// that the page's script can continue.
		shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, alert, new JsResult(r -> confirmed[0] = true));
		assertEquals("javascript:fail()", shadowOf(web).getLastLoadedUrl());
		assertTrue(confirmed[0]);
		PackageInfo info = new PackageInfo();
		info.packageName = OTHER;
		shadowOf(page.getPackageManager()).installPackage(info);
		shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, alert, new JsResult(r -> { }));
		// Once the package is installed, the same alert runs ok() instead.
		assertEquals("javascript:ok()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void openUrlLinksLeaveThePage() throws Exception {
		GzMoreGames page = open();
		WebView web = Play.get(page, "webView");
		WebViewClient client = shadowOf(web).getWebViewClient();
		// An openURL link with a url parameter is handled by the page: it returns true and opens
		// that URL in a VIEW intent.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://games.example/openURL?url=http://x"));
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://x", view.getDataString());

		ComponentName start = new ComponentName(OTHER, OTHER + ".Start");
		shadowOf(page.getPackageManager()).addActivityIfNotPresent(start);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(page.getPackageManager()).addIntentFilterForActivity(start, launcher);
		client.shouldOverrideUrlLoading(web, "http://games.example/openURL?exec=app://" + OTHER);
		assertEquals(start, shadowOf(page).getNextStartedActivity().getComponent());

		client.shouldOverrideUrlLoading(web, "http://games.example/next");
		// Any other link is loaded in the same web view.
		assertEquals("http://games.example/next", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void loadingShowsTheProgress() {
		GzMoreGames page = open();
		WebView web = Play.get(page, "webView");
		GzProgressView progress = Play.get(page, "pView");
		// The progress shows only between onPageStarted and onPageFinished.
		assertFalse(progress.isShownProgress());
		shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
		assertTrue(progress.isShownProgress());
		shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
		assertFalse(progress.isShownProgress());
	}
}
