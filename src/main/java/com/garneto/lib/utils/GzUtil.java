/*
 * Bundles static Android helpers with a small per-context instance for push consent and alarms.
 * The static side builds alert dialogs whose OK action dismisses, finishes the Activity or kills
 * the process; starts the in-app purchase activity picked by GzData.SELECTED_PROVIDER; gates
 * logging on isShowLog; converts ints and shorts to and from little-endian bytes and strings to
 * EUC-KR bytes; and posts forms or fetches JSON over HTTP. getUtil stores the package, main class
 * and icon name in GzPrefData, and the instance methods reuse that store for the push answer and
 * alarm settings. _pref and gcm_listener are static, so the latest getUtil or startServiceGCM call
 * decides what the dialog callbacks use.
 */
package com.garneto.lib.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.util.Log;

import com.garneto.lib.InAppActivityKT;
import com.garneto.lib.InAppActivityLGT;
import com.garneto.lib.InAppActivityMK;
import com.garneto.lib.InAppActivitySKT;
import com.garneto.lib.controls.GzMoreGames;
import com.garneto.lib.exceptions.GzMisMatchProviderException;
import com.garneto.lib.listeners.GzAllowGCMListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Instances come only from getUtil, since the constructor is private; everything else is reached
 * statically.
 */
public class GzUtil {
	private Context mContext;
	private String mainClass;
	private String iconName;
	private String packageName;
	/**
	 * Static, so each constructor call replaces it, and the push-consent button handlers read it
	 * long after the creating instance has returned.
	 */
	private static GzPrefData _pref;
	public static boolean isRunningApp=false;
	public static boolean isRunningAct=false;
	public static boolean isForTest=true;
	public static boolean isForTestArm=true;
	public static boolean isShowLog=true;
	public static boolean isGCMTest=true;
	public static boolean isNewsTest=true;
	/**
	 * Set by startServiceGCM and called from every consent path without a null check, so the
	 * listener passed there must not be null.
	 */
	private static GzAllowGCMListener gcm_listener;
	/**
	 * Shared base for the showAppQuitDlg overloads: OK finishes the Activity and Cancel only
	 * dismisses. The context must be an Activity, or the cast in the OK handler throws
	 * ClassCastException when pressed.
	 */
	private static AlertDialog.Builder showAppQuitDlg(final Context context, boolean cancelable){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setCancelable(cancelable);
		alertDialog.setPositiveButton(android.R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity)context).finish();
			}
		});
		alertDialog.setNegativeButton(android.R.string.cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return alertDialog;
	}
	/**
	 * Each public overload takes title and message as a String or a string resource id and shows
	 * the dialog at once; the four differ only in which pair of types they accept.
	 */
	public static void showAppQuitDlg(Context context, String title, String msg, boolean cancelable){
		AlertDialog.Builder alertDialog=showAppQuitDlg(context, cancelable);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.show();
	}
	public static void showAppQuitDlg (final Context context, int title, int msg, boolean cancelable){
		AlertDialog.Builder alertDialog=showAppQuitDlg(context, cancelable);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.show();
	}
	public static void showAppQuitDlg (final Context context, String title, int msg, boolean cancelable){
		AlertDialog.Builder alertDialog=showAppQuitDlg(context, cancelable);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.show();
	}
	public static void showAppQuitDlg (final Context context, int title, String msg, boolean cancelable){
		AlertDialog.Builder alertDialog=showAppQuitDlg(context, cancelable);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.show();
	}
	/**
	 * OK dismisses and then kills the whole process, ending every activity and service in it, not
	 * just the current screen; with no negative button, a non-cancelable dialog leaves OK as the
	 * only way out.
	 */
	private static AlertDialog.Builder showQuitDlg(final Context context, boolean cancelable){
		AlertDialog.Builder alertDlg=new AlertDialog.Builder(context);
		alertDlg.setCancelable(cancelable);
		alertDlg.setPositiveButton(android.R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		return alertDlg;
	}
	public static void showQuitDlg(Context context, String title, String msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showQuitDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showQuitDlg(Context context, int title, int msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showQuitDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showQuitDlg(Context context, int title, String msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showQuitDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showQuitDlg(Context context, String title, int msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showQuitDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	/**
	 * Plain notice: OK only dismisses, so no Activity cast is involved here.
	 */
	private static AlertDialog.Builder showDlg(Context context, boolean cancelable){
		AlertDialog.Builder alertDlg=new AlertDialog.Builder(context);
		alertDlg.setCancelable(cancelable);
		alertDlg.setPositiveButton(android.R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return alertDlg;
	}
	public static void showDlg(Context context, String title, String msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showDlg(Context context, int title, int msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showDlg(Context context, int title, String msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showDlg(Context context, String title, int msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	/**
	 * OK dismisses and then finishes the Activity that was passed in, returning the user to the
	 * screen below it; the context must be an Activity.
	 */
	private static AlertDialog.Builder showFinishDlg(final Context context, boolean cancelable){
		AlertDialog.Builder alertDlg=new AlertDialog.Builder(context);
		alertDlg.setCancelable(cancelable);
		alertDlg.setPositiveButton(android.R.string.ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				((Activity)context).finish();
			}
		});
		return alertDlg;
	}
	public static void showFinishDlg(Context context, String title, String msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showFinishDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showFinishDlg(Context context, int title, int msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showFinishDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showFinishDlg(Context context, int title, String msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showFinishDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	public static void showFinishDlg(Context context, String title, int msg, boolean cancelable){
		AlertDialog.Builder alertDlg=showFinishDlg(context, cancelable);
		alertDlg.setTitle(title);
		alertDlg.setMessage(msg);
		alertDlg.show();
	}
	/**
	 * Joins the strings with ':' and hands them to the purchase activity for the current provider,
	 * e.g. ("a","b","c") becomes "a:b:c". Provider 0 throws, and values other than 16 to 19 return
	 * with nothing started. The isForTest parameter hides the static field of the same name, so
	 * the caller's value is the one placed in the intent.
	 */
	public static void purchase(Context context, boolean isForTest, String... strings)throws GzMisMatchProviderException{
    	if(GzData.SELECTED_PROVIDER==0)
    		throw new GzMisMatchProviderException();
    	else{
			Intent intent;
			String getData[]=strings;
			String sendIntentData="";
			for(int i=0;i<getData.length;i++)
				sendIntentData=sendIntentData+getData[i]+":";
			// Drops the trailing ':'; with no strings the text is empty and substring(0, -1)
			// throws StringIndexOutOfBoundsException, so at least one string is required.
			sendIntentData=sendIntentData.substring(0, sendIntentData.length()-1);
			if(GzData.SELECTED_PROVIDER==16){
				intent=new Intent(context, InAppActivitySKT.class);
			}else if(GzData.SELECTED_PROVIDER==17){
				intent=new Intent(context, InAppActivityKT.class);
			}else if(GzData.SELECTED_PROVIDER==18){
				intent=new Intent(context, InAppActivityLGT.class);
			}else if(GzData.SELECTED_PROVIDER==19){
				intent=new Intent(context, InAppActivityMK.class);
			}else
				return;
			// The outcome comes back to the calling Activity's onActivityResult under request code
			// 4097, which is why the context is cast to Activity.
			intent.putExtra("sendData", sendIntentData);
			intent.putExtra("isForTest", isForTest);
			((Activity)context).startActivityForResult(intent, 4097);
    	}
    }
    /**
     * Builds the ':'-joined payload itself from the provider's GzPurchaseData and the single
     * product key pdata, rather than taking the fields from the caller. Provider 0 throws, and
     * values outside 16 to 19 return without starting anything.
     */
    public static void purchase(Context context, boolean isForTest, String pdata)throws GzMisMatchProviderException{
    	if(GzData.SELECTED_PROVIDER==0)
    		throw new GzMisMatchProviderException();
    	else{
			Intent intent;
			String sendIntentData="";
			if(GzData.SELECTED_PROVIDER == 16) {
				intent = new Intent(context,InAppActivitySKT.class);
				GzPurchaseData pSkt=GzPurchaseData.purchase_skt;
				// Concatenating null and 0 writes the literal texts "null" and "0", giving seven
				// fields: AID:null:0:PID:PNAME:TID:pdata.
				sendIntentData = pSkt.getAID()+":"+null+":"+0+":"+pSkt.getPID(pdata)+":"+pSkt.getPNAME(pdata)+":"+pSkt.getTID()+":"+pdata;
			} else if(GzData.SELECTED_PROVIDER == 17) {
				intent = new Intent(context,InAppActivityKT.class);
				GzPurchaseData pkt=GzPurchaseData.purchase_kt;
				sendIntentData = pkt.getAID()+":"+pkt.getPID(pdata);
			} else if(GzData.SELECTED_PROVIDER == 18) {
				intent = new Intent(context,InAppActivityLGT.class);
				GzPurchaseData pLGT=GzPurchaseData.purchase_lgt;
				// Six fields, three of them the literal text "null": AID:null:0:null:PID:null.
				sendIntentData = pLGT.getAID()+":"+null+":"+0+":"+null+":"+pLGT.getPID(pdata)+":"+null;
			} else if(GzData.SELECTED_PROVIDER == 19) {
				intent = new Intent(context,InAppActivityMK.class);
				GzPurchaseData pMK=GzPurchaseData.purchase_mk;
				// Only the product id is sent for this provider, with no separator.
				sendIntentData = pMK.getPID(pdata);
			} else
				return;
			intent.putExtra("sendData", sendIntentData);
			intent.putExtra("isForTest", isForTest);
			((Activity)context).startActivityForResult(intent, 4097);
    	}
    }
    /**
     * These five wrappers forward to android.util.Log only while isShowLog is true, and
     * setWhichTest can switch that off.
     */
    public static void ShowLogD(String tag, String msg){
    	if(isShowLog){
    		Log.d(tag, msg);
    	}
    }
    public static void ShowLogW(String tag, String msg){
    	if(isShowLog){
    		Log.w(tag, msg);
    	}
    }
    public static void ShowLogV(String tag, String msg){
    	if(isShowLog){
    		Log.v(tag, msg);
    	}
    }
    public static void ShowLogE(String tag, String msg){
    	if(isShowLog){
    		Log.e(tag, msg);
    	}
    }
    public static void ShowLogI(String tag, String msg){
    	if(isShowLog){
    		Log.i(tag, msg);
    	}
    }
    // little-endian: lowest byte first
    public static byte[]  IntToBytes(int integer){
    	// Each shift moves the wanted byte into the low eight bits and the mask keeps only those
    	// bits; e.g. 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
    	byte[] buf = new byte[4];
    	buf[3] = (byte) (integer >> 24 & 0xFF);
    	buf[2] = (byte) (integer >> 16 & 0xFF);
    	buf[1] = (byte) (integer >> 8 & 0xFF);
    	buf[0] = (byte) (integer >> 0 & 0xFF);
    	return buf;
    }
    /**
     * Reverse of IntToBytes: bytes[3] becomes the most significant byte. The & 0xff stops negative
     * bytes from sign-extending, so {0x04,0x03,0x02,0x01} yields 0x01020304. At least four bytes
     * must be present or the indexing throws.
     */
    public static int BytesToInt( byte[] bytes ) { 
    	int[] newValue=new int[4];
    	for(int i=0;i<4;i++){
    		newValue[i] = bytes[3-i] & 0xff;
    	}
        return (newValue[0] << 24) + (newValue[1] << 16) + 
               (newValue[2] << 8) + (newValue[3] << 0); 
    }
    /**
     * Little-endian like IntToBytes: 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] ShortToBytes(short s) {
    	byte[] buf=new byte[2];
    	buf[0] = (byte) (s & 0xff);
    	buf[1] =  (byte) ((s & 0xff00) >> 8);
    	return buf;
    }
    public static short BytesToShort(byte[] bytes){
    	// Masking the low byte with 0x00ff keeps a negative byte from filling the high bits:
    	// {0xFF, 0x01} gives 0x01FF, which is 511.
    	return (short) ((bytes[1] << 8) & 0xff00 | bytes[0] & 0x00ff);
    }
    /**
     * Encodes src as EUC-KR into a zero-filled buffer of exactly length bytes, e.g. "AB" with
     * length 4 gives {0x41, 0x42, 0, 0}; if the encoded text is longer than length, the copy
     * throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] StringToBytes(String src, int length)throws UnsupportedEncodingException{
    	byte[] buf=new byte[length];
    	byte[] src_buf=src.getBytes("euc-kr");
    	for(int i=0;i<src_buf.length;i++){
    		buf[i]=src_buf[i];
    	}
    	return buf;
    }
    /**
     * A single client shared by every sendData call; getJsonData creates and shuts down its own
     * instead.
     */
    private static HttpClient client=new DefaultHttpClient();
    /**
     * Posts one form field, requestName=value, to url and returns the response body as a string.
     * BasicResponseHandler throws HttpResponseException for a status of 300 or above, and a body
     * of exactly "NULL" reaches the caller as a Java null.
     */
    public static String sendData(String requestName, String value, String url)throws ClientProtocolException, IOException{
		HttpPost request=makeHttpPost(requestName, value, url);
		ResponseHandler<String> reshandler=new BasicResponseHandler();
		String result=client.execute(request, reshandler);
		if(result.equals("NULL"))
			result=null;
		return result;
	}
	private static HttpPost makeHttpPost(String requestName, String value, String url) {
		HttpPost request = new HttpPost(url);
		Vector<NameValuePair> nameValue = new Vector<NameValuePair>();
            nameValue.add(new BasicNameValuePair(requestName, value));
        request.setEntity(makeEntity(nameValue));
		return request;
	}
	/**
	 * UrlEncodedFormEntity without a charset encodes as ISO-8859-1; if that throws, the trace is
	 * printed and null is returned, leaving the request without a body.
	 */
	private static HttpEntity makeEntity(Vector<NameValuePair> nameValue) {
		HttpEntity result = null;
		try {
			result = new UrlEncodedFormEntity(nameValue);
		} catch (UnsupportedEncodingException e) {e.printStackTrace();
		}
		return result;
	}
	/**
	 * POSTs an empty request and parses the whole body as one JSON object, so a body that is not
	 * an object makes the JSONObject constructor throw.
	 */
	public static JSONObject getJsonData(String url) throws Exception{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response = httpclient.execute(httppost);
		HttpEntity entity = response.getEntity();


		InputStream is = entity.getContent();
		// Bytes are read as ISO-8859-1, so each byte maps to one char and a multibyte UTF-8 body
		// arrives as separate chars rather than decoded text. The 8 is the reader's buffer size in
		// chars.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
		StringBuilder sb = new StringBuilder();
		String line = null;
		while((line = reader.readLine()) != null) {
			// readLine strips line endings, so each line gets "\n" back; the JSON parser treats it
			// as whitespace.
			sb.append(line + "\n");
		}is.close();
		// The client is shut down before parsing, so a JSONException from the constructor below
		// comes after the connection is already released.
		httpclient.getConnectionManager().shutdown();
		return new JSONObject(sb.toString());
	}
	/**
	 * Formats the current moment with datePattern in the time zone named by id; e.g. id "UTC" with
	 * pattern "yyyy-MM-dd HH:mm" gives the UTC clock time rather than the device's local time.
	 */
	public static String todayTime(String id, String datePattern){
		// java.sql.Date extends java.util.Date and keeps the full millisecond value, so the
		// formatter can still print the time of day.
		Date today=new Date(System.currentTimeMillis());
     	SimpleDateFormat date= new SimpleDateFormat(datePattern);
     	// An unrecognised ID makes TimeZone.getTimeZone return GMT rather than fail.
     	date.setTimeZone(TimeZone.getTimeZone(id));
     	return date.format(today);
    }
	private static void AllForTest(){
		isForTestArm=true;
    	isForTest=true;
		isShowLog=true;
	}
	private static void JustArmTest(){
		isForTestArm=true;
		isForTest=false;
		isShowLog=true;
	}
	private static void AllNotTest(){
		isForTestArm=false;
		isForTest=false;
		isShowLog=false;
	}
	/**
	 * Only codes 33, 34 and 35 change anything: 33 turns isForTestArm, isForTest and isShowLog all
	 * on, 34 keeps isForTestArm and isShowLog on but isForTest off, and 35 turns all three off.
	 * Any other value leaves the flags as they were.
	 */
	public static void setWhichTest(int requestId){
		if(requestId == 33)
			AllForTest();
		else if(requestId == 34)
			JustArmTest();
		else if(requestId == 35)
			AllNotTest();
	}
	/**
	 * Opens GzMoreGames and passes the page address in the "loadUrl" extra.
	 */
	public static void startMoreGames(Context context, String url){
		Intent i=new Intent(context, GzMoreGames.class);
		i.putExtra("loadUrl", url);
		context.startActivity(i);
	}
	/**
	 * Saves the package name on every call, but writes GZ_MAIN_CLASS (package + "." + mainClass,
	 * e.g. "a.b" and "Main" give "a.b.Main") and GZ_ICON_NAME only when they are absent, so the
	 * first values saved win over later calls with other arguments.
	 */
	private GzUtil(Context context, String mainClass, String iconName){
		mContext=context;
		this.mainClass=mainClass;
		this.iconName=iconName;
		packageName=GzAppData.getGzBasicData(mContext).getPackageName();
		_pref=GzPrefData.getGzPreference(context);
		String main_class=_pref.getString("GZ_MAIN_CLASS", null);
		String icon_name=_pref.getString("GZ_ICON_NAME", null);
		_pref.putString("GZ_PACKAGE_NAME", packageName);
		if(main_class==null)_pref.putString("GZ_MAIN_CLASS", GzAppData.getGzBasicData(context).getPackageName()+"."+mainClass);
		if(icon_name==null)_pref.putString("GZ_ICON_NAME", iconName);
	}
	public static GzUtil getUtil(Context context, String mainClass, String iconName){
		return new GzUtil(context, mainClass, iconName);
	}
	/**
	 * Same as the four-argument form with no GCM URL, so null is stored under GZ_GCM_URL.
	 */
	public void startServiceGCM(String senderId, String tableName, GzAllowGCMListener listener){
		startServiceGCM(senderId, tableName, null, listener);
	}
	/**
	 * isGetPush in preferences holds the consent: absent (-1) shows a non-cancelable dialog, 1
	 * registers and reports RESULT_ALLOWED, and any other value (0 after a refusal) reports
	 * RESULT_DIDNTALLOW. In the dialog case the listener hears RESULT_ALLOW or RESULT_DONTALLOW
	 * only after a button is pressed, and the answer is saved so later calls skip the dialog.
	 */
	public void startServiceGCM(final String senderId, String tableName, String gcmUrl, GzAllowGCMListener listener){
		gcm_listener=listener;
		_pref.putString("GZ_TABLE_NAME", tableName);
		_pref.putString("GZ_GCM_URL", gcmUrl);
		String push_msg, dialog_allow, dialog_reject;
		// The device language is compared with one exact display name, and every other language
		// gets the second set of texts.
		if(GzAppData.getGzBasicData(mContext).getDeviceLanguage().equals("한국어")){
			push_msg="에서 푸시알람을 보내고자 합니다.\n텍스트가 알림에 포함될 수 있습니다.\n설정에서 이를 구성할 수 있습니다.";
			dialog_allow="승인";
			dialog_reject="허용 안함";
		}
		else{
			push_msg="Запрашивает отправку PUSH-уведомлений.\nУведомления содержат текстовые сообщения.\nЭто можно изменить в Настройках.";
			dialog_allow="O\u043a";
			dialog_reject="Не сейчас";
		}
		int app_name_id=GzAppData.getGzBasicData(mContext).getResId("app_name", "string");
		// Prefixes the app's name, looked up through the resource name "app_name", to the prompt.
		push_msg=mContext.getString(app_name_id)+" "+push_msg;
		if(_pref.getInt("isGetPush", -1)==-1){
			new AlertDialog.Builder(mContext).setTitle(app_name_id).setMessage(push_msg).setCancelable(false).setPositiveButton(dialog_allow, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				_pref.putInt("isGetPush", 1);
				// Registration is started before the listener is told, so RESULT_ALLOW means the
				// request has been started, not that registration has finished.
				getRegistrationId(senderId);
				gcm_listener.getAllowResult(GzAllowGCMListener.RESULT_ALLOW);
			}}).setNegativeButton(dialog_reject, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				_pref.putInt("isGetPush", 0);
				gcm_listener.getAllowResult(GzAllowGCMListener.RESULT_DONTALLOW);
			}}).show();
		}
		else if(_pref.getInt("isGetPush", 1)==1){
			getRegistrationId(senderId);
			gcm_listener.getAllowResult(GzAllowGCMListener.RESULT_ALLOWED);
		}else{
			gcm_listener.getAllowResult(GzAllowGCMListener.RESULT_DIDNTALLOW);
		}
	}
	/**
	 * Asks the platform push-registration service to register this app for senderId; the "app"
	 * extra carries a broadcast PendingIntent that identifies the calling package to that service.
	 */
	private void getRegistrationId(String senderId){
		Intent intent=new Intent("com.google.android.c2dm.intent.REGISTER");
		// The registration service lives in Google's services framework; naming its package makes
		// the service intent explicit, which newer Android versions require.
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(mContext, 0, new Intent(), 0));
		intent.putExtra("sender", senderId);
		mContext.startService(intent);
	}
	/**
	 * Stores the delay and both notification texts in preferences, then schedules a one-shot
	 * wake-up alarm that starts MyAlarmService time_seconds from now, e.g. 3600 fires one hour
	 * later. Because the PendingIntent equals any earlier one, a new call replaces the previous
	 * alarm instead of adding another.
	 */
	public void AlarmServiceOn(int time_seconds, String msg_ko, String msg_en){
		_pref.putInt("GZ_WAKE_TIME", time_seconds);
		_pref.putString("GZ_NOTI_MSG_KO", msg_ko);
		_pref.putString("GZ_NOTI_MSG_EN", msg_en);
		Intent myIntent=new Intent(mContext, MyAlarmService.class);
		PendingIntent pendingIntent=PendingIntent.getService(mContext, 0, myIntent, 0);
		AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar=Calendar.getInstance();
	    calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, time_seconds);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
	}
	/**
	 * Records the current time under "isOnDestoryTime", then builds a PendingIntent equal to the
	 * one in AlarmServiceOn (same component, request code 0), so cancel removes that pending
	 * alarm.
	 */
	public void AlarmServiceOff(){
		_pref.putLong("isOnDestoryTime", System.currentTimeMillis());
		Intent myIntent=new Intent(mContext, MyAlarmService.class);
		PendingIntent pendingIntent=PendingIntent.getService(mContext, 0, myIntent, 0);
		AlarmManager alarmManager=(AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}
}
