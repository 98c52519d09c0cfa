/*
 * Builds and runs the stage-select screen as an AndEngine activity: a paged 4x4 grid of stage
 * boxes, each with a number and either a lock or an apple showing its star count. The engine
 * lifecycle runs in order: onLoadEngine sizes the view, onLoadResources loads textures,
 * onLoadScene builds the grid through setUpDashBoard, and onLoadComplete adds an ad banner in the
 * free version. The prev and next buttons slide every box, digit and lock sprite 480 units
 * sideways and track _currentPage. Tapping an open box stores its stage number in Common.index and
 * leaves for another activity.
 */
package com.garneto.flybirdfree_G;

import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garneto.lib.utils.GzAppData;
import com.garneto.lib.utils.GzData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.ease.EaseExponentialInOut;

public class PuzzleMode extends FlyBird{

	private Camera mCamera;
	private Scene scene;
	
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	
	private Texture mListBackgroundTexture;
	private TextureRegion mListBackgroundTextureRegion;
	private Texture mListTitleTexture;
	private TextureRegion mListTitleTextureRegion;	
	private Texture mListBoxTexture;
	private TextureRegion mListBoxTextureRegion;
	private Texture mListNumTexture;
	/**
	 * Digit images 0 to 9, packed side by side 25 pixels apart in one 256x32 texture; the index is
	 * the digit value.
	 */
	private TextureRegion[] mListNumTextureRegion = new TextureRegion[10];
	private Texture mListAppleTexture;
	/**
	 * Only slots 0 to 3 are filled: 0 is an empty apple and 1 to 3 match a stage's star count.
	 */
	private TextureRegion[] mListAppleTextureRegion = new TextureRegion[10];
	private Texture mListLockTexture;
	private TextureRegion mListLockTextureRegion;
	private Texture mListMenuTexture;
	private TextureRegion mListMenuTextureRegion;
	private Texture mListPrevTexture;
	private TextureRegion mListPrevTextureRegion;
	private Texture mListNextTexture;
	private TextureRegion mListNextTextureRegion;
	private Texture mBuyFullTexture;
	private TextureRegion mBuyFullTextureRegion;
	private Texture mBuyFullBtnTexture;
	private TextureRegion mBuyFullBtnTextureRegion;
	
	/**
	 * Page count, derived from puzzleMap in setUpDashBoard; each page holds at most 16 boxes.
	 */
	private int _pages;	
	
	public Music _soundBG = null;
	public Sound _soundButtonClick = null;
	
	private AdView adView;
	
	/**
	 * Number of stages listed, reset in onLoadEngine to 50 for the free version or 100 for the
	 * full one.
	 */
	private int puzzleMap = 50;
	
	/**
	 * Stages with an index below this are cleared, the stage at this index is playable, and later
	 * ones are locked.
	 */
	private int unlocked;
	
	private Sprite backgroundSprite;
	private Sprite listBackgroundSprite;
	private Sprite listTitleSprite;
	
	/**
	 * These three lists hold every sprite that slides when the page changes; paging and onDestroy
	 * walk all three.
	 */
	private List<Sprite> boxArray = new ArrayList<Sprite>();
	private List<Sprite> numArray = new ArrayList<Sprite>();
	private List<Sprite> lockArray = new ArrayList<Sprite>();
	
	/**
	 * One-based page shown now, kept between 1 and _pages by the paging guards.
	 */
	private int _currentPage = 1;
	
	private Sprite listMenuSprite;
	private Sprite listPrevSprite;
	private Sprite listNextSprite;
	private Sprite buyfullSprite;
	private Sprite buyfullbtnSprite;
	
	private boolean isMove = false;
	
