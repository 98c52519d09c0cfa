package com.garneto.flybirdfree_G;

import android.content.Intent;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Game scene for both play modes. It builds its sprites on a 480x800 layout where layer 0 is the
 * playfield, layer 1 the HUD and layer 6 the overlays.
 */
public class CommonModeScene extends FlyBird implements
		Scene.IOnSceneTouchListener {
	// ===========================================================
	// Fields
	// ===========================================================

	// seconds before the bird is shot automatically
	private int SHOOT_LIMIT_SEC;

	private Scene scene;

	// PRIVATE
	private TimerHandler shootHandler;
	private int totalRemoveBubbleCount;
	private int gameScore;
	private int gameStage;
	private boolean isGameOver;
	private String levelLabelString;
	private boolean isPause;
	private boolean modifying;
	private int play_mode;

	private float degrees;
	private float autoDegree;
	private int xUpPos;
	private int yUpPos;

	// declare sprites
	private Sprite backgroundSprite;
	private Sprite laucherSprite;
	private Sprite lvboardSprite;
	private Sprite arrowSprite;
	private Sprite pauseSprite;
	private Sprite blackSprite;
	private Sprite pauseBackgroundSprite;
	private Sprite pauseResumeSprite;
	private Sprite pauseRetrySprite;
	private Sprite pauseQuitSprite;
	private Sprite gameOverBackgroundSprite;
	private Sprite gameOverRestartSprite;
	private Sprite gameOverQuitSprite;

	private Sprite puzzleGameOverBackgroundSprite;
	private Sprite puzzleGameOverQuitSprite;
	private Sprite puzzleGameOverRestartSprite;
	private Sprite puzzleGameOverNextSprite;


	private Sprite readySprite;
	private Sprite goSprite;

	private Sprite coolSprite;
	private Sprite greatSprite;
	private Sprite wowSprite;
	private Sprite perfectSprite;
	
	private Sprite levelUpSprite;
	private Sprite levelInfoSprite;
	private Sprite levelInfoX4Sprite;
	private Sprite infoSprite;
	private Sprite infoSprite2;
	private Sprite infoSprite3;
	private ChangeableText infoX4Label;

	// declare texture
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mLaucherTextureRegion;
	private TextureRegion mLvboardTextureRegion;
	private TextureRegion mArrowTextureRegion;
	private TextureRegion mBlackTextureRegion;
	private TextureRegion mPauseTextureRegion;
	private TextureRegion mPauseBackgroundTextureRegion;
	private TextureRegion mPauseResumeTextureRegion;
	private TextureRegion mPauseRetryTextureRegion;
	private TextureRegion mPauseQuitTextureRegion;
	private TextureRegion mGameOverBackgroundTextureRegion;
	private TextureRegion mGameOverRestartTextureRegion;
	private TextureRegion mGameOverQuitTextureRegion;
	private TextureRegion mReadyTextureRegion;
	private TextureRegion mGoTextureRegion;
	private TextureRegion[] mCoolTextureRegion = new TextureRegion[4];

	private TextureRegion mLevelUpTextureRegion;
	private TextureRegion mPopupNewBirdT1extureRegion;
	private TextureRegion mPopupNewBirdT2extureRegion;
	private TextureRegion mBird01TextureRegion;
	private TextureRegion mBird02TextureRegion;
	private TextureRegion mBird03TextureRegion;

	
	private TextureRegion mPuzzleGameOverBackgroundTextureRegion;
	private TextureRegion[] mPuzzleGameOverClearTextureRegion = new TextureRegion[2];
	private TextureRegion[] mPuzzleGameOverAppleTextureRegion = new TextureRegion[4];
	private TextureRegion mPuzzleGameOverQuitTextureRegion;
	private TextureRegion mPuzzleGameOverRestartTextureRegion;
	private TextureRegion mPuzzleGameOverNextTextureRegion;

	// Text
	private Sprite[] gameOverTextSprite = new Sprite[2];
	private Sprite[] gameOverAppleSprite = new Sprite[4];
	
	// Declare Font
	private Font fontLevel = null;
	private Font fontScore = null;
	private Font fontGameOver = null;
	private Font fontX4 = null;

	// declare label
	private ChangeableText levelLabel = null;
	private ChangeableText scoreLabel = null;
	private ChangeableText gameoverLevelLabel = null;
	private ChangeableText gameoverFlyBirdsLabel = null;
	private ChangeableText gameoverScoreLabel = null;

	// ===========================================================
	// Methods
	// ===========================================================

	private void setUpDashBoard() {
		// Touch-area binding keeps a press tied to the button it started on, which the DOWN/UP
		// button handling below depends on.
		scene.setTouchAreaBindingEnabled(true);
		initBeads();
		// background
		backgroundSprite = new Sprite(0, 0, mBackgroundTextureRegion);
		scene.getLayer(0).addEntity(backgroundSprite);
		// laucher
		laucherSprite = new Sprite(0, 0, mLaucherTextureRegion);
		// Anchored to the bottom edge, so a change in texture height keeps it flush with y = 800.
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
		// The arrow pivots at the middle of its bottom edge, so a turn swings the tip while the
		// base stays in place.
		arrowSprite.setRotationCenter(arrowSprite.getWidth() / 2.0f,
				arrowSprite.getHeight());
		scene.getLayer(0).addEntity(arrowSprite);

		// pause button
		pauseSprite = new Sprite(20, 730, mPauseTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// DOWN shows the pressed look and UP opens the popup. The same flag check on both
				// stops the pause menu from opening during a modify step, over an open pause menu
				// or after game over.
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
		scene.getLayer(1).addEntity(pauseSprite);
		scene.registerTouchArea(pauseSprite);
		// Black
		blackSprite = new Sprite(0, 0, mBlackTextureRegion);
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
					// isPause is cleared before leaving so nothing still treats the game as paused
					// during the quit.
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

		// Index 3 is perfect, 2 cool, 1 great and 0 wow. Only perfect gets a fixed position here.
		perfectSprite = new Sprite(0, 0, mCoolTextureRegion[3]);
		perfectSprite.setPosition(
				(480 - perfectSprite.getWidth()) / 2, 250);
		scene.getLayer(6).addEntity(perfectSprite);
		perfectSprite.setVisible(false);
		coolSprite = new Sprite(0, 0, mCoolTextureRegion[2]);
		scene.getLayer(6).addEntity(coolSprite);
		coolSprite.setVisible(false);

		greatSprite = new Sprite(0, 0, mCoolTextureRegion[1]);
		scene.getLayer(6).addEntity(greatSprite);
		greatSprite.setVisible(false);

		wowSprite = new Sprite(0, 0, mCoolTextureRegion[0]);
		scene.getLayer(6).addEntity(wowSprite);
		wowSprite.setVisible(false);

		// Game Over
		if (play_mode == 0) {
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
			// Button offsets are relative to the centred panel, so they follow it if the panel
			// texture size changes.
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
		if (play_mode == 1) {
			puzzleGameOverBackgroundSprite = new Sprite(0, 0, mPuzzleGameOverBackgroundTextureRegion);
			puzzleGameOverBackgroundSprite.setPosition(
					(480 - puzzleGameOverBackgroundSprite.getWidth()) / 2,
					(800 - puzzleGameOverBackgroundSprite.getHeight()) / 2);
			scene.getLayer(6).addEntity(puzzleGameOverBackgroundSprite);
			puzzleGameOverBackgroundSprite.setVisible(false);
			// Both clear texts share one spot, and at most one is expected to be shown at a time.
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
				// Centred on the texture width, then nudged 6 px to the right.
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
						// The stage index is advanced before the free-version check. Tapping Next
						// on stage 50 makes it 51, which ends the activity and opens BuyFull
						// instead of loading stage 51.
						Common.index++;
						// the free version stops after stage 50
						if (!Common.isFullVersion) {
							if (Common.index > 50) {
								startActivity(new Intent(CommonModeScene.this, BuyFull.class));
								finish();
								// Passing 0,0 turns off the activity transition animation.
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
		levelInfoSprite = new Sprite(0, 0, mPopupNewBirdT1extureRegion);
		// Placed directly under levelUpSprite, so levelUpSprite must be positioned first.
		levelInfoSprite.setPosition(
				( 480 - levelInfoSprite.getWidth()) / 2,
				levelUpSprite.getY() + levelUpSprite.getHeight());
		scene.getLayer(6).addEntity(levelInfoSprite);
		levelInfoSprite.setVisible(false);
		// levelinfo x4 sprite
		levelInfoX4Sprite = new Sprite(0, 0, mPopupNewBirdT2extureRegion);
		// Uses levelInfoSprite's width for centring, so it lines up with the first popup only
		// while both textures are the same width.
		levelInfoX4Sprite.setPosition(
				( 480 - levelInfoSprite.getWidth()) / 2,
				levelUpSprite.getY() + levelUpSprite.getHeight());
		scene.getLayer(6).addEntity(levelInfoX4Sprite);
		levelInfoX4Sprite.setVisible(false);
		
		// level2 sprite
		infoSprite = new Sprite(0, 0, mBird01TextureRegion);
		// Bird icons are offset from the level-info popup and depend on its position being set
		// first.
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
		// The X4 label has room for up to 10 characters.
		infoX4Label = new ChangeableText(0, 0, fontX4, "X4",
				10);
		infoX4Label.setPosition(
				infoSprite3.getX() + 87,
				infoSprite3.getY() + 30);
		scene.getLayer(6).addEntity(infoX4Label);
		infoX4Label.setVisible(false);

		gameoverLevelLabel = new ChangeableText(0, 0, fontGameOver, "",
				20);
		// The text is set before positioning because the width depends on it. The label is centred
		// on x = 324 using its width at this point, so a 30-px-wide text lands at x = 309. Later
		// setText calls do not recentre it.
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
		// Stage mode shows the stage index, and the other mode starts at level 1.
		if (play_mode == 1) {
			levelLabelString = "Stage: " + Common.index;
		} else {
			levelLabelString = "\u0423\u0440 : 1";
		}
		levelLabel = new ChangeableText(0, 0, fontLevel, "", 20);
		levelLabel.setText(levelLabelString);
		// Centred on x = 419 for the current text. Longer text set later grows only to the right.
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
						if (modifying || isPause || isGameOver) {
							return;
						}
						degrees = autoDegree;
						setShootPoint(xUpPos, yUpPos);
						// Re-arms the full interval after an automatic shot.
						shootHandler.setTimerSeconds(SHOOT_LIMIT_SEC);
					}
				});
		mEngine.registerUpdateHandler(shootHandler);
		shootHandler.setAutoReset(true);
	}
}
