package com.garneto.flybirdfree_G;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;
import com.google.ads.AdView;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener 
{	
	/**
	 * Pairs a bird sprite with its type code. The type can be set but is never read through this
	 * class.
	 */
	private class Bird 
	{
	     private AnimatedSprite _sprite;
	     private Integer _type;
	     
	     public void setAnimatedSprite(AnimatedSprite sprite)
	     {
	           _sprite = sprite;  
	     }
	     
	     public AnimatedSprite getAnimatedSprite()
	     {
	    	 return _sprite;
	     }
	     
	     public void setType(Integer type)
	     {
	           _type = type;
	     }
	}
	
	/**
	 * 카메라 스크린 품질 설정
	 */
	private Camera mCamera;
	@Override
	public Engine onLoadEngine()
	{
		//화면 안 꺼지도록 설정
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//device 정보 얻기
		WindowManager w =  (WindowManager) getSystemService(WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		// Display.getWidth and getHeight are used here as the physical pixel size of the default
		// display.
		int  real_height = d.getHeight();
		int  real_width = d.getWidth();
		
		//game box
		float Height = 800;
		float Width = 480;
		
		//공통 사이즈 rate
		float size_rate =  getResources().getDisplayMetrics().density/1.5f;
		
		//화면 비율 (ratio)
		float ratio = Height/real_height;
		
		float movePixel = 0;
		
		// Without the full version, space for the ad banner is taken off the bottom of the game
		// height. The banner is 75 density-scaled pixels, converted to game units with size_rate
		// and ratio.
		if(!Common.isFullVersion) //광고 있을때
			movePixel = 75*(size_rate*ratio);
		
		// The camera always spans a fixed 480x800 game box, so positions and sizes elsewhere in
		// the scene are in these units whatever the physical screen size.
		mCamera = new Camera(0, 0, Width, Height);
		
		
		// The resolution policy gets the screen width in game units and the height minus the ad
		// gap, so the rendered view keeps the device aspect ratio with the banner area removed.
		// For example, on a 720x1280 screen at density 2.0 with ads, ratio is 0.625 and the gap is
		// 75*(1.333*0.625) = 62.5, giving a policy of 450 x 737.5.
		final EngineOptions E = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				 new RatioResolutionPolicy(real_width*ratio, Height-movePixel), mCamera);
		E.setNeedsSound(true);
		E.setNeedsMusic(true);
		return new Engine(E);
	}
	
	/**
	 * 폰트
	 */
	private Font fontLevel = null;
	private Font fontScore = null;
	private Font fontGameOver = null;
	private Font fontX4 = null;
	
	private Texture levelTexture = null;
	private Texture scoreTexture = null;
	private Texture gameoverTexture = null;
	private Texture x4Texture = null;
	
	private ChangeableText levelLabel = null;
	private ChangeableText scoreLabel = null;
	
	private ChangeableText gameoverLevelLabel = null;
	private ChangeableText gameoverFlyBirdsLabel = null;
	private ChangeableText gameoverScoreLabel = null;
	
	/**
	 * 배경 그림
	 */
	private Texture mBackgroundTexture;
	private TextureRegion mBackgroundTextureRegion;

	/**
	 * 나무 그림
	 */
	private Texture mDecoTreeTexture;
	private TextureRegion[] mDecoTreeTextureRegion = new TextureRegion[6];
	
	/**
	 * 암전효과
	 */
	private Texture mBlackTexture;
	private TextureRegion mBlackTextureRegion;
	
	/**
	 * 일시정지
	 */
	private Texture mPauseTexture;
	private TextureRegion mPauseTextureRegion;
	
	private Texture mPauseBackgroundTexture;
	private TextureRegion mPauseBackgroundTextureRegion;
	
	private Texture mPauseQuitTexture;
	private TextureRegion mPauseQuitTextureRegion;
	
	private Texture mPauseResumeTexture;
	private TextureRegion mPauseResumeTextureRegion;
	
	private Texture mPauseRetryTexture;
	private TextureRegion mPauseRetryTextureRegion;
	
	/*
	 * 레벨관련
	 */
	private Texture mLevelUpTexture;
	private TextureRegion mLevelUpTextureRegion;
	
	private Texture mPopupNewBirdT1exture;
	private TextureRegion mPopupNewBirdT1extureRegion;
	
	private Texture mPopupNewBirdT2exture;
	private TextureRegion mPopupNewBirdT2extureRegion;
	
	private Texture mGameOverBackgroundTexture;
	private TextureRegion mGameOverBackgroundTextureRegion;

	private Texture mGameOverRestartTexture;
	private TextureRegion mGameOverRestartTextureRegion;
	
	private Texture mGameOverQuitTexture;
	private TextureRegion mGameOverQuitTextureRegion;
	
	private Texture mLvboardTexture;
	private TextureRegion mLvboardTextureRegion;
	
	/**
	 * 메인화면 나무 애니메이션 그림
	 */
	private Texture mCoolTexture;
	private TextureRegion[] mCoolTextureRegion = new TextureRegion[4];
	
	
	/**
	 * 새발사대 나무 방향 그림
	 */
	private Texture mArrowTexture;
	private TextureRegion mArrowTextureRegion;
	
	/**
	 * 새발사대밑에 넘어오지 말라고 라인으로 체크하기위해
	 */
	private Texture mLineTexture;
	private TextureRegion mLineTextureRegion;
	
	/**
	 * 새발사대 그림
	 */
	private Texture mLaucherTexture;
	private TextureRegion mLaucherTextureRegion;
	
	/**
	 * 새그림
	 */
	private Texture mBird01Texture;
	private TextureRegion mBird01TextureRegion;
	
	private Texture mBird02Texture;
	private TextureRegion mBird02TextureRegion;
	
	private Texture mBird03Texture;
	private TextureRegion mBird03TextureRegion;
	
	private Texture mReadyTexture;
	private TextureRegion mReadyTextureRegion;
	
	private Texture mGoTexture;
	private TextureRegion mGoTextureRegion;
	
	private BuildableTexture mBombBuildableTexture;
	private TiledTextureRegion mBombTiledTextureRegion;
	
	private Sprite backgroundSprite;
	private Sprite blackSprite;
	private Sprite pauseSprite;
	private Sprite pauseBackgroundSprite;
	private Sprite pauseQuitSprite;
	private Sprite pauseResumeSprite;
	private Sprite pauseRetrySprite;
	private Sprite decoTreeSpriteForModifier;
	
	private Sprite lvboardSprite;
	
	private Sprite laucherSprite;
	private Sprite arrowSprite;
	private Sprite lineSprite;
	private Sprite readySprite;
	private AnimatedSprite bombSprite;
	private Sprite goSprite;
	
	private Sprite gameOverBackgroundSprite;
	private Sprite gameOverRestartSprite;
	private Sprite gameOverQuitSprite;
	private Sprite levelUpSprite;
	
	private Sprite wowSprite;
	private Sprite coolSprite;
	private Sprite greatSprite;
	private Sprite perfectSprite;
	private Sprite infoSprite;
	private Sprite infoSprite2;
	private Sprite infoSprite3;
	
	private ChangeableText infoX4Label;
	
	private Sprite levelInfoX4Sprite;
	private Sprite levelInfoSprite;
	private String levelLabelString;
	
	private int bubble01Max = 0;
	private int bubble04Max = 0;
	private int bubble07Max = 0;
	private int bubble08Max = 0;
	private int bubble10Max = 0;
	
	/**
	 * One bird pool per kind, each walked by the matching _birdNNPool_index counter below.
	 */
	private List<Bird> _birdsPool1 = null;
    private List<Bird> _birdsPool2 = null;
    private List<Bird> _birdsPool3 = null;
    private List<Bird> _birdsPool4 = null;
    private List<Bird> _birdsPool5 = null;
    private List<Bird> _birdsPool6 = null;
    private List<Bird> _birdsPool7 = null;
    private List<Bird> _birdsPool8 = null;
    private List<Bird> _birdsPool9 = null;
    private List<Bird> _birdsPool10 = null;
	
	private int _bird01Pool_index = 0;
	private int _bird02Pool_index = 0;
	private int _bird03Pool_index = 0;
	private int _bird04Pool_index = 0;
	private int _bird05Pool_index = 0;
	private int _bird06Pool_index = 0;
	private int _bird07Pool_index = 0;
	private int _bird08Pool_index = 0;
	private int _bird09Pool_index = 0;
	private int _bird10Pool_index = 0;
	
	private Texture mPuzzleGameOverBackgroundTexture;
	private TextureRegion mPuzzleGameOverBackgroundTextureRegion;
	
	private Texture mPuzzleGameOverClearTexture;
	private TextureRegion[] mPuzzleGameOverClearTextureRegion = new TextureRegion[2];
	
	private Texture mPuzzleGameOverNextTexture;
	private TextureRegion mPuzzleGameOverNextTextureRegion;
	
	private Texture mPuzzleGameOverAppleTexture;
	private TextureRegion[] mPuzzleGameOverAppleTextureRegion = new TextureRegion[4];
	
	private Texture mPuzzleGameOverRestartTexture;
	private TextureRegion mPuzzleGameOverRestartTextureRegion;
	
	private Texture mPuzzleGameOverQuitTexture;
	private TextureRegion mPuzzleGameOverQuitTextureRegion;
	
	private Sprite[] gameOverTextSprite = new Sprite[2];
	private Sprite[] gameOverAppleSprite = new Sprite[4];
	
	private Sprite puzzleGameOverBackgroundSprite;
	private Sprite puzzleGameOverRestartSprite;
	private Sprite puzzleGameOverQuitSprite;
	private Sprite puzzleGameOverNextSprite;
	
	/**
	 * 각 버튼, 효과들 소리
	 */
	public Sound _soundButtonClick = null;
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
	
	/**
	 * Play mode codes stored in play_mode.
	 */
	final int PLAY_MODE_CLASSIC = 0; // 클래식 모드
	final int PLAY_MODE_PUZZLE = 1; // 퍼즐 모드
	
	private int play_mode;
	
	
	/*상수모음-함수내에서 상수처리*/
	private float BUBBLE_RADIUS = 26f;
	/**
	 * Bubble diameter, derived once from BUBBLE_RADIUS when the field is initialised; changing
	 * BUBBLE_RADIUS later at runtime does not update it.
	 */
	private float BUBBLE_RADIUS2 = BUBBLE_RADIUS * 2;
	private int LINE_MAX_BUBBLE_CNT = 9;
	private int BUBBLE_LINE_SPACE = 43;
	
	
	
	
	private int shoot_count;	//쏜 버블 수
	private float incSbLineScale;
	private boolean isStageClear;
	private int gameScore;
	private int lineInfo;
	private boolean isGameOver;
	
	
	/**
	 * Starts paused, so game logic stays idle until something clears this flag.
	 */
	private boolean isPause = true;	//pause
	private boolean modifying = false;
	
	private boolean isShootBubble = false;	//버블이 쏴졌는지
	private int stageRemoveBubbleCount;
	private int initRemoveBubbleCount = 0;
	private int totalRemoveBubbleCount = 0;
	private int removeBubbleCount;
	private int useBubbleCount;
	private int userShootCount = 0;
	private int totalShootCount = 0;
	/**
	 * Offset used as the rotation centre of the shooting bubble, in both x and y.
	 */
	private int bubble_rotateCenterXY = 48;
	private boolean isEndShootBubble = false;	//모션 끝
	
	private int gameStage;	//현재 스테이지
	private int stage_bubble_line;
	private boolean isPuzzleCleared;
	private int sameBubbleRemoveCount;
	//퍼즐모드 변수
	private List<Integer> puzzleBubbleList = new ArrayList<Integer>();
	private List<Integer> puzzleNextBubbleList = new ArrayList<Integer>();
	private int puzzleNextCount = 0;
	private int puzzleColorLast;
	private int puzzleBlockCount;
	
	//next 버블
	private int NEXT_BUBBLE_X = 100;
	private int NEXT_BUBBLE_Y = 80;
	
	/** 스테이지
	 */

	private float STAGE_PADDING_LEFT = -15f;
	private float STAGE_PADDING_RIGHT = -7.5f;
	private float STAGE_PADDING_TOP = -20f;
	private int BLOCK_HEIGHT = 19;
	private int DEAD_LINE_HEIGHT = 650;
	
	/*스페셜 버블*/
	private final int sbBomb = 8; //스페셜 버블 번호
	private final int sbLine = 9; //스페셜 버블 번호
	private final int sbLineRight = 13; //스페셜 버블 번호
	private final int sbLineLeft = 14; //스페셜 버블 번호
	private final int sbRainbow = 15; //스페셜 버블 번호
	private final int sbDead= 16; //스페셜 버블 번호
	
	private List<Bubble> bubbleArray = new ArrayList<Bubble>();
	private List<Sprite> decoTreeArray = new ArrayList<Sprite>();
	private int decoTreeCount;
	private List<Bubble> blockArray = new ArrayList<Bubble>();
	/**
	 * Bubbles still attached, gathered while checking which bubbles must fall.
	 */
	private List<Bubble> liveBubbleArray =  new ArrayList<Bubble>();	//살아있는 버블 array (낙하처리 )
	private List<Bubble> dropBubbleArray = new ArrayList<Bubble>();
	private List<Bubble> removeBubbleArray = new ArrayList<Bubble>();
	private List<Bubble> nextBubbleList = new ArrayList<Bubble>();
	private List<Bubble> puzzleColorArray = new ArrayList<Bubble>();	//색종류 list
	private int clear_star3 = 0;
	private int clear_star2 = 0;
	private int clear_star1 = 0;
	private int DOWN_SHOOT_COUNT;	//down 카운트
	private int down_count = 0;
	private boolean isMoveDown;
	
	private int downDuration;
	private int dropDuration;
	private int dropIncrease;
	
	private int updateColor;
	
	private Bubble shootBubble;	//쏘는 버블
	private Bubble nextBubble;	//next 버블
	private Bubble nextBubble2;
	private Bubble dropBubble;
	
	private float angle,willX,willY;	//발사각도, 만약 발사할경우의 x,y 좌표 (충돌체크로)
	
	private float autoDegree;
	private float degrees;
	private float bubblePointX;
	private float bubblePointY;
	
	private Bubble topBlock;
	private Bubble collisionBubble;
	private int itemBubbleCheck;
	private int itemBubbleTime;
	private int itemBubbleRate;
	
	private int SHOOT_LIMIT_SEC = 10;
	/**
	 * A connected group must have at least this many bubbles before it is removed.
	 */
	private int REMOVE_BUBBLE_MIN_COUNT = 3; //없어질때 최소 3개로 제한
	
	private boolean isNewFlySound = false;
	private boolean isFirstShoot = false;
	
	private boolean isSbAnimation;
	/**
	 * Eleven score slots with a date string for each, kept at the same index in both arrays.
	 */
	private int[] score = new int[11];
	private String[] date = new String[11];
	
	private int xDownPos;
	private int yDownPos;
	private int xMovePos;
	private int yMovePos;
	private int xUpPos;
	private int yUpPos;
	
	private Scene scene;
	
	
	/****************************************************************
	 * banner
	 ****************************************************************/
	private AdView adView;
	
	
	private TimerHandler sequenceHandler;
	private TimerHandler shootHandler;
	private TimerHandler removeHandler;
	private TimerHandler bombHandler;
	private TimerHandler coolTextHandler;
	private TimerHandler newBubbleHandler;
	private TimerHandler levelUpHandler;
	private TimerHandler goHandler;
	private TimerHandler readyHandler;
	private TimerHandler infoHandler;
	private TimerHandler soundHandler;
	private TimerHandler exHandler;
	
	/**
	 * Starts enabled so the sequence timer runs unless this flag is cleared.
	 */
	private boolean isSequnceHandlerUse = true;
	
	private SharedPreferences _pref;
}