	@Override
	public Engine onLoadEngine() {
		
		if(!Common.isFullVersion){
			puzzleMap = 50;
		}else{
			puzzleMap = 100;
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Display display =  ((WindowManager) getSystemService( WINDOW_SERVICE )).getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		
		// Density is scaled so that 1.5 counts as 1, and camera_rate converts screen pixels to the
		// 800-unit camera height.
		float density = getResources().getDisplayMetrics().density/1.5f;
		float camera_h = 800;
		
		float camera_rate = camera_h/height;
		float h_blank = 0;
		// Space kept free for the ad banner in camera units, e.g. density 1.5 on an 800-pixel-high
		// screen gives 75*1*1 = 75.
		if(!Common.isFullVersion) h_blank = 75*(density*camera_rate);
		
		this.mCamera = new Camera(0, 0, 480 ,800);
		// The ratio policy uses width*camera_rate by 800-h_blank, so in the free version the
		// render view is shorter than the screen, e.g. 480 by 725 on a 480x800 screen, while the
		// camera still shows 480x800.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(width*camera_rate, camera_h-h_blank), this.mCamera).setNeedsSound(true).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() {
		
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			// A load failure is ignored and leaves the click sound null.
			_soundButtonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "mainbtn.ogg");
	
		} catch (final IOException e) {


		}		
		
		this.mBackgroundTexture = new Texture(512,1024, TextureOptions.DEFAULT);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mBackgroundTexture, this, "main_bg.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);
		
		this.mListBackgroundTexture = new Texture(512,1024, TextureOptions.DEFAULT);
		this.mListBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mListBackgroundTexture, this, "list_bg.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListBackgroundTexture);
		
