/*
 * Runs in AndEngine's usual order: onLoadEngine sizes the view, onLoadResources fills the
 * textures, onLoadScene builds sprites from those texture regions, and onLoadComplete adds the ad
 * strip around the render surface once it exists. Both sprites take touches, and the button swaps
 * its texture between pressed and released images. The two ways forward both read the shared
 * Common flags: Common.isSound gates the click sound, and Common.whichFrom picks the next
 * activity. The buy path keeps this screen open, while the offer and back paths finish it.
 */
package com.garneto.flybirdfree_G;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garneto.lib.utils.GzAppData;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * Purchase screen of the free version. The buy button opens the full version's store page; a tap
 * on the offer goes on to the screen the menu chose (Common.whichFrom); back returns to the menu.
 */
public class BuyFull extends FlyBird {
	
	private Camera mCamera;
	private Scene scene;
	private AdView adView;
	public Sound _soundButtonClick = null;
	
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Texture mBuyFullTexture;
	private TextureRegion mBuyFullTextureRegion;
	private Texture mBuyFullBtnTexture;
	private TextureRegion mBuyFullBtnTextureRegion;
	
	private Sprite backgroundSprite;
	private Sprite buyfullSprite;
	private Sprite buyfullbtnSprite;
	
	@Override
	public Engine onLoadEngine() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Scales the ad height to the device. A density of 1.5 gives a ratio of 1.0, and a display
		// 1600 pixels high gives a heightRatio of 0.5.
		float densityRatio = getResources().getDisplayMetrics().density / 1.5f;
		float heightRatio = 800f / display.getHeight();
		float admob_height = 0f;
		
		mCamera = new Camera(0, 0, 480f, 800f);
		
		// Room for the ad strip, as on the other screens of the free version.
		if( !Common.isFullVersion) {
			// On a 480x800 display at density 1.5 this is 75 * (1.0 * 1.0) = 75, leaving 725 of
			// the 800 camera units for the game surface.
			admob_height = 75f * (densityRatio * heightRatio);
		}
		
		// Width and height use the same heightRatio, so the resolution policy keeps the display's
		// proportions minus the ad strip. The camera stays 480x800, so the whole scene is fitted
		// into that smaller surface.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(display.getWidth() * heightRatio, 800f - admob_height), mCamera).setNeedsSound(true).setNeedsMusic(true);
		return new Engine( options );
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		
		try
		{
			// An IOException is ignored here, and _soundButtonClick then stays null.
			_soundButtonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mainbtn.ogg");
		}
		catch ( IOException e){}
		
		this.mBackgroundTexture = new Texture(512, 1024, TextureOptions.DEFAULT );
		// Each image sits at (0, 0) of its own texture, so every texture holds exactly one region.
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "main_bg.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);
		
		// The offer is shown in Korean when the device language is Korean, as on the stage list.
		String _name = "full_buy_list.png";
		// getDeviceLanguage gives the language's own name, so only a Korean locale matches this
		// string.
		if(GzAppData.getGzBasicData(this).getDeviceLanguage().equals("한국어")){
			_name = "full_buy_list_ko.png";
		}
		this.mBuyFullTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		this.mBuyFullTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullTexture, this, _name, 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBuyFullTexture);
		
		this.mBuyFullBtnTexture = new Texture(128, 128, TextureOptions.DEFAULT);
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullBtnTexture, this, "bt_buyfull_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBuyFullBtnTexture);
	}

	@Override
	public Scene onLoadScene() {
		// Creates five layers. The background and offer go on layer 0, and the button on layer 1
		// so it is drawn above them.
		scene = new Scene( 5 );
		scene.setBackgroundEnabled(false);
		// With binding on, the up event of a touch that began on an area is sent to that same
		// area, so the button still gets its ACTION_UP.
		scene.setTouchAreaBindingEnabled(true);
		
		backgroundSprite = new Sprite( 0, 0, mBackgroundTextureRegion);
		scene.getLayer(0).addEntity( backgroundSprite );
		
		buyfullSprite = new Sprite(0, 0, mBuyFullTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release moves on, but every action is consumed by returning true.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					menuNextMove();
				}
				return true;
			}
		};
		// Centres the image in the 480-wide camera; an image 400 wide lands at x 40.
		buyfullSprite.setPosition((480 - buyfullSprite.getWidth()) / 2, 200);
		scene.getLayer(0).addEntity(buyfullSprite);
		scene.registerTouchArea(buyfullSprite);
		
		buyfullbtnSprite = new Sprite(0, 0, mBuyFullBtnTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Shows the pressed image while the finger is down.
					buyFullBtnOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					buyFullBtnOn();
					// Restores the released image first, then opens the store page.
					buyFullVer();
				}
				return true;
			}
		};
		buyfullbtnSprite.setPosition((480 - buyfullbtnSprite.getWidth()) / 2, 560);
		scene.getLayer(1).addEntity(buyfullbtnSprite);
		scene.registerTouchArea(buyfullbtnSprite);
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
		if( !Common.isFullVersion) {
			// The ad layout is inflated from R.layout.admobview.
			LinearLayout ll = (LinearLayout)((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.admobview, null);
			ViewGroup v = (ViewGroup) mRenderSurfaceView.getParent();
			// The surface is taken out and added back after the ad layout, so the ad becomes the
			// parent's first child and sits above the game.
			v.removeAllViews();
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRenderSurfaceView.getLayoutParams();
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			mRenderSurfaceView.setLayoutParams(lp);
			// AdSize(-1, -2) asks for full width with automatic height.
			adView = new AdView( this, AdSize.createAdSize( new AdSize(-1, -2), this), "YOUR_AD_UNIT_ID");
			ll.addView(adView);
			adView.loadAd(new AdRequest());
			v.addView(ll);
			v.addView(mRenderSurfaceView);
		}
	}
	
	public void buyFullVer() {
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		
		// The activity is not finished, so returning from the store page comes back to this
		// screen.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Main.buyFullVerUrl())));
		overridePendingTransition(0, 0);
	}
	
	public void buyFullBtnOn() {
		// Replaces the texture's only image and reloads it. The sprite keeps its original region
		// at (0, 0) of the same texture, so it shows the new pixels even though the field now
		// holds a new region.
		this.mBuyFullBtnTexture.clearTextureSources();
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullBtnTexture, this, "bt_buyfull_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBuyFullBtnTexture);
	}
	
	public void buyFullBtnOff() {
		this.mBuyFullBtnTexture.clearTextureSources();
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullBtnTexture, this, "bt_buyfull_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBuyFullBtnTexture);
	}
	
	/**
	 * Goes on to the screen chosen in the menu: 0 the classic game, 1 the stage list, 2 the
	 * ranking.
	 */
	private void menuNextMove() {
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		// Any whichFrom other than 1 or 2, including 0, opens the classic game.
		Class<?> next = CommonModeScene.class;
		if (Common.whichFrom == 1) {
			next = PuzzleMode.class;
		} else if (Common.whichFrom == 2) {
			next = Rank.class;
		}
		startActivity(new Intent(this, next));
		// Finishing keeps this screen off the back stack of the next one.
		finish();
		// Called right after startActivity so the switch has no animation.
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onGameResumed() {
		super.onResume();
	}
	
	@Override
	public void onGamePaused() {
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// Starts the menu explicitly instead of relying on the back stack.
		startActivity(new Intent(this, Main.class));
		finish();
		overridePendingTransition(0, 0);
	}
}
