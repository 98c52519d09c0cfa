/*
 * Shows the page named by the "loadUrl" extra in a WebView with JavaScript on and caching off. The
 * WebView sits inside a GzProgressView that shows progress while a page loads, with a close image
 * in the top-right corner. The page talks back in two ways. alert() messages split on "/--/" ask
 * whether a package is installed and get a JavaScript callback. Links containing /openURL?url= or
 * /openURL?exec= open a URL through the system or launch an installed app. Every other link loads
 * in the same WebView, and onDestroy tears the WebView down.
 */
package com.garneto.lib.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneto.lib.utils.GzAppData;
import com.garneto.lib.utils.GzUtil;

import java.io.InputStream;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class GzMoreGames extends Activity
{
	/**
	 * Used by the alert handler to look up installed packages.
	 */
	private PackageManager pakageMgr;
	private WebView webView;
	private GzProgressView pView;
	private boolean isFirstLoad = true;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		pakageMgr = getPackageManager();

		//화면을 여는 시점
		Intent intent = getIntent();
		String loadUrl = intent.getStringExtra("loadUrl");

		this.webView = new WebView(this);
		this.pView = new GzProgressView(this, this.webView);

		ImageView iv = new ImageView(this);
		iv.setClickable(true);

		final Bitmap bm = getImageFile(this,"close_btn_on.png");
		final Bitmap bm2 = getImageFile(this,"close_btn_off.png");

		int w = bm.getWidth();
		int h = bm.getHeight();

		// Both images are scaled by display width over 600, so a 720-pixel-wide display gives rate
		// 1.2 and a 100-pixel image becomes 120 pixels.
		float width = 600;// 현재 만들어진 이미지 크기(px)
		float rate = (GzAppData.getGzBasicData(this).getDefaultDisplay().getWidth() / width);
		Matrix matrix = new Matrix();
		matrix.postScale(rate, rate);
		final Bitmap rtnBitmap = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, false);
		final Bitmap rtnBitmap2 = Bitmap.createBitmap(bm2, 0, 0, w, h, matrix, false);


		iv.setImageBitmap(rtnBitmap); 

		LinearLayout.LayoutParams ivll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ivll.setMargins(5, 5, 5, 5);

		iv.setLayoutParams(ivll);

		// The view is clickable, so its own touch handling consumes ACTION_DOWN and the later UP
		// or CANCEL still reach this listener even though it returns false. UP restores the normal
		// image and closes the screen; CANCEL only restores the image.
		iv.setOnTouchListener(new View.OnTouchListener() {
			// 닫기 버튼 이미지 변화.
			public boolean onTouch( View v, MotionEvent event )
			{
				if( event.getAction() == MotionEvent.ACTION_DOWN )
				{            	
					((ImageView)v).setImageBitmap(rtnBitmap2);
				} 
				else if( event.getAction() == MotionEvent.ACTION_UP )
				{            	
					((ImageView)v).setImageBitmap(rtnBitmap);
					GzMoreGames.this.finish();
				}
				else if(event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					((ImageView)v).setImageBitmap(rtnBitmap);
				}

				return false;
			}
		});

		LinearLayout ll = new LinearLayout(this);
		ll.setGravity(Gravity.RIGHT|Gravity.TOP);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		lp.setMargins(20, 20, 20, 20);		
		ll.setLayoutParams(lp);
		ll.addView(iv);
		this.pView.addView(ll);

		setContentView(this.pView);

		webView.loadUrl(loadUrl); //웹페이지 보여짐
		webView.getSettings().setJavaScriptEnabled(true); // JavaScript 사용 설정.
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webView.getSettings().setDefaultTextEncodingName("Euc-kr");
		webView.addJavascriptInterface(new JavaScriptInterface(this), "Android"); 


		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result)
			{
				String[] get_message = null; //alert();시 전달될 메세지( /--/ 를 기준으로 split 시킴)
				
				try
				{
					// For "android_install/--/com.example.app/--/ok()/--/fail()", ok() runs when
					// the package is installed. Otherwise getApplicationInfo throws
					// NameNotFoundException and fail() runs.
					get_message = message.split("/--/");

					if ((get_message != null) && (get_message.length > 0)) // message type alert("android_install/--/패키지명/--/웹응답성공/--/웹응답실패");
					{
						if (get_message[0].equals("android_install")) // java script 에서 넘어오는 메시지를 구분해주기 위한 구분자...
						{
							pakageMgr.getApplicationInfo(get_message[1], PackageManager.GET_META_DATA); //패키지가 설치되어있지 않으면 NameNotFoundException 발생
							GzUtil.ShowLogD("gzmoregmae", get_message[1] + " : Exists"); 
							webView.loadUrl("javascript:"+get_message[2]);
						}
					}
					
				}
				catch(PackageManager.NameNotFoundException e)
				{
					GzUtil.ShowLogD("gzmoregmae", get_message[1] + " : Not Exists");
					webView.loadUrl("javascript:"+get_message[3]);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				// Confirming and returning true completes the alert without showing the native
				// dialog, so these messages stay invisible to the user.
				result.confirm();
				return true;
			};
		});

		webView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				//여기서 처리한다.
				String p = url;

				// The marker test ignores case but both branches match exact case, so a link
				// containing "/OPENURL?url=" is consumed and nothing loads.
				if(p.toLowerCase().contains("/openurl")){
					if(p.contains("/openURL?url="))//url만 실행시킬때 이것을 실행시키면된다. (/openURL?url=)
					{
						// Split takes a regex, hence the escaped question mark; parse[1], the text
						// following the marker, goes to an ACTION_VIEW intent.
						String[] parse = p.split("/openURL\\?url=");
						if(parse.length > 1)
						{
							 String get_url = parse[1];  //전달 받을 URL 주소가 들어간다 get_url 안에~
							 try {
								menuMoreApp(get_url);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					else if(p.contains("/openURL?exec="))//패키지명으로 실행시킬때 이것을 실행시키면된다.
					{
						String[] parse = p.split("/openURL\\?exec=");
						if(parse.length > 1)
						{
							try 
							{
								Intent intent = getPackageManager().getLaunchIntentForPackage(parse[1].split("://")[1]);
						        startActivity(intent);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
				
				else view.loadUrl(url);

				// Returning true for every link keeps navigation here, so plain links reload
				// inside this WebView rather than leaving the app.
				return true;
			}

			
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pView.showProgress();
			}

			public void onPageFinished(WebView view, String url) {
				pView.hideProgress();
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				GzUtil.ShowLogE("test", "onReceivedError");
			}
		});
	}

	private void menuMoreApp(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Loading stops and the view is cleared before destroy. The field is then nulled so later
		// code sees the WebView as gone.
		if(webView != null)
		{
			webView.loadUrl(null);
			webView.stopLoading();
			webView.clearView();
			webView.freeMemory();
			webView.clearHistory();
			webView.destroy();
		}

		webView = null;
	}

	private Bitmap getImageFile(Context context, String files)
	{	
		context.getAssets();
		InputStream inputStream;
		Bitmap bitmap = null;
		try
		{
			// Reads the image by name from the class loader's resources. On any read failure the
			// exception is printed and null is returned.
			inputStream = getClass().getClassLoader().getResourceAsStream(files);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();

		} catch (Exception e)
		{
			e.printStackTrace();

		}
		return bitmap;
	}

	//java script에서 호출한 함수를 콜백할 객체
	public class JavaScriptInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		/** 어플 설치 여부 판별 */
		public void checkPackage(String packageName) {
			List<PackageInfo> appinfo = mContext.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < appinfo.size(); i++) {
				PackageInfo pi = appinfo.get(i);
				String appname = pi.packageName;
				if (appname.equals(packageName)) {
					break;
				}
			}
		}

		/** 게임 시작하기 */
		public void playGame(String packageName) {
			try {
				// Registered with the WebView under the name Android. Any exception from resolving
				// or starting the launch intent is printed, and the call returns quietly.
				Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
}
