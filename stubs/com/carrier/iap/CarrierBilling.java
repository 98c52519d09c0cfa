// Stand-in for the KT and LGT billing services, not the carriers' code: a minimal API of this
// project's own design. There is no billing server here, so a purchase answers unpaid:
// onFailed(ERROR_NO_SERVER). Only a test's own call may set testAnswer to TEST_ANSWER_PAID
// (onPaid with the order id "test-order-" + aid + "-" + pid) or TEST_ANSWER_CANCELLED (onCancelled());
// nothing in src/main sets it. Answers are posted to the main looper, never given inside the
// caller.
package com.carrier.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CarrierBilling {
	
	public interface OnPurchaseListener {
		public void onPaid(String orderId);
		public void onCancelled();
		public void onFailed(int code);
	}
	
	public static final int TEST_ANSWER_FAILED = 0;
	public static final int TEST_ANSWER_PAID = 1;
	public static final int TEST_ANSWER_CANCELLED = 2;
	
	// Tests only: the answer of the next purchases. Default: failed (unpaid).
	public static int testAnswer = TEST_ANSWER_FAILED;
	
	// Error code given to onFailed when no billing server answers.
	public static final int ERROR_NO_SERVER = -1;
	
	public static void purchase(Context context, final String aid, final String pid, final OnPurchaseListener listener) {
		if (listener == null) {
			return;
		}
		final int answer = testAnswer;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == TEST_ANSWER_PAID) {
					listener.onPaid("test-order-" + aid + "-" + pid);
				} else if (answer == TEST_ANSWER_CANCELLED) {
					listener.onCancelled();
				} else {
					listener.onFailed(ERROR_NO_SERVER);
				}
			}
		});
	}
}
