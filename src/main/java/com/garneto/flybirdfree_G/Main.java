/*
 * Builds and runs the game's main menu screen on AndEngine. The engine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order: the first fixes a portrait
 * 480x800 camera, the second loads every button, title and bird image into its own texture, the
 * third reads saved preferences into the static Common fields and then lays out the sprites in
 * setUpDashBoard, and the last adds the ad and news banner views around the render surface. Each
 * button shows an "off" image while pressed and restores its "on" image on release, then opens
 * another activity or URL. Common carries the sound flag, mode flags and saved stars to the other
 * screens.
 */
package com.garneto.flybirdfree_G;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garneto.lib.controls.GzNewsButton;
import com.garneto.lib.utils.GzAppData;
import com.garneto.lib.utils.GzData;
import com.garneto.lib.utils.GzUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseQuartIn;

public class Main extends FlyBird{

	/**
	 * Scene coordinates are fixed at 480x800, and every hard-coded position in setUpDashBoard
	 * assumes that space.
	 */
	private Camera 				mCamera;

	private AdView 				adView;
	
	private Bitmap 				rtnBitmap2;
	
	private ImageView 			iv;
	
	private String 				clickUrl;
	
	/**
	 * Created in onLoadScene with five layers; setUpDashBoard fills layers 0 and 1 and
	 * onBackPressed removes from the same indices.
	 */
	private Scene 				scene;
	
	/**
	 * One buildable texture per bird sheet; each 1024x128 texture holds a single row of six
	 * animation frames.
	 */
	private BuildableTexture 	mBird01BuildableTexture;
	private BuildableTexture 	mBird02BuildableTexture;
	private BuildableTexture 	mBird03BuildableTexture;
	private BuildableTexture 	mBird04BuildableTexture;
	private BuildableTexture 	mBird05BuildableTexture;
	private BuildableTexture 	mBird06BuildableTexture;
	
	/**
	 * Each button gets its own texture so that its pressed and released images can be swapped by
	 * clearing and reloading only that texture.
	 */
	private Texture 			mMainTitleTexture;
	private Texture 			mCommingSoonTexture;
	private Texture 			mMoreGamesTexture;
	private Texture 			mFaceBookTexture;
	private Texture 			mSoundTexture;
	private Texture 			mBackgroundTexture;
	private Texture 			mClassicModeTexture;
	private Texture 			mPuzzleModeTexture;
	private Texture 			mNewModeTexture;
	private Texture 			mRankTexture;
	private Texture 			mRankAllTexture;
	private Texture 			mBuyFullBtnTexture;
	
	/**
	 * Regions are reassigned by the on/off methods each time a button image is swapped; the
	 * sprites keep the region they were built with.
	 */
	private TextureRegion 		mMainTitleTextureRegion;
	private TextureRegion 		mCommingSoonTextureRegion;
	private TextureRegion 		mMoreGamesTextureRegion;
	private TextureRegion 		mFaceBookTextureRegion;
	private TextureRegion 		mSoundTextureRegion;
	private TextureRegion 		mBackgroundTextureRegion;
	private TextureRegion 		mClassicModeTextureRegion;
	private TextureRegion 		mPuzzleModeTextureRegion;
	private TextureRegion 		mNewModeTextureRegion;
	private TextureRegion 		mRankTextureRegion;
	private TextureRegion 		mRankAllTextureRegion;
	private TextureRegion 		mBuyFullBtnTextureRegion;
	
	private TiledTextureRegion 	mBird01TextureRegion;
	private TiledTextureRegion 	mBird02TextureRegion;
	private TiledTextureRegion 	mBird03TextureRegion;
	private TiledTextureRegion 	mBird04TextureRegion;
	private TiledTextureRegion 	mBird05TextureRegion;
	private TiledTextureRegion 	mBird06TextureRegion;
	
	private Sprite 				mainTitleSprite;
	private Sprite 				commingSoonSprite;
	private Sprite 				moreGamesSprite;
	private Sprite 				faceBookSprite;
	private Sprite 				soundSprite;
	private Sprite 				backgroundSprite;
	private Sprite 				classicModeSprite;
	private Sprite 				puzzleModeSprite;
	private Sprite 				newModeSprite;
	private Sprite 				rankSprite;
	/**
	 * Starts as null; onBackPressed checks it and sets it back to null after removing it.
	 */
	private Sprite 				allRankSprite = null;
	private Sprite 				buyfullbtnSprite;
	
	/**
	 * Opened in onLoadScene; the sound button writes its toggle through it.
	 */
	private SharedPreferences 	_pref;

	/**
	 * Six birds, indexed 0 to 5, each matching one of the six bird texture regions in the
	 * setUpDashBoard loop.
	 */
	private AnimatedSprite[] 	birdsSprite = new AnimatedSprite[6];

