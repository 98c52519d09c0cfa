/*
 * Builds the reminder from values stored in GzPrefData by other code: the message in two
 * languages, the icon name, the package and the main class. Missing keys fall back to the "icon"
 * drawable and the app's own package, while a missing message stays null. Every reminder uses one
 * notification id.
 */
package com.garneto.lib.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarm that GzUtil.AlarmServiceOn (or the boot receiver) sets. Posts the reminder
 * notification in the device language, which opens the app's main class, and stops itself.
 */
public class MyAlarmService extends Service {

	/**
	 * A fixed id, so each new reminder replaces the one still showing.
	 */
	final int NOTI_ID = 2115638;
	private GzPrefData _pref;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		_pref = GzPrefData.getGzPreference(this);
		String msg;
		// Only a Korean device language picks the Korean message; any other language gets the
		// English one.
		if (GzAppData.getGzBasicData(this).getDeviceLanguage().equals("한국어")) {
			msg = _pref.getString("GZ_NOTI_MSG_KO", null);
		} else {
			msg = _pref.getString("GZ_NOTI_MSG_EN", null);
		}
		setNotification(msg);
		// stopSelf(startId) stops the service only if no later start has arrived since.
		stopSelf(startId);
		// If the process is killed, the service is not restarted; the next alarm starts it again.
		return START_NOT_STICKY;
	}

	private void setNotification(String msg) {

		NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// getResId returns 0 when no drawable has the stored name.
		int icon_id = GzAppData.getGzBasicData(this).getResId(
				_pref.getString("GZ_ICON_NAME", "icon"), "drawable");

		String packageName = _pref.getString("GZ_PACKAGE_NAME",
				GzAppData.getGzBasicData(this).getPackageName());

		Intent intent = new Intent();
		intent.setComponent(
				new ComponentName(
						packageName
						, _pref.getString("GZ_MAIN_CLASS", null)
						)
				);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and updates it with
		// the latest target.
		PendingIntent content = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		int app_name_id = GzAppData.getGzBasicData(this).getResId("app_name", "string");

		// The app targets SDK 10, so the notification needs no channel.
		Notification notify = new Notification.Builder(this)
				.setSmallIcon(icon_id)
				.setTicker(msg)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(getString(app_name_id))
				.setContentText(msg)
				.setContentIntent(content)
				.build();

		// Tapping the notification removes it.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;

		notiManager.notify(NOTI_ID, notify);
	}
}
