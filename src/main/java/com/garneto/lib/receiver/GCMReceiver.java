/*
 * Handles two broadcasts from the push messaging service and ignores any other action. For a
 * registration broadcast, it builds a device descriptor, encrypts it with MCrypt, hex-encodes it
 * and sends it to a registration server whose URL comes from preferences or a built-in default;
 * only a reply of "0000" stores the registration id. For a message broadcast, it posts a
 * notification, vibrates, wakes the screen if it is off and launches a popup activity with the
 * text. _pref is set at the start of every onReceive and is read by the other methods.
 */
package com.garneto.lib.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.garneto.lib.MCrypt;
import com.garneto.lib.utils.GzAppData;
import com.garneto.lib.utils.GzPrefData;
import com.garneto.lib.utils.GzUtil;
import com.garneto.lib.utils.PushWakeLock;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class GCMReceiver extends BroadcastReceiver {
	
	/**
	 * The reply must match this exactly for the id to be saved; any other body, even with trailing
	 * whitespace, leaves the stored id unchanged.
	 */
	final String RETURN_RESULT_OK = "0000";
	/**
	 * One fixed id, so each new message replaces the previous notification instead of adding
	 * another.
	 */
	final int NOTI_ID = 2115637;
	private GzPrefData _pref;
	private boolean isTest = true;
	/**
	 * Rebuilt in send2Server on every registration before the request is opened.
	 */
	private String urlStr = "";
	
	@Override
	public void onReceive(Context context, Intent data) {
		
		GzUtil.ShowLogI("test_gcm", "data:"+data.getAction());
		// Must run before the dispatch below, since send2Server and setNotification read _pref.
		_pref = GzPrefData.getGzPreference(context);
		if (data.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			getRegistrationId(context, data);
		} else if (data.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			getMessage(context, data);
			GzUtil.ShowLogI("test_gcm", "just called in onReceive!!");
		}
	}
	
	private void getRegistrationId(Context context, Intent data) {
		String registration_id = data.getExtras().getString("registration_id");
		GzUtil.ShowLogI("test_gcm", "impo registration_id received");
		send2Server(context, registration_id);
	}
	
	private void send2Server(Context context, String reg_id) {
		
		HttpURLConnection http= null;
		OutputStream outStream = null;
		BufferedReader bin= null;
		ByteArrayOutputStream bout= null;
		
		try {
			TelephonyManager telMng = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String phoneNum = telMng.getLine1Number();
			String device_id = "";
			
			// Example: a line number "+1 555-0100" gives the device id plus "_15550100", because
			// every non-digit is stripped; with no number the device id is used alone.
			if( phoneNum != null && !phoneNum.equals("")){
				device_id = telMng.getDeviceId() + "_" + phoneNum.replaceAll("\\D","");
			}else{
				device_id = telMng.getDeviceId();
			}
			String body = "";
			MCrypt mcrypt = new MCrypt();
	        try{
	        	String packageName = GzAppData.getGzBasicData(context).getPackageName();
				String[] packageNames = packageName.split("\\.");
	            // The plain text joins six fields with "::": device id, registration id, last
	            // package segment ("app" for "com.a.app"), first two characters of the default
	            // locale, app version name and stored table name.
	            body=MCrypt.bytesToHex(mcrypt.encrypt( device_id+ "::" + reg_id + "::" + packageNames[packageNames.length-1] + "::" + Locale.getDefault().toString().substring(0, 2) + "::" + context.getPackageManager().getPackageInfo(packageName, 0).versionName + "::" + _pref.getString("GZ_TABLE_NAME", null)));
	        } catch (Exception e) {
	        	// Any failure here is only printed; body stays empty and the request below still
	        	// goes out.
	        	e.printStackTrace();
	        }
			
	        // The flag only picks which built-in host is the fallback; a stored GZ_GCM_URL wins in
	        // both branches.
	        if( GzUtil.isGCMTest ){
	        	String get_gcm_url = _pref.getString("GZ_GCM_URL", null);
				if(get_gcm_url == null){
					urlStr = "http://dev.push-server.example/aplatform/gcm/registDevice?device_info="+body;
				}else{
					urlStr = get_gcm_url + "?device_info="+body; 
				}
	        	
	        	
			} else {
				String get_gcm_url = _pref.getString("GZ_GCM_URL", null);
				if(get_gcm_url == null){
					urlStr = "http://ad.push-server.example/aplatform/gcm/registDevice?device_info="+body;
				}else{
					urlStr = get_gcm_url + "?device_info="+body; 
				}

			}
			try {
				URL url = new URL(urlStr);
				http = (HttpURLConnection)url.openConnection();
				
				// This is a process-wide system property, so it applies to later connections
				// anywhere in the app, not only this one.
				System.setProperty("http.keepAlive", "false");
				http.setAllowUserInteraction(true);
				http.setDefaultUseCaches(false);
				
				http.setDoInput(true);
				
				http.setDoOutput(true);
				
				http.setRequestMethod("GET");
				
				http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				
				outStream = http.getOutputStream();
				outStream.write(body.getBytes());
				outStream.flush();
				outStream.close();
				
				bin = new BufferedReader(new InputStreamReader(http.getInputStream()));

				bout = new ByteArrayOutputStream();
				// Copies the whole reply into bout until end of stream, then decodes it as UTF-8
				// for the comparison.
				while(true){
					int ch = bin.read();
					if(ch == -1)break;
					bout.write (ch);
				}
				bout.flush();
				byte[] data = bout.toByteArray();
				String result = new String(data, "utf-8");
				GzUtil.ShowLogD("test", "result : "+result);
				
				if( result.equals(RETURN_RESULT_OK) ){
					_pref.putString("registration_id", reg_id);
				}
				bout.close();
				bin.close();
				http.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		} finally{
			// Runs on success and failure alike; streams closed above are closed again, which the
			// Closeable contract allows.
			try{	
				if (outStream != null) outStream.close();
				if (bout != null) bout.close();
				if(bin!= null) bin.close();				
				if(http!= null) http.disconnect();
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}
	}
	
	private void getMessage(Context context, Intent data) {
		
		Intent intent = new Intent();
		// The popup class name is fixed and resolved inside the host app's package, so the host
		// must declare that activity.
		intent.setComponent(
				new ComponentName(
						GzAppData.getGzBasicData(context).getPackageName()
						,"com.garneto.lib.utils.C2dmPushPopup"
						)
				);
		
		intent.putExtra("packageName", GzAppData.getGzBasicData(context).getPackageName());
		intent.putExtra("msg", data.getExtras().getString("msg"));

		setNotification(
				context,
				data.getExtras().getString("msg") );

		setVibrator(context);
	
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// The wake lock is taken only while the screen is off.
		if(!pm.isScreenOn()){
			wakeScreen(context);
		}

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras with this message; send() starts the popup at once.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		try {
			pi.send();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void wakeScreen(Context context){
		PushWakeLock.acquireWakeLock(context);
	}
	
	public void setNotification(Context context, String msg) {
				
		NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Icon resource name comes from GZ_ICON_NAME, defaulting to "icon", looked up as a
		// drawable.
		int icon_id = GzAppData.getGzBasicData(context).getResId(
				_pref.getString("GZ_ICON_NAME", "icon"),"drawable" );
		GzUtil.ShowLogD("test", ""+icon_id);
        // notify 생성
        Notification notify = new Notification(icon_id, msg, System.currentTimeMillis());
        
        Intent intent = new Intent();

        // Tapping the notification opens the class named by GZ_MAIN_CLASS in the host package.
        intent.setComponent(
        		new ComponentName(
        				GzAppData.getGzBasicData(context).getPackageName()
        				,_pref.getString("GZ_MAIN_CLASS", null)
						)
        		); 
        
        PendingIntent content = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        int app_name_id = GzAppData.getGzBasicData(context).getResId("app_name","string");
        
        // Title is the host app's app_name string resource; the body is the pushed message.
        notify.setLatestEventInfo(context, context.getString(app_name_id) , msg, content);

        //notify 옵션 설정
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        
        
        //Noti 등록
        notiManager.notify(NOTI_ID, notify);
		
	}
	
	public void setVibrator(Context context){
		
		Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	    // Delay 0 ms, vibrate 200 ms, pause 200 ms, vibrate 200 ms.
	    long[] pattern = {0,200,200,200};   // 진동과 쉬는 시간의 배열 설정 
	    vibrator.vibrate(pattern, -1); // -1이면 반복하지 않음

	}

}
