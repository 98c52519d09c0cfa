/*
 * Schedules MyAlarmService once after a broadcast, but only when a nonzero isOnDestoryTime is
 * stored. The seconds already passed since that timestamp are taken off GZ_WAKE_TIME, the current
 * time is saved as isScreenOffTime, and a single RTC_WAKEUP alarm is set for what remains.
 */
package com.garneto.lib.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.garneto.lib.utils.GzAppData;
import com.garneto.lib.utils.GzPrefData;

import java.util.Calendar;

/**
 * 저장된 종료 시간이 있으면, 그때부터 지난 시간을 GZ_WAKE_TIME(초)에서 뺀 뒤
 * 그 시간 후에 MyAlarmService가 실행되도록 알람을 등록합니다.
 */

public class MyAlarmBootStartService extends BroadcastReceiver {
	
	final String TAG = "BOOT_START_SERVICE";
	private GzPrefData _pref;
	private long isOnDestoryTime = 0;
	private long isScreenOffTime = 0;
	
	String INTENT_ACTION = Intent.ACTION_BOOT_COMPLETED;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		_pref = GzPrefData.getGzPreference(context);
		isOnDestoryTime = _pref.getLong("isOnDestoryTime" , 0);
		
		// Zero is getLong's default here, so a missing timestamp skips all scheduling.
		if(isOnDestoryTime != 0){
			
			String action = intent.getAction();

			
			if (action.equals(INTENT_ACTION)) {
				
				
			}

			isScreenOffTime =  System.currentTimeMillis();
			_pref.putLong("isScreenOffTime", isScreenOffTime);
			
			Intent i = new Intent();
	        i.setComponent(
	        		new ComponentName(
	        				GzAppData.getGzBasicData(context).getPackageName(),
	        				"com.garneto.lib.utils.MyAlarmService"
	        				)
	        		);
			// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so a
			// later set replaces this alarm instead of adding one.
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

			long calc = isScreenOffTime - isOnDestoryTime;
			// calc / 1000 is integer division, so the fraction is dropped before rounding: 125999
			// ms gives 125 s. A negative gap, from a clock moved backwards, is clamped to 0.
			long elapsedSeconds = Math.round( calc / 1000);
			if( elapsedSeconds < 0 ){
				elapsedSeconds = 0;
			}
			
			int time_seconds = _pref.getInt("GZ_WAKE_TIME", 0 );
			
	        // Example: GZ_WAKE_TIME 300 with 120 s elapsed sets the alarm 180 s from now.
	        int setTime = (int) ( time_seconds - elapsedSeconds);
	        
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, setTime);

			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

		}
		 
	}


}
