package com.garneto.flybirdfree_G;

import android.content.Intent;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.xmlpull.v1.XmlPullParserException;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener {

	private Scene scene;

	private ChangeableText levelLabel = null;
	public Sound _soundButtonClick = null;
	public Sound _soundReadyGo = null;
	
	// 전체 스테이지 셋팅 값.
	private List<Bubble> bubbleArray;

	private float BUBBLE_RADIUS;
	private float BUBBLE_RADIUS2;

	private int BUBBLE_LINE_SPACE;

	// 스테이지 정보 관련
	private int gameStage;
	private int useBubbleCount;
	private int gameScore;
	private int shoot_count;
	private int stage_bubble_line;
	

	// 클래식 버블 관련 내용
	private int lineInfo;
	private int REMOVE_BUBBLE_MIN_COUNT;
	private int SHOOT_LIMIT_SEC;
	private int DOWN_SHOOT_COUNT;

	// 발사되는 Bubble
	private Bubble shootBubble;
	private Bubble nextBubble;
	private Bubble nextBubble2;
	private Bubble topBlock;

	// 다음단계 후보 값.
	private List<Bubble> puzzleColorArray;

	// 실제 버블 놓이는 좌표 값.
	private float STAGE_PADDING_LEFT;
	private float STAGE_PADDING_TOP;

	// 데코 트리 관련
	private TextureRegion[] mDecoTreeTextureRegion = new TextureRegion[6];

	private int NEXT_BUBBLE_X;
	private int NEXT_BUBBLE_Y;

	private boolean isPause;
	private int bubble_rotateCenterXY;

	// 클래식 새로그리기 버블 관련
	private int stageRemoveBubbleCount;
	private int initRemoveBubbleCount;
	private int removeBubbleCount;

	private boolean isGameOver;
	private boolean isStageClear;

	private Sprite blackSprite;
	private Sprite pauseBackgroundSprite;
	private Sprite pauseResumeSprite;
	private Sprite pauseRetrySprite;
	private Sprite pauseQuitSprite;
	
	private Sprite goSprite;
	private Sprite readySprite;
	
	private Sprite levelUpSprite;
	private Sprite levelInfoSprite;
	private Sprite levelInfoX4Sprite;
	private Sprite infoSprite;
	private Sprite infoSprite2;
	private Sprite infoSprite3;
	private ChangeableText infoX4Label;
	
	private int itemBubbleRate;
	private int itemBubbleCheck;
	private int itemBubbleTime;
	private int userShootCount;

	private Texture mBird01Texture;
	private TextureRegion mBird01TextureRegion;
	private Texture mBird02Texture;
	private TextureRegion mBird02TextureRegion;

	
	private TimerHandler shootHandler;
	private TimerHandler soundHandler;
	private TimerHandler readyHandler;
	private TimerHandler goHandler;
	private TimerHandler exHandler;
	private TimerHandler levelUpHandler;
	private TimerHandler infoHandler;
	
	
	private List<Integer> puzzleBubbleList;
	private List<Bubble> nextBubbleList;
	private int puzzleColorLast;
	private int puzzleNextCount;
	private List<Integer> puzzleNextBubbleList;
	private List<Sprite> decoTreeArray;
	
	private int play_mode;
	
	
	/**
	 * All four timers are registered at once, so each delay counts from this call: the sound plays
	 * at 4.5 s, "ready" turns into "go" at 5.0 s, input is unpaused at 5.3 s, and the shot timer
	 * starts at 8.5 s.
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
		
		// The shot countdown is only registered here, so the first shot timer never runs until 8.5
		// s have passed after readyGo.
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

		if (play_mode == 1) {
			setUpPuzzle();
		} else if (play_mode == 0) {
			setUpClassic();
		}

		// 연결 정보 설정함.
		setLinkInfoAllBubble();

		
		// The first call fills nextBubble2, which becomes the shot bubble; the second call below
		// fills the preview slot.
		setNewNextBubble(-1);
		nextBubble = nextBubble2;
		setNewShootBubble();

		// 첫 버블을 포인터 지정
		shootBubble.stageBubbleSprite.setPosition(
				(480 - shootBubble.stageBubbleSprite.getWidth()) / 2,
				shootBubble.stageBubbleSprite.getY() - 55);
		shootBubble.stageBubbleSprite.setRotationCenter(bubble_rotateCenterXY, bubble_rotateCenterXY);

		setNewNextBubble(-1);
		nextBubble = nextBubble2;
		nextBubble2 = null;
		
		
		// 최상단 블록
		topBlock = new Bubble(1);
		topBlock.stageBubbleSprite = getBubbleSprite(1);
		topBlock.stageBubbleSprite.setPosition(-100, -100);
		// This colour lies outside 1..useBubbleCount and the 8 and 9 item colours, so it never
		// matches a generated bubble.
		topBlock.colorNumber = 991;
	}

	private void setUpPuzzle() {
		try {
			getGameData();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		initStagePuzzleBubble();
	}
	
	private void setUpClassic() {
		// 스테이지 정보 반영함.
		classicStageUp(gameStage);
		// 스테이지의 버블정보 설정함.
		initStageBubble();

	}
	
	private void classicStageUp(int gameStage) {

		// 스테이지 정보 반영함.
		this.gameStage = gameStage;
		this.levelLabel.setText("Ур : " + this.gameStage);
		// Centres the label horizontally on x = 419.
		this.levelLabel.setPosition(419 - (this.levelLabel.getWidth() / 2), 718);

		// 스테이지 값 정보.
		switch (this.gameStage) {
		case 1:
			itemBubbleRate = 15;
			this.REMOVE_BUBBLE_MIN_COUNT = 3;
			// The line argument is set so high that it does not limit the stage.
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
			// From stage 7 on, a group needs at least 4 bubbles to be removed; this value stays
			// set for every later stage.
			this.REMOVE_BUBBLE_MIN_COUNT = 4;
			setLevelInfoBirdColor(6);
			itemBubbleRate = 21;
			setGameLevelBubbleCount(6, 6, 5, 999999, 70);
			break;
		case 8:
			// Without the full version, stage 8 opens the purchase screen and finishes this
			// activity, so the stage values are never set.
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
	
	private void setLevelInfoBirdColor(int type) {

		// Types 0 and 6 leave the first bird texture as it is; only type 6 reloads the second bird
		// texture.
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

		// Type 0 only shows the level-up banner, moved lower to y = 270; the other types add an
		// info panel, and stage 7 gets the X4 variant.
		if (type == 0) {
			levelUpSprite.setPosition(levelUpSprite.getX(), 270);
			levelUpHandler = new TimerHandler(2.0f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					levelUpSprite.setVisible(false);
					levelUpHandler = null;
				}
			});
			this.mEngine.registerUpdateHandler(levelUpHandler);
		} else {
			if (gameStage == 7) {
				levelInfoX4Sprite.setVisible(true);
				infoSprite2.setVisible(true);
				infoSprite3.setVisible(true);
				infoX4Label.setVisible(true);
			} else {
				levelInfoSprite.setVisible(true);
				infoSprite.setVisible(true);
			}
			// Every info sprite is hidden here, whichever of them were shown.
			infoHandler = new TimerHandler(2.0f, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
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
	
	private void setGameLevelBubbleCount(int bubbleCount, int shootTime,
			int downShootCount, int line, int removeBubbleCount) {

		this.useBubbleCount = bubbleCount;
		this.SHOOT_LIMIT_SEC = shootTime;
		this.DOWN_SHOOT_COUNT = downShootCount;
		this.stage_bubble_line = line;
		this.stageRemoveBubbleCount = removeBubbleCount;
	}

	/**
	 * Neighbours are found by exact float equality of sprite offsets, so positions and radii must
	 * come out as exact values; any rounding drift leaves bubbles unlinked. The pairwise scan
	 * costs n squared, about 1,800 checks for 43 bubbles.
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

					// Same row means a horizontal offset of two radii; rows above and below are
					// offset by one radius.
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
	
	private void setNewNextBubble(int colornum) {

		if (colornum == -1) {

			if (userShootCount < nextBubbleList.size()) {
				colornum = nextBubbleList.get(userShootCount).colorNumber;
			}

			// Colour -1 means the queued list gave no colour, so an item or a random colour is
			// chosen.
			if (colornum == -1) {

				// A removal of 5 bubbles adds 3 to the item counter, a removal of 2 adds nothing,
				// and a single removal takes 1 away.
				if (removeBubbleCount > 0) {
					itemBubbleCheck += removeBubbleCount - 2;
				}

				if (itemBubbleCheck > itemBubbleRate) {
					itemBubbleCheck = 0;
					itemBubbleTime++;

					// Item bubbles alternate as 8, 8, 8, 9: every fourth item gets colour 9.
					if (itemBubbleTime % 4 == 0) {
						colornum = 9;
					} else {
						colornum = 8;
					}
				} else {
					colornum = (userShootCount % 2 == 0 ? getRandomBubbleColor()
							: getRandomBubbleColor());
				}
			}
		}

		userShootCount++;
		
		// In puzzle mode the colour picked above is always replaced, by the scripted queue first
		// and then by a colour still on the board.
		if(play_mode == 1){
			if(puzzleNextCount >= puzzleNextBubbleList.size()){
				
				int listSize = puzzleColorArray.size();
				
				// With no puzzle bubbles left, the last colour is reused so a valid colour is
				// always produced.
				if(listSize == 0){
					colornum = puzzleColorLast;
				}else{
					int randomNum = (new Random().nextInt(200) + 1) % listSize;
					
					colornum =  puzzleColorArray.get(randomNum).colorNumber;
					puzzleColorLast = colornum;
				}
				
				
			}else{
				colornum = (int) puzzleNextBubbleList.get(puzzleNextCount);
				puzzleNextCount++;
			}
		}
		
		nextBubble2 = new Bubble(colornum);
		nextBubble2.stageBubbleSprite = getBubbleSprite(colornum);
		nextBubble2.stageBubbleSprite.setPosition(NEXT_BUBBLE_X, 800
				- NEXT_BUBBLE_Y);

		// Classic mode moves up one stage once the removed count passes the stage quota, for
		// example more than 30 on stage 1. The counter is reset after classicStageUp.
		if (play_mode == 0) {
			if (initRemoveBubbleCount > stageRemoveBubbleCount) {
				classicStageUp(gameStage + 1);
				initRemoveBubbleCount = 0;
			}
		}

	}
	
	private void setNewShootBubble() {
		if (nextBubble != null) {
			shootBubble = nextBubble;
		}
	}
	
	/**
	 * Returns 1..useBubbleCount. The 1..200 draw taken modulo the count is slightly uneven unless
	 * the count divides 200; with 3 colours, colour 3 comes up 66 times in 200 and colours 1 and 2
	 * come up 67 times.
	 */
	private int getRandomBubbleColor() {
		int colorNumber = (new Random().nextInt(200) + 1);
		colorNumber = colorNumber % useBubbleCount;
		return ++colorNumber;
	}
	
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
			
			// Rows alternate by one radius of horizontal offset, and slots are two radii apart.
			int posX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS * xNum + (count) * BUBBLE_RADIUS2);
			int posY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE * yNum);

			// A slot that would pass 480 minus three radii moves to the start of the next row and
			// flips the offset.
			if (posX > 480 - (BUBBLE_RADIUS * 3)) {
				count = 0;
				yNum += 1;
				xNum = (xNum == 0 ? 1 : 0);

				posX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS * xNum + (count) * BUBBLE_RADIUS2);
				posY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE * yNum);

			}

			++count;
			
			// Colour 0 keeps its grid slot, because count was already advanced, but no bubble is
			// created for it.
			if(colornum == 0){
				continue;
			}
			
			final Bubble bubble = new Bubble(colornum);
			bubble.stageBubbleSprite = getBubbleSprite(colornum);
			bubble.stageBubbleSprite.setPosition(posX, posY);
			bubbleArray.add(bubble);
			
			// The puzzle colour pool holds the same Bubble objects as the board.
			puzzleColorArray.add(bubble);
		}
	}
	
	private void pausePopupMake() {

		if (Common.isSound)
			_soundButtonClick.play();

		// A very large timeout stops the shot timer from firing while the game is paused.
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
	
	private void pauseResumeButtonClick() {

		if (Common.isSound)
			_soundButtonClick.play();

		// Resetting after restoring the limit restarts the full countdown, so time used before the
		// pause is not kept.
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
	
	private void setDecoTree(int count, int imageNum) {

		// imageNum is 1-based, so it must stay within 1..6 to index the six tree regions.
		Sprite spDecoTree = new Sprite(0, (BUBBLE_LINE_SPACE * count) + 7,
				mDecoTreeTextureRegion[imageNum - 1]);
		this.scene.getLayer(0).addEntity(spDecoTree);
		decoTreeArray.add(spDecoTree);
	}
}
