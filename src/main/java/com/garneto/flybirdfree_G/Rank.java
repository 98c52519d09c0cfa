/*
 * Shows a ranking screen on a fixed 480 by 800 camera, filled with ten saved scores and dates.
 * AndEngine calls the lifecycle methods in order: onLoadEngine sizes the render area,
 * onLoadResources loads the textures, fonts and click sound, onLoadScene reads the saved entries
 * and builds the sprites and text, and onLoadComplete wraps the render view with an ad banner.
 * setPreferences must run before setUpDashBoard, because the text rows are built from the score
 * and date arrays. Pressing back takes down what setUpDashBoard added and finishes the activity.
 */
package com.garneto.flybirdfree_G;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class Rank extends FlyBird {
	
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	private Sprite backgroundSprite;
	private Texture mRankBackgroundTexture;
	private TextureRegion mRankBackgroundTextureRegion;
	private Sprite rankBackgroundSprite;
	private Camera mCamera;
	private Scene scene;
	private Font fontScore = null;
	private Font fontDate = null;
	private Texture scoreTexture = null;
	private Texture dateTexture = null;
	private ChangeableText textScore = null;
	private ChangeableText textDate = null;
	/**
	 * Index i holds the entry saved under the key suffix i + 1, so score[0] comes from "Score_1".
	 */
	private int[] score = new int[10];
	private String[] date = new String[10];
	private List<ChangeableText> scoreArray = new ArrayList<ChangeableText>();
	private List<ChangeableText> dateArray = new ArrayList<ChangeableText>();
	private SharedPreferences _pref;
	private AdView adView;
	public Sound _soundButtonClick = null;
	
	@Override
	public Engine onLoadEngine() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		final int height = display.getHeight();
		final int width = display.getWidth();
		
		float density = getResources().getDisplayMetrics().density;
		// Scales the device density against 1.5, so a density of 1.5 gives 1.
		float densityRatio = density / 1.5f;
		// Converts screen pixels to the 800-unit virtual height; a 1600-pixel-high screen gives
		// 0.5.
		float heightRatio = 800f / height;
		float admob_height = 0f;
		
		mCamera = new Camera(0, 0, 480f, 800f);
		
		if( !Common.isFullVersion) {
			// Reserves a strip of 75 virtual units for the banner, scaled by both ratios; density
			// 1.5 on an 800-pixel screen gives 75 × (1 × 1) = 75.
			admob_height = 75f * (densityRatio * heightRatio);
		}
		
		// The policy keeps this aspect ratio; a 480 by 800 screen in the free version gives 480 by
		// 725, which leaves room below for the banner.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(width * heightRatio, 800f - admob_height), mCamera).setNeedsSound(true).setNeedsMusic(true);
		return new Engine( options );
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		
		try
		{
			// If loading fails, the exception is ignored and the field stays null, which
			// onBackPressed checks before playing the sound.
			_soundButtonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mainbtn.ogg");
		}
		catch ( IOException e){}
		
		this.mBackgroundTexture = new Texture(512, 1024, TextureOptions.DEFAULT );
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "main_bg.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);
		
		this.mRankBackgroundTexture = new Texture( 512, 1024, TextureOptions.DEFAULT );
		this.mRankBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mRankBackgroundTexture, this, "game_pop_lanking_bg.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mRankBackgroundTexture);
		
		scoreTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		fontScore = new Font(scoreTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 21, true, Color.YELLOW);
		this.mEngine.getTextureManager().loadTexture(scoreTexture);
		this.mEngine.getFontManager().loadFont(fontScore);
		
		dateTexture = new Texture( 256, 256, TextureOptions.DEFAULT );
		fontDate = new Font(dateTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 16, true, Color.YELLOW);
		this.mEngine.getTextureManager().loadTexture(dateTexture);
		this.mEngine.getFontManager().loadFont(fontDate);
	}

	@Override
	public Scene onLoadScene() {
		
		// Five layers are created; this screen uses layer 0 for the backgrounds and layer 1 for
		// the text.
		scene = new Scene( 5 );
		scene.setBackgroundEnabled(false);
		
		setPreferences();
		setUpDashBoard();
		
		return scene;
	}

	@Override
	public void onLoadComplete() {
		if( !Common.isFullVersion) {
			LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.admobview, null);
			// Every child is removed from the render view's parent, so the ad layout can be added
			// before the surface view is added back.
			ViewGroup v = (ViewGroup) mRenderSurfaceView.getParent();
			v.removeAllViews();
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRenderSurfaceView.getLayoutParams();
			// Pins the shrunken render view to the top centre of its parent.
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			mRenderSurfaceView.setLayoutParams(lp);
			adView = new AdView( this, AdSize.createAdSize( new AdSize(-1, -2), this), "YOUR_AD_UNIT_ID");
			ll.addView(adView);
			adView.loadAd(new AdRequest());
			v.addView(ll);
			v.addView(mRenderSurfaceView);
		}
	}
	
	private void setUpDashBoard() {
		scene.setTouchAreaBindingEnabled(true);
		
		backgroundSprite = new Sprite( 0, 0, mBackgroundTextureRegion);
		scene.getLayer(0).addEntity( backgroundSprite );
		
		rankBackgroundSprite = new Sprite( 0, 0, mRankBackgroundTextureRegion );
		// Centres the panel on the 480 by 800 camera, whatever size its image is.
		rankBackgroundSprite.setPosition( (480f - rankBackgroundSprite.getWidth() ) / 2, (800f - rankBackgroundSprite.getHeight() ) / 2 );
		scene.getLayer(0).addEntity( rankBackgroundSprite );
		
		int xPos = 193;
		int yPos = 198;
		
		for ( int i = 0; i < 10; i++ )
		{
			// Rows start at y 198 and step down by 42, so the tenth row sits at 198 + 9 × 42 =
			// 576; each text can hold at most 15 characters.
			textScore = new ChangeableText( xPos, yPos + i * 42, fontScore, score[i] + "", 15);
			scene.getLayer(1).addEntity( textScore );
			
			// Dates sit 6 units lower than their scores, so the two text sizes line up on the same
			// row.
			textDate = new ChangeableText( 317, yPos + i * 42 + 6, fontDate, date[i], 15 );
			scene.getLayer(1).addEntity( textDate );
			
			scoreArray.add( textScore );
			dateArray.add( textDate );
		}
	}
	
	public void setPreferences() {
		_pref = getSharedPreferences( "FlyBird", Context.MODE_PRIVATE);
		// A missing key reads as score 0 with an empty date, so every one of the ten rows is
		// always drawn.
		score[0] = _pref.getInt( "Score_1", 0);
		date[0] = _pref.getString("Date_1", "");
		score[1] = _pref.getInt( "Score_2", 0);
		date[1] = _pref.getString("Date_2", "");
		score[2] = _pref.getInt( "Score_3", 0);
		date[2] = _pref.getString("Date_3", "");
		score[3] = _pref.getInt( "Score_4", 0);
		date[3] = _pref.getString("Date_4", "");
		score[4] = _pref.getInt( "Score_5", 0);
		date[4] = _pref.getString("Date_5", "");
		score[5] = _pref.getInt( "Score_6", 0);
		date[5] = _pref.getString("Date_6", "");
		score[6] = _pref.getInt( "Score_7", 0);
		date[6] = _pref.getString("Date_7", "");
		score[7] = _pref.getInt( "Score_8", 0);
		date[7] = _pref.getString("Date_8", "");
		score[8] = _pref.getInt( "Score_9", 0);
		date[8] = _pref.getString("Date_9", "");
		score[9] = _pref.getInt( "Score_10", 0);
		date[9] = _pref.getString("Date_10", "");
	}
	
	@Override
	public void onGameResumed() {
		super.onResume();
	}
	@Override
	public void onGamePaused()
	{
		super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		if ( Common.isSound )
		{
			if ( _soundButtonClick != null )
				_soundButtonClick.play();
		}
		
		// The sound is dropped once it has played, so it is never used again after leaving.
		_soundButtonClick = null;
		
		if ( backgroundSprite != null )
			scene.getLayer(0).removeEntity(backgroundSprite);
		
		if ( rankBackgroundSprite != null )
			scene.getLayer(0).removeEntity(rankBackgroundSprite);
		
		backgroundSprite = null;
		rankBackgroundSprite = null;
		
		// Removes each text row that setUpDashBoard added to layer 1, then empties both lists.
		for ( int i = 0; i < scoreArray.size(); i++ )
		{
			if ( scoreArray.get(i) != null )
				scene.getLayer(1).removeEntity(scoreArray.get(i));
		}
		
		scoreArray.clear();
		
		for ( int i = 0; i< dateArray.size(); i++ )
		{
			if ( dateArray.get(i) != null )
				scene.getLayer(1).removeEntity(dateArray.get(i));
		}
		
		dateArray.clear();
		
		this.finish();
		// Passing 0 for both animations closes the screen with no transition.
		this.overridePendingTransition(0, 0);
	}
}
