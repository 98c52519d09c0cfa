/*
 * Exercises GzUtil's static helpers on a Robolectric activity. It covers the four dialog families,
 * checked by clicking their buttons and reading whether the activity finishes, the process kill
 * and the cancelable flag. It also covers sendData and getJsonData against a LocalServer,
 * little-endian int and short conversion, EUC-KR padding, time text in a named zone, and
 * setWhichTest's flags. setWhichTest changes static flags, so resetFlags sets all three back to
 * true after each test; without that, the outcome would depend on test order.
 */
package com.garneto.lib.utils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.garneto.flybirdfree_G.R;
import com.garneto.lib.LocalServer;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Job 22: GzUtil's dialogs, server calls, byte conversions, time text and test flags. */
@RunWith(RobolectricTestRunner.class)
public class GzUtilTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own activity.
	 */
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void resetFlags() {
		GzUtil.isForTest = true;
		GzUtil.isForTestArm = true;
		GzUtil.isShowLog = true;
	}

	/**
	 * Takes the most recent dialog and requires it to be showing. It clicks the button, then idles
	 * the main looper so the click handler runs, and requires that the dialog was dismissed.
	 */
	private static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void okOfTheDismissingDialogsLeavesTheScreen() {
		GzUtil.showDlg(screen, R.string.app_name, "Saved.", true);
		click(BUTTON_POSITIVE);
		GzUtil.showAppQuitDlg(screen, "Quit", "Quit the game?", true);
		click(BUTTON_NEGATIVE);
		// Neither the OK of showDlg nor the negative button of showAppQuitDlg may finish the
		// activity.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void okOfTheFinishingDialogsFinishes() {
		GzUtil.showFinishDlg(screen, "Error", R.string.hello, true);
		click(BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		GzUtil.showAppQuitDlg(other, R.string.app_name, R.string.hello, true);
		click(BUTTON_POSITIVE);
		assertTrue(other.isFinishing());
	}

	@Test
	public void okOfTheQuitDialogKillsTheProcess() {
		GzUtil.showQuitDlg(screen, "Quit", "Bye", false);
		// The kill is expected on the app's own pid; ShadowProcess records it instead of ending
		// the test run.
		click(BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void everyDialogFamilyKeepsTheCancelableItIsGiven() {
		GzUtil.showDlg(screen, "t", "m", false);
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		GzUtil.showFinishDlg(screen, "t", "m", false);
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		GzUtil.showQuitDlg(screen, "t", "m", false);
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		GzUtil.showAppQuitDlg(screen, "t", "m", false);
		assertFalse("showAppQuitDlg(..., false) is still cancelable",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
	}

	@Test
	public void sendDataAndGetJsonDataTalkToTheServer() throws Exception {
		try (LocalServer server = new LocalServer("NULL")) {
			// The first call expects null back. Once answer is set, the same call returns the
			// server's text as it is.
			assertNull(GzUtil.sendData("score", "120 pts", server.url("/save")));
			assertEquals("POST", server.method);
			// The pair is form-encoded, so the space in "120 pts" becomes a plus sign.
			assertEquals("score=120+pts", server.body);
			server.answer = "{\"click\":\"http://c.example\",\"path\":\"http://p.example/b.jpg\"}";
			assertEquals(server.answer, GzUtil.sendData("score", "1", server.url("/save")));
			assertEquals("http://c.example", GzUtil.getJsonData(server.url("/banner")).getString("click"));
		}
	}

	@Test
	public void bytesRoundTripLittleEndian() {
		// 0x12345678 is written low byte first: 78 56 34 12.
		assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, GzUtil.IntToBytes(0x12345678));
		// The values include negatives and bytes with the top bit set, which catch a byte
		// sign-extended while the int is rebuilt.
		for (int value : new int[] {0x12345678, -2, 0x80FF7F01, Integer.MIN_VALUE}) {
			assertEquals(value, GzUtil.BytesToInt(GzUtil.IntToBytes(value)));
		}
		assertArrayEquals(new byte[] {0x34, 0x12}, GzUtil.ShortToBytes((short) 0x1234));
		for (short value : new short[] {0x1234, -2, (short) 0x80FF, 0x7F80}) {
			assertEquals(value, GzUtil.BytesToShort(GzUtil.ShortToBytes(value)));
		}
	}

	@Test
	public void stringToBytesPadsEucKrWithZeros() throws Exception {
		// The Hangul character's two EUC-KR bytes plus 'a' fill three of the five bytes, and the
		// last two are zeros.
		assertArrayEquals(new byte[] {(byte) 0xB0, (byte) 0xA1, 'a', 0, 0}, GzUtil.StringToBytes("가a", 5));
	}

	@Test
	public void todayTimeFormatsInTheGivenZone() {
		String pattern = "yyyy-MM-dd HH Z";
		// The expected text comes from java.time with the same zone and pattern. The pattern stops
		// at the hour, so the two calls disagree only if an hour boundary falls between them.
		String seoul = DateTimeFormatter.ofPattern(pattern).format(ZonedDateTime.now(ZoneId.of("Asia/Seoul")));
		assertEquals(seoul, GzUtil.todayTime("Asia/Seoul", pattern));
		// New York is -0500 in winter and -0400 in summer, so both offsets are accepted.
		assertTrue(GzUtil.todayTime("America/New_York", "Z").matches("-0[45]00"));
	}

	@Test
	public void setWhichTestSetsTheFlagsOnlyFor33To35() {
		// 35 leaves all three flags false.
		GzUtil.setWhichTest(35);
		assertFalse(GzUtil.isForTest || GzUtil.isForTestArm || GzUtil.isShowLog);
		GzUtil.setWhichTest(36);
		// 36 follows 35, so this only shows that 36 turns no flag back on.
		assertFalse(GzUtil.isForTest || GzUtil.isForTestArm || GzUtil.isShowLog);
		GzUtil.setWhichTest(34);
		assertTrue(!GzUtil.isForTest && GzUtil.isForTestArm && GzUtil.isShowLog);
		GzUtil.setWhichTest(33);
		assertTrue(GzUtil.isForTest && GzUtil.isForTestArm && GzUtil.isShowLog);
		// 0 follows 33, so this only shows that 0 does not clear flags it finds set.
		GzUtil.setWhichTest(0);
		assertTrue(GzUtil.isForTest && GzUtil.isForTestArm && GzUtil.isShowLog);
	}
}
