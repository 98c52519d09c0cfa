/*
 * Drives GzUtil's push setup: the consent dialog, the registration service start, the encrypted
 * report to a push server, and the handling of an arriving message. startServiceGCM asks once, and
 * the choice is kept, so a later call either registers directly or does nothing, with a code for
 * each outcome passed to the results callback. A registration broadcast sends device details to
 * the given server, and the registration id is saved only when the server answers "0000". A
 * receive broadcast posts a notification, vibrates, wakes the device and starts a popup activity.
 */
package com.garneto.lib;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static java.nio.charset.StandardCharsets.UTF_8;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.garneto.lib.utils.C2dmPushPopup;
import com.garneto.lib.utils.GzUtil;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Job 20: push consent, registration with the push server, and an arriving message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private final Application app = RuntimeEnvironment.getApplication();
	private final Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The util is tied to the menu activity. "Intro" becomes the class the notification opens, as
	 * the last test checks.
	 */
	private final GzUtil util = GzUtil.getUtil(menu, "Intro", "icon");
	private final List<Integer> results = new ArrayList<>();

	private AlertDialog ask(String pushServer) {
		// Each call's outcome code is added to results, and the looper is idled so that the
		// dialog, if any, is shown before it is returned.
		util.startServiceGCM("sender-1", "birds", pushServer, results::add);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the push server does with device_info: AES/CBC with the shared key, space padding cut. */
	private static String decrypt(String hex) throws Exception {
		Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("gzTewiNid2y0k4c7".getBytes(UTF_8), "AES"),
				new IvParameterSpec("gzPushIv8k3m2q7w".getBytes(UTF_8)));
		// The key and IV are sixteen bytes each. The text is hex, and decryption with no padding
		// leaves the plaintext's trailing spaces.
		String text = new String(aes.doFinal(HexFormat.of().parseHex(hex)), UTF_8);
		// Fewer than 16 trailing spaces means the padding fills out at most one AES block.
		assertTrue(text.length() - text.stripTrailing().length() < 16);
		return text.stripTrailing();
	}

	@Test
	public void allowRegistersThenLaterCallsRegisterWithoutAsking() {
		AlertDialog dialog = ask(null);
		click(dialog, BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("sender-1", register.getStringExtra("sender"));
		ask(null);
		// The first call, answered Allow, gives 528. The second call registers without a dialog
		// and gives 530, so only one dialog was ever shown.
		assertEquals(List.of(528, 530), results);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(register.getAction(), shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void rejectIsKeptThenLaterCallsDoNothing() {
		click(ask(null), BUTTON_NEGATIVE);
		ask(null);
		// Reject gives 529 and is kept. A later call gives 531 and starts no registration service.
		assertEquals(List.of(529, 531), results);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void registrationGoesEncryptedToThePushServerAndIsKeptOnlyOn0000() throws Exception {
		// The server first answers "9999", which must not save the registration id.
		try (LocalServer server = new LocalServer("9999")) {
			click(ask(server.url("/regist")), BUTTON_POSITIVE);
			TelephonyManager phone = app.getSystemService(TelephonyManager.class);
			shadowOf(phone).setDeviceId("dev1");
			shadowOf(phone).setLine1Number("010-1234-5678");
			Intent registration = new Intent(REGISTRATION).putExtra("registration_id", "reg-1");
			broadcast(registration);
			assertEquals("POST", server.method);
			assertTrue(server.query.startsWith("device_info="));
			// The query carries 12 characters of "device_info=" before the hex. The decrypted
			// fields are joined by "::", and the line number loses its dashes, so "010-1234-5678"
			// becomes "01012345678".
			assertEquals("dev1_01012345678::reg-1::flybirdfree_G::en::1.0::birds", decrypt(server.query.substring(12)));
			assertNull(app.getSharedPreferences("GzPrefData", 0).getString("registration_id", null));
			server.answer = "0000";
			broadcast(registration);
			// The same broadcast answered "0000" saves "reg-1" under "registration_id" in
			// "GzPrefData".
			assertEquals("reg-1", app.getSharedPreferences("GzPrefData", 0).getString("registration_id", null));
		}
	}

	@Test
	public void messageNotifiesVibratesWakesAndPopsUp() {
		// The screen is set as off so that the message must take a wake lock, which is checked as
		// held below.
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		broadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "New stages!"));
		Notification note = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2115637);
		assertEquals("New stages!", note.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(menu.getPackageName() + ".Intro", shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// The vibration pattern is off 0, on 200, off 200, on 200, in milliseconds.
		assertArrayEquals(new long[] {0, 200, 200, 200}, shadowOf(app.getSystemService(Vibrator.class)).getPattern());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		Intent popup = shadowOf(app).getNextStartedActivity();
		C2dmPushPopup screen = Robolectric.buildActivity(C2dmPushPopup.class, popup).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Birds", shadowOf(dialog).getTitle().toString());
		assertEquals("New stages!", shadowOf(dialog).getMessage());
		click(dialog, BUTTON_POSITIVE);
		// The popup shows the message in a dialog titled "Birds", and its positive button finishes
		// the popup activity.
		assertTrue(screen.isFinishing());
	}
}
