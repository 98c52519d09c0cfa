package com.garneto.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by GCMReceiver when a push message arrives: shows the message (extra "msg") in a dialog
 * titled with the app name. Closing the dialog finishes the activity.
 */
public class C2dmPushPopup extends Activity {

	private AlertDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String msg = intent.getStringExtra("msg");
		// Looked up by name, so this library class needs no R class of the app.
		int app_name_id = GzAppData.getGzBasicData(this).getResId("app_name", "string");

		mDialog = new AlertDialog.Builder(this)
				.setTitle(app_name_id)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
		// Closing the dialog by its button, by back, or in onDestroy ends the activity.
		mDialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				C2dmPushPopup.this.finish();
			}
		});
		mDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes, so the dialog's window does not outlive it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		super.onDestroy();
	}
}
