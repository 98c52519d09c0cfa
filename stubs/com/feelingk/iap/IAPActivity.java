// Stand-in for SKT's billing service (its library com.feelingk.iap), not the carrier's code.
// There is no billing server here, so a purchase answers unpaid: onError(ERROR_NO_SERVER, 0)
// and then onPurchaseDismiss(). Only a test's own call may set testAnswer to TEST_ANSWER_PAID
// (onItemPurchaseComplete()) or TEST_ANSWER_CANCELLED (onDlgPurchaseCancel()); nothing in
// src/main sets it. Answers are posted to the main looper, never given inside the caller.
package com.feelingk.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IAPActivity extends Activity {
	
	public static final int TEST_ANSWER_FAILED = 0;
	public static final int TEST_ANSWER_PAID = 1;
	public static final int TEST_ANSWER_CANCELLED = 2;
	
	// Tests only: the answer of the next purchases. Default: failed (unpaid).
	public static int testAnswer = TEST_ANSWER_FAILED;
	
	// Error code given to onError when no billing server answers.
	public static final int ERROR_NO_SERVER = -1;
	
	private IAPLibSetting mSetting;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	
	public void IAPLibInit(IAPLibSetting setting) {
		mSetting = setting;
	}
	
	public void popPurchaseDlg(String pid, String pname, String tid, String pdata) {
		final IAPLib.OnClientListener listener = (mSetting != null) ? mSetting.ClientListener : null;
		if (listener == null) {
			return;
		}
		final int answer = testAnswer;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (answer == TEST_ANSWER_PAID) {
					listener.onItemPurchaseComplete();
				} else if (answer == TEST_ANSWER_CANCELLED) {
					listener.onDlgPurchaseCancel();
				} else {
					listener.onError(ERROR_NO_SERVER, 0);
					listener.onPurchaseDismiss();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
