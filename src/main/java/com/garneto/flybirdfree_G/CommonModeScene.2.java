package com.garneto.flybirdfree_G;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Activity that loads every sound, texture and font used by the common game mode. The regions and
 * fonts held here are only usable once their textures have been handed to the engine's texture
 * manager.
 */
public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener  {

	/* Resource */
	private BuildableTexture mBombBuildableTexture;
	/**
	 * Four frames in one row, split from a single image by createTiledFromAsset below.
	 */
	private TiledTextureRegion mBombTiledTextureRegion;
	

	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;
	
	private Texture mBlackTexture;
	private TextureRegion mBlackTextureRegion;
	
	
	private Texture mLaucherTexture;
	private TextureRegion mLaucherTextureRegion;
	
	private Texture mLineTexture;
	private TextureRegion mLineTextureRegion;
	
	private Texture mBird01Texture;
	private TextureRegion mBird01TextureRegion;
	
	private Texture mBird02Texture;
	private TextureRegion mBird02TextureRegion;
	
	private Texture mBird03Texture;
	private TextureRegion mBird03TextureRegion;
	
	private Texture mLvboardTexture;
	private TextureRegion mLvboardTextureRegion;
	
	private Texture mPauseTexture;
	private TextureRegion mPauseTextureRegion;
	
	private Texture mArrowTexture;
	private TextureRegion mArrowTextureRegion;
    
    private Texture mReadyTexture;
    private TextureRegion mReadyTextureRegion;
    
    private Texture mGoTexture;
    private TextureRegion mGoTextureRegion;
    
    private Texture mLevelUpTexture;
    private TextureRegion mLevelUpTextureRegion;	
      
    private Texture mGameOverBackgroundTexture;
    private TextureRegion mGameOverBackgroundTextureRegion;
	
    private Texture mGameOverRestartTexture;
    private TextureRegion mGameOverRestartTextureRegion;
    
    private Texture mGameOverQuitTexture;
    private TextureRegion mGameOverQuitTextureRegion;
    
    private Texture mPuzzleGameOverBackgroundTexture;
    private TextureRegion mPuzzleGameOverBackgroundTextureRegion;
	
    private Texture mPuzzleGameOverAppleTexture;
    /**
     * Indexed 0 to 3; each entry is packed into the same 512x512 texture at its own vertical
     * offset.
     */
    private TextureRegion[] mPuzzleGameOverAppleTextureRegion = new TextureRegion[4];
	
    private Texture mPuzzleGameOverRestartTexture;
    private TextureRegion mPuzzleGameOverRestartTextureRegion;
    
    private Texture mPuzzleGameOverNextTexture;
    private TextureRegion mPuzzleGameOverNextTextureRegion;
    
    private Texture mPuzzleGameOverQuitTexture;
    private TextureRegion mPuzzleGameOverQuitTextureRegion;
    
    private Texture mPuzzleGameOverClearTexture;
    /**
     * Index 0 is the cleared image and index 1 the failed image, sharing one 256x256 texture.
     */
    private TextureRegion[] mPuzzleGameOverClearTextureRegion = new TextureRegion[2];
    
    private Texture mPopupNewBirdT1exture;
    private TextureRegion mPopupNewBirdT1extureRegion;
    
    private Texture mPopupNewBirdT2exture;
    private TextureRegion mPopupNewBirdT2extureRegion;
    
    private Texture mPauseBackgroundTexture;
    private TextureRegion mPauseBackgroundTextureRegion;
    
    private Texture mPauseResumeTexture;
    private TextureRegion mPauseResumeTextureRegion;
	
    private Texture mPauseRetryTexture;
    private TextureRegion mPauseRetryTextureRegion;
	
    private Texture mPauseQuitTexture;
    private TextureRegion mPauseQuitTextureRegion;
    
    private Texture mDecoTreeTexture;
    /**
     * Six bough images stacked in one texture, indexed 0 to 5.
     */
    private TextureRegion[] mDecoTreeTextureRegion = new TextureRegion[6];
    
    private Texture mCoolTexture;
    /**
     * Indexed 0 to 3 in the order wow, cool, great, perfect, matching the asset names loaded into
     * each slot.
     */
    private TextureRegion[] mCoolTextureRegion = new TextureRegion[4];
    

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
	@Override
	public void onLoadResources() {
		/* Load the units. */
		TextureRegionFactory.setAssetBasePath("gfx/");
		/*--------------------Mic sound------------------------*/
		SoundFactory.setAssetBasePath("mfx/");
		// Each sound loads in its own try block, so one missing or unreadable file leaves only its
		// own field null and the rest still load. Code that plays these sounds must allow for a
		// null field.
		try {
			//ButtonClick
			this._soundButtonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "mainbtn.ogg");   
		} catch (final IOException e) { }
		try {
			//Boom
			this._soundBoom = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "boom.ogg");   
		} catch (final IOException e) { }
		try {
			//Thundervolt
			this._soundThundervolt = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "thundervolt.ogg");   
		} catch (final IOException e) { }
		try {
			//NewFly 
			this._soundNewFly = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "newfly.ogg");   
		} catch (final IOException e) { }
		try {
			//ReadyGo
			this._soundReadyGo = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "readygo.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot01
			this._soundShoot1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot1.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot02
			this._soundShoot2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot2.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot03
			this._soundShoot3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot3.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot04
			this._soundShoot4 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot4.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot05
			this._soundShoot5 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot5.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot06
			this._soundShoot6 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot6.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot07
			this._soundShoot7 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot7.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot08
			this._soundShoot8 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot8.ogg");   
		} catch (final IOException e) { }
		try {
			//Shoot09
			this._soundShoot9 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shoot9.ogg");   
		} catch (final IOException e) { }
		
		/* Texture. */
        mBackgroundTexture = new Texture(512,1024,TextureOptions.DEFAULT);
        // Every texture here is a power of two on both sides, as AndEngine's GLES1 textures
        // require. A new image must fit inside its texture from the given offset, or it is cut
        // off.
        mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mBackgroundTexture, this, "game_bg.jpg", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mBackgroundTexture);

        mLaucherTexture = new Texture(512,128,TextureOptions.DEFAULT);
        mLaucherTextureRegion = TextureRegionFactory.createFromAsset(mLaucherTexture, this, "game_launcher.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mLaucherTexture);

        mLvboardTexture = new Texture(512,128,TextureOptions.DEFAULT);
        mLvboardTextureRegion = TextureRegionFactory.createFromAsset(mLvboardTexture, this, "game_lvboard.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mLvboardTexture);

        mPauseTexture = new Texture(64,64,TextureOptions.DEFAULT);
        mPauseTextureRegion = TextureRegionFactory.createFromAsset(mPauseTexture, this, "game_bt_pause_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPauseTexture);
        
        mArrowTexture = new Texture(64,128,TextureOptions.DEFAULT);
        mArrowTextureRegion = TextureRegionFactory.createFromAsset(mArrowTexture, this, "game_arrow.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mArrowTexture);
        
        mBlackTexture = new Texture(512,1024,TextureOptions.DEFAULT);
        mBlackTextureRegion = TextureRegionFactory.createFromAsset(mBlackTexture, this, "bg_black.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mBlackTexture);
        
        mPauseBackgroundTexture = new Texture(512,512,TextureOptions.DEFAULT);
        mPauseBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mPauseBackgroundTexture, this, "game_pop_pause_bg.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPauseBackgroundTexture);
        
        mPauseResumeTexture = new Texture(256,64,TextureOptions.DEFAULT);
        mPauseResumeTextureRegion = TextureRegionFactory.createFromAsset(mPauseResumeTexture, this, "game_bt_pause_resume_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPauseResumeTexture);
        
        mPauseRetryTexture = new Texture(256,64,TextureOptions.DEFAULT);
        mPauseRetryTextureRegion = TextureRegionFactory.createFromAsset(mPauseRetryTexture, this, "game_bt_pause_retry_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPauseRetryTexture);
        
        mPauseQuitTexture = new Texture(256,64,TextureOptions.DEFAULT);
        mPauseQuitTextureRegion = TextureRegionFactory.createFromAsset(mPauseQuitTexture, this, "game_bt_gameover_quit_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPauseQuitTexture);
        
        mGameOverBackgroundTexture = new Texture(512,512,TextureOptions.DEFAULT);
        mGameOverBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mGameOverBackgroundTexture, this, "game_pop_gameover_bg.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mGameOverBackgroundTexture);
        
        mGameOverRestartTexture = new Texture(256,64,TextureOptions.DEFAULT);
        mGameOverRestartTextureRegion = TextureRegionFactory.createFromAsset(mGameOverRestartTexture, this, "game_bt_gameover_restart_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mGameOverRestartTexture);
        
        mGameOverQuitTexture = new Texture(256,64,TextureOptions.DEFAULT);
        mGameOverQuitTextureRegion = TextureRegionFactory.createFromAsset(mGameOverQuitTexture, this, "game_bt_gameover_quit_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mGameOverQuitTexture);
        
        mPuzzleGameOverBackgroundTexture = new Texture(512,512,TextureOptions.DEFAULT);
        mPuzzleGameOverBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mPuzzleGameOverBackgroundTexture, this, "game_puzzle_bg.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverBackgroundTexture);
        
        // The failed image starts at y = 75, so the cleared image must be no more than 75 pixels
        // tall or the two overlap.
        mPuzzleGameOverClearTexture = new Texture(256,256,TextureOptions.DEFAULT);        
        mPuzzleGameOverClearTextureRegion[0] = TextureRegionFactory.createFromAsset(mPuzzleGameOverClearTexture, this, "game_puzzle_cleared.png", 0, 0);
        mPuzzleGameOverClearTextureRegion[1] = TextureRegionFactory.createFromAsset(mPuzzleGameOverClearTexture, this, "game_puzzle_failed.png", 0, 75);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverClearTexture);
        
        mPuzzleGameOverAppleTexture = new Texture(512,512,TextureOptions.DEFAULT);
        // Offsets step by 113 pixels: 0, 113, 226, 339. The last image starts at 339, which leaves
        // 173 pixels before the 512 edge, so each apple image must be at most 113 pixels tall.
        mPuzzleGameOverAppleTextureRegion[0] = TextureRegionFactory.createFromAsset(mPuzzleGameOverAppleTexture, this, "game_puzzle_apple_0.png", 0, 0);
        mPuzzleGameOverAppleTextureRegion[1] = TextureRegionFactory.createFromAsset(mPuzzleGameOverAppleTexture, this, "game_puzzle_apple_1.png", 0, 113);
        mPuzzleGameOverAppleTextureRegion[2] = TextureRegionFactory.createFromAsset(mPuzzleGameOverAppleTexture, this, "game_puzzle_apple_2.png", 0, 226);
        mPuzzleGameOverAppleTextureRegion[3] = TextureRegionFactory.createFromAsset(mPuzzleGameOverAppleTexture, this, "game_puzzle_apple_3.png", 0, 339);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverAppleTexture);
        
        mPuzzleGameOverQuitTexture = new Texture(128,128,TextureOptions.DEFAULT);
        mPuzzleGameOverQuitTextureRegion = TextureRegionFactory.createFromAsset(mPuzzleGameOverQuitTexture, this, "game_puzzle_bt_list_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverQuitTexture);
        
        mPuzzleGameOverRestartTexture = new Texture(128,128,TextureOptions.DEFAULT);
        mPuzzleGameOverRestartTextureRegion = TextureRegionFactory.createFromAsset(mPuzzleGameOverRestartTexture, this, "game_puzzle_bt_re_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverRestartTexture);
        
        mPuzzleGameOverNextTexture = new Texture(128,128,TextureOptions.DEFAULT);
        mPuzzleGameOverNextTextureRegion = TextureRegionFactory.createFromAsset(mPuzzleGameOverNextTexture, this, "game_puzzle_bt_next_on.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverNextTexture);
        
        mReadyTexture = new Texture(256,128,TextureOptions.DEFAULT);
        mReadyTextureRegion = TextureRegionFactory.createFromAsset(mReadyTexture, this, "game_ready.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mReadyTexture);
        
        mGoTexture = new Texture(256,128,TextureOptions.DEFAULT);
        mGoTextureRegion = TextureRegionFactory.createFromAsset(mGoTexture, this, "game_fly.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mGoTexture);
        
        mLevelUpTexture = new Texture(512,128,TextureOptions.DEFAULT);
        mLevelUpTextureRegion = TextureRegionFactory.createFromAsset(mLevelUpTexture, this, "game_levelup.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mLevelUpTexture);
        
        mPopupNewBirdT1exture = new Texture(512,256,TextureOptions.DEFAULT);
        mPopupNewBirdT1extureRegion = TextureRegionFactory.createFromAsset(mPopupNewBirdT1exture, this, "game_pop_newbird_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPopupNewBirdT1exture);
        
        mPopupNewBirdT2exture = new Texture(512,256,TextureOptions.DEFAULT);
        mPopupNewBirdT2extureRegion = TextureRegionFactory.createFromAsset(mPopupNewBirdT2exture, this, "game_pop_newbird_02.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPopupNewBirdT2exture);

        mDecoTreeTexture = new Texture(512,512,TextureOptions.DEFAULT);
        // Offsets step by 81 pixels, ending at 405. That leaves 107 pixels for the sixth image,
        // within the 512 height.
        mDecoTreeTextureRegion[0] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_01.png", 0, 0);
        mDecoTreeTextureRegion[1] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_02.png", 0, 81);
        mDecoTreeTextureRegion[2] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_03.png", 0, 162);
        mDecoTreeTextureRegion[3] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_04.png", 0, 243);
        mDecoTreeTextureRegion[4] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_05.png", 0, 324);
        mDecoTreeTextureRegion[5] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_06.png", 0, 405);
        this.mEngine.getTextureManager().loadTexture(mDecoTreeTexture);

        
        mCoolTexture = new Texture(512,256,TextureOptions.DEFAULT);
        // The offsets are uneven: 43, then 40, then 40 again. Each image must be no taller than
        // the gap to the next offset. A taller wow image than 43 pixels would bleed into the cool
        // region.
        mCoolTextureRegion[0] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_wow.png", 0, 0);
        mCoolTextureRegion[1] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_cool.png", 0, 43);
        mCoolTextureRegion[2] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_great.png", 0, 83);
        mCoolTextureRegion[3] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_perfect.png", 0, 123);
        this.mEngine.getTextureManager().loadTexture(mCoolTexture);


        // Premultiplied-alpha bilinear options apply to this texture only; every other texture
        // uses the defaults.
        mBombBuildableTexture = new BuildableTexture(1024,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The tiled region splits the image into 4 columns and 1 row. Changing the frame count
        // means changing these numbers and the image together.
        mBombTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(mBombBuildableTexture,this, "effect_bomb_01.png",0,0,4,1);
        // A BuildableTexture does not place its sources until build is called. The texture is
        // registered first, and build then packs the bomb image into it.
        this.mEngine.getTextureManager().loadTexture(mBombBuildableTexture);
		try {
			// The argument is the spacing in pixels the packer keeps between sources. If packing
			// fails, the trace is printed and loading goes on with the bomb region unplaced.
			mBombBuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
	 
        mLineTexture = new Texture(1024,128,TextureOptions.DEFAULT);
        mLineTextureRegion = TextureRegionFactory.createFromAsset(mLineTexture, this, "effect_lightning_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mLineTexture);
        
        mBird01Texture = new Texture(128,128,TextureOptions.DEFAULT);
        mBird01TextureRegion = TextureRegionFactory.createFromAsset(mBird01Texture, this, "bird_1_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mBird01Texture);
        
        mBird02Texture = new Texture(128,128,TextureOptions.DEFAULT);
        mBird02TextureRegion = TextureRegionFactory.createFromAsset(mBird02Texture, this, "bird_1_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mBird02Texture);
        
        mBird03Texture = new Texture(128,128,TextureOptions.DEFAULT);
        mBird03TextureRegion = TextureRegionFactory.createFromAsset(mBird03Texture, this, "bird_1_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mBird03Texture);
        
        /*--------------------Font------------------------*/
        levelTexture = new Texture(256,256,TextureOptions.DEFAULT);
        // The font draws its glyphs into levelTexture. Both the texture and the font must be
        // loaded, texture first as here, before any text using this font renders. The same pairing
        // repeats for each font below.
        fontLevel = new Font(levelTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 16,true, Color.YELLOW);
    	this.mEngine.getTextureManager().loadTexture(levelTexture);
    	this.mEngine.getFontManager().loadFont(fontLevel);
    	
        scoreTexture = new Texture(256,256,TextureOptions.DEFAULT);
        fontScore = new Font(scoreTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 15,true, Color.WHITE);
    	this.mEngine.getTextureManager().loadTexture(scoreTexture);
    	this.mEngine.getFontManager().loadFont(fontScore);
    	
        gameoverTexture = new Texture(256,256,TextureOptions.DEFAULT);
        fontGameOver = new Font(gameoverTexture, Typeface.create(Typeface.SERIF, Typeface.NORMAL), 20,true, Color.WHITE);
    	this.mEngine.getTextureManager().loadTexture(gameoverTexture);
    	this.mEngine.getFontManager().loadFont(fontGameOver);
    	
        x4Texture = new Texture(256,256,TextureOptions.DEFAULT);
        // This is the only bold font, and the largest at 30.
        fontX4 = new Font(x4Texture, Typeface.create(Typeface.SERIF, Typeface.BOLD), 30,true, Color.WHITE);
    	this.mEngine.getTextureManager().loadTexture(x4Texture);
    	this.mEngine.getFontManager().loadFont(fontX4);
	}
    
    /* Level board */
    private Font fontLevel = null;
    /**
     * These fields are declared after onLoadResources, but their null initializers run when the
     * object is constructed. That is before the engine calls onLoadResources, so the values
     * assigned there are not reset.
     */
    private Texture levelTexture = null;
    /* Score */
    private Font fontScore = null;
    private Texture scoreTexture = null;
    /* GameOver txt */
    private Font fontGameOver = null;
    private Texture gameoverTexture = null;
    /* X4 */
    private Font fontX4 = null;
    private Texture x4Texture = null;
    

	/*--------------------Mic sound------------------------*/
	public Sound _soundButtonClick = null;
	/**
	 * Public and assigned only in onLoadResources. Each stays null until that method runs, and
	 * stays null for good if its asset failed to load.
	 */
	public Sound _soundBoom = null;
	public Sound _soundThundervolt = null;
	public Sound _soundNewFly = null;
	public Sound _soundReadyGo = null;
	public Sound _soundShoot1 = null;
	public Sound _soundShoot2 = null;
	public Sound _soundShoot3 = null;
	public Sound _soundShoot4 = null;
	public Sound _soundShoot5 = null;
	public Sound _soundShoot6 = null;
	public Sound _soundShoot7 = null;
	public Sound _soundShoot8 = null;
	public Sound _soundShoot9 = null;

}
