/*
 * Starts the app as Android does, Intro first and then the Main it starts, and checks the menu by
 * reading Main's private sprites and scene layers. Buttons are pressed by tapping each sprite's
 * centre through Play. Where a button leads is read from the intent its screen started, and that
 * intent is followed into BuyFull, PuzzleMode, Rank or CommonModeScene. Saved preferences are
 * written before start and read after taps, and static Common state is reset before and after each
 * test.
 */
package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garneto.lib.controls.GzMoreGames;
import com.garneto.lib.controls.GzNewsButton;
import com.garneto.lib.utils.MyAlarmService;
import com.google.ads.AdView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The menu, started as Android starts the app: Intro, then Main. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	/**
	 * The preferences file named FlyBird in private mode; the saved keys written and read below
	 * live here.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("FlyBird", 0);
	}

	/**
	 * Intro must finish itself during setup, and follow asserts that the activity it started is
	 * Main before building it from that intent.
	 */
	private static Main start() {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		assertTrue(intro.isFinishing());
		return Play.follow(intro, Main.class);
	}

	private static void tap(Main main, String sprite) {
		Play.tap(main, Play.<Sprite>get(main, sprite));
	}

	/**
	 * Robolectric removes the intent it returns, so each call gives the next started screen, and
	 * null once none are left.
	 */
	private static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void startReadsSavedStateAndShowsMenu() {
		// The saved puzzle result 3_2_1 is read as stars per stage in order, so stages 1 to 3 get
		// 3, 2 and 1 and stage 4 gets 0.
		prefs().edit().putString("puzzle_mode_result", "3_2_1").putInt("unLocked", 3).putBoolean("isSound", false).commit();
		Main main = start();
		assertEquals(3, Common.unlocked);
		assertFalse(Common.isSound);
		assertArrayEquals(new int[] {3, 2, 1, 0}, Arrays.copyOf(Common.starCount, 4));

		List<String> images = new ArrayList<String>();
		for (Shape shape : Play.layer(main, 1)) {
			images.add(Play.image(shape));
		}
		// Layer 1 in the order shapes were added; the sound button shows its off image because
		// isSound was saved as false.
		assertEquals(Arrays.asList("gfx/rating_k_a.png", "gfx/bt_classic_on.png", "gfx/bt_puzzle_on.png", "gfx/bt_newmode_on.png",
				"gfx/bt_moregame_on.png", "gfx/bt_ranking_on.png", "gfx/bt_buyfull_on.png", "gfx/bt_sound_off.png",
				"gfx/bt_moregames_on.png", "gfx/bird_1.png", "gfx/bird_2.png", "gfx/bird_3.png", "gfx/bird_4.png",
				"gfx/bird_5.png", "gfx/bird_6.png"), images);
		assertFalse(Play.<Sprite>get(main, "commingSoonSprite").isVisible());

		AnimatedSprite[] birds = Play.get(main, "birdsSprite");
		Play.idle(1.5); // the fifth bird flies in from (50, 635)
		assertEquals(370, birds[4].getX(), 0.5);
		assertEquals(330, birds[4].getY(), 0.5);

		ViewGroup frame = (ViewGroup) main.findViewById(android.R.id.content);
		// Three children: a linear layout holding the ad, the engine's render surface, and the
		// news button.
		assertEquals(3, frame.getChildCount());
		View ad = ((LinearLayout) frame.getChildAt(0)).getChildAt(0);
		assertTrue(ad instanceof AdView);
		int[] adAt = new int[2];
		int[] frameAt = new int[2];
		ad.getLocationInWindow(adAt);
		frame.getLocationInWindow(frameAt);
		assertTrue(frame.getHeight() > 0);
		// The ad's bottom edge equals the content frame's bottom edge, so the ad sits at the
		// bottom of the screen.
		assertEquals(frameAt[1] + frame.getHeight(), adAt[1] + ad.getHeight());
		assertTrue(frame.getChildAt(1) instanceof RenderSurfaceView);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) frame.getChildAt(1).getLayoutParams()).gravity);
		assertTrue(frame.getChildAt(2) instanceof GzNewsButton);
	}

	@Test
	public void startWithoutSavedResultsClearsStars() {
		// Stale stars and score set before start must be cleared when no result is saved, across
		// all 100 entries of starCount.
		Common.starCount[5] = 3;
		Common.score = 500;
		start();
		assertEquals(0, Common.unlocked);
		assertTrue(Common.isSound);
		assertEquals(0, Common.score);
		assertArrayEquals(new int[100], Common.starCount);
	}

	@Test
	public void soundButtonTogglesAndIsSaved() {
		Main main = start();
		Sprite sound = Play.get(main, "soundSprite");
		Play.tap(main, sound);
		assertFalse(Common.isSound);
		assertFalse(prefs().getBoolean("isSound", true));
		assertEquals("gfx/bt_sound_off.png", Play.image(sound));
		Play.tap(main, sound);
		assertTrue(Common.isSound);
		assertTrue(prefs().getBoolean("isSound", false));
		assertEquals("gfx/bt_sound_on.png", Play.image(sound));
	}

	@Test
	public void classicGoesThroughBuyFullToGame() {
		Main main = start();
		// Preset to other values so the test proves the classic tap itself sets whichFrom to 0 and
		// action mode off.
		Common.whichFrom = 2;
		Common.isActionMode = true;
		tap(main, "classicModeSprite");
		assertEquals(0, Common.whichFrom);
		assertFalse(Common.isActionMode);
		assertTrue(main.isFinishing());
		BuyFull buy = Play.follow(main, BuyFull.class);
		Play.tap(buy, Play.<Sprite>get(buy, "buyfullSprite"));
		assertEquals(CommonModeScene.class.getName(), next(buy).getComponent().getClassName());
		assertTrue(buy.isFinishing());
	}

	@Test
	public void puzzleGoesThroughBuyFullToStageList() {
		Main main = start();
		tap(main, "puzzleModeSprite");
		assertEquals(1, Common.whichFrom);
		assertTrue(Common.isActionMode);
		assertTrue(main.isFinishing());
		BuyFull buy = Play.follow(main, BuyFull.class);
		Play.tap(buy, Play.<Sprite>get(buy, "buyfullSprite"));
		assertTrue(buy.isFinishing());
		PuzzleMode list = Play.follow(buy, PuzzleMode.class);
		assertEquals(50, Play.<List<?>>get(list, "boxArray").size());
	}

	@Test
	public void rankingGoesThroughBuyFullAndKeepsMenu() {
		Main main = start();
		tap(main, "rankSprite");
		assertEquals(2, Common.whichFrom);
		// Unlike the game modes, ranking leaves Main running, so going back from Rank returns to
		// the menu.
		assertFalse(main.isFinishing());
		BuyFull buy = Play.follow(main, BuyFull.class);
		Play.tap(buy, Play.<Sprite>get(buy, "buyfullSprite"));
		assertTrue(buy.isFinishing());
		Rank rank = Play.follow(buy, Rank.class);
		assertEquals(10, Play.<List<?>>get(rank, "scoreArray").size());
	}

	@Test
	public void fullVersionGoesStraightToScreensWithoutAdOrBuyButton() {
		Common.isFullVersion = true;
		Main main = start();
		// The full version has no buy button, and the render surface is the first child because no
		// ad layout is added.
		assertNull(Play.get(main, "buyfullbtnSprite"));
		ViewGroup frame = (ViewGroup) main.findViewById(android.R.id.content);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		tap(main, "rankSprite");
		// Each next() call consumes the intent it checks, so the Rank intent is gone before the
		// classic tap is checked.
		assertEquals(Rank.class.getName(), next(main).getComponent().getClassName());
		tap(main, "classicModeSprite");
		assertEquals(CommonModeScene.class.getName(), next(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void newModeShowsComingSoon() {
		Main main = start();
		tap(main, "newModeSprite");
		assertTrue(Play.<Sprite>get(main, "commingSoonSprite").isVisible());
		assertEquals("gfx/bt_newmode_on.png", Play.image(Play.<Sprite>get(main, "newModeSprite")));
		// Nothing is started and the menu stays, so the only effect of this button is the
		// coming-soon sprite.
		assertNull(next(main));
		assertFalse(main.isFinishing());
	}

	@Test
	public void moreGamesOpensPageForProvider() {
		Main main = start();
		tap(main, "moreGamesSprite");
		Intent intent = next(main);
		assertEquals(GzMoreGames.class.getName(), intent.getComponent().getClassName());
		assertEquals(Common.moreGameUrl_en + "1", intent.getStringExtra("loadUrl"));
	}

	/**
	 * The ko qualifier gives a Korean locale, which switches the more-games address and the
	 * BuyFull images to their Korean forms.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void koreanDeviceGetsKoreanPages() {
		Main main = start();
		tap(main, "moreGamesSprite");
		assertEquals(Common.moreGameUrl_ko + "1", next(main).getStringExtra("loadUrl"));
		tap(main, "puzzleModeSprite");
		BuyFull buy = Play.follow(main, BuyFull.class);
		assertEquals("gfx/full_buy_list_ko.png", Play.image(Play.<Sprite>get(buy, "buyfullSprite")));
		Play.tap(buy, Play.<Sprite>get(buy, "buyfullSprite"));
		PuzzleMode list = Play.follow(buy, PuzzleMode.class);
		assertEquals("gfx/full_buy_list_ko.png", Play.<TextureRegion>get(list, "mBuyFullTextureRegion").getTextureSource());
	}

	@Test
	public void communityButtonOpensPage() {
		Main main = start();
		tap(main, "faceBookSprite");
		Intent intent = next(main);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.vk.com/example_studio", intent.getDataString());
	}

	@Test
	public void buyFullButtonOpensStorePage() {
		Main main = start();
		tap(main, "buyfullbtnSprite");
		Intent intent = next(main);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Common.buyFullVerUrl_G, intent.getDataString());
	}

	@Test
	public void backSetsThreeDayReminderAndExits() {
		Main main = start();
		// onBackPressed ends the process with System.exit, so a temporary security manager records
		// the exit code and throws instead of letting the JVM stop. checkPermission is left empty
		// so every other check passes, including the restore in finally.
		SecurityManager before = System.getSecurityManager();
		final int[] status = {-1};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			main.onBackPressed();
		} catch (SecurityException expected) {
			// Main ended the process
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, status[0]);
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// 259200000 ms is 3 days: 3 * 24 * 3600 * 1000. The 5000 ms tolerance covers the time
		// between scheduling and this check.
		assertEquals(259200000L, alarm.getTriggerAtMs() - System.currentTimeMillis(), 5000);
		assertEquals(MyAlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Back also empties layer 0 and takes the animated birds off layer 1.
		assertEquals(0, Play.layer(main, 0).size());
		for (Shape shape : Play.layer(main, 1)) {
			assertFalse("the birds leave their layer", shape instanceof AnimatedSprite);
		}

	}
}
