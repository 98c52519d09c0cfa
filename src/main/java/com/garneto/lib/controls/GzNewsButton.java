/*
 * Builds a vertical strip with a hidden banner image above a scaled toggle button. The constructor
 * runs setButtonView, which requests JSON from a banner endpoint chosen by GzUtil.isNewsTest and
 * GzData.SELECTED_PROVIDER, downloads the image named by its "path" key and keeps its "click"
 * link. If any of that fails, it uses the constructor's image path and link instead. Tapping the
 * button calls showBanner or hideBanner depending on whether the banner is on screen, and both
 * slide the banner and the button together. The prepared bitmap rtnBitmap2 and clickUrl are the
 * state shared between setup and these calls.
 */
package com.garneto.lib.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneto.lib.utils.GzAppData;
import com.garneto.lib.utils.GzData;
import com.garneto.lib.utils.GzUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class GzNewsButton extends LinearLayout {
	private Context mContext;
	private ImageView iv;
	private ImageView ivBtn;
	private Handler mHandler = new Handler();
	/**
	 * Link opened when the banner is tapped; it comes from the JSON "click" value, or from
	 * getClick_url after a failed fetch.
	 */
	private String clickUrl;
	/**
	 * Asset path of the fallback banner image, read through AssetManager only in the failure
	 * branch.
	 */
	private String imagePath;
	private String getClick_url;
	/**
	 * Banner bitmap already scaled to the display width; showBanner and hideBanner read its height
	 * for the slide distance, so it must be set before either runs.
	 */
	private Bitmap rtnBitmap2;
	private int AppID;
	private int GameType;
	
	/**
	 * All setup, including the network request and image download, runs synchronously inside this
	 * constructor.
	 */
	public GzNewsButton(Context context , int AppID, int GameType, String ImagePath, String click_url) {
		super(context);
		this.mContext = context;
		this.AppID = AppID;
		this.GameType = GameType;
		getClick_url = click_url;
		imagePath = ImagePath;
		setButtonView();
	}

	private void setButtonView(){
		
		iv = new ImageView(mContext);
		// This bundled image is only a placeholder; showBanner replaces it with rtnBitmap2.
		iv.setImageBitmap(getImageFileFromClass(mContext, "b_khero.jpg"));
		LinearLayout.LayoutParams ivlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		iv.setLayoutParams(ivlp);
		
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams llp = new LayoutParams((ViewGroup.MarginLayoutParams) new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.setLayoutParams(llp);
		
		//banner 값 안보일때 처리
		iv.setVisibility(View.GONE);
		// The banner is added first, so it sits above the button in the vertical layout.
		this.addView(iv);	

		ivBtn = new ImageView(mContext);
		ivBtn.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix matrix = new Matrix();
		// Scales the button art against a 640-pixel reference using the shorter display side. For
		// example, on a 720x1280 portrait screen the factor is 720/640 = 1.125, so a 100x80 image
		// becomes about 112x90.
		if(GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()
				<GzAppData.getGzBasicData(mContext).getDefaultDisplay().getHeight()){
			matrix.postScale(((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()/640), 
							((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()/640));
		}else{
			matrix.postScale(((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getHeight()/640), 
							((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getHeight()/640));		
		}
		Bitmap bitmap = getImageFileFromClass(mContext, "btn_news2.png");
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap rtnBitmap = Bitmap.createBitmap(bitmap,0,0,w,h,matrix,false);

		ivBtn.setImageBitmap(rtnBitmap);
		ivBtn.setClickable(true);
		try {
			// Each of the four provider values selects its own p_type query value, and isNewsTest
			// switches between the two hosts.
			String url="";
			if(GzUtil.isNewsTest){
				if(GzData.SELECTED_PROVIDER==17){
					url = "http://dev3.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=3";
				}else if(GzData.SELECTED_PROVIDER==18){
					url = "http://dev3.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=4";
				}else if(GzData.SELECTED_PROVIDER==16){
					url = "http://dev3.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=2";
				}else if(GzData.SELECTED_PROVIDER==19){
					url = "http://dev3.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=1";
				}
			}
			else{				
				if(GzData.SELECTED_PROVIDER==17){
					url = "http://ad.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=3";
				}else if(GzData.SELECTED_PROVIDER==18){
					url = "http://ad.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=4";
				}else if(GzData.SELECTED_PROVIDER==16){
					url = "http://ad.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=2";
				}else if(GzData.SELECTED_PROVIDER==19){
					url = "http://ad.newsfeed.example/aplatform/static/banner.php?lang=ko&app_id="+AppID+"&tab="+GameType+"&openurl=openURL&check_yn=y&p_type=1";
				}
			}
			// The response must carry both "click" and "path"; a missing key, a failed request or
			// an undecodable image throws into the catch branch below.
			JSONObject jsonData = GzUtil.getJsonData(url);
			clickUrl = jsonData.getString("click");

			HttpURLConnection conn = (HttpURLConnection)new URL(jsonData.getString("path")).openConnection();
			BufferedInputStream  bis = new BufferedInputStream(conn.getInputStream(), 10 * 1024);
			Bitmap bm = BitmapFactory.decodeStream(bis);
			bis.close();			
			conn.disconnect();
			
			//image width,height
			int w2 = bm.getWidth();
			int h2 = bm.getHeight();
			float scale;
			if(GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()
					<GzAppData.getGzBasicData(mContext).getDefaultDisplay().getHeight()){
				scale = (float) h2/w2 ;
			}else {
				scale = (float) w2/h2 ;
			}

			
			//set width
			
			Matrix matrix2 = new Matrix();
			// The uniform factor of display width over image width makes the banner span the
			// screen. For example, a 360x100 image on a 720-wide display is doubled to 720x200.
			matrix2.postScale(((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()/bm.getWidth()), 
							((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()/bm.getWidth()));

			
			rtnBitmap2 = Bitmap.createBitmap(bm,0,0,w2,h2,matrix2,false);		        

		}
		catch(Exception e){
			// getImageFile returns null on any failure, so a null or empty path or an unreadable
			// asset falls through to the bundled b_khero.jpg loaded by the class loader.
			String bannerPath = imagePath;
			Bitmap bitmap2 = getImageFile(mContext, bannerPath);
			if(bannerPath==null||bannerPath.equals("")||bitmap2==null)
			{
				bannerPath = "b_khero.jpg";
				bitmap2 = getImageFileFromClass(mContext, bannerPath);
			}
			
			clickUrl = getClick_url;
			
			int w2 = bitmap2.getWidth();
			int h2 = bitmap2.getHeight();
			float scale;
			
			if(GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()
					<GzAppData.getGzBasicData(mContext).getDefaultDisplay().getHeight()){
				scale = (float) h2/w2 ;
			}else {
				scale = (float) w2/h2 ;
			}
			
			Matrix matrix2 = new Matrix();
			
			matrix2.postScale(((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()/bitmap2.getWidth()), 
							((float)GzAppData.getGzBasicData(mContext).getDefaultDisplay().getWidth()/bitmap2.getWidth()));
			
			rtnBitmap2 = Bitmap.createBitmap(bitmap2,0,0,w2,h2,matrix2,false);
			e.printStackTrace();						
		}
		
		// Toggles on iv.isShown(), which is true only while the banner and all its ancestors are
		// visible. hideBanner sets the banner INVISIBLE at once, so a second tap during the
		// slide-up shows it again.
		ivBtn.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
					if (iv.isShown()) {
						try {
							hideBanner();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							showBanner();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	         }
	     });
		
		LinearLayout.LayoutParams ivBtnlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		ivBtn.setLayoutParams(ivBtnlp);
		this.addView(ivBtn);
		this.setGravity(Gravity.LEFT|Gravity.TOP);
			
	}


	/**
	 * Reads from the app's assets folder; any error is printed and null is returned.
	 */
	private Bitmap getImageFile(Context context, String files) {
		AssetManager assets =  context.getAssets();
		InputStream inputStream;
		Bitmap bitmap = null;
		
		try {
			inputStream = assets.open(files);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
		
	/**
	 * Loads a resource bundled on the class path rather than from assets, and returns null when it
	 * cannot be read or decoded.
	 */
	private Bitmap getImageFileFromClass(Context context, String files) {
		context.getAssets();
		InputStream inputStream;
		Bitmap bitmap = null;
		
		try {
			inputStream = getClass().getClassLoader().getResourceAsStream(files);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}

	    
	    /**
	     * mContext must be an Activity or the cast throws; overridePendingTransition(0, 0)
	     * suppresses the transition animation when the link opens.
	     */
	    private void goToBannerApp(String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			((Activity)mContext).startActivity(intent);
			((Activity)mContext).overridePendingTransition(0, 0);
		}
	    
	    public void showBanner() {
	    		iv.setImageBitmap(rtnBitmap2);
				// A fresh listener is attached on every show, and it reads clickUrl at click time.
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						goToBannerApp(clickUrl);
					}
				});
						
				// Starts one banner height above its resting place, for example 200 pixels up for
				// a 720x200 banner, and slides to 0 over 300 ms. Applying the same animation to
				// ivBtn moves the button with the banner.
				Animation slide_down = new TranslateAnimation(0,0,
						rtnBitmap2.getHeight() * -1, 0);
				slide_down.setDuration(300);

				iv.setAnimation(slide_down);
				ivBtn.setAnimation(slide_down);
				
				iv.setVisibility(View.VISIBLE);
	    }
	    
		public void hideBanner() {
			
			// The reverse of showBanner's slide: it moves from 0 up by the banner height over the
			// same 300 ms.
			Animation slide_up = new TranslateAnimation(0,0,0,
					rtnBitmap2.getHeight() * -1);
			slide_up.setDuration(300);
			slide_up.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				
				@Override
				public void onAnimationRepeat(Animation arg0) {
				}
				
				@Override
				public void onAnimationEnd(Animation arg0) {
					// Switching to GONE only after the slide ends collapses the banner's space, so
					// the button snaps back to the top.
					iv.setVisibility(View.GONE);
				}
			});
			iv.setAnimation(slide_up);
			ivBtn.setAnimation(slide_up);
			
			// INVISIBLE keeps the banner's space while the slide plays, so the layout does not
			// jump mid-animation.
			iv.setVisibility(View.INVISIBLE);
		}
		
		public boolean isShownButton(){
			// True only when this view is attached and it and every ancestor are visible, not
			// merely when its own visibility is VISIBLE.
			return this.isShown();
		}
		
		public void showButton(){
			this.setVisibility(VISIBLE);
		}
		
		public void hideButton(){
			// GONE removes both the button and the banner from layout, whatever the banner's own
			// state.
			this.setVisibility(GONE);
		}

}