		this.mListTitleTexture = new Texture(512,128, TextureOptions.DEFAULT);
		this.mListTitleTextureRegion = TextureRegionFactory.createFromAsset(mListTitleTexture, this, "list_title.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListTitleTexture);
		
		this.mListBoxTexture = new Texture(128,128, TextureOptions.DEFAULT);
		this.mListBoxTextureRegion = TextureRegionFactory.createFromAsset(mListBoxTexture, this, "list_box_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListBoxTexture);
		
		this.mListMenuTexture = new Texture(256,128, TextureOptions.DEFAULT);
		this.mListMenuTextureRegion = TextureRegionFactory.createFromAsset(mListMenuTexture, this, "list_bt_menu_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListMenuTexture);
		
		this.mListPrevTexture = new Texture(128,128, TextureOptions.DEFAULT);
		this.mListPrevTextureRegion = TextureRegionFactory.createFromAsset(mListPrevTexture, this, "list_bt_prev_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListPrevTexture);
		
		this.mListNextTexture = new Texture(128,128, TextureOptions.DEFAULT);
		this.mListNextTextureRegion = TextureRegionFactory.createFromAsset(mListNextTexture, this, "list_bt_next_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListNextTexture);
		
		this.mListLockTexture = new Texture(64,64, TextureOptions.DEFAULT);
		this.mListLockTextureRegion = TextureRegionFactory.createFromAsset(mListLockTexture, this, "list_box_lock.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mListLockTexture);
		
		
		String _name = "full_buy_list.png";
		// A Korean device language picks the Korean version of the buy-full panel; any other
		// language gets the default image.
		if(GzAppData.getGzBasicData(this).getDeviceLanguage().equals("한국어")){
			_name = "full_buy_list_ko.png";
		}else{
			_name = "full_buy_list.png";
    	}		
		
		this.mBuyFullTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		this.mBuyFullTextureRegion = TextureRegionFactory.createFromAsset(mBuyFullTexture, this, _name, 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBuyFullTexture);
		
		this.mBuyFullBtnTexture = new Texture(128,128, TextureOptions.DEFAULT);
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(mBuyFullBtnTexture, this, "bt_buyfull_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTextures(this.mBuyFullBtnTexture);				
		
		// The ten digit images fill one texture at x = i*25, so digit 9 starts at 225 and fits the
		// 256-pixel width.
		this.mListNumTexture= new Texture(256,32, TextureOptions.DEFAULT);
		for(int i=0; i<10; i++){
			this.mListNumTextureRegion[i] = TextureRegionFactory.createFromAsset(mListNumTexture, this, "list_box_num_"+i+".png", 0+(i*25), 0);
		}		
		this.mEngine.getTextureManager().loadTextures(this.mListNumTexture);		
		
		this.mListAppleTexture= new Texture(128,256, TextureOptions.DEFAULT);
		for(int i=0; i<4; i++){
			// Four apple images are stacked 36 pixels apart vertically in the 128x256 texture.
			this.mListAppleTextureRegion[i] = TextureRegionFactory.createFromAsset(mListAppleTexture, this, "list_box_apple_"+i+".png", 0, i*36);
		}		
		this.mEngine.getTextureManager().loadTextures(this.mListAppleTexture);
	}

	@Override
	public Scene onLoadScene() {
		
		// The scene gets five layers but only layers 0 and 1 are used: 0 for background and
		// buttons, 1 for the grid and the buy button.
		this.scene = new Scene(5);
		// The full-screen background sprite covers the scene, so the clear color is turned off.
		this.scene.setBackgroundEnabled(false);		

		setUpDashBoard();

		return this.scene;
	}

	@Override
	public void onLoadComplete() {
		
		if(!Common.isFullVersion){
		
			// Only the free version rearranges the views: the render view's parent is emptied and
			// refilled with the banner layout first and the render view second.
			LinearLayout ll = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.admobview, null);
			ViewGroup v = (ViewGroup) mRenderSurfaceView.getParent();
			v.removeAllViews();
			
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRenderSurfaceView.getLayoutParams();
			// Pins the shortened render view to the top center of the frame, leaving the height
			// saved by h_blank free.
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			mRenderSurfaceView.setLayoutParams(lp);
			
			adView = new AdView(this, AdSize.createAdSize(new AdSize(-1, -2), this), "YOUR_ADMOB_PUBLISHER_ID");
			ll.addView(adView);
			adView.loadAd(new AdRequest());
			
			v.addView(ll);
			v.addView(mRenderSurfaceView);
		}
	}
	
	private void setUpDashBoard() {
		// Touch area binding keeps a finger bound to the sprite it first touched, so the ACTION_UP
		// goes to the same button as the ACTION_DOWN.
		this.scene.setTouchAreaBindingEnabled(true);	

		backgroundSprite = new Sprite(0, 0,this.mBackgroundTextureRegion);
		this.scene.getLayer(0).addEntity(backgroundSprite);
		
		listBackgroundSprite = new Sprite(0, 30,this.mListBackgroundTextureRegion);
		this.scene.getLayer(0).addEntity(listBackgroundSprite);
		
		listTitleSprite = new Sprite(0, 0,this.mListTitleTextureRegion);
		listTitleSprite.setPosition((480-listTitleSprite.getWidth())/2, 10);
		this.scene.getLayer(0).addEntity(listTitleSprite);
		
		// ACTION_DOWN shows the pressed image and ACTION_UP restores it and acts; returning true
		// consumes the touch.
		listMenuSprite = new Sprite(0, 0, mListMenuTextureRegion){
		@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
					if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){	
						PuzzleMode.this.listMenuOff();
					}
					else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){						
						PuzzleMode.this.listMenuOn();
						PuzzleMode.this.menuMainMove();
					}
					return true;
			}
		};
		listMenuSprite.setPosition((480-listMenuSprite.getWidth())/2, 670);
		this.scene.getLayer(0).addEntity(listMenuSprite);
		this.scene.registerTouchArea(listMenuSprite);
		
		listPrevSprite = new Sprite(0, 0, mListPrevTextureRegion){
			@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
						if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){	
							PuzzleMode.this.listPrevOff();
						}
						else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){						
							PuzzleMode.this.listPrevOn();
							PuzzleMode.this.buttonLeftUp();
						}
						return true;
				}
			};
		// Both arrows are placed relative to the centered menu button: prev 1.5 of its own widths
		// to the left of the menu's left edge, next 3 of its widths to the right of it, all at y
		// 670.
		listPrevSprite.setPosition(listMenuSprite.getX()-(listPrevSprite.getWidth()*1.5f), 670);
		this.scene.getLayer(0).addEntity(listPrevSprite);
		this.scene.registerTouchArea(listPrevSprite);
		
