/*
 * Follows GzUtil.purchase from a plain activity into the store activity chosen by
 * GzData.SELECTED_PROVIDER, and then runs that activity to its result. Each test picks a provider,
 * calls purchase, and checks the started-for-result intent's request code, class, sendData and
 * isForTest extras. The store activity is then built from that intent and must finish with a
 * result code. For the carrier stores, each outcome is set through a static testAnswer field.
 * Provider, answers and intent history are static or per-activity, so the answers and provider are
 * reset after each test.
 */
package com.garneto.lib;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.feelingk.iap.IAPActivity;
import com.garneto.lib.exceptions.GzMisMatchProviderException;
import com.garneto.lib.utils.GzData;
import com.garneto.lib.utils.GzUtil;
import com.carrier.iap.CarrierBilling;

import java.util.function.IntConsumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: GzUtil.purchase from a screen, through each store's InAppActivity to its result. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * A new screen is built for each test instance, so the intents it has started do not carry
	 * over between tests.
	 */
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void resetStores() {
		// The provider and both testAnswer fields are static. They go back to provider 19 and
		// failed answers so that later tests start from the unpaid case.
		GzData.SELECTED_PROVIDER = 19;
		IAPActivity.testAnswer = IAPActivity.TEST_ANSWER_FAILED;
		CarrierBilling.testAnswer = CarrierBilling.TEST_ANSWER_FAILED;
	}

	/** Buys item "full" with the one-code form under provider; returns the started store screen's intent. */
	private Intent buy(int provider, Class<? extends Activity> store, String sendData) throws Exception {
		GzData.SELECTED_PROVIDER = provider;
		GzUtil.purchase(screen, true, "full");
		return started(store, sendData, true);
	}

	private Intent started(Class<? extends Activity> store, String sendData, boolean isForTest) {
		ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
		// Every purchase is started for a result with request code 4097.
		assertEquals(4097, next.requestCode);
		assertEquals(store.getName(), next.intent.getComponent().getClassName());
		assertEquals(sendData, next.intent.getStringExtra("sendData"));
		// The default is the opposite of the expected value, so a missing extra fails the check
		// instead of passing by chance.
		assertEquals(isForTest, next.intent.getBooleanExtra("isForTest", !isForTest));
		return next.intent;
	}

	private static ShadowActivity run(Class<? extends Activity> store, Intent intent) {
		Activity activity = Robolectric.buildActivity(store, intent).setup().get();
		// Idling the main looper lets the store finish and set its result before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		return shadowOf(activity);
	}

	/** Unpaid 258, then paid 256 with orderId, then cancelled 257, as the stand-in is told to answer. */
	private static void answers(Class<? extends Activity> store, Intent intent, IntConsumer answer, String orderId) {
		// With the answer left at failed the result is 258. Answer 1 gives 256 with the expected
		// orderId, and answer 2 gives 257.
		assertEquals(258, run(store, intent).getResultCode());
		answer.accept(1);
		ShadowActivity paid = run(store, intent);
		assertEquals(256, paid.getResultCode());
		assertEquals(orderId, paid.getResultIntent().getStringExtra("orderId"));
		answer.accept(2);
		assertEquals(257, run(store, intent).getResultCode());
	}

	@Test
	public void googleMarketAnswersUnpaid() throws Exception {
		// Provider 19 sends the one-code item as it is, and its store always answers 258.
		Intent intent = buy(19, InAppActivityMK.class, "full");
		assertEquals(258, run(InAppActivityMK.class, intent).getResultCode());
	}

	@Test
	public void sktAnswersAsItsBillingSays() throws Exception {
		// The carrier providers join their configured fields and the item code with colons, each
		// in a fixed layout.
		Intent intent = buy(16, InAppActivitySKT.class, "SKT_APP_ID_EXAMPLE:null:0:full:full:SKT_TID_EXAMPLE:full");
		answers(InAppActivitySKT.class, intent, a -> IAPActivity.testAnswer = a, null);
	}

	@Test
	public void ktAnswersAsItsBillingSays() throws Exception {
		Intent intent = buy(17, InAppActivityKT.class, "KT_APP_ID_EXAMPLE:full");
		answers(InAppActivityKT.class, intent, a -> CarrierBilling.testAnswer = a, "test-order-KT_APP_ID_EXAMPLE-full");
	}

	@Test
	public void lgtAnswersAsItsBillingSays() throws Exception {
		Intent intent = buy(18, InAppActivityLGT.class, "LGT_APP_ID_EXAMPLE:null:0:null:full:null");
		answers(InAppActivityLGT.class, intent, a -> CarrierBilling.testAnswer = a, "test-order-LGT_APP_ID_EXAMPLE-full");
	}

	@Test
	public void fieldFormJoinsItsFieldsAndAWrongCountShowsTheError() throws Exception {
		GzData.SELECTED_PROVIDER = 17;
		// With the field form, the fields are joined as they are, and isForTest false is passed
		// through unchanged.
		GzUtil.purchase(screen, false, "KT_APP", "item");
		assertEquals(258, run(InAppActivityKT.class, started(InAppActivityKT.class, "KT_APP:item", false)).getResultCode());

		GzData.SELECTED_PROVIDER = 19;
		// Two fields under provider 19 are the wrong count for that store. Its activity then shows
		// an error dialog instead of a result.
		GzUtil.purchase(screen, true, "a", "b");
		Intent wrong = started(InAppActivityMK.class, "a:b", true);
		Activity store = Robolectric.buildActivity(InAppActivityMK.class, wrong).setup().get();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("오류", shadowOf(error).getTitle().toString());
		assertFalse(store.isFinishing());
		error.getButton(BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The store stays open until the dialog's positive button is pressed, and only after that
		// does it finish.
		assertTrue(store.isFinishing());
	}

	@Test
	public void noProviderIsRefusedInBothForms() {
		// Provider 0 matches no store, so both forms throw GzMisMatchProviderException and no
		// activity is started.
		GzData.SELECTED_PROVIDER = 0;
		try {
			GzUtil.purchase(screen, true, "full");
			fail();
		} catch (GzMisMatchProviderException expected) {
		}
		try {
			GzUtil.purchase(screen, true, "a", "b");
			fail();
		} catch (GzMisMatchProviderException expected) {
		}
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}
}
