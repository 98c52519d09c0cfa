/*
 * Runs the bubble-shooter game screen in both the classic and the puzzle play mode, using
 * AndEngine scenes, sprites and timer handlers. onLoadResources loads sounds and textures, and
 * onLoadScene picks the mode, fills pools of pre-built bird sprites, builds the dashboard and the
 * first board, then starts the ready/go countdown. A shot starts from a touch release or from the
 * auto-shot timer: moveShootBubble traces it to a wall or a collision, setLocateShootBubble snaps
 * it into a grid cell, and setLocateShootBubbleDone pops matches and detaches unsupported bubbles.
 * clearRemoveBubbleArray and checkMoveDown then animate the results and bring up the next bubble.
 * The flags modifying, isPause, isMoveDown and isGameOver are shared by the touch handlers and the
 * timers to block input while a turn or animation runs, and game over writes ranks, stars and
 * unlock progress to SharedPreferences.
 */
package com.garneto.flybirdfree_G;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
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
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.SequenceModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuintOut;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener 
{	
	/**
	 * Pairs one pooled AnimatedSprite with the bird type, 1 to 10, that initBeads built it for;
	 * only the sprite is read back, through getAnimatedSprite, when getBubbleSprite hands it out.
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
	/**
	 * Builds the engine around a fixed 480x800 game box, so every position elsewhere in this class
	 * is in those units whatever the screen. The resolution policy scales the real width by ratio
	 * = 800 / real height and, when Common.isFullVersion is false, takes movePixel off the height.
	 * Example: a 480x800 screen at density 1.5 gives size_rate 1 and ratio 1, so movePixel = 75
	 * and the policy gets 480 by 725.
	 */
	@Override
	public Engine onLoadEngine()
	{
		//화면 안 꺼지도록 설정
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//device 정보 얻기
		WindowManager w =  (WindowManager) getSystemService(WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int  real_height = d.getHeight();
		int  real_width = d.getWidth();
		
		//game box
		float Height = 800;
		float Width = 480;
		
		//공통 사이즈 rate
		float size_rate =  getResources().getDisplayMetrics().density/1.5f;
		
		//화면 비율 (ratio)
		float ratio = Height/real_height;
		
		// Stays 0 in the full version, so the render height is the whole 800-unit box.
		float movePixel = 0;
		
		if(!Common.isFullVersion) //광고 있을때
			movePixel = 75*(size_rate*ratio);
		
		mCamera = new Camera(0, 0, Width, Height);
		
		
		// The first argument asks AndEngine for a full-screen window. Sound and music must be
		// enabled here, or the engine has no sound manager for SoundFactory to use in
		// onLoadResources.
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
	
	/**
	 * Each font draws its glyphs into its own texture, created and loaded together with the font
	 * in onLoadResources.
	 */
	private Texture levelTexture = null;
	private Texture scoreTexture = null;
	private Texture gameoverTexture = null;
	private Texture x4Texture = null;
	
	/**
	 * Dashboard labels on layer 1. Whenever their text changes, the code re-centres them on x =
	 * 419 with 419 - width / 2, because a ChangeableText is placed by its left edge.
	 */
	private ChangeableText levelLabel = null;
	private ChangeableText scoreLabel = null;
	
	/**
	 * Classic game-over labels for stage, birds removed and score; gameOverPopupMake refills them
	 * and centres each one on x = 324.
	 */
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
	/**
	 * The six bough images share one 512x512 texture at 81-pixel vertical steps; setDecoTree picks
	 * region imageNum - 1.
	 */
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
	
	private Texture mPopupNewBird1Texture;
	private TextureRegion mPopupNewBird1TextureRegion;
	
	private Texture mPopupNewBird2Texture;
	private TextureRegion mPopupNewBird2TextureRegion;
	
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
	/**
	 * Feedback images packed into one texture at y 0, 43, 83 and 123; calculateGameScoreBubble
	 * shows one of them after a scoring shot.
	 */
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
	/**
	 * Lightning image that clearRemoveBubbleArray lays across the row a line bubble lands in, then
	 * grows on each sequence tick.
	 */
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
	/**
	 * Images for the new-bird popups; setLevelInfoBirdColor swaps the asset behind mBird01Texture
	 * or mBird02Texture when a stage brings a new bird.
	 */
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
	/**
	 * Four explosion frames in one row of a buildable texture, played once per bomb at the landing
	 * point.
	 */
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
	/**
	 * Created anew for each bomb and taken off layer 6 by the bomb timer half a second later.
	 */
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
	
	/**
	 * The "X4" text shown on the stage-7 popup.
	 */
	private ChangeableText infoX4Label;
	
	private Sprite levelInfoX4Sprite;
	private Sprite levelInfoSprite;
	private String levelLabelString;
	
	/**
	 * Pool sizes, set per mode in onLoadScene: bubble01Max sizes pools 1 to 3, bubble04Max pools 4
	 * to 6, bubble07Max pool 7, bubble08Max pools 8 and 9, and bubble10Max pool 10.
	 */
	private int bubble01Max = 0;
	private int bubble04Max = 0;
	private int bubble07Max = 0;
	private int bubble08Max = 0;
	private int bubble10Max = 0;
	
	/**
	 * Pools of pre-built hidden bird sprites, one pool per colour; initBeads fills them and
	 * getBubbleSprite hands them out in turn, so no sprite is created during play.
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
	
	/**
	 * Round-robin cursor for each pool; getBubbleSprite advances it after each hand-out and wraps
	 * it to 0 after the pool's last sprite.
	 */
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
	/**
	 * The cleared and failed banners share one texture, at y 0 and y 75.
	 */
	private TextureRegion[] mPuzzleGameOverClearTextureRegion = new TextureRegion[2];
	
	private Texture mPuzzleGameOverNextTexture;
	private TextureRegion mPuzzleGameOverNextTextureRegion;
	
	private Texture mPuzzleGameOverAppleTexture;
	/**
	 * Four apple images 113 pixels apart; the index shown equals the stars earned, 0 to 3.
	 */
	private TextureRegion[] mPuzzleGameOverAppleTextureRegion = new TextureRegion[4];
	
	private Texture mPuzzleGameOverRestartTexture;
	private TextureRegion mPuzzleGameOverRestartTextureRegion;
	
	private Texture mPuzzleGameOverQuitTexture;
	private TextureRegion mPuzzleGameOverQuitTextureRegion;
	
	/**
	 * Puzzle result sprites indexed like their regions: text 0 is cleared and 1 is failed, and
	 * apples are indexed by star count.
	 */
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
	 * Compared against play_mode, which onLoadScene sets once from Common.isActionMode.
	 */
	final int PLAY_MODE_CLASSIC = 0; // 클래식 모드
	final int PLAY_MODE_PUZZLE = 1; // 퍼즐 모드
	
	private int play_mode;
	
	
	/*상수모음-함수내에서 상수처리*/
	private float BUBBLE_RADIUS = 26f;
	/**
	 * Grid geometry in game units. Neighbours in one row sit BUBBLE_RADIUS2 = 52 apart, rows sit
	 * BUBBLE_LINE_SPACE = 43 apart, and each row is shifted one radius, 26, from the next.
	 * setLinkInfoAllBubble, setAroundBubble and the cell maths in setLocateShootBubble all rely on
	 * exactly these offsets.
	 */
	private float BUBBLE_RADIUS2 = BUBBLE_RADIUS * 2;
	/**
	 * Cells in an unshifted row; a shifted row holds one fewer, so rows alternate between 9 and 8.
	 */
	private int LINE_MAX_BUBBLE_CNT = 9;
	private int BUBBLE_LINE_SPACE = 43;
	
	
	
	
	/**
	 * Shots since the last row push. checkMoveDown pushes a row when the count reaches the mode's
	 * interval and then resets it; a scoring classic shot takes one back, and a line bubble adds
	 * one more.
	 */
	private int shoot_count;	//쏜 버블 수
	/**
	 * Current scale of the lightning sprite: it starts at 0.3 and grows by 0.07 per sequence tick
	 * until it reaches 0.85.
	 */
	private float incSbLineScale;
	private boolean isStageClear;
	private int gameScore;
	/**
	 * One more than the rows added so far. Its parity decides whether the top row is shifted, both
	 * when a new row is built and when a shot attaches to the top.
	 */
	private int lineInfo;
	private boolean isGameOver;
	
	
	/**
	 * Starts true, so touches, the pause button and the auto-shot stay blocked until readyGo's go
	 * timer clears it.
	 */
	private boolean isPause = true;	//pause
	/**
	 * True from the moment a shot is fired until checkGameOver ends the turn; the touch handlers,
	 * the pause button and the auto-shot all refuse to act while it is set.
	 */
	private boolean modifying = false;
	
	/**
	 * Set on the first tracing pass of a shot, so the shoot sound is not played again when a wall
	 * bounce traces again; checkGameOver clears it.
	 */
	private boolean isShootBubble = false;	//버블이 쏴졌는지
	/**
	 * Removals a classic stage needs; setNewNextBubble advances the stage once
	 * initRemoveBubbleCount exceeds this value.
	 */
	private int stageRemoveBubbleCount;
	/**
	 * Removals counted toward the current classic stage; reset to 0 on each stage change.
	 */
	private int initRemoveBubbleCount = 0;
	private int totalRemoveBubbleCount = 0;
	private int removeBubbleCount;
	private int useBubbleCount;
	/**
	 * Number of next bubbles made so far; also the index into nextBubbleList.
	 */
	private int userShootCount = 0;
	/**
	 * All shots fired this game, compared with the clear_star thresholds when a puzzle is cleared.
	 */
	private int totalShootCount = 0;
	/**
	 * Rotation centre of the launching bubble. It is also added to the bubble's y to find the aim
	 * origin in slingAction and setShootPoint.
	 */
	private int bubble_rotateCenterXY = 48;
	private boolean isEndShootBubble = false;	//모션 끝
	
	/**
	 * Current classic stage, shown on the dashboard and on the game-over popup.
	 */
	private int gameStage;	//현재 스테이지
	private int stage_bubble_line;
	private boolean isPuzzleCleared;
	private int sameBubbleRemoveCount;
	//퍼즐모드 변수
	private List<Integer> puzzleBubbleList = new ArrayList<Integer>();
	/**
	 * Colours from the puzzle's shoot_list, served in order through puzzleNextCount before random
	 * picks take over.
	 */
	private List<Integer> puzzleNextBubbleList = new ArrayList<Integer>();
	private int puzzleNextCount = 0;
	/**
	 * Colour of the last random puzzle pick, reused when puzzleColorArray is empty.
	 */
	private int puzzleColorLast;
	/**
	 * Block bubbles (colour 10) added by addPuzzleBlock. checkGameOver subtracts them from the
	 * board size, so a board holding only blocks counts as cleared.
	 */
	private int puzzleBlockCount;
	
	//next 버블
	private int NEXT_BUBBLE_X = 100;
	/**
	 * The next bubble waits at x = NEXT_BUBBLE_X and y = 800 - NEXT_BUBBLE_Y, that is (100, 720).
	 */
	private int NEXT_BUBBLE_Y = 80;
	
	/** 스테이지
	 */

	private float STAGE_PADDING_LEFT = -15f;
	private float STAGE_PADDING_RIGHT = -7.5f;
	/**
	 * The first cell of the top row sits at x = STAGE_PADDING_LEFT (-15) and y = STAGE_PADDING_TOP
	 * (-20).
	 */
	private float STAGE_PADDING_TOP = -20f;
	/**
	 * The attach row lies at STAGE_PADDING_TOP + blockArray.size() * BLOCK_HEIGHT, which is -20
	 * while blockArray is empty; several methods compare bubble y with this value using exact
	 * equality.
	 */
	private int BLOCK_HEIGHT = 19;
	/**
	 * Touch y is clamped to this value, which lies above the aim origin (launch bubble y + 48), so
	 * the vertical distance used when aiming stays positive.
	 */
	private int DEAD_LINE_HEIGHT = 650;
	
	/*스페셜 버블*/
	private final int sbBomb = 8; //스페셜 버블 번호
	/**
	 * Colour numbers of the special bubbles. Only sbBomb (8) and sbLine (9) get effects here, and
	 * 8 and 9 are also bird types with their own sprite pools.
	 */
	private final int sbLine = 9; //스페셜 버블 번호
	private final int sbLineRight = 13; //스페셜 버블 번호
	private final int sbLineLeft = 14; //스페셜 버블 번호
	private final int sbRainbow = 15; //스페셜 버블 번호
	private final int sbDead= 16; //스페셜 버블 번호
	
	/**
	 * Every bubble attached to the board. New rows are inserted at its front and landed shots are
	 * appended at its end.
	 */
	private List<Bubble> bubbleArray = new ArrayList<Bubble>();
	/**
	 * Background bough sprites, one per row slot; decoTreeDown moves the first one to the top on
	 * each push.
	 */
	private List<Sprite> decoTreeArray = new ArrayList<Sprite>();
	private int decoTreeCount;
	private List<Bubble> blockArray = new ArrayList<Bubble>();
	/**
	 * Scratch list of bubbles reachable from the top row, rebuilt by setLiveBubble on every
	 * landing.
	 */
	private List<Bubble> liveBubbleArray =  new ArrayList<Bubble>();	//살아있는 버블 array (낙하처리 )
	/**
	 * Bubbles detached this turn, whether matched or unsupported. sequenceExplosion flies them off
	 * one per tick, and the remove timer in downMoveBubbleDone hides them.
	 */
	private List<Bubble> dropBubbleArray = new ArrayList<Bubble>();
	/**
	 * Bubbles popped by a bomb or a line bubble; they are hidden when that effect's animation
	 * finishes.
	 */
	private List<Bubble> removeBubbleArray = new ArrayList<Bubble>();
	/**
	 * Preset next colours; setNewNextBubble reads the entry at index userShootCount when one
	 * exists.
	 */
	private List<Bubble> nextBubbleList = new ArrayList<Bubble>();
	/**
	 * Puzzle-mode mirror of the board, used to draw the next colour from colours still in play;
	 * entries are added and removed alongside bubbleArray.
	 */
	private List<Bubble> puzzleColorArray = new ArrayList<Bubble>();	//색종류 list
	/**
	 * Puzzle star thresholds from the stage XML: at most clear_star3 shots earns 3 stars, at most
	 * clear_star2 earns 2, and at most clear_star1 earns 1.
	 */
	private int clear_star3 = 0;
	private int clear_star2 = 0;
	private int clear_star1 = 0;
	private int DOWN_SHOOT_COUNT;	//down 카운트
	/**
	 * Puzzle row-push interval from the stage XML, used as the modulus in checkMoveDown.
	 */
	private int down_count = 0;
	/**
	 * True while rows slide down. decoTreeDown clears it when the bough moves finish, and touches
	 * are ignored until then.
	 */
	private boolean isMoveDown;
	
	/**
	 * Milliseconds that downMoveBubbleDone waits before hiding drops and checking game over; set
	 * to 500 when a row is pushed.
	 */
	private int downDuration;
	/**
	 * Extra wait for drop and pop animations; it is added to downDuration and then reset.
	 */
	private int dropDuration;
	/**
	 * Index of the next dropped bubble to launch; the sequence timer stops once it equals the drop
	 * list size.
	 */
	private int dropIncrease;
	
	/**
	 * Colour of the landed bubble, read by the sequence timer to choose between the line animation
	 * and plain drops.
	 */
	private int updateColor;
	
	/**
	 * Three-slot queue: shootBubble sits at the launcher, nextBubble waits at (100, 720), and
	 * nextBubble2 is freshly made by setNewNextBubble before it is promoted.
	 */
	private Bubble shootBubble;	//쏘는 버블
	private Bubble nextBubble;	//next 버블
	private Bubble nextBubble2;
	/**
	 * Last bubble launched by sequenceExplosion.
	 */
	private Bubble dropBubble;
	
	/**
	 * angle is the aim slope lengthY / lengthX; willX and willY hold the point traced step by step
	 * in moveShootBubble.
	 */
	private float angle,willX,willY;	//발사각도, 만약 발사할경우의 x,y 좌표 (충돌체크로)
	
	/**
	 * Last aim angle, reused by the auto-shot so an idle player shoots along the previous
	 * direction.
	 */
	private float autoDegree;
	private float degrees;
	private float bubblePointX;
	private float bubblePointY;
	
	/**
	 * Off-screen sentinel that checkCollision returns when a shot reaches the top; its colour 991
	 * tells setLocateShootBubble to attach to the top row.
	 */
	private Bubble topBlock;
	private Bubble collisionBubble;
	/**
	 * Progress toward a special bubble. setNewNextBubble adds removeBubbleCount - 2 per turn and
	 * makes a special once this value exceeds itemBubbleRate.
	 */
	private int itemBubbleCheck;
	/**
	 * Number of specials made so far; every fourth one is a line bubble and the rest are bombs.
	 */
	private int itemBubbleTime;
	private int itemBubbleRate;
	
	/**
	 * Seconds before the auto-shot fires; classicStageUp lowers it as stages rise.
	 */
	private int SHOOT_LIMIT_SEC = 10;
	/**
	 * Smallest popped-plus-dropped total that scores, and the smallest same-colour group that
	 * pops; stage 7 raises it from 3 to 4.
	 */
	private int REMOVE_BUBBLE_MIN_COUNT = 3; //없어질때 최소 3개로 제한
	
	/**
	 * Limits the fly-away sound to one play per shot; moveShootBubble resets it.
	 */
	private boolean isNewFlySound = false;
	/**
	 * Set by the first shot, which also hides the ready and go sprites if they are still shown.
	 */
	private boolean isFirstShoot = false;
	
	/**
	 * True while a bomb or line effect runs; clearRemoveBubbleArray then leaves ending the turn to
	 * that effect's own timer.
	 */
	private boolean isSbAnimation;
	/**
	 * The ten stored ranks plus the current game in slot 10, sorted together by saveRank.
	 */
	private int[] score = new int[11];
	private String[] date = new String[11];
	
	/**
	 * Last touch points; the release point is reused by the auto-shot.
	 */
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
	
	
	/**
	 * Timer handlers registered on the engine's update loop; most unregister themselves when they
	 * fire and set their field to null.
	 */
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
	 * Never cleared in this class, so the sequence timer re-arms itself on every tick until it
	 * unregisters.
	 */
	private boolean isSequnceHandlerUse = true;
	
	/**
	 * Preferences file holding the ranks, the unlocked puzzle count and the puzzle star results.
	 */
	private SharedPreferences _pref;
    

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
	@Override
	public void onLoadResources() {
		/* Load the units. */
		TextureRegionFactory.setAssetBasePath("gfx/");
		/*--------------------Mic sound------------------------*/
		SoundFactory.setAssetBasePath("mfx/");
		// Sounds come from assets under mfx/ and images from gfx/. A failed sound load is caught
		// and ignored, so the matching sound field stays null.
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
        // Each Texture has power-of-two sides large enough for its image and is loaded into the
        // texture manager right after its region is made. Regions that share one texture sit at
        // separate y offsets so they do not overlap.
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
        
        mPuzzleGameOverClearTexture = new Texture(256,256,TextureOptions.DEFAULT);        
        mPuzzleGameOverClearTextureRegion[0] = TextureRegionFactory.createFromAsset(mPuzzleGameOverClearTexture, this, "game_puzzle_cleared.png", 0, 0);
        // The failed banner starts at y 75 in the same texture, so the cleared banner must be no
        // taller than 75 pixels.
        mPuzzleGameOverClearTextureRegion[1] = TextureRegionFactory.createFromAsset(mPuzzleGameOverClearTexture, this, "game_puzzle_failed.png", 0, 75);
        this.mEngine.getTextureManager().loadTextures(mPuzzleGameOverClearTexture);
        
        mPuzzleGameOverAppleTexture = new Texture(512,512,TextureOptions.DEFAULT);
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
        
        mPopupNewBird1Texture = new Texture(512,256,TextureOptions.DEFAULT);
        mPopupNewBird1TextureRegion = TextureRegionFactory.createFromAsset(mPopupNewBird1Texture, this, "game_pop_newbird_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPopupNewBird1Texture);
        
        mPopupNewBird2Texture = new Texture(512,256,TextureOptions.DEFAULT);
        mPopupNewBird2TextureRegion = TextureRegionFactory.createFromAsset(mPopupNewBird2Texture, this, "game_pop_newbird_02.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mPopupNewBird2Texture);

        mDecoTreeTexture = new Texture(512,512,TextureOptions.DEFAULT);
        mDecoTreeTextureRegion[0] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_01.png", 0, 0);
        mDecoTreeTextureRegion[1] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_02.png", 0, 81);
        mDecoTreeTextureRegion[2] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_03.png", 0, 162);
        mDecoTreeTextureRegion[3] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_04.png", 0, 243);
        mDecoTreeTextureRegion[4] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_05.png", 0, 324);
        mDecoTreeTextureRegion[5] = TextureRegionFactory.createFromAsset(mDecoTreeTexture, this, "game_bough_06.png", 0, 405);
        this.mEngine.getTextureManager().loadTexture(mDecoTreeTexture);

        
        mCoolTexture = new Texture(512,256,TextureOptions.DEFAULT);
        mCoolTextureRegion[0] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_wow.png", 0, 0);
        mCoolTextureRegion[1] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_cool.png", 0, 43);
        mCoolTextureRegion[2] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_great.png", 0, 83);
        mCoolTextureRegion[3] = TextureRegionFactory.createFromAsset(mCoolTexture, this, "game_perfect.png", 0, 123);
        this.mEngine.getTextureManager().loadTexture(mCoolTexture);


        // A BuildableTexture places its sources only when build runs. BlackPawnTextureBuilder(1)
        // packs them with 1 pixel of spacing, and a packing failure is only printed.
        mBombBuildableTexture = new BuildableTexture(1024,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Split as 4 columns by 1 row, one tile per explosion frame.
        mBombTiledTextureRegion = TextureRegionFactory.createTiledFromAsset(mBombBuildableTexture,this, "effect_bomb_01.png",0,0,4,1);
        this.mEngine.getTextureManager().loadTexture(mBombBuildableTexture);
		try {
			mBombBuildableTexture.build(new BlackPawnTextureBuilder(1));
		} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
		}
	 
        mLineTexture = new Texture(1024,128,TextureOptions.DEFAULT);
        mLineTextureRegion = TextureRegionFactory.createFromAsset(mLineTexture, this, "effect_lightning_01.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(mLineTexture);
        
        // The three info textures start with the same bird image; setLevelInfoBirdColor later
        // swaps the image in the first or second for a stage's new bird.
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
        fontX4 = new Font(x4Texture, Typeface.create(Typeface.SERIF, Typeface.BOLD), 30,true, Color.WHITE);
    	this.mEngine.getTextureManager().loadTexture(x4Texture);
    	this.mEngine.getFontManager().loadFont(fontX4);
	}


	/**
	 * Builds the scene. It runs after the resources are loaded, since every sprite here uses a
	 * texture region from onLoadResources. The mode picks the pool sizes, setUpDashBoard builds
	 * sprites and pools, initStage lays out the first board, and readyGo starts the countdown.
	 * This order matters because initStage takes bird sprites from the pools and writes to
	 * levelLabel.
	 */
	@Override
	public Scene onLoadScene() {
		// Eight layers. Layer 0 holds the background, launcher, arrow and boughs, layer 1 the
		// pause button and dashboard text, layer 3 the bird sprites, and layer 6 the effects and
		// popups drawn over everything.
		scene = new Scene(8);
		// The background sprite covers the whole box, so the clear colour is switched off.
		scene.setBackgroundEnabled(false);
		scene.setOnSceneTouchListener(this);

		// Private preferences file, mode 0, shared by the ranking, unlock and puzzle-result code.
		_pref = this.getSharedPreferences("FlyBird", 0);

		// 0 = normal mode, 1 = action mode
		if (!Common.isActionMode) {
			play_mode = PLAY_MODE_CLASSIC;
			bubble01Max = 40;
			bubble04Max = 35;
			bubble07Max = 25;
			bubble08Max = 5;
			bubble10Max = 0;
		} else {
			// Puzzle mode fills pool 10 with 130 sprites because addPuzzleBlock makes every cell
			// of a pushed row a colour-10 block; classic mode leaves that pool empty.
			play_mode = PLAY_MODE_PUZZLE;
			bubble01Max = 35;
			bubble04Max = 35;
			bubble07Max = 35;
			bubble08Max = 5;
			bubble10Max = 130;
		}

		// The capacity only pre-sizes each list; initBeads adds exactly the max number of birds to
		// each pool.
		_birdsPool1 = new ArrayList<Bird>(bubble01Max);
		_birdsPool2 = new ArrayList<Bird>(bubble01Max);
		_birdsPool3 = new ArrayList<Bird>(bubble01Max);

		_birdsPool4 = new ArrayList<Bird>(bubble04Max);
		_birdsPool5 = new ArrayList<Bird>(bubble04Max);
		_birdsPool6 = new ArrayList<Bird>(bubble04Max);

		_birdsPool7 = new ArrayList<Bird>(bubble07Max);

		_birdsPool8 = new ArrayList<Bird>(bubble08Max);
		_birdsPool9 = new ArrayList<Bird>(bubble08Max);

		_birdsPool10 = new ArrayList<Bird>(bubble10Max);

		setUpDashBoard();
		initStage();
		readyGo();

		return scene;
	}


	@Override
	public void onLoadComplete() {
		if (!Common.isFullVersion) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout ll = (LinearLayout) layoutInflater.inflate(
					R.layout.admobview, null);

			ViewGroup v = (ViewGroup) mRenderSurfaceView.getParent();
			v.removeAllViews();
			FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mRenderSurfaceView
					.getLayoutParams();
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			mRenderSurfaceView.setLayoutParams(lp);
			adView = new AdView(this, AdSize.createAdSize(new AdSize(-1, -2),
					this), "YOUR_ADMOB_PUBLISHER_ID");
			ll.addView(adView);
			adView.loadAd(new AdRequest());
			v.addView(ll);
			v.addView(mRenderSurfaceView);
		}
	}


	// ===========================================================
	// Methods
	// ===========================================================

	private void setUpDashBoard() {
		// Creates every fixed sprite once. Popups and effect images start hidden, and their
		// buttons get touch areas only when their popup opens, so hidden buttons ignore taps.
		// initBeads runs first so the bird pools exist before initStage asks for sprites.
		scene.setTouchAreaBindingEnabled(true);
		initBeads();
		// background
		backgroundSprite = new Sprite(0, 0, mBackgroundTextureRegion);
		scene.getLayer(0).addEntity(backgroundSprite);
		// laucher
		laucherSprite = new Sprite(0, 0, mLaucherTextureRegion);
		// Bottom-aligned at y = 800 - height; the launcher and the level board share that line.
		laucherSprite.setPosition(0, 800
				- laucherSprite.getHeight());
		scene.getLayer(0).addEntity(laucherSprite);
		// levelboard
		lvboardSprite = new Sprite(0, 0, mLvboardTextureRegion);
		lvboardSprite.setPosition(0, 800
				- lvboardSprite.getHeight());
		scene.getLayer(0).addEntity(lvboardSprite);
		// arrow
		arrowSprite = new Sprite((480 - mArrowTextureRegion
				.getWidth()) / 2, 626, mArrowTextureRegion);
		// The arrow rotates about its bottom centre, so the angle from slingAction swings it
		// around the launch point.
		arrowSprite.setRotationCenter(arrowSprite.getWidth() / 2.0f,
				arrowSprite.getHeight());
		scene.getLayer(0).addEntity(arrowSprite);

		// pause button
		pauseSprite = new Sprite(20, 730, mPauseTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// A press shows the pressed image; a release restores it and opens the pause
				// popup. Both are refused while a shot is in flight or the game is paused or over,
				// and returning false leaves the event unhandled.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (modifying || isPause || isGameOver) {
						return false;
					}
					puaseOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (modifying || isPause || isGameOver) {
						return false;
					}
					puaseOn();
					pausePopupMake();
				}
				return true;
			}
		};
		// Registered at once so the pause button works from the start; during the countdown
		// isPause still blocks it.
		scene.getLayer(1).addEntity(pauseSprite);
		scene.registerTouchArea(pauseSprite);
		// Black
		blackSprite = new Sprite(0, 0, mBlackTextureRegion);
		// Black overlay on layer 6 that dims the board behind whichever popup is open.
		scene.getLayer(6).addEntity(blackSprite);
		blackSprite.setVisible(false);
		pauseBackgroundSprite = new Sprite(0, 0, mPauseBackgroundTextureRegion);
		pauseBackgroundSprite.setPosition(
				(480 - pauseBackgroundSprite.getWidth()) / 2,
				(800 - pauseBackgroundSprite.getHeight()) / 2);
		scene.getLayer(6).addEntity(pauseBackgroundSprite);
		pauseBackgroundSprite.setVisible(false);
		pauseResumeSprite = new Sprite(0, 0, mPauseResumeTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// A press swaps in the pressed image; a release restores it and closes the popup.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pauseResumeOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					pauseResumeOn();
					pauseResumeButtonClick();
				}
				return true;
			}
		};
		pauseResumeSprite.setPosition(
				(480 - pauseResumeSprite.getWidth()) / 2, 325);
		scene.getLayer(6).addEntity(pauseResumeSprite);
		pauseResumeSprite.setVisible(false);
		pauseRetrySprite = new Sprite(0, 0, mPauseRetryTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// A release restarts the whole activity through menuRetryMove.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pauseRetryOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					pauseRetryOn();
					menuRetryMove();
				}
				return true;
			}
		};
		pauseRetrySprite.setPosition(
				(480 - pauseRetrySprite.getWidth()) / 2, 405);
		scene.getLayer(6).addEntity(pauseRetrySprite);
		pauseRetrySprite.setVisible(false);
		pauseQuitSprite = new Sprite(0, 0, mPauseQuitTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					pauseQuitOff();
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					isPause = false;
					pauseQuitOn();
					menuQuitMove();
				}
				return true;
			}
		};
		pauseQuitSprite.setPosition(
				(480 - pauseQuitSprite.getWidth()) / 2, 485);
		scene.getLayer(6).addEntity(pauseQuitSprite);
		pauseQuitSprite.setVisible(false);

		// Index 3 is perfect, 2 great, 1 cool and 0 wow. Only perfect gets a fixed position here.
		perfectSprite = new Sprite(0, 0, mCoolTextureRegion[3]);
		// Perfect always appears at y 250; the other three images are placed next to the landed
		// bubble by calculateGameScoreBubble.
		perfectSprite.setPosition(
				(480 - perfectSprite.getWidth()) / 2, 250);
		scene.getLayer(6).addEntity(perfectSprite);
		perfectSprite.setVisible(false);
		greatSprite = new Sprite(0, 0, mCoolTextureRegion[2]);
		scene.getLayer(6).addEntity(greatSprite);
		greatSprite.setVisible(false);

		coolSprite = new Sprite(0, 0, mCoolTextureRegion[1]);
		scene.getLayer(6).addEntity(coolSprite);
		coolSprite.setVisible(false);

		wowSprite = new Sprite(0, 0, mCoolTextureRegion[0]);
		scene.getLayer(6).addEntity(wowSprite);
		wowSprite.setVisible(false);

		// Game Over
		if (play_mode == PLAY_MODE_CLASSIC) {
			// The classic result popup is built only in classic mode, and gameOverPopupMake, which
			// uses it, is only called there.
			gameOverBackgroundSprite = new Sprite(0, 0,
					mGameOverBackgroundTextureRegion);
			gameOverBackgroundSprite.setPosition(
					(480 - gameOverBackgroundSprite.getWidth()) / 2,
					(800 - gameOverBackgroundSprite
							.getHeight()) / 2);
			scene.getLayer(6).addEntity(gameOverBackgroundSprite);
			gameOverBackgroundSprite.setVisible(false);

			gameOverRestartSprite = new Sprite(0, 0,
					mGameOverRestartTextureRegion) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						gameOverRestartOff();
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						gameOverRestartOn();
						menuRetryMove();
					}
					return true;
				}
			};
			// Button offsets are relative to the popup's top-left corner, and the popup itself is
			// centred in the box.
			gameOverRestartSprite.setPosition(
					gameOverBackgroundSprite.getX() + 78,
					gameOverBackgroundSprite.getY() + 333);
			scene.getLayer(6).addEntity(gameOverRestartSprite);
			gameOverRestartSprite.setVisible(false);
			gameOverQuitSprite = new Sprite(0, 0, mGameOverQuitTextureRegion) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						gameOverQuitOff();
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						gameOverQuitOn();
						menuQuitMove();
					}
					return true;
				}
			};
			gameOverQuitSprite.setPosition(
					gameOverBackgroundSprite.getX() + 236,
					gameOverBackgroundSprite.getY() + 333);
			scene.getLayer(6).addEntity(gameOverQuitSprite);
			gameOverQuitSprite.setVisible(false);
		}

		// Puzzle Game Over
		if (play_mode == PLAY_MODE_PUZZLE) {
			// The puzzle result popup is built only in puzzle mode.
			puzzleGameOverBackgroundSprite = new Sprite(0, 0, mPuzzleGameOverBackgroundTextureRegion);
			puzzleGameOverBackgroundSprite.setPosition(
					(480 - puzzleGameOverBackgroundSprite.getWidth()) / 2,
					(800 - puzzleGameOverBackgroundSprite.getHeight()) / 2);
			scene.getLayer(6).addEntity(puzzleGameOverBackgroundSprite);
			puzzleGameOverBackgroundSprite.setVisible(false);
			// Both banners sit in the same place, 45 below the popup top; only one of them is ever
			// shown.
			for (int i = 0; i < 2; i++) {
				gameOverTextSprite[i] = new Sprite(0, 0, mPuzzleGameOverClearTextureRegion[i]);
				gameOverTextSprite[i].setPosition(
						(480 - gameOverTextSprite[i].getWidth()) / 2,
						(puzzleGameOverBackgroundSprite .getY() + 45));
				scene.getLayer(6).addEntity(gameOverTextSprite[i]);
				gameOverTextSprite[i].setVisible(false);
			}
			for (int i = 0; i < 4; i++) {
				gameOverAppleSprite[i] = new Sprite(0, 0, mPuzzleGameOverAppleTextureRegion[i]);
				// Each apple is centred on its own width and nudged 6 to the right.
				gameOverAppleSprite[i].setPosition(
					(480 - mPuzzleGameOverAppleTextureRegion[i].getWidth()) / 2 + 6,
					(puzzleGameOverBackgroundSprite .getY() + 140));
					scene.getLayer(6).addEntity(gameOverAppleSprite[i]);
					gameOverAppleSprite[i].setVisible(false);
			}
			
			puzzleGameOverQuitSprite = new Sprite(0, 0, mPuzzleGameOverQuitTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						puzzleGameOverQuitOff();
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						puzzleGameOverQuitOn();
						menuQuitMove();
					}
					return true;
				}
			};
			puzzleGameOverQuitSprite.setPosition(
					puzzleGameOverBackgroundSprite.getX() + 55,
					puzzleGameOverBackgroundSprite.getY() + 300);
			scene.getLayer(6).addEntity(puzzleGameOverQuitSprite);
			puzzleGameOverQuitSprite.setVisible(false);
			puzzleGameOverRestartSprite = new Sprite(0, 0, mPuzzleGameOverRestartTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						puzzleGameOverRestartOff();
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						puzzleGameOverRestartOn();
						menuRetryMove();
					}
					return true;
				}
			};
			puzzleGameOverRestartSprite.setPosition(
					puzzleGameOverBackgroundSprite.getX() + 175,
					puzzleGameOverBackgroundSprite.getY() + 300);
			scene.getLayer(6).addEntity(puzzleGameOverRestartSprite);
			puzzleGameOverRestartSprite.setVisible(false);
			puzzleGameOverNextSprite = new Sprite(0, 0, mPuzzleGameOverNextTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						puzzleGameOverNextOff();
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						puzzleGameOverNextOn();
						// Common.index moves to the next puzzle before the activity restarts, so
						// getGameData in the new instance loads that stage.
						Common.index++;
						// the free version stops after stage 50
						if (!Common.isFullVersion) {
							if (Common.index > 50) {
								startActivity(new Intent(CommonModeScene.this, BuyFull.class));
								finish();
								overridePendingTransition(0,0); 
							} else {
								menuRetryMove();
							}
						} else {
							menuRetryMove();
						}
					}
					return true;
				}
			};
			puzzleGameOverNextSprite.setPosition(
					puzzleGameOverBackgroundSprite.getX() + 295,
					puzzleGameOverBackgroundSprite.getY() + 300);
			scene.getLayer(6).addEntity(puzzleGameOverNextSprite);
			puzzleGameOverNextSprite.setVisible(false);
		}
		// ready
		readySprite = new Sprite(0, 0, mReadyTextureRegion);
		// Ready starts visible; readyGo's timers replace it with go and then hide both.
		readySprite.setPosition(
				(480 - readySprite.getWidth()) / 2, 350);
		scene.getLayer(6).addEntity(readySprite);
		// go
		goSprite = new Sprite(0, 0, mGoTextureRegion);
		goSprite.setPosition((480 - goSprite.getWidth()) / 2,
				350);
		scene.getLayer(6).addEntity(goSprite);
		goSprite.setVisible(false);
		
		// levelup sprite
		levelUpSprite = new Sprite(0, 0, mLevelUpTextureRegion);
		levelUpSprite.setPosition(
				( 480 - levelUpSprite.getWidth()) / 2, 200);
		scene.getLayer(6).addEntity(levelUpSprite);
		levelUpSprite.setVisible(false);
		// levelinfo sprite
		levelInfoSprite = new Sprite(0, 0, mPopupNewBird1TextureRegion);
		// The new-bird popups sit directly below the level-up banner; setLevelInfoBirdColor
		// toggles both.
		levelInfoSprite.setPosition(
				( 480 - levelInfoSprite.getWidth()) / 2,
				levelUpSprite.getY() + levelUpSprite.getHeight());
		scene.getLayer(6).addEntity(levelInfoSprite);
		levelInfoSprite.setVisible(false);
		// levelinfo x4 sprite
		levelInfoX4Sprite = new Sprite(0, 0, mPopupNewBird2TextureRegion);
		levelInfoX4Sprite.setPosition(
				( 480 - levelInfoSprite.getWidth()) / 2,
				levelUpSprite.getY() + levelUpSprite.getHeight());
		scene.getLayer(6).addEntity(levelInfoX4Sprite);
		levelInfoX4Sprite.setVisible(false);
		
		// level2 sprite
		infoSprite = new Sprite(0, 0, mBird01TextureRegion);
		// The offsets place each bird image inside its popup frame, and infoX4Label goes beside
		// infoSprite3.
		infoSprite.setPosition(
				levelInfoSprite.getX() + 230,
				levelInfoSprite.getY() + 20);
		scene.getLayer(6).addEntity(infoSprite);
		infoSprite.setVisible(false);

		// level3 sprite
		infoSprite2 = new Sprite(0, 0, mBird02TextureRegion);
		infoSprite2.setPosition(
				levelInfoSprite.getX() + 220,
				levelInfoSprite.getY() + 20);
		scene.getLayer(6).addEntity(infoSprite2);
		infoSprite2.setVisible(false);

		// level4 sprite
		infoSprite3 = new Sprite(0, 0, mBird03TextureRegion);
		infoSprite3.setPosition(
				levelInfoSprite.getX() + 195,
				levelInfoSprite.getY() + 88);
		scene.getLayer(6).addEntity(infoSprite3);
		infoSprite3.setVisible(false);
		// Holds at most 10 characters.
		infoX4Label = new ChangeableText(0, 0, fontX4, "X4",
				10);
		infoX4Label.setPosition(
				infoSprite3.getX() + 87,
				infoSprite3.getY() + 30);
		scene.getLayer(6).addEntity(infoX4Label);
		infoX4Label.setVisible(false);

		// gameStage, totalRemoveBubbleCount and gameScore are still 0 here because initStage runs
		// later; gameOverPopupMake writes the real values.
		gameoverLevelLabel = new ChangeableText(0, 0, fontGameOver, "",
				20);
		gameoverLevelLabel.setText("" + gameStage);
		gameoverLevelLabel.setPosition(
				324 - gameoverLevelLabel.getWidth() / 2, 335);
		scene.getLayer(6).addEntity(gameoverLevelLabel);
		gameoverLevelLabel.setVisible(false);

		gameoverFlyBirdsLabel = new ChangeableText(0, 0, fontGameOver, "",
				20);
		gameoverFlyBirdsLabel
				.setText("" + totalRemoveBubbleCount);
		gameoverFlyBirdsLabel.setPosition(
				324 - gameoverFlyBirdsLabel.getWidth() / 2, 381);
		scene.getLayer(6).addEntity(gameoverFlyBirdsLabel);
		gameoverFlyBirdsLabel.setVisible(false);

		gameoverScoreLabel = new ChangeableText(0, 0, fontGameOver, "",
				20);
		gameoverScoreLabel.setText("" + gameScore);
		gameoverScoreLabel.setPosition(
				324 - gameoverScoreLabel.getWidth() / 2, 428);
		scene.getLayer(6).addEntity(gameoverScoreLabel);
		gameoverScoreLabel.setVisible(false);
		levelLabelString = "";
		if (play_mode == PLAY_MODE_PUZZLE) {
			levelLabelString = "Stage: " + Common.index;
		} else {
			levelLabelString = "\u0423\u0440 : 1";
		}
		// The capacity is 20 characters, enough for the stage text.
		levelLabel = new ChangeableText(0, 0, fontLevel, "", 20);
		levelLabel.setText(levelLabelString);
		levelLabel.setPosition(419 - levelLabel.getWidth() / 2,
				718);
		scene.getLayer(1).addEntity(levelLabel);

		scoreLabel = new ChangeableText(0, 0, fontScore, "", 20);
		scoreLabel.setText("0");

		scoreLabel.setPosition(419 - scoreLabel.getWidth() / 2,
				742);

		scene.getLayer(1).addEntity(scoreLabel);

		// shoots automatically when the player waits too long
		shootHandler = new TimerHandler(SHOOT_LIMIT_SEC,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						// While a turn, pause or game over is in progress the callback returns
						// early; with auto-reset on, it tries again after another full period.
						if (modifying || isPause || isGameOver) {
							return;
						}
						// The auto-shot reuses the last aim and the last release point, so it
						// fires along the previous shot's line.
						degrees = autoDegree;
						setShootPoint(xUpPos, yUpPos);
						// Read again each time because classicStageUp can change SHOOT_LIMIT_SEC
						// between shots.
						shootHandler.setTimerSeconds(SHOOT_LIMIT_SEC);
					}
				});
		// Not registered here; readyGo's last timer registers it after the countdown.
		shootHandler.setAutoReset(true);
	}

	
	
	/**
	 * Runs the countdown on the engine's update loop with four timers, each firing once and all
	 * counted from this call. The sound plays at 4.5 s, go replaces ready at 5.0 s, both are
	 * hidden and play is unpaused at 5.3 s, and the auto-shot timer is registered at 8.5 s. Until
	 * 5.3 s, isPause blocks touches and the pause button.
	 */
	private void readyGo() {
		
		isPause = true;
		
		soundHandler = new TimerHandler(4.5f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				if (Common.isSound)
					_soundReadyGo.play();
				soundHandler = null;
			}
		});
		this.mEngine.registerUpdateHandler(soundHandler);
		
		readyHandler = new TimerHandler(5.0f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				readySprite.setVisible(false);
				goSprite.setVisible(true);
				readyHandler = null;
			}
		});
		this.mEngine.registerUpdateHandler(readyHandler);
		
		goHandler = new TimerHandler(5.3f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				readySprite.setVisible(false);
				goSprite.setVisible(false);
				isPause = false;
				goHandler = null;
			}
		});
		this.mEngine.registerUpdateHandler(goHandler);
		
		exHandler = new TimerHandler(8.5f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				readySprite.setVisible(false);
				goSprite.setVisible(false);
				isPause = false;
				exHandler = null;
				
				mEngine.registerUpdateHandler(shootHandler);
			}
		});
		this.mEngine.registerUpdateHandler(exHandler);
		
	}

	
	/**
	 * Resets the score and counters, builds the board for the mode, links neighbours, and fills
	 * the bubble queue.
	 */
	private void initStage() {
		gameStage = 1;
		gameScore = 0;
		shoot_count = 0;
		lineInfo = 1;
		useBubbleCount = 3;
		isStageClear = false;
		isGameOver = false;

		itemBubbleRate = 5;
		itemBubbleTime = 0;
		itemBubbleCheck = 0;

		if (play_mode == PLAY_MODE_PUZZLE) {
			setUpPuzzle();
		} else if (play_mode == PLAY_MODE_CLASSIC) {
			setUpClassic();
		}

		// 연결 정보 설정함.
		setLinkInfoAllBubble();

		
		// Each setNewNextBubble call consumes one queue entry and advances userShootCount, so this
		// pair of calls uses entries 0 and 1.
		setNewNextBubble(-1);
		nextBubble = nextBubble2;
		// The first bubble goes from the next spot straight to the launcher: it is centred in x
		// and raised 55, so it moves from y 720 to y 665.
		setNewShootBubble();

		// 첫 버블을 포인터 지정
		shootBubble.stageBubbleSprite.setPosition(
				(480 - shootBubble.stageBubbleSprite.getWidth()) / 2,
				shootBubble.stageBubbleSprite.getY() - 55);
		shootBubble.stageBubbleSprite.setRotationCenter(bubble_rotateCenterXY, bubble_rotateCenterXY);

		setNewNextBubble(-1);
		nextBubble = nextBubble2;
		// After setup only shootBubble and nextBubble are live; nextBubble2 is refilled each turn.
		nextBubble2 = null;
		
		
		// 최상단 블록
		topBlock = new Bubble(1);
		topBlock.stageBubbleSprite = getBubbleSprite(1);
		topBlock.stageBubbleSprite.setPosition(-100, -100);
		topBlock.colorNumber = 991;
	}


	private void setUpPuzzle() {
		// A parse error is only printed; initStagePuzzleBubble then lays out whatever the lists
		// received, which may be nothing.
		try {
			getGameData();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		initStagePuzzleBubble();
	}

	
	/**
	 * The stage 1 settings must be applied first, since useBubbleCount decides the random colours
	 * the board is built from.
	 */
	private void setUpClassic() {
		// 스테이지 정보 반영함.
		classicStageUp(gameStage);
		// 스테이지의 버블정보 설정함.
		initStageBubble();

	}

	
	/**
	 * Applies a classic stage. It updates the label, then sets the colour count, auto-shot
	 * seconds, push interval, line count and removals needed through setGameLevelBubbleCount, plus
	 * the special-bubble rate, which rises by one per stage from 15. Stages from 13 on share the
	 * default case. Example: stage 4 uses 5 colours and an 8-second auto-shot, and needs more than
	 * 60 removals before stage 5.
	 */
	private void classicStageUp(int gameStage) {

		// 스테이지 정보 반영함.
		this.gameStage = gameStage;
		this.levelLabel.setText("Ур : " + this.gameStage);
		this.levelLabel.setPosition(419 - (this.levelLabel.getWidth() / 2), 718);

		// 스테이지 값 정보.
		switch (this.gameStage) {
		// Stage 1 shows no popup and sets the match minimum to 3.
		case 1:
			itemBubbleRate = 15;
			this.REMOVE_BUBBLE_MIN_COUNT = 3;
			setGameLevelBubbleCount(3, 10, 3, 999999, 30);
			break;
		case 2:
			setLevelInfoBirdColor(4);
			itemBubbleRate = 16;
			setGameLevelBubbleCount(4, 10, 3, 999999, 50);
			break;
		case 3:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 17;
			setGameLevelBubbleCount(4, 10, 2, 999999, 50);
			break;
		case 4:
			setLevelInfoBirdColor(5);
			itemBubbleRate = 18;
			setGameLevelBubbleCount(5, 8, 5, 999999, 60);
			break;
		case 5:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 19;
			setGameLevelBubbleCount(5, 8, 4, 999999, 60);
			break;
		case 6:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 20;
			setGameLevelBubbleCount(5, 8, 3, 999999, 60);
			break;
		case 7:
			// From stage 7 on, a match needs 4 bubbles; no later stage lowers it again.
			this.REMOVE_BUBBLE_MIN_COUNT = 4;
			setLevelInfoBirdColor(6);
			itemBubbleRate = 21;
			setGameLevelBubbleCount(6, 6, 5, 999999, 70);
			break;
		case 8:
			// The free version stops at stage 8. It opens BuyFull and finishes, and the break
			// skips this stage's settings.
			if (Common.isFullVersion == false) {
				Intent intent = new Intent(this, BuyFull.class);
				this.startActivity(intent);
				this.finish();
				this.overridePendingTransition(0, 0);
				break;
			}
			setLevelInfoBirdColor(0);
			itemBubbleRate = 22;
			setGameLevelBubbleCount(6, 6, 4, 999999, 70);
			break;
		case 9:
			setLevelInfoBirdColor(7);
			itemBubbleRate = 23;
			setGameLevelBubbleCount(6, 6, 3, 999999, 70);
			break;
		case 10:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 24;
			setGameLevelBubbleCount(7, 4, 4, 999999, 80);
			break;
		case 11:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 25;
			setGameLevelBubbleCount(7, 4, 3, 999999, 80);
			break;
		case 12:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 26;
			setGameLevelBubbleCount(7, 4, 3, 999999, 80);
			break;
		default:
			setLevelInfoBirdColor(0);
			itemBubbleRate = 27;
			setGameLevelBubbleCount(7, 3, 3, 999999, 100);
			break;
		}

	}

	
	/**
	 * Shows a banner for two seconds and, for a new bird, swaps that bird's image into the popup.
	 * Type 0 shows only the level-up banner, lowered to y 270. Other types except 6 load bird_
	 * plus the type plus _01.png into mBird01Texture (type 4 gives bird_4_01.png); type 6 loads
	 * into mBird02Texture. The new source sits at (0, 0) of the same texture, so the popup sprite
	 * built on the old region draws the new image after the reload.
	 */
	private void setLevelInfoBirdColor(int type) {

		if (type == 0 || type == 6) {
		} else {
			final String temp = "bird_" + type + "_01.png";
			this.mBird01Texture.clearTextureSources();
			this.mBird01TextureRegion = TextureRegionFactory.createFromAsset(
					this.mBird01Texture, this, temp, 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBird01Texture);
		}

		if (type == 0) {

		} else if (type == 6) {
			final String temp = "bird_" + type + "_01.png";
			this.mBird02Texture.clearTextureSources();
			this.mBird02TextureRegion = TextureRegionFactory.createFromAsset(
					this.mBird02Texture, this, temp, 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBird02Texture);
		}

		levelUpSprite.setPosition((480 - levelUpSprite.getWidth()) / 2, 200);
		levelUpSprite.setVisible(true);

		if (type == 0) {
			levelUpSprite.setPosition(levelUpSprite.getX(), 270);
			levelUpHandler = new TimerHandler(2.0f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// Unregistering here makes the timer fire only once.
					mEngine.unregisterUpdateHandler(pTimerHandler);
					levelUpSprite.setVisible(false);
					levelUpHandler = null;
				}
			});
			this.mEngine.registerUpdateHandler(levelUpHandler);
		} else {
			// Stage 7 brings the X4 popup with two bird images and the X4 label; other stages show
			// the single-bird popup.
			if (gameStage == 7) {
				levelInfoX4Sprite.setVisible(true);
				infoSprite2.setVisible(true);
				infoSprite3.setVisible(true);
				infoX4Label.setVisible(true);
			} else {
				levelInfoSprite.setVisible(true);
				infoSprite.setVisible(true);
			}
			infoHandler = new TimerHandler(2.0f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					mEngine.unregisterUpdateHandler(pTimerHandler);
					levelUpSprite.setVisible(false);
					levelInfoSprite.setVisible(false);
					levelInfoX4Sprite.setVisible(false);
					infoSprite.setVisible(false);
					infoSprite2.setVisible(false);
					infoSprite3.setVisible(false);
					infoX4Label.setVisible(false);
					infoHandler = null;
				}
			});
			this.mEngine.registerUpdateHandler(infoHandler);
		}
	}

	
	/**
	 * Stores a stage's tuning: colour count, auto-shot seconds, push interval, line count, and
	 * removals needed to advance.
	 */
	private void setGameLevelBubbleCount(int bubbleCount, int shootTime,
			int downShootCount, int line, int removeBubbleCount) {

		this.useBubbleCount = bubbleCount;
		this.SHOOT_LIMIT_SEC = shootTime;
		this.DOWN_SHOOT_COUNT = downShootCount;
		this.stage_bubble_line = line;
		this.stageRemoveBubbleCount = removeBubbleCount;
	}


	/**
	 * Links every pair of board bubbles by their exact position difference, checking every ordered
	 * pair. Bubbles in the same row 52 apart become pLeft and pRight. A bubble 43 lower and 26
	 * aside becomes pLowerLeft or pLowerRight, and 43 higher the upper pair. Example: A at (-15,
	 * -20) and B at (11, 23) differ by (26, 43), so B becomes A's pLowerRight. Links are only set
	 * here; setLiveBubble clears links to bubbles that have left the board.
	 */
	private void setLinkInfoAllBubble() {
		// 각 버블의 이웃 버블 연결 설정
		for (final Bubble bubble1 : bubbleArray) {
			for (final Bubble bubble2 : bubbleArray) {
				if (bubble2 != bubble1) {

					float xdif = bubble2.stageBubbleSprite.getX()
							- bubble1.stageBubbleSprite.getX();
					float ydif = bubble2.stageBubbleSprite.getY()
							- bubble1.stageBubbleSprite.getY();

					if (ydif == 0) {
						if (xdif == BUBBLE_RADIUS2) {
							bubble1.pRight = bubble2;
						} else if (xdif == -BUBBLE_RADIUS2) {
							bubble1.pLeft = bubble2;
						}
					} else if (ydif == BUBBLE_LINE_SPACE) {
						if (xdif == BUBBLE_RADIUS) {
							bubble1.pLowerRight = bubble2;
						} else if (xdif == -BUBBLE_RADIUS) {
							bubble1.pLowerLeft = bubble2;
						}
					} else if (ydif == -BUBBLE_LINE_SPACE) {
						if (xdif == BUBBLE_RADIUS) {
							bubble1.pUpperRight = bubble2;
						} else if (xdif == -BUBBLE_RADIUS) {
							bubble1.pUpperLeft = bubble2;
						}
					}
				}
			}
		}
	}

	
	/**
	 * Makes the bubble that will wait at the next spot. The colour comes, in order of precedence,
	 * from the argument, a preset in nextBubbleList, a special once itemBubbleCheck passes
	 * itemBubbleRate, or a random colour. Puzzle mode then replaces all of these with its shoot
	 * list and, once that runs out, with a colour still on the board. In classic mode the method
	 * also advances the stage once enough birds have been removed.
	 */
	private void setNewNextBubble(int colornum) {

		if (colornum == -1) {

			if (userShootCount < nextBubbleList.size()) {
				colornum = nextBubbleList.get(userShootCount).colorNumber;
			}

			if (colornum == -1) {

				if (removeBubbleCount > 0) {
					// removeBubbleCount still holds the removals of the shot that just landed.
					// Example with rate 15: removals of 5, 6 and 8 add 3 + 4 + 6 = 13, and a
					// further removal of 5 brings the total to 16, which exceeds 15, so the
					// counter resets and a special is made.
					itemBubbleCheck += removeBubbleCount - 2;
				}

				if (itemBubbleCheck > itemBubbleRate) {
					itemBubbleCheck = 0;
					itemBubbleTime++;

					// itemBubbleTime counts specials, so the 4th, 8th and so on are line bubbles
					// and the rest are bombs.
					if (itemBubbleTime % 4 == 0) {
						colornum = sbLine;
					} else {
						colornum = sbBomb;
					}
				} else {
					colornum = (userShootCount % 2 == 0 ? getRandomBubbleColor()
							: getRandomBubbleColor());
				}
			}
		}

		userShootCount++;
		
		if(play_mode == PLAY_MODE_PUZZLE){
			// The shoot list is served first; after it runs out, a random bubble still on the
			// board lends its colour.
			if(puzzleNextCount >= puzzleNextBubbleList.size()){
				
				int listSize = puzzleColorArray.size();
				
				if(listSize == 0){
					colornum = puzzleColorLast;
				}else{
					// nextInt(200) + 1 gives 1 to 200, and the modulo turns that into an index
					// below listSize.
					int randomNum = (new Random().nextInt(200) + 1) % listSize;
					
					colornum =  puzzleColorArray.get(randomNum).colorNumber;
					puzzleColorLast = colornum;
				}
				
				
			}else{
				colornum = puzzleNextBubbleList.get(puzzleNextCount);
				puzzleNextCount++;
			}
		}
		
		nextBubble2 = new Bubble(colornum);
		nextBubble2.stageBubbleSprite = getBubbleSprite(colornum);
		// The new bubble waits at (100, 720) until the queue shifts.
		nextBubble2.stageBubbleSprite.setPosition(NEXT_BUBBLE_X, 800
				- NEXT_BUBBLE_Y);

		if (play_mode == PLAY_MODE_CLASSIC) {
			// The test is strictly greater: stage 1 needs 30, so the 31st removal advances it. The
			// counter then restarts at 0 and any surplus is dropped.
			if (initRemoveBubbleCount > stageRemoveBubbleCount) {
				classicStageUp(gameStage + 1);
				initRemoveBubbleCount = 0;
			}
		}

	}

	
	private void setNewShootBubble() {
		// Keeps the current shot bubble when there is no next bubble.
		if (nextBubble != null) {
			shootBubble = nextBubble;
		}
	}

	
	private int getRandomBubbleColor() {
		// Returns a colour from 1 to useBubbleCount. Example: useBubbleCount 3 and a draw of 200
		// give 200 % 3 = 2, returned as 3.
		int colorNumber = (new Random().nextInt(200) + 1);
		colorNumber = colorNumber % useBubbleCount;
		return ++colorNumber;
	}

	
	/**
	 * Lays out the puzzle board from puzzleBubbleList, one entry per cell, from the top-left and
	 * row by row. A row wraps once x would exceed 480 - 78 = 402. Unshifted rows therefore run x =
	 * -15 + 52n for n from 0 to 8 (nine cells), and shifted rows x = 11 + 52n for n from 0 to 7
	 * (eight cells).
	 */
	private void initStagePuzzleBubble() {

		int count = 0;
		int xNum = 0;
		int yNum = 0;

		//tree 
		for (int i = 12; i >= 0; i--) {
			setDecoTree(i, i % 6 + 1);
		}

		for (int i = 0; i < puzzleBubbleList.size(); i++) {
			int colornum = puzzleBubbleList.get(i);
			
			int posX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS * xNum + (count) * BUBBLE_RADIUS2);
			int posY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE * yNum);

			if (posX > 480 - (BUBBLE_RADIUS * 3)) {
				count = 0;
				yNum += 1;
				xNum = (xNum == 0 ? 1 : 0);

				posX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS * xNum + (count) * BUBBLE_RADIUS2);
				posY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE * yNum);

			}

			// The count advances before the empty-cell check, so an entry of 0 still takes up its
			// cell.
			++count;
			
			if(colornum == 0){
				continue;
			}
			
			final Bubble bubble = new Bubble(colornum);
			bubble.stageBubbleSprite = getBubbleSprite(colornum);
			bubble.stageBubbleSprite.setPosition(posX, posY);
			// Puzzle board bubbles also go into puzzleColorArray, so that next colours match
			// colours in play.
			bubbleArray.add(bubble);
			
			puzzleColorArray.add(bubble);
		}
	}

	
	/**
	 * Opens the pause popup. The huge timer period stops the auto-shot while paused, and the three
	 * buttons become touchable only now.
	 */
	private void pausePopupMake() {

		if (Common.isSound)
			_soundButtonClick.play();

		shootHandler.setTimerSeconds(100000000);
		shootHandler.reset();

		isPause = true;

		blackSprite.setVisible(true);
		pauseBackgroundSprite.setVisible(true);
		pauseResumeSprite.setVisible(true);
		this.scene.registerTouchArea(pauseResumeSprite);
		pauseRetrySprite.setVisible(true);
		this.scene.registerTouchArea(pauseRetrySprite);
		pauseQuitSprite.setVisible(true);
		this.scene.registerTouchArea(pauseQuitSprite);
	}

	
	/**
	 * Closes the popup. The auto-shot period restarts from the full SHOOT_LIMIT_SEC, isPause
	 * clears, and the buttons lose their touch areas so the hidden buttons ignore taps.
	 */
	private void pauseResumeButtonClick() {

		if (Common.isSound)
			_soundButtonClick.play();

		shootHandler.setTimerSeconds(SHOOT_LIMIT_SEC);
		shootHandler.reset();

		isPause = false;

		blackSprite.setVisible(false);
		pauseBackgroundSprite.setVisible(false);
		pauseResumeSprite.setVisible(false);
		this.scene.unregisterTouchArea(pauseResumeSprite);
		pauseRetrySprite.setVisible(false);
		this.scene.unregisterTouchArea(pauseRetrySprite);
		pauseQuitSprite.setVisible(false);
		this.scene.unregisterTouchArea(pauseQuitSprite);
	}

	
	/**
	 * Builds the classic start board from 43 random bubbles with the same wrap rule as the puzzle
	 * layout, giving five rows of 9, 8, 9, 8 and 9 cells.
	 */
	private void initStageBubble() {

		int count = 0;
		int xNum = 0;
		int yNum = 0;

		for (int i = 12; i >= 0; i--) {

			setDecoTree(i, i % 6 + 1);
		}

		// 버블 43개 중에서 컬러는 랜덤하게 구하며 해당 좌표에 Bubble 생성하여.
		for (int j = 0; j < 43; j++) {
			int colornum = getRandomBubbleColor();

			int posX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS * xNum + (count) * BUBBLE_RADIUS2);
			int posY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE * yNum);

			if (posX > 480 - (BUBBLE_RADIUS * 3)) {
				count = 0;
				yNum += 1;
				xNum = (xNum == 0 ? 1 : 0);

				posX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS * xNum + (count) * BUBBLE_RADIUS2);
				posY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE * yNum);

			}

			final Bubble bubble = new Bubble(colornum);
			bubble.stageBubbleSprite = getBubbleSprite(colornum);
			bubble.stageBubbleSprite.setPosition(posX, posY);
			bubbleArray.add(bubble);

			++count;
		}

	}

	
	/**
	 * Places a bough at y = 43 * count + 7 on layer 0, under the birds, and tracks it for
	 * decoTreeDown.
	 */
	private void setDecoTree(int count, int imageNum) {

		Sprite spDecoTree = new Sprite(0, (BUBBLE_LINE_SPACE * count) + 7,
				mDecoTreeTextureRegion[imageNum - 1]);
		this.scene.getLayer(0).addEntity(spDecoTree);
		decoTreeArray.add(spDecoTree);
	}
 

	
	/**
	 * Decides at the end of a turn whether the board moves down a row. Classic mode pushes every 2
	 * counted shots and puzzle mode every down_count shots; either mode pushes at once when the
	 * board is empty. Example in classic: two shots without a scoring match bring shoot_count to
	 * 2, so 2 % 2 == 0 pushes a row and resets the count. downMoveBubbleDone then runs in every
	 * case to bring up the next bubble.
	 */
	private void checkMoveDown(){
		int tempCount = 0;
		if(play_mode == PLAY_MODE_PUZZLE){
			tempCount = down_count;
			
		}else if(play_mode == PLAY_MODE_CLASSIC)
			tempCount = 2;

		if(bubbleArray.size() == 0 || (shoot_count%tempCount == 0 && shoot_count > 0)){
			isMoveDown = true;
			shoot_count = 0;
			
			// 시간 변경 
			downDuration = 500;
			addLineByPlayMode();
			downMoveBubble();
		}else{
			// No push this turn, so there is no slide delay before the remove timer.
			downDuration = 0;
		}
		downMoveBubbleDone();
	}

	/**
	 * Puzzle mode pushes a row of blocks; classic mode pushes a row of colours.
	 */
	private void addLineByPlayMode(){
		if(play_mode == PLAY_MODE_PUZZLE){
			addPuzzleBlock();
		}else if(play_mode == PLAY_MODE_CLASSIC){
			addNewBubbleLine();
		}
	}

	/**
	 * Builds a new row of colour-10 blocks just above the top, at y = -20 - 43 = -63, for
	 * downMoveBubble to slide down one row with everything else. Its geometry matches
	 * addNewBubbleLine; only the colour differs.
	 */
	private void addPuzzleBlock() {
		// adds a new top line made of block bubbles (color 10)
		List<Integer> nowLineArray = null;
		List<Integer> topLineArray = new ArrayList<Integer>();
		List<Bubble> addArray = null;
		
		nowLineArray = new ArrayList<Integer>();
		stage_bubble_line --;
		lineInfo ++;
		int colornum = 0;
		float blockPosY = STAGE_PADDING_TOP + blockArray.size()*BLOCK_HEIGHT;
		for (int i = 0; i < bubbleArray.size(); i++) {
			Bubble bubble_ = bubbleArray.get(i);
			if(bubble_.stageBubbleSprite.getY() == blockPosY)
				topLineArray.add(bubble_.colorNumber);
			if(topLineArray.size() >= 9) break;
		}

		int randomRatePercent = 1;
		int randomNum = new Random().nextInt(200);
		for (int i = 0; i < 10; i++) {
			if(randomNum%10 + 1 <= randomRatePercent && topLineArray.size() > i){
				nowLineArray.add(topLineArray.get(i));
			}else{
				nowLineArray.add(getRandomBubbleColor());
			}
		}
		
		topLineArray.clear();
		
		Bubble bubble = null;
		int nextCount = 0;
		int lineNum = -1;

		// odd lines start one radius in, even lines two radii in and hold one bubble less
		int bubbleAssistCount = lineInfo%2;
		
		// Parity after the increment: an even lineInfo gives bubbleAssistCount 2 and x = 11 + 52n
		// for eight cells. An odd lineInfo gives 1 and x = -15 + 52n, where the width check stops
		// the row after nine.
		if(bubbleAssistCount == 0){
			bubbleAssistCount = 2;
		}
		addArray = new ArrayList<Bubble>();
		int setPosX = 0;
		int setPosY = 0;
		for (int i = 0; i < nowLineArray.size(); i++) {
			if(bubbleAssistCount == 2 && i == LINE_MAX_BUBBLE_CNT -1) break;
			setPosX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS*bubbleAssistCount + nextCount*BUBBLE_RADIUS2 - BUBBLE_RADIUS);
			setPosY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE*lineNum);
			
			if(setPosX + BUBBLE_RADIUS2 > 480) break;
			
			colornum = 10; // block bubble
			bubble = new Bubble(colornum);
			bubble.stageBubbleSprite = getBubbleSprite(colornum);
			bubble.stageBubbleSprite.setPosition(setPosX, setPosY);
			
			addArray.add(bubble);
			nextCount ++;
		}
		// Counted so that checkGameOver can tell a board of blocks alone from one that still holds
		// bubbles.
		puzzleBlockCount += addArray.size();
		for (int j = 0; j < addArray.size(); j++) {
			// Inserting at index j keeps the new row in left-to-right order at the front of
			// bubbleArray.
			bubbleArray.add(j, addArray.get(j));
		}
		addArray.clear();
		nowLineArray.clear();

	}

	/**
	 * Builds a new row of coloured bubbles at y = -63, above the current top row, for
	 * downMoveBubble to slide into place.
	 */
	private void addNewBubbleLine(){
		// adds a new top line of colored bubbles
		List<Integer> nowLineArray = null;
		List<Integer> topLineArray = new ArrayList<Integer>();
		List<Bubble> addArray = null;
		
		nowLineArray = new ArrayList<Integer>();
		stage_bubble_line --;
		lineInfo ++;
		int colornum = 0;
		// Collects up to nine colours of the bubbles lying exactly on the current attach row.
		float blockPosY = STAGE_PADDING_TOP + blockArray.size()*BLOCK_HEIGHT;
		for (int i = 0; i < bubbleArray.size(); i++) {
			Bubble bubble_ = bubbleArray.get(i);
			if(bubble_.stageBubbleSprite.getY() == blockPosY)
				topLineArray.add(bubble_.colorNumber);
				
			if(topLineArray.size() >= 9) 
				break;
		}

		int randomRatePercent = 1;
		int randomNum = new Random().nextInt(200);
		// A single draw decides the whole row. randomNum % 10 + 1 <= 1 holds only when randomNum %
		// 10 is 0, which is 20 of the 200 values. In that case the row copies the top row's
		// colours slot by slot wherever the top row has an entry; otherwise every slot is random.
		for (int i = 0; i < 10; i++) {
			if(randomNum%10 + 1 <= randomRatePercent && topLineArray.size() > i){
				nowLineArray.add(topLineArray.get(i));
			}else{
				nowLineArray.add(getRandomBubbleColor());
			}
		}
		
		topLineArray.clear();
		
		Bubble bubble = null;
		int nextCount = 0;
		int lineNum = -1;

		// odd lines start one radius in, even lines two radii in and hold one bubble less
		int bubbleAssistCount = lineInfo%2;
		
		// Parity works as in addPuzzleBlock: eight cells from x 11 when lineInfo is even, nine
		// from x -15 when it is odd.
		if(bubbleAssistCount == 0){
			bubbleAssistCount = 2;
		}
		addArray = new ArrayList<Bubble>();
		int setPosX = 0;
		int setPosY = 0;
		for (int i = 0; i < nowLineArray.size(); i++) {
			if(bubbleAssistCount == 2 && i == LINE_MAX_BUBBLE_CNT -1) break;
			setPosX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS*bubbleAssistCount + nextCount*BUBBLE_RADIUS2 - BUBBLE_RADIUS);
			setPosY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE*lineNum);
			
			if(setPosX + BUBBLE_RADIUS2 > 480) break;
			
			// nextCount equals the loop index here, so cell n takes entry n of nowLineArray.
			colornum = nowLineArray.get(nextCount);
			bubble = new Bubble(colornum);
			bubble.stageBubbleSprite = getBubbleSprite(colornum);
			bubble.stageBubbleSprite.setPosition(setPosX, setPosY);
			addArray.add(bubble);
			nextCount ++;
		}

		// add bubble list
		for (int j = 0; j < addArray.size(); j++) {
			bubbleArray.add(j, addArray.get(j));
		}
		addArray.clear();
		nowLineArray.clear();

	}

	/**
	 * Starts a 0.3-second slide of one row spacing, 43, for every block and bubble, then shifts
	 * the boughs. Positions change over the following frames, not at once.
	 */
	private void downMoveBubble(){
		float downMove = BUBBLE_LINE_SPACE;
		for (Bubble bubble_ : blockArray) {
			bubble_.stageBubbleSprite.addShapeModifier(new MoveYModifier(0.3f, bubble_.stageBubbleSprite.getY(), bubble_.stageBubbleSprite.getY() + downMove));
		}
		
		Bubble bubble = null;
		for (int i = 0; i < bubbleArray.size(); i++) {
			bubble = bubbleArray.get(i);
			
			bubble.stageBubbleSprite.addShapeModifier(new MoveYModifier(0.3f, bubble.stageBubbleSprite.getY(), bubble.stageBubbleSprite.getY() + downMove));

		}
			decoTreeDown(downMove);
	}

	/**
	 * Finishes a turn. It relinks the board, makes the new next bubble and shifts the queue;
	 * moveShootBubble has already slid the old next bubble's sprite to the launcher. It then waits
	 * for the slide and drop animations before hiding drops and checking game over. Example: a
	 * classic push (500 ms) with 4 drops and some pops waits 500 + 4 * 60 + 500 + 200 = 1440 ms.
	 */
	private void downMoveBubbleDone(){
		
		setLinkInfoAllBubble();
		setNewNextBubble(-1);
		shootBubble = nextBubble;
		nextBubble = nextBubble2;
		nextBubble2 = null;
		if(dropBubbleArray.size() != 0){
			// In puzzle mode the drop wait replaces the push wait instead of adding to it.
			if(play_mode == PLAY_MODE_PUZZLE)
				downDuration = 0;
			dropDuration = dropBubbleArray.size()*60		+500;//60
		}
		if(removeBubbleArray.size() != 0){
			
			dropDuration += 200;
		}
			
		downDuration += dropDuration;
		
		// Reset so that the next turn's waits start from zero.
		dropDuration = 0;
		
		removeHandler = new TimerHandler(downDuration/1000f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// The remove timer unregisters itself and fires once; hiding the drops only now
				// lets their fly-away animation finish first.
				mEngine.unregisterUpdateHandler(pTimerHandler);
				for (Bubble bubble : dropBubbleArray) {
					bubble.stageBubbleSprite.setVisible(false);
					bubble.stageBubbleSprite = null;
				}
				dropBubbleArray.clear();
				checkGameOver();
				removeHandler = null;
			}
		});
		mEngine.registerUpdateHandler(removeHandler);
	
	}

	/**
	 * Runs the end-of-turn checks. Puzzle mode counts as cleared when only blocks remain; it then
	 * raises the unlock count, records the best stars for the stage and saves every stage's stars.
	 * Otherwise, any bubble past the game-over line ends the game, shows the mode's popup and, in
	 * classic mode, updates the ranks. The huge timer period stops the auto-shot.
	 */
	private void checkGameOver(){
		// game over check
		if(play_mode == PLAY_MODE_PUZZLE && (bubbleArray.size() - puzzleBlockCount) <= 0){
			
			shootHandler.setTimerSeconds(100000000.f);
			shootHandler.reset();
			isGameOver = true;
			isPuzzleCleared = true;

			// The unlock count grows by one only when this stage's number is above it.
			if(Common.index > Common.unlocked){
				Common.unlocked ++;
				SharedPreferences.Editor editor = _pref.edit();
				editor.putInt("unLocked", Common.unlocked);
				editor.commit();
			}

			SharedPreferences.Editor editor = _pref.edit();
			String tmp = "";
			// Stars only rise: a stage that already has 3 keeps them even after a slower clear.
			if(totalShootCount <= clear_star3){
				if(Common.starCount[Common.index -1] < 3){
					Common.starCount[Common.index -1] = 3;
				}
			}else if( totalShootCount > clear_star3 &&  totalShootCount <= clear_star2){
				if(Common.starCount[Common.index -1] < 2){
					Common.starCount[Common.index -1] = 2;
				}
			}else if( totalShootCount > clear_star2 &&  totalShootCount <= clear_star1){
				if(Common.starCount[Common.index -1] < 1){
					Common.starCount[Common.index -1] = 1;
				}
			}
			// Saved as counts joined by underscores; for example, stars 3, 1 and 0 give "3_1_0",
			// and the substring drops the trailing underscore.
			for(int i = 0; i < Common.starCount.length; ++i){
				tmp += Common.starCount[i] + "_";
			}
			
			String result = tmp.substring(0, tmp.length() - 1);
			editor.putString("puzzle_mode_result", result);
			editor.commit();

			puzzleGameOverPopupMake();
			return;

		}
		
		
		Bubble bubble = null;
		for (int i = bubbleArray.size() -1; i >= 0; i--) {
			bubble = bubbleArray.get(i);
			
			// The line is y > 20 + 43 * 12 - 40 = 496. Row index 12 sits exactly at 496 and
			// passes, while row 13 at 539 ends the game. Scanning from the end reaches landed
			// shots first.
			if(bubble.stageBubbleSprite.getY() > -STAGE_PADDING_TOP + BUBBLE_LINE_SPACE*12-40){//game over line 
				shootHandler.setTimerSeconds(100000000.f);
				shootHandler.reset();
				isGameOver = true;
				isPuzzleCleared = false;

				Common.score = gameScore;
				Log.d("flybird", Common.score+"");


				if(play_mode == PLAY_MODE_CLASSIC)
					gameOverPopupMake();
				else if(play_mode == PLAY_MODE_PUZZLE)
					puzzleGameOverPopupMake();
				
				
				if(play_mode == PLAY_MODE_CLASSIC)
				{
					// score[] is only filled inside saveRank, so within one run of the activity
					// score[9] is still 0 at the first game over; saveRank reads the stored ranks
					// again before sorting.
					if(gameScore >= score[9])
					   saveRank();
				}

				break;
			}
		}
		// Ends the turn: touches and the auto-shot work again, and the next shot may play its
		// sound. A puzzle clear returns earlier and leaves modifying set, with isGameOver blocking
		// input anyway.
		modifying = false;
		isShootBubble = false;
	}

	/**
	 * Fills the classic result labels with stage, birds removed and score, re-centres them on x =
	 * 324, then shows the popup and makes its two buttons touchable.
	 */
	private void gameOverPopupMake(){
		gameoverLevelLabel.setText(gameStage + "");
		gameoverLevelLabel.setPosition(324 - gameoverLevelLabel.getWidth()/2, 335);

		gameoverFlyBirdsLabel.setText(totalRemoveBubbleCount + "");
		gameoverFlyBirdsLabel.setPosition(324 - gameoverFlyBirdsLabel.getWidth()/2, 381);

		gameoverScoreLabel.setText(gameScore + "");
		gameoverScoreLabel.setPosition(324 - gameoverScoreLabel.getWidth()/2, 428);
		// visible
		blackSprite.setVisible(true);
		
		gameOverBackgroundSprite.setVisible(true);
		
		gameOverRestartSprite.setVisible(true);
		scene.registerTouchArea(gameOverRestartSprite);
		gameOverQuitSprite.setVisible(true);
		scene.registerTouchArea(gameOverQuitSprite);
		gameoverLevelLabel.setVisible(true);
		gameoverFlyBirdsLabel.setVisible(true);
		gameoverScoreLabel.setVisible(true);
	}

	/**
	 * Shows the puzzle result: the cleared or failed banner, the apple for the stars this game's
	 * shot count earned (0 when failed), and the list and retry buttons. The next button appears
	 * only after a clear below stage 100.
	 */
	private void puzzleGameOverPopupMake(){
		
		if(isPuzzleCleared){
			gameOverTextSprite[0].setVisible(true);
		}else{
			gameOverTextSprite[1].setVisible(true);
		}
		
		if(isPuzzleCleared){
			
			if(totalShootCount <= clear_star3)
				gameOverAppleSprite[3].setVisible(true);
			else if(totalShootCount > clear_star3 && totalShootCount <= clear_star2)
				gameOverAppleSprite[2].setVisible(true);
			else if(totalShootCount > clear_star2 && totalShootCount <= clear_star1)
				gameOverAppleSprite[1].setVisible(true);
			else
				gameOverAppleSprite[0].setVisible(true);
		}else{
			gameOverAppleSprite[0].setVisible(true);
		}

		// visible
		blackSprite.setVisible(true);
		
		puzzleGameOverBackgroundSprite.setVisible(true);
		
		puzzleGameOverQuitSprite.setVisible(true);
		scene.registerTouchArea(puzzleGameOverQuitSprite);
		puzzleGameOverRestartSprite.setVisible(true);
		scene.registerTouchArea(puzzleGameOverRestartSprite);
		
		if(isPuzzleCleared && Common.index < 100){
			puzzleGameOverNextSprite.setVisible(true);
			scene.registerTouchArea(puzzleGameOverNextSprite);
		}
		
	}

	/**
	 * Moves the first bough to y = -43 + 7 = -36 and to the end of the list, then slides every
	 * bough down 43 over 0.3 s. Boughs were added bottom first, so the first is the lowest and the
	 * column wraps round. Each finished slide raises decoTreeCount, and the twelfth clears
	 * isMoveDown so touches are accepted again.
	 */
	private void decoTreeDown(float downMove){
		
		Sprite decoTreeSprite = decoTreeArray.get(0);
		decoTreeSprite.setPosition(0, -BUBBLE_LINE_SPACE + 7);
		decoTreeArray.remove(0);
		decoTreeArray.add(decoTreeSprite);
		decoTreeCount = 0;
		for (int i = 0; i < decoTreeArray.size(); i++) {
			decoTreeSpriteForModifier = decoTreeArray.get(i);
			decoTreeSpriteForModifier.addShapeModifier(new MoveYModifier(0.3f, decoTreeSpriteForModifier.getY(), decoTreeSpriteForModifier.getY() + downMove, new IShapeModifier.IShapeModifierListener() {
				
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					decoTreeCount++;
					if(decoTreeCount == 12){
						isMoveDown = false;
					}
				}
			}));
		}
	}

	
	/** Aims with the touch position and shoots when the touch is released. */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Touches pass through unhandled while rows slide, a shot is in flight, or the game is
		// paused or over. Down and move events only aim; the release fires.
		if (isMoveDown || modifying || isPause || isGameOver) {
			return false;
		}
		
		switch(pSceneTouchEvent.getAction()){
        case TouchEvent.ACTION_DOWN:
        	xDownPos = (int) pSceneTouchEvent.getX();
        	yDownPos = (int) pSceneTouchEvent.getY();
        	// Clamped so the aim point never goes below 650.
        	if(yDownPos > DEAD_LINE_HEIGHT){
            	yDownPos = DEAD_LINE_HEIGHT;
            }
	        slingAction(xDownPos, yDownPos);
	        break;
	        
        case TouchEvent.ACTION_MOVE:
	        xMovePos = (int) pSceneTouchEvent.getX();
	        yMovePos = (int) pSceneTouchEvent.getY();
	        if(yMovePos > DEAD_LINE_HEIGHT){
	        	yMovePos = DEAD_LINE_HEIGHT;
	        }
        	slingAction(xMovePos, yMovePos);
        	break;
        	
        case TouchEvent.ACTION_UP:
        	
        	xUpPos = (int) pSceneTouchEvent.getX();
        	yUpPos = (int) pSceneTouchEvent.getY();
        	// setShootPoint position 
        	if(yUpPos > DEAD_LINE_HEIGHT){
        		yUpPos = DEAD_LINE_HEIGHT;
        	}
	        setShootPoint(xUpPos, yUpPos);
	        break;
		}
		return true;
	}

	
	private void slingAction(final int pointX, final int pointY) {
		// Aims from (240, launcher y + 48) toward the touch with atan(dx / dy), where dy is
		// measured upward. Example: a launcher y of 665 gives an origin y of 713, and a touch at
		// (340, 613) gives atan(100 / 100) = 45 degrees, so the arrow and the bubble both turn 45
		// degrees right. With the launcher bubble at y 665, the clamp in onSceneTouchEvent keeps
		// dy at 63 or more.
		float bubbleCenterX = 240;
    	float bubbleCenterY = shootBubble.stageBubbleSprite.getY() + bubble_rotateCenterXY;

    	double goalAngle = Math.atan((pointX-bubbleCenterX)/(bubbleCenterY-pointY));//각도계산
    	degrees = (float) Math.toDegrees(goalAngle);
    	arrowSprite.setRotation(degrees); // 각도에 따라서 막대모양의 스프라이트에서 회전한다.
    	arrowSprite.setRotation(degrees);
    	shootBubble.stageBubbleSprite.setRotation(degrees);
	}



	/**
	 * Fires the current bubble toward a point. It refuses while there is no bubble, a turn is
	 * running, the game is over or the stage is cleared. It then marks the turn as running,
	 * restarts the auto-shot period, remembers the aim for the next auto-shot, counts the shot and
	 * hands the slope to moveShootBubble.
	 */
	private void setShootPoint(final int pointX, final int pointY) {

		if(shootBubble == null){
			Log.e("test1", "setShootPoint fail");
			return;
		}
		
		if(modifying || isGameOver || isStageClear){
			Log.e("test1", "setShootPoint modifying fail");
			return;	
		}
			
		if(isFirstShoot == false){
			isFirstShoot = true;
			readySprite.setVisible(false);
			goSprite.setVisible(false);
		}

		modifying = true;
		shootHandler.setTimerSeconds(SHOOT_LIMIT_SEC);
		shootHandler.reset();
		autoDegree = degrees;
		
		// only the last three frames are shown while flying
		long[] flyFrameDurations = new long[6];
		flyFrameDurations[3] = 100;
		flyFrameDurations[4] = 100;
		flyFrameDurations[5] = 100;
		shootBubble.stageBubbleSprite.stopAnimation();
		shootBubble.stageBubbleSprite.animate(flyFrameDurations, true);
	    
		// totalShootCount feeds the puzzle stars; shoot_count feeds the row push.
		totalShootCount ++;
		shoot_count ++;
		
		float touchX = pointX;
    	float touchY = pointY;
    	
        // Slope example: a launcher y of 665 and a touch at (340, 613) give lengthX 100 and
        // lengthY 665 + 48 - 613 = 100, so angle is 1 and the trace moves 5 across for every 5 up.
        float lengthX = touchX - 240;
        float lengthY = shootBubble.stageBubbleSprite.getY() + bubble_rotateCenterXY - touchY;

    	// A touch straight above the origin gives lengthX 0; angle is then set to 0 instead of
    	// dividing.
    	if(lengthX == 0){
    		angle = 0;
	    }else{    	
	    	angle = lengthY/lengthX;
	    }
    	moveShootBubble();
	}

	
	private void reflectBubble(){
		
		// Only the sign of degrees flips. angle is read only as an absolute value, so the slope
		// stays the same and the trace moves across the other way.
		degrees = degrees * -1;
	}
											//기울기

	// Steps the shot bubble along its path until it reaches a side wall or a collision, then animates the move.
	private void moveShootBubble() {
		// Resets the fly-away sound for this shot and starts tracing from the bubble's current
		// corner; after a wall bounce, tracing runs again from the wall point.
		isNewFlySound = false;
		willX = shootBubble.stageBubbleSprite.getX();
		willY = shootBubble.stageBubbleSprite.getY();
		for (;;) {
			// isShootBubble stays set until checkGameOver, so a second pass after a bounce stays
			// silent. Colours 1 to 9 each have their own sound.
			if (Common.isSound && !isShootBubble) {
				if (shootBubble.colorNumber == 1) {
					_soundShoot1.play();
				} else if (shootBubble.colorNumber == 2) {
					_soundShoot2.play();
				} else if (shootBubble.colorNumber == 3) {
					_soundShoot3.play();
				} else if (shootBubble.colorNumber == 4) {
					_soundShoot4.play();
				} else if (shootBubble.colorNumber == 5) {
					_soundShoot5.play();
				} else if (shootBubble.colorNumber == 6) {
					_soundShoot6.play();
				} else if (shootBubble.colorNumber == 7) {
					_soundShoot7.play();
				} else if (shootBubble.colorNumber == 8) {
					_soundShoot8.play();
				} else if (shootBubble.colorNumber == 9) {
					_soundShoot9.play();
				}
			}
			isShootBubble = true;

			// Each step moves 5 up and 5 / |angle| across; an angle of 2 moves 2.5 across per
			// step.
			if (degrees == 0) {
				willY -= 5.0f;
			} else {
				willY -= 5.0f;
				if (degrees > 0) {
					willX += (5.0f / Math.abs(angle));
				} else {
					willX -= (5.0f / Math.abs(angle));
				}

				//가로벽 충돌
				if (degrees < 0 && willX < 0 - (BUBBLE_RADIUS / 2) || degrees > 0 &&
						willX > 480.0f - shootBubble.stageBubbleSprite.getWidth() + (BUBBLE_RADIUS / 2)) {

					// Past a side wall, with 13 units of slack, the bubble is first animated to
					// that point; only when that move ends does the aim flip and tracing continue,
					// and the return ends this pass. The move takes getDurationTimeBubble / 500
					// seconds, so 250 units give 100 and 0.2 s.
					final float duration = getDurationTimeBubble(willX, willY);
					shootBubble.stageBubbleSprite.addShapeModifier(new MoveModifier((duration / 500f), shootBubble.stageBubbleSprite.getX(),
							willX, shootBubble.stageBubbleSprite.getY(), willY, new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
							reflectBubble();
							shootBubble.stageBubbleSprite.setRotation(degrees);
							moveShootBubble();
						}
					}));
					return;
				}
			}

			this.collisionBubble = null;
			// Each step checks the new point against the board; stepping ends once the traced
			// point reaches the top band, where checkCollision returns topBlock.
			collisionBubble = checkCollision(willX, willY);

			if (collisionBubble == null) {
				continue;
			}

			isEndShootBubble = true;
			// The move to the contact point takes duration / 530 seconds; snapping into a grid
			// cell waits for it to finish.
			final long duration = getDurationTimeBubble(willX, willY);
			shootBubble.stageBubbleSprite.addShapeModifier(new MoveModifier(duration / 530f, shootBubble.stageBubbleSprite.getX(),
					willX, shootBubble.stageBubbleSprite.getY(), willY, new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					setLocateShootBubble(collisionBubble);
				}
			}));

			// At the same time the next bubble slides to the launch spot, centred and 55 higher,
			// with an ease-out.
			nextBubble.stageBubbleSprite.addShapeModifier(new MoveModifier(duration / 530f, nextBubble.stageBubbleSprite.getX(),
					(480.0f - nextBubble.stageBubbleSprite.getWidth()) / 2, nextBubble.stageBubbleSprite.getY(), nextBubble.stageBubbleSprite.getY() - 55, EaseQuintOut.getInstance()));
			return;
		}
	}


	private Bubble checkCollision(float bubblePositionX, float bubblePositionY) {
		// Returns the first board bubble, in bubbleArray order, within 40 units of the traced
		// point, after a cheaper 52-unit box test. Otherwise it returns topBlock once the trace is
		// at or above y -20, and null if neither applies or the game is over. Sprite corners are
		// compared, not centres.
		if (isGameOver) return null;

		if (shootBubble != null) {
			boolean isCollision = false;
			if (!isCollision) {
				for (Bubble bubble : bubbleArray) {
					if (Math.abs(bubble.stageBubbleSprite.getY() - bubblePositionY) <= BUBBLE_RADIUS2) {
						if (Math.abs(bubble.stageBubbleSprite.getX() - bubblePositionX) <= BUBBLE_RADIUS2) {
							if (withRadius(bubblePositionX, bubblePositionY, bubble.stageBubbleSprite.getX(), bubble.stageBubbleSprite.getY())) {
								return bubble;
							}
						}
					}
				}
			}

			if (willY <= STAGE_PADDING_TOP) {
				isCollision = true;
				return topBlock;
			}
		}

		return null;
	}


	private void setLocateShootBubble(Bubble collisionBubble) {
		// Snaps the landed bubble into a free grid cell next to whatever it hit. A hit on topBlock
		// picks the nearest top-row cell. Otherwise it tries the six cells around the hit bubble
		// in a fixed order and, when the hit bubble's links show the preferred cell is taken, uses
		// a nearby alternative.
		int firstLineBubbleCount = LINE_MAX_BUBBLE_CNT;
		float locatePointX = 0.0f;
		float locatePointY = 0.0f;

		if (collisionBubble == null) {
			Log.e("setLocateShootBubble", "last locate fail");
			return;
		}

		//충돌한 블럭이 부착된 버블일 경우
		if (collisionBubble.colorNumber >= 991) {
			// Top-row cells: an odd lineInfo gives nine cells from x -15, an even one eight cells
			// from x 11. Example: with odd parity and a bubble at x 120, the loop tests -15, 37
			// and 89, then 141, the first within 26, so the bubble lands at x 141. If no cell
			// matches, the last cell computed is used.
			if (lineInfo % 2 == 1) {
				firstLineBubbleCount = LINE_MAX_BUBBLE_CNT;
			} else if (lineInfo % 2 == 0) {
				firstLineBubbleCount = LINE_MAX_BUBBLE_CNT - 1;
			}

			int rowOffset = lineInfo % 2;
			if (lineInfo % 2 == 1) {
				rowOffset = 0;
			} else if (lineInfo % 2 == 0) {
				rowOffset = 1;
			}
			locatePointY = STAGE_PADDING_TOP + (blockArray.size() * BLOCK_HEIGHT);

			for (int i = 0; i < firstLineBubbleCount; i++) {
				locatePointX = (STAGE_PADDING_LEFT + (BUBBLE_RADIUS * rowOffset)) + (i * BUBBLE_RADIUS2);
				if (Math.abs(locatePointX - shootBubble.stageBubbleSprite.getX()) <= BUBBLE_RADIUS) {
					break;
				}
			}

			moveShootBubbleFinalPoint(locatePointX, locatePointY, collisionBubble);
			return;
		}

		float dropPointY = STAGE_PADDING_TOP + (blockArray.size() * BLOCK_HEIGHT);
		// Squared radius for getDistancePoint: (26 + 6)^2 = 1024, so a cell counts when the
		// bubble's corner is within 32 units of it.
		double m = Math.pow(BUBBLE_RADIUS + 6, 2);
		double m2 = Math.pow(BUBBLE_RADIUS + 6, 2);

		float shootBubbleX = shootBubble.stageBubbleSprite.getX();
		float shootBubbleY = shootBubble.stageBubbleSprite.getY();

		float upperLeftX = collisionBubble.stageBubbleSprite.getX() - BUBBLE_RADIUS;		//좌측
		float upperPreLeftX = collisionBubble.stageBubbleSprite.getX() - BUBBLE_RADIUS2;    //중간 좌측
		float upperRightX = collisionBubble.stageBubbleSprite.getX() + BUBBLE_RADIUS;	    //우측
		float upperPreRightX = collisionBubble.stageBubbleSprite.getX() + BUBBLE_RADIUS2;	//중간 우측

		float upperY = collisionBubble.stageBubbleSprite.getY() - BUBBLE_LINE_SPACE;	    //윗줄 Y
		float middleY = collisionBubble.stageBubbleSprite.getY();			                //중간줄 Y
		float lowerY = collisionBubble.stageBubbleSprite.getY() + BUBBLE_LINE_SPACE;		//아래줄 Y

		//윗줄
		float upperLeftSlotX = upperLeftX;
		// Diagonal cells sit 26 aside and 43 above or below the hit bubble; side cells sit 52
		// aside on its row.
		float upperLeftSlotY = upperY;
		float upperRightSlotX = upperRightX;
		float upperRightSlotY = upperY;

		//아랫줄
		float lowerLeftSlotX = upperLeftX;
		float lowerLeftSlotY = lowerY;
		float lowerRightSlotX = upperRightX;
		float lowerRightSlotY = lowerY;

		float leftSlotX = upperPreLeftX;
		float leftSlotY = middleY;
		float rightSlotX = upperPreRightX;
		float rightSlotY = middleY;

		// Both sides of this test check the candidate cells in the same order: upper right, upper
		// left, lower right, lower left, right, left.
		if (shootBubble.stageBubbleSprite.getX() > collisionBubble.stageBubbleSprite.getX()) {
			if (getDistancePoint(shootBubbleX, shootBubbleY, upperRightSlotX, upperRightSlotY) <= m) {
				// When the preferred cell is taken, the fallback follows the links; for example,
				// if upper right and right are both taken, the bubble goes to lower right.
				if (collisionBubble.pUpperRight != null) {
					if (collisionBubble.pRight != null) {
						moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(rightSlotX, rightSlotY, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperRightSlotX, upperRightSlotY, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, upperLeftSlotX, upperLeftSlotY) <= m) {
				if (collisionBubble.pUpperLeft != null) {
					if (collisionBubble.pLeft != null) {
						moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(leftSlotX, leftSlotY, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperLeftSlotX, upperLeftSlotY, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerRightSlotX, lowerRightSlotY) <= m) {
				// A lower-right cell past the right edge, beyond 480 - width + 26, is swapped for
				// the lower-left one; the left-edge checks below mirror this at x < -26.
				if (lowerRightSlotX > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
				} else {
					if (collisionBubble.pLowerRight != null) {
						if (collisionBubble.pRight != null) {
							moveShootBubbleFinalPoint(upperRightSlotX, upperRightSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(rightSlotX, rightSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerLeftSlotX, lowerLeftSlotY) <= m) {
				if (lowerLeftSlotX < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
				} else {
					if (collisionBubble.pLowerLeft != null) {
						if (collisionBubble.pLeft != null) {
							moveShootBubbleFinalPoint(upperLeftSlotX, upperLeftSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(leftSlotX, leftSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, rightSlotX, rightSlotY) <= m2) {
				if (rightSlotX > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
				} else {
					if (collisionBubble.pRight != null) {
						if (collisionBubble.pLowerRight != null) {
							moveShootBubbleFinalPoint(upperRightSlotX, upperRightSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(rightSlotX, rightSlotY, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, leftSlotX, leftSlotY) <= m2) {
				if (leftSlotX < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
				} else {
					if (collisionBubble.pLeft != null) {
						if (collisionBubble.pLowerLeft != null) {
							moveShootBubbleFinalPoint(upperLeftSlotX, upperLeftSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(leftSlotX, leftSlotY, collisionBubble);
					}
				}
				return;
			}
		} else {
			if (getDistancePoint(shootBubbleX, shootBubbleY, upperRightSlotX, upperRightSlotY) <= m) {
				if (collisionBubble.pUpperRight != null) {
					if (collisionBubble.pRight != null) {
						moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(rightSlotX, rightSlotY, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperRightSlotX, upperRightSlotY, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, upperLeftSlotX, upperLeftSlotY) <= m) {
				if (collisionBubble.pUpperLeft != null) {
					if (collisionBubble.pLeft != null) {
						moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(leftSlotX, leftSlotY, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperLeftSlotX, upperLeftSlotY, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerRightSlotX, lowerRightSlotY) <= m) {
				if (lowerRightSlotX > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
				} else {
					if (collisionBubble.pLowerRight != null) {
						if (collisionBubble.pRight != null) {
							moveShootBubbleFinalPoint(upperRightSlotX, upperRightSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(rightSlotX, rightSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerLeftSlotX, lowerLeftSlotY) <= m) {
				if (lowerLeftSlotX < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
				} else {
					if (collisionBubble.pLowerLeft != null) {
						if (collisionBubble.pLeft != null) {
							moveShootBubbleFinalPoint(upperLeftSlotX, upperLeftSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(leftSlotX, leftSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, rightSlotX, rightSlotY) <= m2) {
				if (rightSlotX > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
				} else {
					if (collisionBubble.pRight != null) {
						if (collisionBubble.pLowerRight != null) {
							moveShootBubbleFinalPoint(upperRightSlotX, upperRightSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerRightSlotX, lowerRightSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(rightSlotX, rightSlotY, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, leftSlotX, leftSlotY) <= m2) {
				if (leftSlotX < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
				} else {
					if (collisionBubble.pLeft != null) {
						if (collisionBubble.pLowerLeft != null) {
							moveShootBubbleFinalPoint(upperLeftSlotX, upperLeftSlotY, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerLeftSlotX, lowerLeftSlotY, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(leftSlotX, leftSlotY, collisionBubble);
					}
				}
				return;
			}
		}
		// If no candidate slot is within range, the shot bubble is hidden and dropped (its sprite
		// stays on the scene), and the turn ends as any other, so the next bubble comes up.
		Log.e("setLocateShootBubble", "setLocateShootBubble fail fail fail");
		shootBubble.stageBubbleSprite.setVisible(false);
		shootBubble.stageBubbleSprite = null;
		shootBubble = null;
		checkMoveDown();
	}


	private void moveShootBubbleFinalPoint(float corX, float corY, Bubble collisionBubble) {
		// Stores the chosen cell, removes the flight tilt and animation, and puts the bubble
		// straight there without a tween before processing the landing.
		bubblePointX = corX;
		bubblePointY = corY;

		shootBubble.stageBubbleSprite.setRotation(0.0f);

		shootBubble.stageBubbleSprite.stopAnimation();
		// Random idle blink timing: blinkTime is in the range 500–1099 ms. With 600, the frames last
		// 1200, 300, 1200, 0, 0, 0 ms.
		int blinkTime = new Random().nextInt(600) + 500;
		long[] frameDuration2 = {blinkTime * 2, (blinkTime / 2), blinkTime * 2, 0, 0, 0};
		shootBubble.stageBubbleSprite.animate(frameDuration2, true);

		shootBubble.stageBubbleSprite.setPosition(bubblePointX, bubblePointY);
		setLocateShootBubbleDone(collisionBubble);
	}


	private void setLocateShootBubbleDone(Bubble collisionBubble) {	
		// Processes a landing. It clears last turn's lists, links the bubble to its neighbours and
		// adds it to the board, then applies its effect and detaches everything no longer
		// connected to the top. It scores if popped plus dropped reach REMOVE_BUBBLE_MIN_COUNT,
		// and hands the animations to clearRemoveBubbleArray. Ordinary matches go to the drop
		// list, not the pop list, so matched birds fly away like unsupported ones.
		removeBubbleCount = 0;
		removeBubbleArray.clear();
		// Any drops still listed are hidden now, so each turn starts with an empty drop list.
		if(dropBubbleArray.size() > 0){
			for (Bubble dBubble : dropBubbleArray){
			    dBubble.stageBubbleSprite.setVisible(false);
				dBubble.stageBubbleSprite = null;
			}
			dropBubbleArray.clear();
		}
		// Linking runs before the bubble joins bubbleArray, so the scan never pairs the bubble
		// with itself.
		setAroundBubble(shootBubble);
		bubbleArray.add(shootBubble);
		if(play_mode == PLAY_MODE_PUZZLE) puzzleColorArray.add(shootBubble);
		
		switch (shootBubble.colorNumber){
			case sbBomb: // bomb bubble
				// Special bubbles set isSbAnimation, so the end of the turn waits for their own
				// animation timer.
				isSbAnimation = true;
				bubbleEffect(shootBubble);
				break;
			case sbLine: // line bubble
				isSbAnimation = true;
				bubbleEffect(shootBubble);
				break;
			default:
				bubbleEffect(shootBubble);
				break;
		}
		checkDropBubble();
		if(removeBubbleArray.size() + dropBubbleArray.size() >= REMOVE_BUBBLE_MIN_COUNT){
			int dropBubbleCount = dropBubbleArray.size();
			// A scoring classic shot is taken back from shoot_count, so only shots that score
			// nothing count toward a row push.
			if(play_mode == PLAY_MODE_CLASSIC) shoot_count--;
			totalRemoveBubbleCount += removeBubbleCount;
			initRemoveBubbleCount += removeBubbleCount;				
			// dropBubbleCount is read after checkDropBubble, so it includes both matched and
			// unsupported birds.
			calculateGameScoreBubble(dropBubbleCount);
		}
		clearRemoveBubbleArray(shootBubble);
	}


	private void bubbleEffect(Bubble shootBubble){
		// Bombs and lines pop bubbles directly; any other colour looks for a same-coloured group.
		if(shootBubble != null){
			switch (shootBubble.colorNumber) {
				case sbBomb: // bomb bubble
					bubbleBomb(shootBubble);
					break;
				case sbLine: // line bubble
					bubbleLine(shootBubble);
					break;
				default:
					removeBubbleCheck(shootBubble);
					break;
			}
		}
	}

	
	private void bubbleBomb(Bubble shootBubble){
		// Pops the bomb and its six linked neighbours, up to 7 bubbles; missing links and repeats
		// add nothing.
		removeBubbleCount += removeBubble(shootBubble);
		removeBubbleCount += removeBubble(shootBubble.pUpperLeft);
		removeBubbleCount += removeBubble(shootBubble.pUpperRight);
		removeBubbleCount += removeBubble(shootBubble.pLeft);
		removeBubbleCount += removeBubble(shootBubble.pRight);
		removeBubbleCount += removeBubble(shootBubble.pLowerLeft);
		removeBubbleCount += removeBubble(shootBubble.pLowerRight);
	}

	
	private int removeBubble(Bubble removeBubble){
		// Adds a bubble to the pop list and takes it off the board, returning 1; returns 0 for
		// null or for a bubble already listed.
		if(removeBubble != null){
			for (Bubble chkBubble : removeBubbleArray){
				if(chkBubble == removeBubble){
					return 0;
				}
			}
			removeBubbleArray.add(removeBubble);
			bubbleArray.remove(removeBubble);
			if(play_mode == PLAY_MODE_PUZZLE) puzzleColorArray.remove(removeBubble);
			return 1;
		} else {
			return 0;
		}
	}

	
	private void bubbleLine(Bubble shootBubble){
		// Pops every bubble whose y equals the landed bubble's, the landed bubble included, and
		// adds one more to shoot_count on top of the one setShootPoint added. The bubbles come off
		// the board in a second loop because removing them during the first loop would break its
		// iteration.
		float locateY = shootBubble.stageBubbleSprite.getY();
		shoot_count++;
		for (Bubble lineBubble : bubbleArray){
			if(lineBubble.stageBubbleSprite.getY() == locateY){
				removeBubbleCount++;
				removeBubbleArray.add(lineBubble);
			}
		}
		for (Bubble removeBubble : removeBubbleArray){
			bubbleArray.remove(removeBubble);
			if(play_mode == PLAY_MODE_PUZZLE) puzzleColorArray.remove(removeBubble);		
		}
	}

	
	private void removeBubbleCheck(Bubble shootBubble){
		// Finds the same-coloured group around the landed bubble and, when it has at least
		// REMOVE_BUBBLE_MIN_COUNT members, moves them all to the drop list.
		if(shootBubble != null){
			List<Bubble> linkBubble = new ArrayList<Bubble>();
			setLinkBubble(shootBubble,linkBubble);
			if(sameBubbleRemoveCount >= REMOVE_BUBBLE_MIN_COUNT){
				for (Bubble bubble : linkBubble){
					removeBubbleCount += addDropBubble(bubble);
				}
			}
			linkBubble.clear();
		}
	}

	
	private void setLinkBubble(Bubble input, List<Bubble> linkBubble){
		// Grows the group in rounds. Each round visits members not yet checked, collects their
		// same-coloured linked neighbours and appends them, and the loop stops when a round adds
		// nothing. linkBubble may hold repeats, but sameBubbleRemoveCount counts each bubble once
		// because it rises only when a bubble is first checked. Example: three reds in a line
		// count 3, which meets a minimum of 3.
		List<Bubble> linkBubbleTemp = new ArrayList<Bubble>();
		List<Bubble> linkBubbleCheck = new ArrayList<Bubble>();
		linkBubble.add(input);
		int prev = 0;
		sameBubbleRemoveCount = 0;
		while (prev != linkBubble.size()) {
			linkBubbleTemp.clear();
			prev = linkBubble.size();
			for (Bubble bubble : linkBubble) {
				if (!isBubble(bubble, linkBubbleCheck)) {
					if (bubble.pUpperLeft != null && bubble.pUpperLeft.colorNumber == bubble.colorNumber) {
						if (!isBubble(bubble.pUpperLeft, linkBubbleTemp))linkBubbleTemp.add(bubble.pUpperLeft);
					}
					if (bubble.pUpperRight != null && bubble.pUpperRight.colorNumber == bubble.colorNumber) {
						if (!isBubble(bubble.pUpperRight, linkBubbleTemp))linkBubbleTemp.add(bubble.pUpperRight);
					}
					if (bubble.pLeft != null && bubble.pLeft.colorNumber == bubble.colorNumber) {
						if (!isBubble(bubble.pLeft, linkBubbleTemp))linkBubbleTemp.add(bubble.pLeft);
					}
					if (bubble.pRight != null && bubble.pRight.colorNumber == bubble.colorNumber) {
						if (!isBubble(bubble.pRight, linkBubbleTemp))linkBubbleTemp.add(bubble.pRight);
					}
					if (bubble.pLowerLeft != null && bubble.pLowerLeft.colorNumber == bubble.colorNumber) {
						if (!isBubble(bubble.pLowerLeft, linkBubbleTemp))linkBubbleTemp.add(bubble.pLowerLeft);
					}
					if (bubble.pLowerRight != null && bubble.pLowerRight.colorNumber == bubble.colorNumber) {
						if (!isBubble(bubble.pLowerRight, linkBubbleTemp))linkBubbleTemp.add(bubble.pLowerRight);
					}
					linkBubbleCheck.add(bubble);
					sameBubbleRemoveCount++;
				}
			} 
			for (int i = 0; i < linkBubbleTemp.size(); i++) {
				linkBubble.add(linkBubbleTemp.get(i));
			}
		} 
		linkBubbleTemp.clear();
		linkBubbleCheck.clear();
	}

		
	private void clearRemoveBubbleArray(Bubble bubble){
		// Plays the effect for the landing and starts the sequence timer, which launches dropped
		// bubbles one per tick. A bomb shows its explosion for 0.5 s, then hides the popped
		// bubbles and ends the turn itself, pushing a row only if the board is empty. A line grows
		// the lightning sprite before doing the same. Ordinary landings end the turn at once
		// through checkMoveDown while the drops fly.
		if (bubble.colorNumber == sbBomb) {
			float bombX = shootBubble.stageBubbleSprite.getX() - shootBubble.stageBubbleSprite.getWidth() / 2 - 20;
			float bombY = shootBubble.stageBubbleSprite.getY() - shootBubble.stageBubbleSprite.getHeight() / 2 - 20;
			bombSprite = new AnimatedSprite(bombX, bombY, mBombTiledTextureRegion);
			scene.getLayer(6).addEntity(bombSprite);
			if(Common.isSound) _soundBoom.play();
			// 90 ms per frame; the second argument is the loop count.
			bombSprite.animate(90, 2);			
			bombHandler = new TimerHandler(0.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					mEngine.unregisterUpdateHandler(pTimerHandler);
					for (Bubble removeBubble : removeBubbleArray){
					    removeBubble.stageBubbleSprite.setVisible(false);
					    removeBubble.stageBubbleSprite = null;
					    bombHandler = null;
					}					
					removeBubbleArray.clear(); 
					bombSprite.setVisible(false);
					scene.getLayer(6).removeEntity(bombSprite);
					bombSprite = null;
					if(isSbAnimation){
						if(bubbleArray.size() == 0){
							addLineByPlayMode();
							downMoveBubble();
						}
						isSbAnimation = false;
					    dropDuration = 0;
					    downMoveBubbleDone();									
					}
				}
				    
			});
			mEngine.registerUpdateHandler(bombHandler); 
		} else if(bubble.colorNumber == sbLine){
			incSbLineScale = 0.3f;
			lineSprite = new Sprite(0, 0, mLineTextureRegion);
			float lineSpriteX = (480-lineSprite.getWidth())/2f;
			float lineSpriteY = shootBubble.stageBubbleSprite.getY();
			lineSprite.setPosition(lineSpriteX, lineSpriteY);
			scene.getLayer(6).addEntity(lineSprite);
			lineSprite.setScale(incSbLineScale, incSbLineScale);
			lineSprite.setAlpha(0.5f);
		}
		updateColor = bubble.colorNumber;
		float duration;
		// Ticks are 35 ms during a special effect and 15 ms otherwise.
		if(isSbAnimation) duration = 0.035f;
		else duration = 0.015f;
		
		sequenceHandler = new TimerHandler(duration, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(!isPause && !isGameOver){
					// The timer re-arms itself on each tick; while paused or after game over, the
					// callback does nothing.
					if(isSequnceHandlerUse) sequenceHandler.reset();
					if(updateColor == sbLine){		
						// Starting at 0.3 in steps of 0.07, the scale first reaches 0.85 or more
						// after eight ticks, at 0.86; only then are the popped bubbles hidden and
						// the drops launched.
						if(incSbLineScale >= 0.85f){
							for (Bubble removeBubble : removeBubbleArray){
							    removeBubble.stageBubbleSprite.setVisible(false);
								removeBubble.stageBubbleSprite = null;
							}
							if(lineSprite != null){
								removeBubbleArray.clear();
								lineSprite.setVisible(false);
								scene.getLayer(6).removeEntity(lineSprite);
								lineSprite = null;
							}
						    if(dropIncrease == dropBubbleArray.size()){
						    	mEngine.unregisterUpdateHandler(sequenceHandler);
						    	// A line bubble adds a flat 1300 once all its drops have been
						    	// launched.
						    	gameScore += 1300;
								scoreLabel.setText(String.valueOf(gameScore));
								scoreLabel.setPosition(419-scoreLabel.getWidth()/2, 742);
						    	dropIncrease = 0;
						    	dropBubble = null;
						    } else {
						    	sequenceExplosion();
						    	dropIncrease++;
						    }
							if(isSbAnimation){
								if(bubbleArray.size() == 0){
									addLineByPlayMode();
									downMoveBubble();
								}
								isSbAnimation = false;
							    dropDuration = 0;
							    downMoveBubbleDone();
							}
						} else {
							// The sound plays on the first growth tick, while the line is still at
							// its starting scale, so it plays only once per line.
							if(Common.isSound && incSbLineScale == 0.3f) _soundThundervolt.play();
							isSbAnimation = true;
							incSbLineScale += 0.07f;
							lineSprite.setScale(incSbLineScale, incSbLineScale);
						}
					} else {
					    if(dropIncrease == dropBubbleArray.size()){
					    	mEngine.unregisterUpdateHandler(sequenceHandler);
					    	dropIncrease = 0;
					    	dropBubble = null;
					    } else {
					    	sequenceExplosion();
					    	dropIncrease++;
					    }
					}
				}
			}			
		});
		mEngine.registerUpdateHandler(sequenceHandler);
		if(!isSbAnimation){
    		checkMoveDown();
    	}
	}


	private void sequenceExplosion(){
		// Launches the dropped bubble at dropIncrease: it shows the flying frames, falls 300 units
		// over 0.4 s, then flies over 0.2 s to y -100 at a random x from -200 to 499. The fly
		// sound plays only for the first launch of a shot.
		if(dropBubbleArray.size() == 0){
			mEngine.unregisterUpdateHandler(sequenceHandler);
			dropBubbleArray.clear();
		} else {
			if(dropIncrease < dropBubbleArray.size()){
				dropBubble = dropBubbleArray.get(dropIncrease);
				dropBubble.stageBubbleSprite.stopAnimation();
				long[] flyFrameDurations = new long[]{0, 0, 0, 100, 100, 100};
				dropBubble.stageBubbleSprite.stopAnimation();
				dropBubble.stageBubbleSprite.animate(flyFrameDurations, true);
				int endX = new Random().nextInt(700) - 200;
				if(Common.isSound && !isNewFlySound) _soundNewFly.play();
				isNewFlySound = true;
				dropBubble.stageBubbleSprite.addShapeModifier(new SequenceModifier<>
				(new MoveYModifier(0.4f, dropBubble.stageBubbleSprite.getY(), dropBubble.stageBubbleSprite.getY() + 300)
						, new MoveModifier(0.2f, dropBubble.stageBubbleSprite.getX(), endX
								, dropBubble.stageBubbleSprite.getY() + 300, -100)));
			}
		}
	}

	
	private void checkDropBubble(){
		// Everything not reachable from the top row moves to the drop list. The list is gathered
		// first because addDropBubble takes bubbles off bubbleArray, which cannot change while it
		// is being iterated.
		List<Bubble> removeBubble = new ArrayList<Bubble>();
		setLiveBubble();
		for (Bubble bubble : bubbleArray) {
			if (!isBubble(bubble, liveBubbleArray)) {
				removeBubble.add(bubble);
			}
		}
		for (Bubble bubble : removeBubble){
			removeBubbleCount += addDropBubble(bubble);
		}
		removeBubble.clear();
	}

	
	private void setLiveBubble(){
		// Collects the bubbles still connected to the top row. Up to nine bubbles lying exactly on
		// the attach row seed the search, which spreads through links of any colour, round by
		// round, until a round finds nothing new. A link to a bubble no longer on the board is
		// cleared on the way. An empty top row leaves the list empty, so checkDropBubble then
		// drops the whole board.
		liveBubbleArray.clear();
		float maxY = STAGE_PADDING_TOP + (blockArray.size() * BLOCK_HEIGHT);
		for (Bubble bubble : bubbleArray) {
			if (bubble.stageBubbleSprite.getY() == maxY) {
				liveBubbleArray.add(bubble);
			}
			if(liveBubbleArray.size() >= LINE_MAX_BUBBLE_CNT) break;
		}
		if(liveBubbleArray.size() == 0) return;

		List<Bubble> liveBubbleTemp = new ArrayList<Bubble>();
		List<Bubble> liveBubbleCheck = new ArrayList<Bubble>();
		for (int i = 0; i < liveBubbleArray.size(); i++) {
			liveBubbleTemp.add(liveBubbleArray.get(i));
		}
		int prev = 0;
		while (prev != liveBubbleArray.size()) {
			prev = liveBubbleArray.size();
			for (Bubble bubble : liveBubbleArray) {
				if (!isBubble(bubble, liveBubbleCheck)) {
					if (bubble.pUpperLeft != null) {
						if(isBubble(bubble.pUpperLeft,bubbleArray))
							addBubble(bubble.pUpperLeft, liveBubbleTemp);
						else
							bubble.pUpperLeft = null;
					}
					if (bubble.pUpperRight != null) {
						if(isBubble(bubble.pUpperRight, bubbleArray))
							addBubble(bubble.pUpperRight, liveBubbleTemp);
						else
							bubble.pUpperRight = null;
					}
					if (bubble.pLeft != null) {
						if(isBubble(bubble.pLeft, bubbleArray))
							addBubble(bubble.pLeft, liveBubbleTemp);
						 else
							bubble.pLeft = null;
					}
					if (bubble.pRight != null) {
						if(isBubble(bubble.pRight, bubbleArray))
							addBubble(bubble.pRight, liveBubbleTemp);
						else
							bubble.pRight = null;
					}
					if (bubble.pLowerLeft != null) {
						if(isBubble(bubble.pLowerLeft, bubbleArray))
							addBubble(bubble.pLowerLeft, liveBubbleTemp);
						else
							bubble.pLowerLeft = null;
					}
					if (bubble.pLowerRight != null) {
						if(isBubble(bubble.pLowerRight, bubbleArray))
							addBubble(bubble.pLowerRight, liveBubbleTemp);
						else
							bubble.pLowerRight = null;						
					}
					liveBubbleCheck.add(bubble);
				}
			}
			liveBubbleArray.clear();
			for (int i = 0; i < liveBubbleTemp.size(); i++) {
				liveBubbleArray.add(liveBubbleTemp.get(i));
			}
		}
		
		liveBubbleCheck.clear();
		liveBubbleTemp.clear();
	}

	
	private void addBubble(Bubble addBubble, List<Bubble> array) {
		// Adds the bubble only when that same object is not yet listed.
		if (!isBubble(addBubble, array)) {
			array.add(addBubble);
		}
	}

	
	private int addDropBubble(Bubble dropBubble){
		// Moves a bubble from the board to the drop list and returns 1, or returns 0 for null or a
		// repeat; in puzzle mode the bubble also leaves the colour list.
		if(dropBubble != null){
			for (Bubble chkBubble : dropBubbleArray){
				if(chkBubble == dropBubble){
					return 0;
				}
			}
			bubbleArray.remove(dropBubble);
			dropBubbleArray.add(dropBubble);
			if(play_mode == PLAY_MODE_PUZZLE) puzzleColorArray.remove(dropBubble);		
			return 1;
		} else {
			return 0;
		}
	}

	
	private boolean isBubble(Bubble bubble, List<Bubble> inArray) {
		// Compares by identity, not equals, using a linear scan; null is never found.
		boolean returnValue = false;
		if (bubble != null) {
			for (Bubble arrayBubble : inArray) {
				if (arrayBubble == bubble) {
					returnValue = true;
					break;
				}
			}
		}
		return returnValue;
	}

   //===========================================================
   //내부 메서드	
   // ===========================================================
   
   //이웃한 버블에 대한 좌표 정보 설정	 
   //위치에 멤버변수가 연결돼서 구조상 서로 물려있음.
   private void setAroundBubble(final Bubble shootBubble){
	        
	        // Links the landed bubble with the bubbles around it, in both directions, using a
	        // 5-unit tolerance instead of exact equality. A neighbour is either in the same row 52
	        // aside, or one row (43) below or above and 26 aside.
	        for (Bubble bubbleA : bubbleArray) {
	    		//발사된 버블의 경우, 해당 버블의 모든 주변 이웃 객체에 대해 현재 버블을 등록(연결)한다.
	    		final AnimatedSprite tempBubbleA = bubbleA.stageBubbleSprite;  
	    		final AnimatedSprite tempShootBubble = shootBubble.stageBubbleSprite;    			
	    	if (Math.abs(tempBubbleA.getY() - tempShootBubble.getY()) < 5) {
	    		// 같은 라인. 
	    		if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() - BUBBLE_RADIUS2))<5){
	    			shootBubble.pLeft = bubbleA;  
	    			bubbleA.pRight =shootBubble;  	    		
	    		}
	    		else if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() + BUBBLE_RADIUS2))<5) {	
	    			shootBubble.pRight =  bubbleA;
	    			bubbleA.pLeft =  shootBubble;
	    		}
	    		continue;
	    	}
	    	// lower line    		
			if (Math.abs(tempBubbleA.getY() - (tempShootBubble.getY() + BUBBLE_LINE_SPACE)) < 5)
			{
				if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() - BUBBLE_RADIUS)) < 5) {
					shootBubble.pLowerLeft =  bubbleA;
					bubbleA.pUpperRight =  shootBubble;
				} else if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() + BUBBLE_RADIUS)) < 5){
					shootBubble.pLowerRight =  bubbleA;
					bubbleA.pUpperLeft =  shootBubble;
				}
				continue;
			}
			// upper line   		
			if (Math.abs(tempBubbleA.getY() - (tempShootBubble.getY() - BUBBLE_LINE_SPACE)) < 5)
			{
				if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() - BUBBLE_RADIUS)) < 5) {		
					shootBubble.pUpperLeft =  bubbleA;
					bubbleA.pLowerRight =  shootBubble;
				}
				else if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX()  + BUBBLE_RADIUS))<5) {
					shootBubble.pUpperRight =  bubbleA;
					bubbleA.pLowerLeft =  shootBubble;
				}
			}
			
		}	  	
	 }
	
   
   //-----------------------------------------------------------------
    //드롭된 마커/버블 갯수에 대한 점수 표시(+화면에 멋진표현)
	private void calculateGameScoreBubble(final int dropBubbleCount) {
		// Scores a landing at 30 per dropped bubble plus a bonus. The bonus is 1000 for an empty
		// board, else 500 for more than 10 removed, 300 for more than 5, and 100 otherwise. The
		// matching image is shown 100 below the landed bubble, kept inside the screen width.
		// Example: 7 removals, all dropped, give 7 * 30 + 300 = 510.
		int bonusPoint = 0;
		if (this.bubbleArray.size() == 0){
	    	this.perfectSprite.setVisible(true);
	    	bonusPoint =1000;
		}else{
			if (removeBubbleCount > 10){
	        	float pointX = this.shootBubble.stageBubbleSprite.getX()- (this.shootBubble.stageBubbleSprite.getWidth()/2) + 20;
	        	if (pointX < 0){
	        		pointX = 0;
	        	}else if (pointX > 480 - this.greatSprite.getWidth() ){
	        		pointX  = 480 - this.greatSprite.getWidth();	
	        	}	        	
	        	float pointY = this.shootBubble.stageBubbleSprite.getY()+100;    	        	
	            this.greatSprite.setPosition(pointX , pointY);    	            
	            this.greatSprite.setVisible(true);
	        	bonusPoint = 500;
			}else if (removeBubbleCount > 5){
				float pointX = this.shootBubble.stageBubbleSprite.getX()- (this.shootBubble.stageBubbleSprite.getWidth()/2) + 20;
	        	if (pointX < 0){
	        		pointX = 0;
	        	}else if (pointX > 480 - this.coolSprite.getWidth() ){
	        		pointX  = 480 - this.coolSprite.getWidth();	
	        	}	        	
	        	float pointY = this.shootBubble.stageBubbleSprite.getY()+100;    	        	
	            this.coolSprite.setPosition(pointX , pointY);    	            
	            this.coolSprite.setVisible(true);
	        	bonusPoint = 300;
			}else{
				float pointX = this.shootBubble.stageBubbleSprite.getX()- (this.shootBubble.stageBubbleSprite.getWidth()/2) + 20;
	        	if (pointX < 0){
	        		pointX = 0;
	        	}else if (pointX > 480 - this.wowSprite.getWidth() ){
	        		pointX  = 480 - this.wowSprite.getWidth();	
	        	}	        	
	        	float pointY = this.shootBubble.stageBubbleSprite.getY()+100;    	        	
	            this.wowSprite.setPosition(pointX , pointY);    	            
	            this.wowSprite.setVisible(true);
	        	bonusPoint = 100;
			}
		}
		
    	//hit이펙트 마크 한번 보여주고 종료
    	this.coolTextHandler = new TimerHandler(0.6f, new ITimerCallback() { 
    	    // After 0.6 s, whichever feedback image is showing is hidden, and the timer
    	    // unregisters itself.
    	    public void onTimePassed(TimerHandler pTimerHandler) { 
    	    	mEngine.unregisterUpdateHandler(pTimerHandler);
    	    	if (perfectSprite.isVisible()){
    	    		perfectSprite.setVisible(false); 
    	    	}
    	    	if (greatSprite.isVisible()){
    	    		greatSprite.setVisible(false); 
    	    	}
    	    	if (coolSprite.isVisible()){
    	    		coolSprite.setVisible(false); 
    	    	}
    	    	if (wowSprite.isVisible()){
    	    		wowSprite.setVisible(false); 
    	    	}
    	    	coolTextHandler= null;
    	    } 
    	});       

    	//핸들러 시작
    	mEngine.registerUpdateHandler(coolTextHandler);

    	//score 표시
    	int score = dropBubbleCount*30 + bonusPoint;
    	gameScore += score;
    	Log.d("flybird","" + gameScore);
    	
    	this.scoreLabel.setText(""+gameScore );
    	this.scoreLabel.setPosition(419 - this.scoreLabel.getWidth()/2, 742);
	}
  
    //-----------------------------------------------------------------
	//두개의 객체의 거리를 구할때 3단계 이상으로 무거운 연산인 제곱과 루트를 빼고 거리를 구하기 위함.인수는 X축과 Y축의 좌표. 루트를 뺐기 때문에 체크하려는 범위도 거리의 제곱을 해서 사용하면 된다.
	private float getDistancePoint(final float point1X, final float point1Y, final float point2X, final float point2Y){
		final float xdif = point2X -point1X;
		final float ydif = point2Y -point1Y;
		// Example: from (0, 0) to (30, 10) gives 1000, within the 1024 limit that
		// setLocateShootBubble uses.
		return (xdif*xdif +  ydif*ydif);
	}

   	//------------------------------------------------------------------
    //점으로부터 반지름 범위 안에 위치하는지 여부를 판단하기 위함
	//버블과의 충돌체크용 메서드
	private boolean withRadius(final float x1, final float y1, final float x2, final float y2) {
	
		// True within 52 - 12 = 40 units; for example, 30 across and 30 down is about 42.4, so
		// that is not a hit.
		final double distance = Math.sqrt(Math.pow(Math.abs(x1 - x2), 2)+Math.pow(Math.abs(y1 - y2), 2));
		return   distance <= (BUBBLE_RADIUS2 - 12);		
	}

	//------------------------------------------------------------------
	//발사 버블에서 목표 지점까지의 거리에 비례한 이동 시간
	private long getDurationTimeBubble(final float pointX,final  float pointY){
		// Travel time grows with the straight-line distance to the target at 0.4 per unit,
		// truncated. Callers divide by 500 or 530 to get seconds, so 500 units give 200 and 0.4 s.
		final double xPow = Math.pow(Math.abs(pointX - this.shootBubble.stageBubbleSprite.getX()), 2);
		final double yPow = Math.pow(Math.abs(pointY - this.shootBubble.stageBubbleSprite.getY()), 2);
		
		final double distance = Math.sqrt(xPow + yPow);
	
		return (long)(0.4 * distance);
	}

	// ===========================================================
	// 초기화
	// ===========================================================
	
	public void initBeads(){

		//풀 인덱스 초기화.
		int birds1Index = 0;
		// Fills the bird pools before play. Each loop pass adds one sprite per colour in its
		// group: it re-creates the tiled region on that colour's buildable texture, rebuilds the
		// texture, and adds the sprite hidden to layer 3. Colours 1 to 9 use six frames in a row
		// and colour 10 uses one frame; getBubbleSprite later shows them.
		int birds2Index = 0;
		int birds3Index = 0;
		int birds4Index = 0;
		int birds5Index = 0;
		int birds6Index = 0;
		int birds7Index = 0;
		int birds8Index = 0;
		int birds9Index = 0;
		int birds10Index = 0;
		
		// 1024 by 128 holds a strip of six frames; pool 10's single frame fits in 128 by 128.
		final BuildableTexture mBird01BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird02BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		final BuildableTexture mBird03BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird04BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird05BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird06BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird07BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird08BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird09BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird10BuildableTexture = new BuildableTexture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		//스테이지에 버블 개수만큼 추가해준다.
		//버블1,2,3의 개수만큼 버블을 추가한다.
		for (int x = 0; x < bubble01Max; x++) {
			
			final TiledTextureRegion mBird01TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird01BuildableTexture, this, "bird_1.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird01BuildableTexture);
			try {
			mBird01BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
			
			final TiledTextureRegion mBird02TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird02BuildableTexture, this, "bird_2.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird02BuildableTexture);
			try {
			mBird02BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
			
			final TiledTextureRegion mBird03TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird03BuildableTexture, this, "bird_3.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird03BuildableTexture);
			
			try {
			mBird03BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
						    	
	        //setVisible메서드를 이용해서 눈에 보이지 않도록 설정해야 한다.
			AnimatedSprite tempAnimatedSprite = null;
			Bird tempBirdSprite = null;
			// Each sprite starts at (0, 0); whoever takes it from the pool sets its position.
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird01TextureRegion);
			
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(1);
			
			this._birdsPool1.add(birds1Index, tempBirdSprite);
	        
			this.scene.getLayer(3).addEntity(this._birdsPool1.get(birds1Index).getAnimatedSprite());
			this._birdsPool1.get(birds1Index).getAnimatedSprite().setVisible(false);
			birds1Index++;
	        
            //-----------------------------------------------------//		    
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird02TextureRegion);				
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(2);
			
			this._birdsPool2.add(birds2Index, tempBirdSprite);				
			
			this.scene.getLayer(3).addEntity(this._birdsPool2.get(birds2Index).getAnimatedSprite());			
	        this._birdsPool2.get(birds2Index).getAnimatedSprite().setVisible(false);
	        birds2Index++;
	        
            //-----------------------------------------------------//		    
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird03TextureRegion);				
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(3);

			
			this._birdsPool3.add(birds3Index, tempBirdSprite);			
			
			this.scene.getLayer(3).addEntity(this._birdsPool3.get(birds3Index).getAnimatedSprite());			
	        this._birdsPool3.get(birds3Index).getAnimatedSprite().setVisible(false);
	        birds3Index++;
            //-----------------------------------------------------//		    
		}

		//버블4,5,6번을 추가한다.
		for (int x = 0; x < bubble04Max; x++) {
			
			final TiledTextureRegion mBird04TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird04BuildableTexture, this, "bird_4.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird04BuildableTexture);
			try {
			mBird04BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
			
			final TiledTextureRegion mBird05TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird05BuildableTexture, this, "bird_5.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird05BuildableTexture);
			try {
			mBird05BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
			final TiledTextureRegion mBird06TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird06BuildableTexture, this, "bird_6.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird06BuildableTexture);
			
			try {
			mBird06BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
						    	
	        //setVisible메서드를 이용해서 눈에 보이지 않도록 설정해야 한다.
			AnimatedSprite tempAnimatedSprite = null;
			Bird tempBirdSprite = null;
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird04TextureRegion);
			
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(4);
			
			this._birdsPool4.add(birds4Index, tempBirdSprite);
	        
			this.scene.getLayer(3).addEntity(this._birdsPool4.get(birds4Index).getAnimatedSprite());			
	        this._birdsPool4.get(birds4Index).getAnimatedSprite().setVisible(false);
	        birds4Index++;
            //-----------------------------------------------------//		    
			tempAnimatedSprite = new AnimatedSprite(0,  0, mBird05TextureRegion);				
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(5);
			
			this._birdsPool5.add(birds5Index, tempBirdSprite);			

			this.scene.getLayer(3).addEntity(this._birdsPool5.get(birds5Index).getAnimatedSprite());			
	        this._birdsPool5.get(birds5Index).getAnimatedSprite().setVisible(false);
	        birds5Index++;
            //-----------------------------------------------------//		    
			tempAnimatedSprite = new AnimatedSprite(0,0, mBird06TextureRegion);				
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(6);
			
			
			this._birdsPool6.add(birds6Index, tempBirdSprite);				
			
			this.scene.getLayer(3).addEntity(this._birdsPool6.get(birds6Index).getAnimatedSprite());			
	        this._birdsPool6.get(birds6Index).getAnimatedSprite().setVisible(false);
	        birds6Index++;
            //-----------------------------------------------------//		    
		}

		//버블7번을 추가한다.
		for (int x = 0; x < bubble07Max; x++) {
			
			final TiledTextureRegion mBird07TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird07BuildableTexture, this, "bird_7.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird07BuildableTexture);
			try {
			mBird07BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
									    	
	        //setVisible메서드를 이용해서 눈에 보이지 않도록 설정해야 한다.
			AnimatedSprite tempAnimatedSprite = null;
			Bird tempBirdSprite = null;
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird07TextureRegion);
			
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(7);
			
			this._birdsPool7.add(birds7Index, tempBirdSprite);
			
			this.scene.getLayer(3).addEntity(this._birdsPool7.get(birds7Index).getAnimatedSprite());			
	        this._birdsPool7.get(birds7Index).getAnimatedSprite().setVisible(false);
	        birds7Index++;
		}
		
		//버블8,9번을 추가한다.
		for (int x = 0; x < bubble08Max; x++) {
			
			final TiledTextureRegion mBird08TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird08BuildableTexture, this, "bird_8.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird08BuildableTexture);
			try {
			mBird08BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
			
			final TiledTextureRegion mBird09TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird09BuildableTexture, this, "bird_9.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird09BuildableTexture);
			
			try {
			mBird09BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
			
						    	
	        //setVisible메서드를 이용해서 눈에 보이지 않도록 설정해야 한다.
			AnimatedSprite tempAnimatedSprite = null;
			Bird tempBirdSprite = null;
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird08TextureRegion);
			
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(8);
			
			this._birdsPool8.add(birds8Index, tempBirdSprite);
			
			this.scene.getLayer(3).addEntity(this._birdsPool8.get(birds8Index).getAnimatedSprite());			
	        this._birdsPool8.get(birds8Index).getAnimatedSprite().setVisible(false);
	        birds8Index++;
            //-----------------------------------------------------//		    
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird09TextureRegion);				
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(9);
			
			
			this._birdsPool9.add(birds9Index, tempBirdSprite);				
			
			this.scene.getLayer(3).addEntity(this._birdsPool9.get(birds9Index).getAnimatedSprite());			
	        this._birdsPool9.get(birds9Index).getAnimatedSprite().setVisible(false);
	        birds9Index++;
            //-----------------------------------------------------//		    
		}

		//버블10번을 추가한다.
		for (int x = 0; x < bubble10Max; x++) {
			
			final TiledTextureRegion mBird10TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird10BuildableTexture, this, "bird_10_01.png", 0, 0, 1, 1);
			this.mEngine.getTextureManager().loadTexture(mBird10BuildableTexture);
			try {
			mBird10BuildableTexture.build(new BlackPawnTextureBuilder(1));
			} catch (ITextureBuilder.TextureSourcePackingException e) {
			e.printStackTrace();
			}
							    	
	        //setVisible메서드를 이용해서 눈에 보이지 않도록 설정해야 한다.
			
			AnimatedSprite tempAnimatedSprite = null;
			Bird tempBirdSprite = null;
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird10TextureRegion);
			
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			tempBirdSprite.setType(10);
			
			this._birdsPool10.add(birds10Index, tempBirdSprite);

	        
			this.scene.getLayer(3).addEntity(this._birdsPool10.get(birds10Index).getAnimatedSprite());			
	        this._birdsPool10.get(birds10Index).getAnimatedSprite().setVisible(false);
	        birds10Index++;
            //-----------------------------------------------------//		    
		}
	}

	
	/**
	 * Hands out the next sprite from the pool for colour aBubbleType, shows it and starts its idle
	 * blink; colours 1 to 10 map to pools 1 to 10, and values below 1 use pool 2. Each pool is
	 * used in turn and wraps, so a pool of 40 returns its first sprite again on the 41st request.
	 * A pool must therefore hold at least as many sprites as there are live bubbles of its colour.
	 */
	private AnimatedSprite getBubbleSprite(int aBubbleType){										// 버블타입에 따른 버블 스프라이트를 반환
		int bubbleType = aBubbleType - 1;
		
		if (bubbleType < 0){
			bubbleType = 1;
		}
		
		AnimatedSprite anBird = null;

		if (bubbleType == 0){
			anBird = _birdsPool1.get(_bird01Pool_index).getAnimatedSprite();
			_bird01Pool_index++;
			if (_bird01Pool_index > bubble01Max - 1){
				_bird01Pool_index = 0;
			}
		}else if (bubbleType == 1){
			anBird = _birdsPool2.get(_bird02Pool_index).getAnimatedSprite();
			_bird02Pool_index++;
			if (_bird02Pool_index > bubble01Max - 1){
				_bird02Pool_index = 0;
			}
		}else if (bubbleType == 2){
			anBird = _birdsPool3.get(_bird03Pool_index).getAnimatedSprite();	
			_bird03Pool_index++;
			if (_bird03Pool_index > bubble01Max - 1){
				_bird03Pool_index = 0;
			}
		}else if (bubbleType == 3){
			anBird = _birdsPool4.get(_bird04Pool_index).getAnimatedSprite();
			_bird04Pool_index++;
			if (_bird04Pool_index > bubble04Max - 1){
				_bird04Pool_index = 0;
			}
		}else if (bubbleType == 4){
			anBird = _birdsPool5.get(_bird05Pool_index).getAnimatedSprite();
			_bird05Pool_index++;
			if (_bird05Pool_index > bubble04Max - 1){
				_bird05Pool_index = 0;
			}
		}else if (bubbleType == 5){
			anBird = _birdsPool6.get(_bird06Pool_index).getAnimatedSprite();
			_bird06Pool_index++;
			if (_bird06Pool_index > bubble04Max - 1){
				_bird06Pool_index = 0;
			}
		}else if (bubbleType == 6){
			anBird = _birdsPool7.get(_bird07Pool_index).getAnimatedSprite();
			_bird07Pool_index++;
			if (_bird07Pool_index > bubble07Max - 1){
				_bird07Pool_index = 0;
			}	
		}else if (bubbleType == 7){
			anBird = _birdsPool8.get(_bird08Pool_index).getAnimatedSprite();
			_bird08Pool_index++;
			if (_bird08Pool_index > bubble08Max - 1){
				_bird08Pool_index = 0;
			}
		}else if (bubbleType == 8){
			anBird = _birdsPool9.get(_bird09Pool_index).getAnimatedSprite();
			_bird09Pool_index++;
			if (_bird09Pool_index > bubble08Max - 1){
				_bird09Pool_index = 0;
			}	
		}else if (bubbleType == 9){
			anBird = _birdsPool10.get(_bird10Pool_index).getAnimatedSprite();
			_bird10Pool_index++;
			if (_bird10Pool_index > bubble10Max - 1){
				_bird10Pool_index = 0;
			}		
		}
		
		anBird.setVisible(true);
				
		// Type 10 keeps whatever animation it already has. Every other type gets a random base
		// time of 500 to 1099 ms. For example, blinkTime = 800 gives frame times {1600, 400, 1600, 0,
		// 0, 0}.
		if (bubbleType != 9){
			int blinkTime = new Random().nextInt(600)+500;
			anBird.animate(new long[] {blinkTime*2, blinkTime/2, blinkTime*2, 0, 0, 0}, true);				
		}
		
		return anBird;
	}

	
	/**
	 * Looks up the generated XML resource id whose field name is puzzle followed by the index, by
	 * reflection; index 7 reads the field puzzle7. A missing field leaves -1.
	 */
	private int getXmlData(int aIndex){
		int xmlId = -1;
				
		R.xml xml = new R.xml();
				
		String lookingForValue = "puzzle"+aIndex;
	 
		Field runningField = null;
		try {
			runningField = xml.getClass().getField(lookingForValue);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		if (runningField != null) {
			try {
				xmlId = runningField.getInt(xml);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return xmlId;
	}

	
	/**
	 * Reads the stage file as key and integer pairs. The text of a key element selects the mode,
	 * the text of an integer element is kept, and each closing integer tag stores the kept value
	 * under the current mode. Single values overwrite, while bubble_list and shoot_list append in
	 * order. Example: key bubble_list followed by integers 1, 0 and 2 gives puzzleBubbleList [1,
	 * 0, 2].
	 */
	private void getGameData() throws XmlPullParserException, IOException {
		int index = Common.index;
		String Tag = "", mode = "", value = "";

		XmlPullParser xpp = getResources().getXml(
				getXmlData(index));

		int eventType = xpp.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				Tag = xpp.getName();
			} else if (eventType == XmlPullParser.TEXT) {
				if (Tag.equals("key")) {
					if (xpp.getText().equals("clear_star3")) {
						mode = xpp.getText();
					} else if (xpp.getText().equals("clear_star2")) {
						mode = xpp.getText();						
					} else if (xpp.getText().equals("clear_star1")) {
						mode = xpp.getText();
					} else if (xpp.getText().equals("bubble_list")) {
						mode = xpp.getText();
					} else if (xpp.getText().equals("down_count")) {
						mode = xpp.getText();
					} else if (xpp.getText().equals("shoot_list")) {
						mode = xpp.getText();
					}
				} else if (Tag.equals("integer")) {
					value = xpp.getText();
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				if (xpp.getName().equals("integer")) {
					if (mode.equals("clear_star3"))
						clear_star3 = Integer.parseInt(value);
					else if (mode.equals("clear_star2"))
						clear_star2 = Integer.parseInt(value);
					else if (mode.equals("clear_star1"))
						clear_star1 = Integer.parseInt(value);
					else if (mode.equals("bubble_list"))
						puzzleBubbleList.add(Integer.parseInt(value));
					else if (mode.equals("down_count"))
						down_count = Integer.parseInt(value);
					else if (mode.equals("shoot_list"))
						puzzleNextBubbleList
								.add(Integer.parseInt(value));
				}
				}
			eventType = xpp.next();
		}
	}

	
	/**
	 * Merges the current score into the ten stored ranks. It reads them into slots 0 to 9, puts
	 * this game in slot 10 with today's date in GMT+9 as yyyy.MM.dd, sorts all eleven in
	 * descending order with their dates, and writes back the top ten. A swap needs a strictly
	 * smaller score, so on a tie with the tenth score the new entry stays in slot 10 and is not
	 * saved.
	 */
	private void saveRank() {
		score[0] = _pref.getInt("Score_1", 0);
		date[0] = _pref.getString("Date_1", "");
		score[1] = _pref.getInt("Score_2", 0);
		date[1] = _pref.getString("Date_2", "");
		score[2] = _pref.getInt("Score_3", 0);
		date[2] = _pref.getString("Date_3", "");
		score[3] = _pref.getInt("Score_4", 0);
		date[3] = _pref.getString("Date_4", "");
		score[4] = _pref.getInt("Score_5", 0);
		date[4] = _pref.getString("Date_5", "");
		score[5] = _pref.getInt("Score_6", 0);
		date[5] = _pref.getString("Date_6", "");
		score[6] = _pref.getInt("Score_7", 0);
		date[6] = _pref.getString("Date_7", "");
		score[7] = _pref.getInt("Score_8", 0);
		date[7] = _pref.getString("Date_8", "");
		score[8] = _pref.getInt("Score_9", 0);
		date[8] = _pref.getString("Date_9", "");
		score[9] = _pref.getInt("Score_10", 0);
		date[9] = _pref.getString("Date_10", "");
		score[10] = gameScore;

		Date today = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+9"));
		date[10] = sdf.format(today);

		for (int x = 10; x > 0; x--) {
			for (int y = 0; y < x; y++) {
				if (score[y] < score[y + 1]) {
					int s_temp = score[y];
					score[y] = score[y + 1];
					score[y + 1] = s_temp;

					String d_temp = date[y];
					date[y] = date[y + 1];
					date[y + 1] = d_temp;
				}
			}
		}

		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("Score_1", score[0]);
		editor.putString("Date_1", date[0]);
		editor.putInt("Score_2", score[1]);
		editor.putString("Date_2", date[1]);
		editor.putInt("Score_3", score[2]);
		editor.putString("Date_3", date[2]);
		editor.putInt("Score_4", score[3]);
		editor.putString("Date_4", date[3]);
		editor.putInt("Score_5", score[4]);
		editor.putString("Date_5", date[4]);
		editor.putInt("Score_6", score[5]);
		editor.putString("Date_6", date[5]);
		editor.putInt("Score_7", score[6]);
		editor.putString("Date_7", date[6]);
		editor.putInt("Score_8", score[7]);
		editor.putString("Date_8", date[7]);
		editor.putInt("Score_9", score[8]);
		editor.putString("Date_9", date[8]);
		editor.putInt("Score_10", score[9]);
		editor.putString("Date_10", date[9]);
		editor.commit();
	}


	// 일시 정지 버튼
	public void puaseOff(){
		// Button images are swapped by clearing the texture's sources and adding the other asset
		// at (0, 0), so the sprite keeps its region and shows the new image after the reload. The
		// _off image is set on press and the _on image on release; the methods below follow the
		// same pattern for each button.
		this.mPauseTexture.clearTextureSources();
		this.mPauseTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "game_bt_pause_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseTexture);
	}

	public void puaseOn(){
		this.mPauseTexture.clearTextureSources();
		this.mPauseTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseTexture, this, "game_bt_pause_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseTexture);
	}

	
	// 일시 정지 - "Resume" 버튼
	public void pauseResumeOff(){
		this.mPauseResumeTexture.clearTextureSources();
		this.mPauseResumeTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseResumeTexture, this, "game_bt_pause_resume_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseResumeTexture);
	}

	public void pauseResumeOn(){
		this.mPauseResumeTexture.clearTextureSources();
		this.mPauseResumeTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseResumeTexture, this, "game_bt_pause_resume_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseResumeTexture);
	}

	
	// 일시 정지 - "Retry" 버튼
	public void pauseRetryOff(){
		this.mPauseRetryTexture.clearTextureSources();
		this.mPauseRetryTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseRetryTexture, this, "game_bt_pause_retry_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseRetryTexture);
	}

	public void pauseRetryOn(){
		this.mPauseRetryTexture.clearTextureSources();
		this.mPauseRetryTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseRetryTexture, this, "game_bt_pause_retry_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseRetryTexture);
	}

		
	// 일시 정지 - "Quit" 버튼
	public void pauseQuitOff(){
		this.mPauseQuitTexture.clearTextureSources();
		this.mPauseQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseQuitTexture, this, "game_bt_gameover_quit_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseQuitTexture);
	}

	public void pauseQuitOn(){
		this.mPauseQuitTexture.clearTextureSources();
		this.mPauseQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mPauseQuitTexture, this, "game_bt_gameover_quit_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPauseQuitTexture);
	}

	
	// 게임 오버 - "Restart" 버튼
	public void gameOverRestartOff(){
		this.mGameOverRestartTexture.clearTextureSources();
		this.mGameOverRestartTextureRegion = TextureRegionFactory.createFromAsset(this.mGameOverRestartTexture, this, "game_bt_gameover_restart_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mGameOverRestartTexture);
	}

	public void gameOverRestartOn(){
		this.mGameOverRestartTexture.clearTextureSources();
		this.mGameOverRestartTextureRegion = TextureRegionFactory.createFromAsset(this.mGameOverRestartTexture, this, "game_bt_gameover_restart_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mGameOverRestartTexture);		
	}

	
	// 게임 오버 - "Quit" 버튼
	public void gameOverQuitOff(){
		this.mGameOverQuitTexture.clearTextureSources();
		this.mGameOverQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mGameOverQuitTexture, this, "game_bt_gameover_quit_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mGameOverQuitTexture);
	}

	public void gameOverQuitOn(){
		this.mGameOverQuitTexture.clearTextureSources();
		this.mGameOverQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mGameOverQuitTexture, this, "game_bt_gameover_quit_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mGameOverQuitTexture);
	}

	
	// 퍼즐 게임 오버 - "Quit" 버튼
	public void puzzleGameOverQuitOff(){
		this.mPuzzleGameOverQuitTexture.clearTextureSources();
		this.mPuzzleGameOverQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleGameOverQuitTexture, this, "game_puzzle_bt_list_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleGameOverQuitTexture);
	}

	public void puzzleGameOverQuitOn(){
		this.mPuzzleGameOverQuitTexture.clearTextureSources();
		this.mPuzzleGameOverQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleGameOverQuitTexture, this, "game_puzzle_bt_list_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleGameOverQuitTexture);
	}

	// 퍼즐 게임 오버 - "Restart" 버튼
	public void puzzleGameOverRestartOff(){
		this.mPuzzleGameOverRestartTexture.clearTextureSources();
		this.mPuzzleGameOverRestartTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleGameOverRestartTexture, this, "game_puzzle_bt_re_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleGameOverRestartTexture);
	}

	public void puzzleGameOverRestartOn(){
		this.mPuzzleGameOverRestartTexture.clearTextureSources();
		this.mPuzzleGameOverRestartTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleGameOverRestartTexture, this, "game_puzzle_bt_re_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleGameOverRestartTexture);
	}

	// 퍼즐 게임 오버 - "Next" 버튼
	public void puzzleGameOverNextOff(){
		this.mPuzzleGameOverNextTexture.clearTextureSources();
		this.mPuzzleGameOverNextTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleGameOverNextTexture, this, "game_puzzle_bt_next_off.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleGameOverNextTexture);
	}

	public void puzzleGameOverNextOn(){
		this.mPuzzleGameOverNextTexture.clearTextureSources();
		this.mPuzzleGameOverNextTextureRegion = TextureRegionFactory.createFromAsset(this.mPuzzleGameOverNextTexture, this, "game_puzzle_bt_next_on.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mPuzzleGameOverNextTexture);
	}


	/**
	 * Restarts this activity with no transition, so every field, pool and timer starts afresh, and
	 * puzzle mode reads Common.index again.
	 */
	private void menuRetryMove(){
		if(Common.isSound)
			_soundButtonClick.play();
		startActivity(new Intent(this, CommonModeScene.class));
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Leaves without a transition, to BuyFull in the free version and to Main otherwise.
	 */
	private void menuQuitMove(){
		if(Common.isSound)
			_soundButtonClick.play();
		if(!Common.isFullVersion)
			startActivity(new Intent(this, BuyFull.class));
		else
			startActivity(new Intent(this, Main.class));
		finish();
		overridePendingTransition(0, 0);
	}

	
	@Override
	public void onGameResumed(){
		super.onResume();
	}
	
	
	@Override
	public void onGamePaused() {
		super.onPause();
	}
			//挑战赛统计时放弃

	protected void onDestroy()
	{
		// Detaches the sprites created in setUpDashBoard, the boughs and the pooled birds from
		// their layers, and drops the references to them and to the sounds.
		super.onDestroy();
		
		if(backgroundSprite != null)
		{
			scene.getLayer(0).removeEntity(backgroundSprite);
		}
		backgroundSprite = null;
		
		if(laucherSprite != null)
		{
			scene.getLayer(0).removeEntity(laucherSprite);
		}
		laucherSprite = null;

		if(lvboardSprite != null)
		{
			scene.getLayer(0).removeEntity(lvboardSprite);
		}
		lvboardSprite = null;

		if(pauseSprite != null)
		{
			scene.getLayer(0).removeEntity(pauseSprite);
		}
		pauseSprite = null;

		if(arrowSprite != null)
		{
			scene.getLayer(0).removeEntity(arrowSprite);
		}
		arrowSprite = null;
		
		if(nextBubble2 != null && nextBubble != null && shootBubble != null && readySprite != null)
		{
			scene.getLayer(6).removeEntity(readySprite);
		}
		readySprite = null;

		if(goSprite != null)
		{
			scene.getLayer(6).removeEntity(goSprite);
		}
		goSprite = null;
		
		// Each bubble's stageBubbleSprite link is nulled before the entry leaves the list; the
		// loop runs from the end, so removing an entry skips none.
		for(int i = bubbleArray.size() - 1; i >= 0; i--)
		{
			if(bubbleArray.get(i) != null)
			{
				bubbleArray.get(i).stageBubbleSprite = null;
			}
			bubbleArray.remove(i);
		}
		bubbleArray.clear();
		
		for(int i = 0; i < puzzleColorArray.size(); i++)
		{
			puzzleColorArray.remove(i);
		}
		puzzleColorArray.clear();
		
		for(int i = decoTreeArray.size() - 1; i >= 0; i--)
		{
			if(decoTreeArray.get(i) != null)
			{
				scene.getLayer(0).removeEntity(decoTreeArray.get(i));
			}
			decoTreeArray.remove(i);
		}
		decoTreeArray.clear();
		
		blockArray.clear();
		liveBubbleArray.clear();
		dropBubbleArray.clear();
		removeBubbleArray.clear();
		nextBubbleList.clear();
		puzzleColorArray.clear();

		//释放所有最大数量的气球
		if(_birdsPool1.size() != 0 && _birdsPool2.size() != 0 && _birdsPool3.size() != 0 && _birdsPool4.size() != 0 && _birdsPool5.size() != 0 && _birdsPool6.size() != 0 && _birdsPool7.size() != 0 && _birdsPool8.size() != 0 && _birdsPool9.size() != 0 && _birdsPool10.size() != 0)
		{
			// Each loop runs up to the pool's max, the number of sprites initBeads added to that
			// pool.
			for(int i = 0; i < bubble01Max; i++)
			{
				if(_birdsPool1.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool1.get(i).getAnimatedSprite());
				}
				if(_birdsPool2.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool2.get(i).getAnimatedSprite());
				}
				if(_birdsPool3.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool3.get(i).getAnimatedSprite());
				}
			}
			
			for(int i = 0; i < bubble04Max; i++)
			{
				if(_birdsPool4.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool4.get(i).getAnimatedSprite());
				}
				if(_birdsPool5.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool5.get(i).getAnimatedSprite());
				}
				if(_birdsPool6.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool6.get(i).getAnimatedSprite());
				}
			}
			
			for(int i = 0; i < bubble07Max; i++)
			{
				if(_birdsPool7.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool7.get(i).getAnimatedSprite());
				}
			}
			
			for(int i = 0; i < bubble08Max; i++)
			{
				if(_birdsPool8.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool8.get(i).getAnimatedSprite());
				}
				if(_birdsPool9.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool9.get(i).getAnimatedSprite());
				}
			}
			
			for(int i = 0; i < bubble10Max; i++)
			{
				if(_birdsPool10.get(i) != null)
				{
					scene.getLayer(3).removeEntity(_birdsPool10.get(i).getAnimatedSprite());
				}
			}
		}
		_birdsPool1.clear();
		_birdsPool2.clear();
		_birdsPool3.clear();
		_birdsPool4.clear();
		_birdsPool5.clear();
		_birdsPool6.clear();
		_birdsPool7.clear();
		_birdsPool8.clear();
		_birdsPool9.clear();
		_birdsPool10.clear();
		
		if(blackSprite != null)
		{
			scene.getLayer(6).removeEntity(blackSprite);
		}
		blackSprite = null;

		if(pauseBackgroundSprite != null)
		{
			scene.getLayer(6).removeEntity(pauseBackgroundSprite);
		}
		pauseBackgroundSprite = null;

		if(pauseResumeSprite != null)
		{
			scene.getLayer(6).removeEntity(pauseResumeSprite);
		}
		pauseResumeSprite = null;

		if(pauseRetrySprite != null)
		{
			scene.getLayer(6).removeEntity(pauseRetrySprite);
		}
		pauseRetrySprite = null;

		if(pauseQuitSprite != null)
		{
			scene.getLayer(6).removeEntity(pauseQuitSprite);
		}
		pauseQuitSprite = null;

		if(gameOverBackgroundSprite != null)
		{
			scene.getLayer(6).removeEntity(gameOverBackgroundSprite);
		}
		gameOverBackgroundSprite = null;

		if(gameOverRestartSprite != null)
		{
			scene.getLayer(6).removeEntity(gameOverRestartSprite);
		}
		gameOverRestartSprite = null;

		if(gameOverQuitSprite != null)
		{
			scene.getLayer(6).removeEntity(gameOverQuitSprite);
		}
		gameOverQuitSprite = null;

		if(levelLabel != null)
		{
			scene.getLayer(1).removeEntity(levelLabel);
		}
		levelLabel = null;

		if(scoreLabel != null)
		{
			scene.getLayer(1).removeEntity(scoreLabel);
		}
		scoreLabel = null;
		
		if(gameoverLevelLabel != null)
		{
			scene.getLayer(6).removeEntity(gameoverLevelLabel);
		}
		gameoverLevelLabel = null;

		if(gameoverFlyBirdsLabel != null)
		{
			scene.getLayer(6).removeEntity(gameoverFlyBirdsLabel);
		}
		gameoverFlyBirdsLabel = null;

		if(gameoverScoreLabel != null)
		{
			scene.getLayer(6).removeEntity(gameoverScoreLabel);
		}
		gameoverScoreLabel = null;

		if(levelInfoSprite != null)
		{
			scene.getLayer(6).removeEntity(levelInfoSprite);
		}
		levelInfoSprite = null;

		if(levelInfoX4Sprite != null)
		{
			scene.getLayer(6).removeEntity(levelInfoX4Sprite);
		}
		levelInfoX4Sprite = null;

		if(infoSprite != null)
		{
			scene.getLayer(6).removeEntity(infoSprite);
		}
		infoSprite = null;
		if(infoSprite2 != null)
		{
			scene.getLayer(6).removeEntity(infoSprite2);
		}
		infoSprite2 = null;
		if(infoSprite3 != null)
		{
			scene.getLayer(6).removeEntity(infoSprite3);
		}
		infoSprite3 = null;
		if(infoX4Label != null)
		{
			scene.getLayer(6).removeEntity(infoX4Label);
		}
		infoX4Label = null;
		if(puzzleGameOverBackgroundSprite != null)
		{
			scene.getLayer(6).removeEntity(puzzleGameOverBackgroundSprite);
		}
		puzzleGameOverBackgroundSprite = null;
		
		for(int i = 0; i < 2; i++)
		{
			if(gameOverTextSprite[i] != null)
			{
				scene.getLayer(6).removeEntity(gameOverTextSprite[i]);
			}
			gameOverTextSprite[i] = null;
		}
		
		for(int i = 0; i < 4; i++)
		{
			if(gameOverAppleSprite[i] != null)
			{
				scene.getLayer(6).removeEntity(gameOverAppleSprite[i]);
			}
			gameOverAppleSprite[i] = null;
		}

		if(puzzleGameOverQuitSprite != null)
		{
			scene.getLayer(6).removeEntity(puzzleGameOverQuitSprite);
		}
		puzzleGameOverQuitSprite = null;
		
		if(puzzleGameOverRestartSprite != null)
		{
			scene.getLayer(6).removeEntity(puzzleGameOverRestartSprite);
		}
		puzzleGameOverRestartSprite = null;

		if(puzzleGameOverNextSprite != null)
		{
			scene.getLayer(6).removeEntity(puzzleGameOverNextSprite);
		}
		puzzleGameOverNextSprite = null;
		

		
		_soundButtonClick = null;
		_soundBoom = null;
		_soundThundervolt = null;
		_soundNewFly = null;
		_soundReadyGo = null;
		_soundShoot1 = null;
		_soundShoot2 = null;
		_soundShoot3 = null;
		_soundShoot4 = null;
		_soundShoot5 = null;
		_soundShoot6 = null;
		_soundShoot7 = null;
		_soundShoot8 = null;
		_soundShoot9 = null;
		shootHandler = null;
	}

	
	/**
	 * With no call to the superclass, the Back key does nothing on this screen; the player leaves
	 * only through the quit, list and retry buttons.
	 */
	public void onBackPressed()
	{
		// 返回键在此场景中被忽略
	}
}
