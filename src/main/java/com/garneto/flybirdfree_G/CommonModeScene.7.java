package com.garneto.flybirdfree_G;
import android.util.Log;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuintOut;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener {

	//====================================sound==================================================
	public Sound _soundShoot1 = null;
	public Sound _soundShoot2 = null;
	public Sound _soundShoot3 = null;
	public Sound _soundShoot4 = null;
	public Sound _soundShoot5 = null;
	public Sound _soundShoot6 = null;
	public Sound _soundShoot7 = null;
	public Sound _soundShoot8 = null;
	public Sound _soundShoot9 = null;

	//==============================game===========================================================
	private float STAGE_PADDING_LEFT;
	private float STAGE_PADDING_TOP;

	private int LINE_MAX_BUBBLE_CNT;	//한 라인에 표현될 수 있는 최대 버블의 갯수
	private int BLOCK_HEIGHT;
	private float BUBBLE_RADIUS;
	private float BUBBLE_RADIUS2;
	private int BUBBLE_LINE_SPACE;

	private List<Bubble> blockArray;
	private List<Bubble> bubbleArray;				//버블 어레이

	private Bubble nextBubble;						//다음 버블
	private Bubble shootBubble;						//발사 버블
	private Bubble collisionBubble;					//충돌된 버블
	private Bubble topBlock;						//최상위 블럭

	private int lineInfo;							//줄정보(홀수,짝수)

	private boolean isNewFlySound;

	private boolean isShootBubble;					//슈팅 액션
	private boolean isEndShootBubble;				//슈팅 끝

	private boolean isGameOver;

	private float bubblePointX, bubblePointY;
	private float willX, willY;										//날라가는 버블 좌표
	private float degrees;											//각도
	private float angle;											//기울기

	// Steps the shot bubble along its path until it reaches a side wall or a collision, then animates the move.
	private void moveShootBubble() {
		// Steps 5 pixels up per iteration. The horizontal step is 5/|angle|, so with angle 2 the
		// bubble moves 2.5 pixels sideways for every 5 up.
		isNewFlySound = false;
		willX = shootBubble.stageBubbleSprite.getX();
		willY = shootBubble.stageBubbleSprite.getY();
		for (;;) {
			// The shoot sound plays only on the first pass of a shot. isShootBubble stays true
			// afterwards, so re-entering after a wall bounce does not replay it.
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

					// The segment to the wall is animated first. reflectBubble and the recursive
					// moveShootBubble run only once the move finishes, which keeps each bounce in
					// sequence.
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

			// The loop continues until checkCollision returns a bubble. If nothing is ever hit and
			// the top check never fires, the loop does not end.
			this.collisionBubble = null;
			collisionBubble = checkCollision(willX, willY);

			if (collisionBubble == null) {
				continue;
			}

			isEndShootBubble = true;
			// Duration is divided by 530 here and by 500 for wall segments, so the final approach
			// runs slightly faster than a bounce segment of the same length.
			final long duration = getDurationTimeBubble(willX, willY);
			shootBubble.stageBubbleSprite.addShapeModifier(new MoveModifier(duration / 530f, shootBubble.stageBubbleSprite.getX(),
					willX, shootBubble.stageBubbleSprite.getY(), willY, new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					setLocateShootBubble(collisionBubble);
				}
			}));

			// The next bubble slides to the horizontal centre and 55 pixels up, in parallel with
			// the shot's last segment.
			nextBubble.stageBubbleSprite.addShapeModifier(new MoveModifier(duration / 530f, nextBubble.stageBubbleSprite.getX(),
					(480.0f - nextBubble.stageBubbleSprite.getWidth()) / 2, nextBubble.stageBubbleSprite.getY(), nextBubble.stageBubbleSprite.getY() - 55, EaseQuintOut.getInstance()));
			return;
		}
	}

	private Bubble checkCollision(float bubblePositionX, float bubblePositionY) {
		// Once the game is over, no collision is ever reported.
		if (isGameOver) return null;

		if (shootBubble != null) {
			boolean isCollision = false;
			if (!isCollision) {
				for (Bubble bubble : bubbleArray) {
					// A cheap box test on each axis runs before the exact radius test in
					// withRadius.
					if (Math.abs(bubble.stageBubbleSprite.getY() - bubblePositionY) <= BUBBLE_RADIUS2) {
						if (Math.abs(bubble.stageBubbleSprite.getX() - bubblePositionX) <= BUBBLE_RADIUS2) {
							if (withRadius(bubblePositionX, bubblePositionY, bubble.stageBubbleSprite.getX(), bubble.stageBubbleSprite.getY())) {
								return bubble;
							}
						}
					}
				}
			}

			// This reads the field willY, not the parameter. Reaching the top padding counts as
			// hitting topBlock, which then goes down the attached-block path in
			// setLocateShootBubble.
			if (willY <= STAGE_PADDING_TOP) {
				isCollision = true;
				return topBlock;
			}
		}

		return null;
	}

	private void setLocateShootBubble(Bubble collisionBubble) {
		int firstLineBubbleCount = LINE_MAX_BUBBLE_CNT;
		float locatePointX = 0.0f;
		float locatePointY = 0.0f;

		// A null hit is only logged, and the shot bubble is left where it is.
		if (collisionBubble == null) {
			Log.e("setLocateShootBubble", "last locate fail");
			return;
		}

		//충돌한 블럭이 부착된 버블일 경우
		if (collisionBubble.colorNumber >= 991) {
			// Row parity decides the row layout: an odd lineInfo gives LINE_MAX_BUBBLE_CNT slots
			// with no offset, an even one gives one fewer slot shifted right by BUBBLE_RADIUS.
			if (lineInfo % 2 == 1) {
				firstLineBubbleCount = LINE_MAX_BUBBLE_CNT;
			} else if (lineInfo % 2 == 0) {
				firstLineBubbleCount = LINE_MAX_BUBBLE_CNT - 1;
			}

			int bubbleCount = lineInfo % 2;
			if (lineInfo % 2 == 1) {
				bubbleCount = 0;
			} else if (lineInfo % 2 == 0) {
				bubbleCount = 1;
			}
			// The landing row sits directly under the blocks: with STAGE_PADDING_TOP 10, three
			// blocks and BLOCK_HEIGHT 40, the row is at y = 130.
			locatePointY = STAGE_PADDING_TOP + (blockArray.size() * BLOCK_HEIGHT);

			// Takes the first slot within BUBBLE_RADIUS of the shot's x; if none matches, the loop
			// ends and locatePointX keeps the last slot's x, so the bubble lands in the rightmost
			// slot.
			for (int i = 0; i < firstLineBubbleCount; i++) {
				locatePointX = (STAGE_PADDING_LEFT + (BUBBLE_RADIUS * bubbleCount)) + (i * BUBBLE_RADIUS2);
				if (Math.abs(locatePointX - shootBubble.stageBubbleSprite.getX()) <= BUBBLE_RADIUS) {
					break;
				}
			}

			moveShootBubbleFinalPoint(locatePointX, locatePointY, collisionBubble);
			return;
		}

		float dropPointY = STAGE_PADDING_TOP + (blockArray.size() * BLOCK_HEIGHT);
		// Squared snap radius, padded by 6 pixels past BUBBLE_RADIUS. It is compared against
		// getDistancePoint, which is assumed to return a squared distance.
		double m = Math.pow(BUBBLE_RADIUS + 6, 2);
		double m2 = Math.pow(BUBBLE_RADIUS + 6, 2);

		float shootBubbleX = shootBubble.stageBubbleSprite.getX();
		float shootBubbleY = shootBubble.stageBubbleSprite.getY();

		// Six candidate neighbour slots around the hit bubble. Slots in the rows above and below
		// are offset by one radius, and the slots on the same row by one diameter
		// (BUBBLE_RADIUS2).
		float upperLeftX = collisionBubble.stageBubbleSprite.getX() - BUBBLE_RADIUS;		//좌측
		float upperPreLeftX = collisionBubble.stageBubbleSprite.getX() - BUBBLE_RADIUS2;    //중간 좌측
		float upperRightX = collisionBubble.stageBubbleSprite.getX() + BUBBLE_RADIUS;	    //우측
		float upperPreRightX = collisionBubble.stageBubbleSprite.getX() + BUBBLE_RADIUS2;	//중간 우측

		float upperY = collisionBubble.stageBubbleSprite.getY() - BUBBLE_LINE_SPACE;	    //윗줄 Y
		float middleY = collisionBubble.stageBubbleSprite.getY();			                //중간줄 Y
		float lowerY = collisionBubble.stageBubbleSprite.getY() + BUBBLE_LINE_SPACE;		//아래줄 Y

		//윗줄
		float upperLeftX3 = upperLeftX;
		float upperLeftY3 = upperY;
		float upperLeftX5 = upperRightX;
		float upperLeftY5 = upperY;

		//아랫줄
		float lowerLeftX5 = upperLeftX;
		float lowerLeftY5 = lowerY;
		float lowerLeftX6 = upperRightX;
		float lowerLeftY6 = lowerY;

		float leftX4 = upperPreLeftX;
		float leftY4 = middleY;
		float leftX8 = upperPreRightX;
		float leftY8 = middleY;

		// Both branches test the candidates in the same order: upper right, upper left, lower
		// right, lower left, same-row right, same-row left. Since the first match wins, reordering
		// these tests changes where shots land.
		if (shootBubble.stageBubbleSprite.getX() > collisionBubble.stageBubbleSprite.getX()) {
			if (getDistancePoint(shootBubbleX, shootBubbleY, upperLeftX5, upperLeftY5) <= m) {
				// If the matched slot is already filled, the shot falls back to another empty
				// neighbour on the same side, chosen from the pRight, pLeft and lower or upper
				// links.
				if (collisionBubble.pUpperRight != null) {
					if (collisionBubble.pRight != null) {
						moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(leftX8, leftY8, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperLeftX5, upperLeftY5, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, upperLeftX3, upperLeftY3) <= m) {
				if (collisionBubble.pUpperLeft != null) {
					if (collisionBubble.pLeft != null) {
						moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(leftX4, leftY4, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperLeftX3, upperLeftY3, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerLeftX6, lowerLeftY6) <= m) {
				// A lower-right slot past the right wall flips to the lower-left slot, keeping the
				// bubble on the 480-pixel-wide stage.
				if (lowerLeftX6 > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
				} else {
					if (collisionBubble.pLowerRight != null) {
						if (collisionBubble.pRight != null) {
							moveShootBubbleFinalPoint(upperLeftX5, upperLeftY5, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(leftX8, leftY8, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerLeftX5, lowerLeftY5) <= m) {
				// A slot more than one radius past the left edge is out of bounds, so the opposite
				// lower slot is used.
				if (lowerLeftX5 < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
				} else {
					if (collisionBubble.pLowerLeft != null) {
						if (collisionBubble.pLeft != null) {
							moveShootBubbleFinalPoint(upperLeftX3, upperLeftY3, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(leftX4, leftY4, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, leftX8, leftY8) <= m2) {
				if (leftX8 > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
				} else {
					if (collisionBubble.pRight != null) {
						if (collisionBubble.pLowerRight != null) {
							moveShootBubbleFinalPoint(upperLeftX5, upperLeftY5, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(leftX8, leftY8, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, leftX4, leftY4) <= m2) {
				if (leftX4 < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
				} else {
					if (collisionBubble.pLeft != null) {
						if (collisionBubble.pLowerLeft != null) {
							moveShootBubbleFinalPoint(upperLeftX3, upperLeftY3, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(leftX4, leftY4, collisionBubble);
					}
				}
				return;
			}
		} else {
			if (getDistancePoint(shootBubbleX, shootBubbleY, upperLeftX5, upperLeftY5) <= m) {
				if (collisionBubble.pUpperRight != null) {
					if (collisionBubble.pRight != null) {
						moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(leftX8, leftY8, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperLeftX5, upperLeftY5, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, upperLeftX3, upperLeftY3) <= m) {
				if (collisionBubble.pUpperLeft != null) {
					if (collisionBubble.pLeft != null) {
						moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
					} else {
						moveShootBubbleFinalPoint(leftX4, leftY4, collisionBubble);
					}
				} else {
					moveShootBubbleFinalPoint(upperLeftX3, upperLeftY3, collisionBubble);
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerLeftX6, lowerLeftY6) <= m) {
				if (lowerLeftX6 > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
				} else {
					if (collisionBubble.pLowerRight != null) {
						if (collisionBubble.pRight != null) {
							moveShootBubbleFinalPoint(upperLeftX5, upperLeftY5, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(leftX8, leftY8, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, lowerLeftX5, lowerLeftY5) <= m) {
				if (lowerLeftX5 < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
				} else {
					if (collisionBubble.pLowerLeft != null) {
						if (collisionBubble.pLeft != null) {
							moveShootBubbleFinalPoint(upperLeftX3, upperLeftY3, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(leftX4, leftY4, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, leftX8, leftY8) <= m2) {
				if (leftX8 > (480.0f - shootBubble.stageBubbleSprite.getWidth() + BUBBLE_RADIUS2 / 2)) {
					moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
				} else {
					if (collisionBubble.pRight != null) {
						if (collisionBubble.pLowerRight != null) {
							moveShootBubbleFinalPoint(upperLeftX5, upperLeftY5, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerLeftX6, lowerLeftY6, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(leftX8, leftY8, collisionBubble);
					}
				}
				return;
			} else if (getDistancePoint(shootBubbleX, shootBubbleY, leftX4, leftY4) <= m2) {
				if (leftX4 < (0 - BUBBLE_RADIUS)) {
					moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
				} else {
					if (collisionBubble.pLeft != null) {
						if (collisionBubble.pLowerLeft != null) {
							moveShootBubbleFinalPoint(upperLeftX3, upperLeftY3, collisionBubble);
						} else {
							moveShootBubbleFinalPoint(lowerLeftX5, lowerLeftY5, collisionBubble);
						}
					} else {
						moveShootBubbleFinalPoint(leftX4, leftY4, collisionBubble);
					}
				}
				return;
			}
		}
		// If no candidate slot is within range, the shot bubble is hidden and dropped. Its sprite
		// stays on the scene, and shootBubble becomes null for later callers.
		Log.e("setLocateShootBubble", "setLocateShootBubble fail fail fail");
		shootBubble.stageBubbleSprite.setVisible(false);
		shootBubble.stageBubbleSprite = null;
		shootBubble = null;
	}

	private void moveShootBubbleFinalPoint(float corX, float corY, Bubble collisionBubble) {
		bubblePointX = corX;
		bubblePointY = corY;

		// Clears the flight rotation set during bounces before the bubble is placed in the grid.
		shootBubble.stageBubbleSprite.setRotation(0.0f);

		shootBubble.stageBubbleSprite.stopAnimation();
		// Random idle blink timing: willInt is in the range 500–1099 ms. With 600, the frames last
		// 1200, 300, 1200, 0, 0, 0 ms.
		int willInt = new Random().nextInt(600) + 500;
		long[] frameDuration2 = {willInt * 2, (willInt / 2), willInt * 2, 0, 0, 0};
		shootBubble.stageBubbleSprite.animate(frameDuration2, true);

		// The sprite must be positioned before setLocateShootBubbleDone, which receives the hit
		// bubble for the next step.
		shootBubble.stageBubbleSprite.setPosition(bubblePointX, bubblePointY);
		setLocateShootBubbleDone(collisionBubble);
	}

}