	/**
	 * Stays null if loading the click sound throws IOException, and onBackPressed sets it to null
	 * again; callers check only Common.isSound before playing it.
	 */
	public Sound 				_soundButtonClick = null;

	@Override
	public Engine onLoadEngine() {
		
		// Keeps the display from sleeping while the menu is on screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		final Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		int height = display.getHeight();
		int width = display.getWidth();
		
		// Density relative to 1.5, so a 1.5-density screen gives scale 1.0 and a 2.0-density
		// screen gives about 1.33.
		float scale = getResources().getDisplayMetrics().density / 1.5f;

		float optimum_height = 800;
		// Converts physical pixels to scene units so that the screen height maps to 800.
		float heightRatio = optimum_height / height;

		float admobheight = 0.0f;
		
		// leave room for the ad banner in the free version
		if(Common.isFullVersion == false) {
			// Banner height in scene units. Example: density 2.0 and a 1280-pixel-high screen give
			// 75 * 1.333 * 0.625 = 62.5.
			admobheight = (75.0f *(scale * heightRatio));
		}

		final float cameraHeight = optimum_height;
		// Width scaled by the same ratio as the height; a 720-pixel-wide screen at height 1280
		// gives 720 * 0.625 = 450.
		final float cameraWidth = width * heightRatio;
		
		mCamera = new Camera(0, 0, 480, 800);
		
		// The ratio policy keeps the surface at cameraWidth : (cameraHeight - admobheight), so in
		// the free version the surface is shorter by the banner; in the example above that is 450
		// : 737.5. Sound and music are enabled here so that SoundFactory can create the click
		// sound in onLoadResources.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(cameraWidth, cameraHeight - admobheight), mCamera).setNeedsSound(true).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() {
		// All file names below are relative to these asset folders.
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			// An IOException is ignored and the field stays null.
			this._soundButtonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "mainbtn.ogg");
		} catch (IOException e) {
		}
		
		/* Textures. */
		this.mBackgroundTexture 	= new Texture(512, 1024, TextureOptions.DEFAULT);
		// Each plain texture follows the same steps: allocate a power-of-two texture large enough
		// for the image, place the image at 0,0 as a region, then load the texture.
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackgroundTexture, this, "main_bg.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);
		
		this.mClassicModeTexture 	= new Texture(256, 128, TextureOptions.DEFAULT);
		this.mClassicModeTextureRegion = TextureRegionFactory.createFromAsset(this.mClassicModeTexture, this, "bt_classic_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mClassicModeTexture);
		
		this.mPuzzleModeTexture 	= new Texture(256, 128, TextureOptions.DEFAULT);
		this.mPuzzleModeTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleModeTexture, this, "bt_puzzle_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mPuzzleModeTexture);
		
		this.mNewModeTexture 		= new Texture(256, 128, TextureOptions.DEFAULT);
		this.mNewModeTextureRegion = TextureRegionFactory.createFromAsset(this.mNewModeTexture, this, "bt_newmode_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mNewModeTexture);
		
		this.mMoreGamesTexture 		= new Texture(256, 128, TextureOptions.DEFAULT);
		this.mMoreGamesTextureRegion = TextureRegionFactory.createFromAsset(this.mMoreGamesTexture, this, "bt_moregame_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mMoreGamesTexture);
		
		this.mRankTexture 			= new Texture(256, 128, TextureOptions.DEFAULT);
		this.mRankTextureRegion 	= TextureRegionFactory.createFromAsset(this.mRankTexture, this, "bt_ranking_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mRankTexture);
		
		this.mMainTitleTexture 		= new Texture(512, 256, TextureOptions.DEFAULT);
		this.mMainTitleTextureRegion = TextureRegionFactory.createFromAsset(this.mMainTitleTexture, this, "main_title.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mMainTitleTexture);
		
		this.mCommingSoonTexture 	= new Texture(128, 64, TextureOptions.DEFAULT);
		this.mCommingSoonTextureRegion = TextureRegionFactory.createFromAsset(this.mCommingSoonTexture, this, "comingsoon.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mCommingSoonTexture);
		
		this.mSoundTexture 			= new Texture(64, 64, TextureOptions.DEFAULT);
		this.mSoundTextureRegion 	= TextureRegionFactory.createFromAsset(this.mSoundTexture, this, "bt_sound_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mSoundTexture);
		
		this.mFaceBookTexture 		= new Texture(64, 64, TextureOptions.DEFAULT);
		this.mFaceBookTextureRegion = TextureRegionFactory.createFromAsset(this.mFaceBookTexture, this, "bt_moregames_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mFaceBookTexture);
		
		// Bird textures are built with the black-pawn packer instead of fixed placement, and use
		// bilinear filtering with premultiplied alpha because the birds are scaled.
		this.mBird01BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBird02BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBird03BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBird04BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBird05BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBird06BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Splits the image into six columns and one row; each frame is one sixth of the image
		// width.
		this.mBird01TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBird01BuildableTexture, this, "bird_1.png", 0, 0, 6, 1);
		// The texture is registered with the manager before it is built; build then packs the
		// added source with one pixel of spacing.
		this.mEngine.getTextureManager().loadTexture(this.mBird01BuildableTexture);
		try {
			this.mBird01BuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			// A packing failure is only printed, and loading continues with the next bird.
			e.printStackTrace();
		}
		
		this.mBird02TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBird02BuildableTexture, this, "bird_2.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(this.mBird02BuildableTexture);
		try {
			this.mBird02BuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
		
		this.mBird03TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBird03BuildableTexture, this, "bird_3.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(this.mBird03BuildableTexture);
		try {
			this.mBird03BuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
		
		this.mBird04TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBird04BuildableTexture, this, "bird_4.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(this.mBird04BuildableTexture);
		try {
			this.mBird04BuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
		
		this.mBird05TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBird05BuildableTexture, this, "bird_5.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(this.mBird05BuildableTexture);
		try {
			this.mBird05BuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
		
		this.mBird06TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBird06BuildableTexture, this, "bird_6.png", 0, 0, 6, 1);
		this.mEngine.getTextureManager().loadTexture(this.mBird06BuildableTexture);
		try {
			this.mBird06BuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
			
		this.mRankAllTexture 			= new Texture(128, 128, TextureOptions.DEFAULT);
		this.mRankAllTextureRegion = TextureRegionFactory.createFromAsset(this.mRankAllTexture, this, "rating_k_a.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mRankAllTexture);
		
		// The buy-full texture exists only in the free version; buyFullBtnOn and buyFullBtnOff are
		// reached only through the sprite created under the same condition.
		if(Common.isFullVersion == false) {
			this.mBuyFullBtnTexture 			= new Texture(128, 128, TextureOptions.DEFAULT);
			this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullBtnTexture, this, "bt_buyfull_on.png", 0, 0);
			this.mEngine.getTextureManager().loadTextures(this.mBuyFullBtnTexture);			
		}
	}

	@Override
	public Scene onLoadScene() {
		// The scene has five layers. Layer 0 holds the background, title and "coming soon" label;
		// layer 1 holds the buttons and birds. onBackPressed relies on these same indices.
		this.scene 					= new Scene(5);
		
		// The full-screen background sprite covers the scene, so the clear colour is not drawn.
		this.scene.setBackgroundEnabled(false);		
		
		this._pref = this.getSharedPreferences("FlyBird", Context.MODE_PRIVATE);
		// Unlock progress and the sound setting default to 0 and true when nothing has been saved
		// yet.
		Common.unlocked = this._pref.getInt("unLocked", 0);
		
		// The score is reset every time the menu scene is built.
		Common.score = 0;
		Common.isSound = this._pref.getBoolean("isSound", true);
		
		String temp = this._pref.getString("puzzle_mode_result", "");
		if (temp.equals("")) {
			for (int i = 0; i < Common.starCount.length; i++) {
				Common.starCount[i] = 0;
			}
		}
		else {
			// Saved stars are stored as integers joined by underscores. Example: "3_2_0" sets
			// starCount[0..2] to 3, 2 and 0, and later entries keep their current values. Every
			// part must parse as an integer, and there must be no more parts than starCount holds.
			String[] tempArray = temp.split("_");

			for (int i = 0; i < tempArray.length; i++) {
				Common.starCount[i] = Integer.parseInt(tempArray[i]);
			}
		}
		// Runs after Common.isSound is read, because setUpDashBoard chooses the sound icon from
		// it.
		setUpDashBoard();
		
		return this.scene;
	}
	
	@Override
	public void onLoadComplete() {
		// The parent of the render surface is the container that both banners are added to.
		ViewGroup v = (ViewGroup)this.mRenderSurfaceView.getParent();
		if(Common.isFullVersion == false) {
			//1.Admob 처리
			LayoutInflater li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout ll = (LinearLayout)li.inflate(R.layout.admobview,null); 		

			// The render view is removed and then added again after the ad layout, so both share
			// the parent with the render view anchored top-centre by the gravity set above.
			v.removeAllViews();
			
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.mRenderSurfaceView.getLayoutParams();
			lp.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;			
			this.mRenderSurfaceView.setLayoutParams(lp);

			// Create the adView (full width, automatic height)
			this.adView = new AdView(this, AdSize.createAdSize(new AdSize(-1, -2), this), "YOUR_ADMOB_PUBLISHER_ID");

			// ★광고를 표시할 레이아웃에 붙이는 부분.
			ll.addView(adView);
			
			adView.loadAd(new AdRequest());		
			
			// addView it
			v.addView(ll);
			v.addView(this.mRenderSurfaceView);	
		}
		
	    // The banner URL depends on the selected provider and stays empty when none of the four
	    // values match.
	    String bannerUrl = "";
	    if (GzData.SELECTED_PROVIDER == 19)
	    	bannerUrl = Common.newsButtonUrl_G;
	    else if (GzData.SELECTED_PROVIDER == 17)
	    	bannerUrl = Common.newsButtonUrl_K;
	    else if (GzData.SELECTED_PROVIDER == 16)
	    	bannerUrl = Common.newsButtonUrl_S;
	    else if (GzData.SELECTED_PROVIDER == 18)
	    	bannerUrl = Common.newsButtonUrl_L;

	    // The news button is added to the same parent whether or not the ad layout was added.
	    GzNewsButton newsBtn = new GzNewsButton(this, 11, 3, "banner_full_320x60.jpg", bannerUrl);
	    v.addView(newsBtn);
	    
		Random rand = new Random();
	    // The remainder of nextInt() % 2 is -1, 0 or 1, so the banner is shown on roughly half of
	    // the launches.
	    if ((rand.nextInt()%2) == 0)
	    {
	    	newsBtn.showBanner();
	    }
	}

	/**
	 * Returns null if the asset cannot be opened.
	 */
	public Bitmap getImageFile(Context context, String files) {
		// Besides the IOException case, BitmapFactory.decodeStream also returns null when the data
		// cannot be decoded as an image.
		AssetManager assets = context.getAssets();
		Bitmap bitmap;
		try {
			InputStream inputStream = assets.open(files);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	@Override
	public void onGameResumed() {
		// Forwards the game lifecycle callbacks to the activity's own resume and pause.
		super.onResume();
	}

	@Override
	public void onGamePaused() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Each sprite is removed from the layer it was added to in setUpDashBoard. The null checks
		// let the method run even when a sprite was never created.
		if(this.backgroundSprite != null) {
			this.scene.getLayer(0).removeEntity(this.backgroundSprite);
		}
		
		if(this.mainTitleSprite != null) {
			this.scene.getLayer(0).removeEntity(this.mainTitleSprite);
		}

		if(this.classicModeSprite != null) {
			this.scene.getLayer(1).removeEntity(this.classicModeSprite);
		}

		if(this.puzzleModeSprite != null) {
			this.scene.getLayer(1).removeEntity(this.puzzleModeSprite);
		}
		
		if(this.newModeSprite != null) {
			this.scene.getLayer(1).removeEntity(this.newModeSprite);
		}
		
		if(this.rankSprite != null) {
			this.scene.getLayer(1).removeEntity(this.rankSprite);
		}
		
		if(this.moreGamesSprite != null) {
			this.scene.getLayer(1).removeEntity(this.moreGamesSprite);
		}
		
		if(this.soundSprite != null) {
			this.scene.getLayer(1).removeEntity(this.soundSprite);
		}
		
		if(this.faceBookSprite != null) {
			this.scene.getLayer(1).removeEntity(this.faceBookSprite);
		}
		
		if(this.commingSoonSprite != null) {
			this.scene.getLayer(0).removeEntity(this.commingSoonSprite);
		}
		
		if(this.allRankSprite != null) {
			this.scene.getLayer(1).removeEntity(this.allRankSprite);
		}
		this.allRankSprite = null;
		
		// Birds are removed and cleared one at a time, so a partly filled array is handled.
		for(int i=0; i < birdsSprite.length; i++) {
			if(this.birdsSprite[i] != null) {
				this.scene.getLayer(1).removeEntity(this.birdsSprite[i]);
				this.birdsSprite[i] = null;
			}
		}
		
		this.backgroundSprite 		= null;
		this.mainTitleSprite 		= null;
		this.classicModeSprite 		= null;
		this.puzzleModeSprite 		= null;
		this.newModeSprite 			= null;
		this.rankSprite 			= null;
		this.moreGamesSprite 		= null;
		this.soundSprite 			= null;
		this.faceBookSprite 		= null;
		this.commingSoonSprite 		= null;
		// The click sound reference is dropped along with the sprites.
		this._soundButtonClick 		= null;
		
		// remind the user to play again after 3 days (259200 seconds)
	    GzUtil settingAlarm = GzUtil.getUtil(Main.this, "Intro", "icon");
	    String msg_ko = "3일동안 게임을 실행하지 않으셨습니다.\n게임을 실행하시겠습니까?";
		String msg_en = "This game didn't be played for 3days.\nDo you want to play?";		    
	    // 259200 seconds is 3 * 24 * 3600, matching the three days in both messages.
	    settingAlarm.AlarmServiceOn(259200, msg_ko, msg_en);			
		
		// The alarm is requested first, then the whole process ends, so no activity lifecycle code
		// runs after this line.
		System.exit(0);
	}
	
	private void goToBannerApp(String url)
    {        
        // Opens the URL in whatever app handles a view intent, with the transition animation
        // turned off.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        // 애니메이션 없앰
        overridePendingTransition(0, 0);
    }	



	private void setUpDashBoard() {
		// With binding enabled, the sprite that received ACTION_DOWN keeps receiving the later
		// events of that touch. That is what lets each button's ACTION_UP branch restore its image
		// even if the finger slides off.
		this.scene.setTouchAreaBindingEnabled(true);
		
		/** 1. top bg*/		
		this.backgroundSprite = new Sprite(0,0,this.mBackgroundTextureRegion);
		this.scene.getLayer(0).addEntity(this.backgroundSprite);

		/** 1.2. all user rank*/
		this.allRankSprite = new Sprite(0,0,this.mRankAllTextureRegion);
		
		// Anchors the sprite 10 units from the left and bottom edges; a 100-unit-high image gets y
		// = 800 - 100 - 10 = 690.
		this.allRankSprite.setPosition(10, 800 - this.allRankSprite.getHeight() - 10);
		
		this.scene.getLayer(1).addEntity(this.allRankSprite);
		
		
		/** 3.1. Classic mode*/
		
		this.classicModeSprite = new Sprite(0,0,this.mClassicModeTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Every menu button follows the same pattern: press shows the off image; release
				// restores the on image and then runs the action. Returning true consumes the
				// event.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					classicModeOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					classicModeOn(); 
					menuClassicModeMove();
				}
				return true;
			}
		};;
		// Centres the button horizontally; a 200-wide image gets x = (480 - 200) / 2 = 140. The y
		// values 220, 305, 397, 480 and 565 stack the buttons down the screen.
		this.classicModeSprite.setPosition((480 - this.classicModeSprite.getWidth())/2, 220);
		
		this.scene.getLayer(1).addEntity(this.classicModeSprite);
		this.scene.registerTouchArea(this.classicModeSprite);
		
		/** 3.2. Action mode*/
		
		this.puzzleModeSprite = new Sprite(0,0,this.mPuzzleModeTextureRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					puzzleModeOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					puzzleModeOn(); 
					menuPuzzleModeMove();
				}
				return true;
			}
		} ;
		this.puzzleModeSprite.setPosition((480 - this.puzzleModeSprite.getWidth())/2, 305);
		
		this.scene.getLayer(1).addEntity(this.puzzleModeSprite);
		this.scene.registerTouchArea(this.puzzleModeSprite);
		
		/** 3.3. 미정 */
		
		this.newModeSprite = new Sprite(0,0,this.mNewModeTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					newModeOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					newModeOn(); 
					// Shows the hidden label placed in layer 0; nothing in this class hides it
					// again.
					commingSoonSprite.setVisible(true);
				}
				return true;
			}
		};
		this.newModeSprite.setPosition((480 - this.newModeSprite.getWidth())/2, 397);
		
		this.scene.getLayer(1).addEntity(this.newModeSprite);
		this.scene.registerTouchArea(this.newModeSprite);
		
		/** More games */
		
		this.moreGamesSprite = new Sprite(505,394,this.mMoreGamesTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					moreGamesOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					moreGamesOn(); 
					menuMoreApp();
				}
				return true;
			}
		};
		this.moreGamesSprite.setPosition((480 - this.moreGamesSprite.getWidth())/2, 480);
		
		this.scene.getLayer(1).addEntity(this.moreGamesSprite);
		this.scene.registerTouchArea(this.moreGamesSprite);
		
		/** 3.4. Rank */
		
		this.rankSprite = new Sprite(0,0,this.mRankTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					rankOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rankOn(); 
					menuRankMove();
				}
				return true;
			}
		};
		this.rankSprite.setPosition((480 - this.rankSprite.getWidth())/2, 565);
		
		this.scene.getLayer(1).addEntity(this.rankSprite);
		this.scene.registerTouchArea(this.rankSprite);
		
		/** 6. 정식버젼구매 버튼 */		
		if(Common.isFullVersion == false) {
			this.buyfullbtnSprite = new Sprite(0,0,this.mBuyFullBtnTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						buyFullBtnOff();
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						buyFullBtnOn(); 
						buyFullVer();
					}
					return true;
				}
			};
			this.scene.getLayer(1).addEntity(this.buyfullbtnSprite);
			
			// Placed at a fixed point near the lower right instead of being centred like the mode
			// buttons.
			this.buyfullbtnSprite.setPosition(360, 680);
			this.scene.registerTouchArea(this.buyfullbtnSprite);
		}

		
		/** 8. comming soon */
		
		this.commingSoonSprite = new Sprite(0,0,this.mCommingSoonTextureRegion);
		
		// Places the label with its right edge at the rank button's left edge, at height 370.
		this.commingSoonSprite.setPosition(this.rankSprite.getX()-this.commingSoonSprite.getWidth(), 370);
		
		this.scene.getLayer(0).addEntity(this.commingSoonSprite);
		
		// Hidden until the third mode button is released.
		this.commingSoonSprite.setVisible(false);
	
		/** 10.3. sound */

		this.soundSprite = new Sprite(170,700,this.mSoundTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// This button acts on press only and ignores release. It flips the flag through
				// soundOff or soundOn and commits the new value at once, so the choice survives a
				// restart.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (Common.isSound) {
						soundOff();
					} else {
						soundOn();
					}
					SharedPreferences.Editor edit = _pref.edit();  
					edit.putBoolean("isSound", Common.isSound);
				    edit.commit();
				}
				return true;
			}
		};
		
		this.scene.getLayer(1).addEntity(this.soundSprite);
		this.scene.registerTouchArea(this.soundSprite);
		
		// Sets the icon to match the loaded preference; soundOn and soundOff also write the same
		// value back to Common.isSound.
		if (!Common.isSound) {
			soundOff();
		} else {
			soundOn();
		}

		/** 10.6. community page link */
		
		this.faceBookSprite = new Sprite(250,700,this.mFaceBookTextureRegion) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on press and ignores release; there is no off image for this button.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					menuFaceBookMove();
				} 
				return true;
			}
		};
		this.scene.getLayer(1).addEntity(this.faceBookSprite);
		this.scene.registerTouchArea(this.faceBookSprite);
		
		// Picks the tiled region matching the bird's index, so bird i uses the bird_(i+1) sheet.
		for (int i = 0; i < birdsSprite.length; i ++) {
			TiledTextureRegion tempTextureRegion = null;
			if (i == 0) {
				tempTextureRegion = this.mBird01TextureRegion;
			}
			else if (i == 1) {
				tempTextureRegion = this.mBird02TextureRegion;
			}
			else if (i == 2) {
				tempTextureRegion = this.mBird03TextureRegion;
			}
			else if (i == 3) {
				tempTextureRegion = this.mBird04TextureRegion;
			}
			else if (i == 4) {
				tempTextureRegion = this.mBird05TextureRegion;
			}
			else if (i == 5) {
				tempTextureRegion = this.mBird06TextureRegion;
			}
			
			birdsSprite[i] = new AnimatedSprite(0, 0, tempTextureRegion);
			
			Random rand = new Random();
			
			// A random speed from 200 to 799 gives each bird its own blink rhythm.
			int speed = rand.nextInt(600) + 200;
			
			// blinking: only the first three frames are shown
			long[] eyesFrameDurations = {
					speed * 2, speed / 2, speed * 2, 0, 0, 0};
			
			this.birdsSprite[i].animate(eyesFrameDurations, true);
			
			this.scene.getLayer(1).addEntity(birdsSprite[i]);			
		}
		
		// Birds 0 to 3 and 5 get fixed positions and scales; bird 4 is positioned by the move
		// modifier below.
		this.birdsSprite[0].setPosition(30,250);
		this.birdsSprite[0].setScale(0.85f);
		this.birdsSprite[1].setPosition(20,420);
	
		this.birdsSprite[2].setPosition(335, 160);
		this.birdsSprite[2].setScale(0.9f);

		this.birdsSprite[3].setPosition(385, 160);
		this.birdsSprite[3].setScale(0.8f);

		// When bird 4's flight ends, it switches to a fresh random blink loop like the others.
		final IShapeModifier.IShapeModifierListener modifierlistener = new IShapeModifier.IShapeModifierListener() {

			@Override
			public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
				Random rand = new Random();
				
				int speed = rand.nextInt(600) + 200;
				
				long[] eyesFrameDurations = {
						speed * 2, speed / 2, speed * 2, 0, 0, 0};
				
				birdsSprite[4].animate(eyesFrameDurations, true);
			}
		};
		
		// The blink loop started in the for-loop is stopped before the flight frames are set.
		this.birdsSprite[4].stopAnimation();
		
		// flying: only the last three frames are shown
		long[] flyFrameDurations = {
				0, 0, 0, 100, 100, 100};
		
		this.birdsSprite[4].animate(flyFrameDurations, true);
		
		// In 1.3 seconds the bird moves from x 50 to 370 and from y 635 to 330, accelerating with
		// a quartic ease-in; the listener then starts blinking.
		this.birdsSprite[4].addShapeModifier( new MoveModifier(1.3f, 50, 370, 635, 330, modifierlistener, EaseQuartIn.getInstance()));
		
		this.birdsSprite[5].setPosition(350,510);
		this.birdsSprite[5].setScale(0.9f);
		
		/** title*/		
		this.mainTitleSprite = new Sprite(0,0,this.mMainTitleTextureRegion);
		this.mainTitleSprite.setPosition((480 - this.mainTitleSprite.getWidth())/2, 0);
		
		this.scene.getLayer(0).addEntity(this.mainTitleSprite);
					
		// The title drops from y 0 to y 30 over 4 seconds with a bounce at the end.
		this.mainTitleSprite.addShapeModifier(new MoveYModifier(4, 0,30, EaseBounceOut.getInstance()));
	}

	/**
	 * Plays a sound only when sound is on.
	 */
	public void buyFullVer() {
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		
        // Opens the provider's store page, which may be an empty URL; see buyFullVerUrl.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buyFullVerUrl()));
        startActivity(intent);
        // 애니메이션 없앰
        overridePendingTransition(0, 0);
	}

	/**
	 * The full version's store page for the selected provider (BuyFull opens it too). If the
	 * provider matches none of the four values, the URL stays empty.
	 */
	static String buyFullVerUrl() {
		// The result depends only on GzData.SELECTED_PROVIDER and the static Common URLs, so
		// callers without an instance can use it.
		String adUrl = "";
	    if (GzData.SELECTED_PROVIDER == 19)
	    	adUrl = Common.buyFullVerUrl_G;
	    else if (GzData.SELECTED_PROVIDER == 17)
	    	adUrl = Common.buyFullVerUrl_K;
	    else if (GzData.SELECTED_PROVIDER == 16)
	    	adUrl = Common.buyFullVerUrl_S;
	    else if (GzData.SELECTED_PROVIDER == 18)
	    	adUrl = Common.buyFullVerUrl_L;
	    return adUrl;
	}
	
	public void buyFullBtnOn() {
		// The texture is emptied and the other image is placed at the same 0,0 spot, then
		// reloaded. Because the sprite samples that same texture area, it shows the new image
		// without being rebuilt. The other on/off methods below swap images the same way.
		this.mBuyFullBtnTexture.clearTextureSources();
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullBtnTexture, this, "bt_buyfull_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBuyFullBtnTexture);
	}
	
	public void buyFullBtnOff() {
		this.mBuyFullBtnTexture.clearTextureSources();
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(this.mBuyFullBtnTexture, this, "bt_buyfull_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBuyFullBtnTexture);
	}
	
	public void classicModeOff() {
		this.mClassicModeTexture.clearTextureSources();
		this.mClassicModeTextureRegion = TextureRegionFactory.createFromAsset(this.mClassicModeTexture, this, "bt_classic_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mClassicModeTexture);
	}
	public void classicModeOn() {
		this.mClassicModeTexture.clearTextureSources();
		this.mClassicModeTextureRegion = TextureRegionFactory.createFromAsset(this.mClassicModeTexture, this, "bt_classic_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mClassicModeTexture);
	}

	public void puzzleModeOff() {
		this.mPuzzleModeTexture.clearTextureSources();
		this.mPuzzleModeTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleModeTexture, this, "bt_puzzle_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleModeTexture);
	}
	
	public void puzzleModeOn() {
		this.mPuzzleModeTexture.clearTextureSources();
		this.mPuzzleModeTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleModeTexture, this, "bt_puzzle_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleModeTexture);
	}
	
	public void newModeOff() {
		this.mNewModeTexture.clearTextureSources();
		this.mNewModeTextureRegion = TextureRegionFactory.createFromAsset(this.mNewModeTexture, this, "bt_newmode_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNewModeTexture);
	}
	
	/**
	 * Unlike the other mode buttons, this one plays its click here, because its release only shows
	 * the label instead of calling a menu method.
	 */
	public void newModeOn() {
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		this.mNewModeTexture.clearTextureSources();
		this.mNewModeTextureRegion = TextureRegionFactory.createFromAsset(this.mNewModeTexture, this, "bt_newmode_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mNewModeTexture);
	}
	
	public void moreGamesOff() {
		this.mMoreGamesTexture.clearTextureSources();
		this.mMoreGamesTextureRegion = TextureRegionFactory.createFromAsset(this.mMoreGamesTexture, this, "bt_moregame_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMoreGamesTexture);
	}
	
	public void moreGamesOn() {
		this.mMoreGamesTexture.clearTextureSources();
		this.mMoreGamesTextureRegion = TextureRegionFactory.createFromAsset(this.mMoreGamesTexture, this, "bt_moregame_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMoreGamesTexture);
	}
	
	public void rankOff() {
		this.mRankTexture.clearTextureSources();
		this.mRankTextureRegion = TextureRegionFactory.createFromAsset(this.mRankTexture, this, "bt_ranking_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mRankTexture);
	}
	
	public void rankOn() {
		this.mRankTexture.clearTextureSources();
		this.mRankTextureRegion = TextureRegionFactory.createFromAsset(this.mRankTexture, this, "bt_ranking_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mRankTexture);
	}
	
	private void menuMoreApp() {
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		
		String adUrl = "";
		
		// The language check compares against the Korean language name and picks the Korean or the
		// English more-games base URL.
		if(GzAppData.getGzBasicData(Main.this).getDeviceLanguage().equals("한국어"))
		{
		    // A digit from 1 to 4 is appended according to the provider. This order differs from
		    // buyFullVerUrl: 16 gives "2" and 17 gives "3". When no provider matches, the URL
		    // passed on is empty.
		    if (GzData.SELECTED_PROVIDER == 19)
		    	adUrl = Common.moreGameUrl_ko + "1";
		    else if (GzData.SELECTED_PROVIDER == 16)
		    	adUrl = Common.moreGameUrl_ko + "2";
		    else if (GzData.SELECTED_PROVIDER == 17)
		    	adUrl = Common.moreGameUrl_ko + "3";
		    else if (GzData.SELECTED_PROVIDER == 18)
		    	adUrl = Common.moreGameUrl_ko + "4";			
		}
		else
		{
		    if (GzData.SELECTED_PROVIDER == 19)
		    	adUrl = Common.moreGameUrl_en + "1";
		    else if (GzData.SELECTED_PROVIDER == 16)
		    	adUrl = Common.moreGameUrl_en + "2";
		    else if (GzData.SELECTED_PROVIDER == 17)
		    	adUrl = Common.moreGameUrl_en + "3";
		    else if (GzData.SELECTED_PROVIDER == 18)
		    	adUrl = Common.moreGameUrl_en + "4";			
		}
		
		GzUtil.startMoreGames(this, adUrl);
	}
	
	private void menuFaceBookMove() {
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.vk.com/example_studio"));
        startActivity(intent);
        // 애니메이션 없앰
        overridePendingTransition(0, 0);
	}

	/**
	 * Sets the shared flag before swapping the icon; every click-sound call reads this flag.
	 */
	public void soundOff() {
		Common.isSound = false;
		this.mSoundTexture.clearTextureSources();
		this.mSoundTextureRegion = TextureRegionFactory.createFromAsset(this.mSoundTexture, this, "bt_sound_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSoundTexture);
	}
	
	public void soundOn() {
		Common.isSound = true;
		this.mSoundTexture.clearTextureSources();
		this.mSoundTextureRegion = TextureRegionFactory.createFromAsset(this.mSoundTexture, this, "bt_sound_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mSoundTexture);
	}

	private void menuClassicModeMove() {
		// whichFrom records which menu entry was chosen, here 0, before leaving; the puzzle and
		// rank entries set 1 and 2.
		Common.whichFrom = 0;
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		// isActionMode is false for classic mode and true for puzzle mode.
		Common.isActionMode = false;
		// The free version sends every mode choice to the purchase screen instead of the game.
		if(Common.isFullVersion == false) {
			this.startActivity(new Intent(this, BuyFull.class));			
			// The menu activity is finished, so leaving the next screen does not return here.
			this.finish();
			overridePendingTransition(0, 0);
		}
		else
		{
			this.startActivity(new Intent(this, CommonModeScene.class));			
			this.finish();
			overridePendingTransition(0, 0);
		}
	}

	private void menuPuzzleModeMove() {
		Common.whichFrom = 1;
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		Common.isActionMode = true;
		if(Common.isFullVersion == false) {
			this.startActivity(new Intent(this, BuyFull.class));			
			this.finish();
			overridePendingTransition(0, 0);
		}
		else
		{
			this.startActivity(new Intent(this, PuzzleMode.class));			
			this.finish();
			overridePendingTransition(0, 0);
		}
		
	}
	
	private void menuRankMove() {
		Common.whichFrom = 2;
		if (Common.isSound) {
			this._soundButtonClick.play();
		}
		// Unlike the two mode entries, the rank entry does not finish this activity, so the menu
		// stays underneath the rank or purchase screen.
		if(Common.isFullVersion == false) {
			this.startActivity(new Intent(this, BuyFull.class));			
			overridePendingTransition(0, 0);
		}
		else
		{
			this.startActivity(new Intent(this, Rank.class));			
			overridePendingTransition(0, 0);
		}
	}
	
}