		listNextSprite = new Sprite(0, 0, mListNextTextureRegion){
			@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
						if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){	
							PuzzleMode.this.listNextOff();
						}
						else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){						
							PuzzleMode.this.listNextOn();
							PuzzleMode.this.buttonRightUp();
						}
						return true;
				}
			};
		listNextSprite.setPosition(listMenuSprite.getX()+(listNextSprite.getWidth()*3), 670);
		this.scene.getLayer(0).addEntity(listNextSprite);
		this.scene.registerTouchArea(listNextSprite);
		
		// With 50 stages, 50/16 = 3 plus one gives 4 pages: three full ones and a fourth with 2
		// boxes. With 100 stages there are 7 pages, the last with 4 boxes.
		_pages = Math.abs(puzzleMap/16);
		_pages++;
		if(_pages<1) _pages = 1;
		
		// The unlock progress is read once here, so the grid shows the value it had when the scene
		// was built.
		unlocked = Common.unlocked;
		
		int digit_count = 0;
		int stage_count = 0;
		int row=0;
		int xPos = 50;
		int yPos = 135;
		// Each page fills up to 16 boxes, and stage_count stops the last page early once puzzleMap
		// boxes exist.
		for(int p=0; p<_pages; p++){			
			int j=0;
			while(j<16 && stage_count<puzzleMap){

										
				// Stage number is one-based and captured before digit_count is incremented, so the
				// first box stores 1 in Common.index.
				final int index = digit_count+1;
				Sprite boxSprite = new Sprite(xPos, yPos, mListBoxTextureRegion){
					@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
								if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){					
									Common.index = index;
									PuzzleMode.this.menuPuzzleMove();
								}
								return true;
						}
					};
				
				this.scene.getLayer(1).addEntity(boxSprite);
				this.scene.registerTouchArea(boxSprite);
				boxSprite.setScale(0.93f);
				boxArray.add(boxSprite);
				
				digit_count++;
				
				
				// Boxes past the unlock point lose their touch area and get a centered lock; the
				// box at the unlock point stays touchable with an empty apple.
				if(stage_count>=unlocked){
					if(stage_count>unlocked){
						this.scene.unregisterTouchArea(boxSprite);						
						Sprite lockSprite = new Sprite(0, 0, mListLockTextureRegion);
						lockSprite.setPosition((xPos+(boxSprite.getWidth()-lockSprite.getWidth())/2)-3, yPos + 45);
						this.scene.getLayer(1).addEntity(lockSprite);
						lockArray.add(lockSprite);
					}else{
						Sprite lockSprite = new Sprite(xPos+7, yPos+48, mListAppleTextureRegion[0]);
						this.scene.getLayer(1).addEntity(lockSprite);
						lockArray.add(lockSprite);
					}
				}else{
					Sprite lockSprite = null;
					// Cleared stages show an apple for their star count; digit_count-1 equals
					// stage_count here, so this reads the entry of this box's stage. A count other
					// than 1, 2 or 3 shows the empty apple.
					if(Common.starCount[digit_count-1]==3){
						lockSprite = new Sprite(xPos+7, yPos+48, mListAppleTextureRegion[3]);
					}else if(Common.starCount[digit_count-1]==2){
						lockSprite = new Sprite(xPos+7, yPos+48, mListAppleTextureRegion[2]);
					}else if(Common.starCount[digit_count-1]==1){
						lockSprite = new Sprite(xPos+7, yPos+48, mListAppleTextureRegion[1]);
					}else{
						lockSprite = new Sprite(xPos+7, yPos+48, mListAppleTextureRegion[0]);
					}
					this.scene.getLayer(1).addEntity(lockSprite);
					lockArray.add(lockSprite);
				}
				
				int d1_xPos = 0;
				int d1 = -1;
				int d2_xPos = 0;
				int d2_yPos = 0;
				int d2 = -1;
				int d3_xPos = 0;
				int d3_yPos = 0;
				int d3 = -1;
				
				// Lays out the one-based stage number as up to three digit sprites. For stage 27,
				// digit 2 is drawn at x+28 and digit 7 at x+48, both 15 below the box top; for
				// stage 100, digits 1, 0 and 0 go at x+12, x+35 and x+58.
				if(digit_count<10){
					d1_xPos = 37;
					d1 = digit_count%10;					
					
				}else if(digit_count<100){
					d1_xPos = 28;
					d1 = digit_count/10;
					d2_xPos = 48;
					d2_yPos = 15;
					d2 = digit_count%10;					
				}else{
					d1_xPos = 12;
					d1 = digit_count/100;
					d2_xPos = 35;
					d2_yPos = 15;
					d2 = (digit_count%100)/10;
					d3_xPos = 58;
					d3_yPos = 15;
					d3 = digit_count%10;
				}
				
				if(d1!=-1){
					Sprite numSprite = new Sprite(xPos+d1_xPos, yPos + 15, mListNumTextureRegion[d1]);
					this.scene.getLayer(1).addEntity(numSprite);
					numArray.add(numSprite);
				}
				
				if(d2!=-1){
					Sprite numSprite = new Sprite(xPos+d2_xPos, yPos+d2_yPos, mListNumTextureRegion[d2]);
					this.scene.getLayer(1).addEntity(numSprite);
					numArray.add(numSprite);
				}
				
				if(d3!=-1){
					Sprite numSprite = new Sprite(xPos+d3_xPos, yPos+d3_yPos, mListNumTextureRegion[d3]);
					this.scene.getLayer(1).addEntity(numSprite);
					numArray.add(numSprite);
				}
				
				// Columns sit 95 apart from x 50; after the fourth column x drops back by 380 to
				// 50 and y moves down 110, giving a 4x4 grid per page.
				row++;
				xPos+=95;
				if(row>3){
					xPos-=380;
					yPos+=110;
					row=0;
				}			
				stage_count++;
				j++;
			}
			// The next page starts one camera width to the right, at 50 + (p+1)*480, so it stays
			// off-screen until slid in.
			xPos = 50+(((p+1)*480));
			yPos = 135;
		}
	}
	
	private void buttonLeftUp(){
		// Already on the first page, so nothing moves.
		if(_currentPage==1)return;
		
		// The first box sits at 50 - (page-1)*480 when at rest: 50, -430, -910. Negative values
		// become |x|+100, giving 530 and 1010, so the remainder mod 480 is 50 only at rest.
		// Mid-slide, e.g. x = -200 gives 300, so taps during the 0.3 second slide are ignored.
		float leftXPos = this.boxArray.get(0).getX();
		if(leftXPos<0){ leftXPos = Math.abs(leftXPos) + 100; }
		float remainder = Math.abs(leftXPos)%480;
		
		if(Math.abs(remainder)==50){
			_currentPage--;
			if(Common.isSound) _soundButtonClick.play();
			for(int i=0; i<this.boxArray.size(); i++){
				Sprite sprite = this.boxArray.get(i);
				float oldXPos = sprite.getX();
				// Every grid sprite moves right by one page width, which brings the previous page
				// into view.
				float newXPos = oldXPos + 480;
				sprite.addShapeModifier(new MoveXModifier(0.3f, oldXPos, newXPos, EaseExponentialInOut.getInstance()));
			}
			for(int i=0; i<this.numArray.size(); i++){
				Sprite sprite = this.numArray.get(i);
				float oldXPos = sprite.getX();
				float newXPos = oldXPos + 480;
				sprite.addShapeModifier(new MoveXModifier(0.3f, oldXPos, newXPos, EaseExponentialInOut.getInstance()));
			}
			for(int i=0; i<this.lockArray.size(); i++){
				Sprite sprite = this.lockArray.get(i);
				float oldXPos = sprite.getX();
				float newXPos = oldXPos + 480;
				sprite.addShapeModifier(new MoveXModifier(0.3f, oldXPos, newXPos, EaseExponentialInOut.getInstance()));
			}
			
			// Leaving the last page in the free version removes the buy-full panel and its button
			// if they are shown.
			if(_currentPage!=_pages && !Common.isFullVersion){
				if(buyfullSprite!=null){
					this.scene.getLayer(0).removeEntity(buyfullSprite);
					buyfullSprite = null;
				}
				
				if(buyfullbtnSprite!=null){
					this.scene.getLayer(1).removeEntity(buyfullbtnSprite);
					buyfullbtnSprite = null;
				}
			}
		}
	}
	
	private void buttonRightUp(){
		// Already on the last page, so nothing moves.
		if(_currentPage==_pages)return;
		
		float leftXPos = this.boxArray.get(0).getX();
		if(leftXPos<0){ leftXPos = Math.abs(leftXPos) + 100; }
		float remainder = Math.abs(leftXPos)%480;
		
		// Same rest-position check as buttonLeftUp, so a slide in progress blocks a new one.
		if(Math.abs(remainder)==50){
			_currentPage++;
			if(Common.isSound) _soundButtonClick.play();
			
			for(int i=0; i<this.boxArray.size(); i++){
				Sprite sprite = this.boxArray.get(i);
				float oldXPos = sprite.getX();
				float newXPos = oldXPos - 480;
				sprite.addShapeModifier(new MoveXModifier(0.3f, oldXPos, newXPos, EaseExponentialInOut.getInstance()));
			}			
			for(int i=0; i<this.numArray.size(); i++){
				Sprite sprite = this.numArray.get(i);
				float oldXPos = sprite.getX();
				float newXPos = oldXPos - 480;
				sprite.addShapeModifier(new MoveXModifier(0.3f, oldXPos, newXPos, EaseExponentialInOut.getInstance()));
			}
			for(int i=0; i<this.lockArray.size(); i++){
				Sprite sprite = this.lockArray.get(i);
				float oldXPos = sprite.getX();
				float newXPos = oldXPos - 480;
				sprite.addShapeModifier(new MoveXModifier(0.3f, oldXPos, newXPos, EaseExponentialInOut.getInstance()));
			}
			
			// Arriving at the last page in the free version adds the buy-full panel on layer 0 and
			// its button on layer 1; the button is registered as a touch area so it responds.
			if(_currentPage==_pages){
				if(!Common.isFullVersion){
					buyfullSprite = new Sprite(0, 0,this.mBuyFullTextureRegion);
					this.scene.getLayer(0).addEntity(buyfullSprite);
					buyfullSprite.setPosition(240-(buyfullSprite.getWidth()/2), 215);
					
					buyfullbtnSprite = new Sprite(0, 0,this.mBuyFullBtnTextureRegion){
						@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
									if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){													
										PuzzleMode.this.buyFullBtnOff();
									}
									else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){						
										PuzzleMode.this.buyFullBtnOn();
										PuzzleMode.this.buyFullVer();
									}
									return true;
							}
						};
						
						this.scene.getLayer(1).addEntity(buyfullbtnSprite);
						buyfullbtnSprite.setPosition(320, 170);
						this.scene.registerTouchArea(buyfullbtnSprite);
				}				
			}else{
				// Any other page drops the panel and button so they do not show over normal pages.
				if(!Common.isFullVersion){
					if(buyfullSprite!=null){
						this.scene.getLayer(0).removeEntity(buyfullSprite);
						buyfullSprite = null;
					}
					
					if(buyfullbtnSprite!=null){
						this.scene.getLayer(1).removeEntity(buyfullbtnSprite);
						buyfullbtnSprite = null;
					}
				}
			}
		}
	}
	
	public void buyFullVer(){
		if(Common.isSound) _soundButtonClick.play();
		
		String fullVerUrl = "";
		
		// The store link is chosen by the provider number; if it matches none of the four cases
		// the URL stays empty.
		if(GzData.SELECTED_PROVIDER==16){
			fullVerUrl = Common.buyFullVerUrl_S;
		}else if(GzData.SELECTED_PROVIDER==17){
			fullVerUrl = Common.buyFullVerUrl_K;
		}else if(GzData.SELECTED_PROVIDER==18){
			fullVerUrl = Common.buyFullVerUrl_L;
		}else if(GzData.SELECTED_PROVIDER==19){
			fullVerUrl = Common.buyFullVerUrl_G;
			
		}
		
		// Opens the link with whatever app handles ACTION_VIEW, and the zero transition turns off
		// the activity animation.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullVerUrl));				
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	public void buyFullBtnOn(){
		// The pressed and released images are swapped by clearing the texture and loading a new
		// image at the same spot, so the sprite built on this texture shows the new pixels without
		// being rebuilt.
		this.mBuyFullBtnTexture.clearTextureSources();
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(mBuyFullBtnTexture, this, "bt_buyfull_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBuyFullBtnTexture);
	}
	
	public void buyFullBtnOff(){
		this.mBuyFullBtnTexture.clearTextureSources();
		this.mBuyFullBtnTextureRegion = TextureRegionFactory.createFromAsset(mBuyFullBtnTexture, this, "bt_buyfull_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBuyFullBtnTexture);
	}
	
	public void listMenuOff(){
		this.mListMenuTexture.clearTextureSources();
		this.mListMenuTextureRegion = TextureRegionFactory.createFromAsset(mListMenuTexture, this, "list_bt_menu_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mListMenuTexture);
	}
	
	public void listMenuOn(){
		this.mListMenuTexture.clearTextureSources();
		this.mListMenuTextureRegion = TextureRegionFactory.createFromAsset(mListMenuTexture, this, "list_bt_menu_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mListMenuTexture);
	}
	
	public void listPrevOff(){
		this.mListPrevTexture.clearTextureSources();
		this.mListPrevTextureRegion = TextureRegionFactory.createFromAsset(mListPrevTexture, this, "list_bt_prev_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mListPrevTexture);
	}
	
	public void listPrevOn(){
		this.mListPrevTexture.clearTextureSources();
		this.mListPrevTextureRegion = TextureRegionFactory.createFromAsset(mListPrevTexture, this, "list_bt_prev_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mListPrevTexture);
	}
	
	public void listNextOff(){
		this.mListNextTexture.clearTextureSources();
		this.mListNextTextureRegion = TextureRegionFactory.createFromAsset(mListNextTexture, this, "list_bt_next_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mListNextTexture);
	}
	
	public void listNextOn(){
		this.mListNextTexture.clearTextureSources();
		this.mListNextTextureRegion = TextureRegionFactory.createFromAsset(mListNextTexture, this, "list_bt_next_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mListNextTexture);
	}
	
	private void menuMainMove(){
		if(Common.isSound) _soundButtonClick.play();
		// Returns to the main screen and ends this activity so it is not left on the back stack.
		Intent intent = new Intent(this, Main.class);
		startActivity(intent);
		finish();		
		overridePendingTransition(0, 0);
	}		
	
	private void menuPuzzleMove(){
		if(Common.isSound) _soundButtonClick.play();
		// In the free version a tapped stage opens the BuyFull screen instead of the stage scene,
		// though Common.index has already been set.
		if(!Common.isFullVersion){
			Intent intent = new Intent(this, BuyFull.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, CommonModeScene.class);
			startActivity(intent);
		}		
		finish();		
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onGameResumed() { super.onResume(); }
	@Override
	public void onGamePaused() { super.onPause(); }
	
	@Override
	protected void onDestroy() { super.onDestroy();
		// Detaches every sprite this screen added; the grid sprites first drop any running slide
		// modifiers, and the lists are emptied.
		if(backgroundSprite!=null) this.scene.getLayer(0).removeEntity(backgroundSprite);
		if(listBackgroundSprite!=null) this.scene.getLayer(0).removeEntity(listBackgroundSprite);
		if(listTitleSprite!=null) this.scene.getLayer(0).removeEntity(listTitleSprite);
		if(listMenuSprite!=null) this.scene.getLayer(0).removeEntity(listMenuSprite);
		if(listPrevSprite!=null) this.scene.getLayer(0).removeEntity(listPrevSprite);
		if(listNextSprite!=null) this.scene.getLayer(0).removeEntity(listNextSprite);
		
		for(int i=0; i<this.boxArray.size(); i++){
			this.boxArray.get(i).clearShapeModifiers();
			this.scene.getLayer(1).removeEntity(this.boxArray.get(i));
		}
		this.boxArray.clear();
	
		for(int i=0; i<this.numArray.size(); i++){
			this.numArray.get(i).clearShapeModifiers();
			this.scene.getLayer(1).removeEntity(this.numArray.get(i));
		}
		this.numArray.clear();

		for(int i=0; i<this.lockArray.size(); i++){
			this.lockArray.get(i).clearShapeModifiers();
			this.scene.getLayer(1).removeEntity(this.lockArray.get(i));
		}
		this.lockArray.clear();
	}
	
	@Override
	public void onBackPressed() {
		// Back acts like the menu button, returning to the main screen.
		menuMainMove();
	}
		
}
