package com.garneto.flybirdfree_G;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.SequenceModifier;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener {

	private ChangeableText scoreLabel = null;
	public Sound _soundBoom = null;	
	public Sound _soundThundervolt = null;
	public Sound _soundNewFly = null;
	private int LINE_MAX_BUBBLE_CNT;
	private Scene scene;
	private List<Bubble> bubbleArray;
	private List<Bubble> blockArray;
	private List<Bubble> liveBubbleArray;
	private List<Bubble> dropBubbleArray;
	private List<Bubble> removeBubbleArray;
	private List<Bubble> puzzleColorArray;
	private Bubble shootBubble;
	private Bubble dropBubble;
	private int totalRemoveBubbleCount;
	private int initRemoveBubbleCount;
	private int removeBubbleCount;
	private int sameBubbleRemoveCount;
	private boolean isSbAnimation;
	private int dropDuration;
	private int dropIncrease;
	private int REMOVE_BUBBLE_MIN_COUNT;
	private int gameScore;
	private boolean isGameOver;
	private boolean isPause;
	private float STAGE_PADDING_TOP;
	private boolean isNewFlySound;
	private int updateColor;
	private boolean isSequnceHandlerUse;
	private int BLOCK_HEIGHT;
	private int shoot_count;
	private int play_mode;
	
	private AnimatedSprite bombSprite;
	private TimerHandler bombHandler;
	private TimerHandler sequenceHandler;
	private TextureRegion mLineTextureRegion;
	private TiledTextureRegion mBombTiledTextureRegion;
	private Sprite lineSprite;
	private float incSbLineScale;

	/**
	 * Runs once the shot bubble has settled. Bubbles still in dropBubbleArray from the previous
	 * shot are hidden and released first, so that list holds only this shot's drops. After that
	 * the shot joins the board and its effect runs.
	 */
	private void setLocateShootBubbleDone(Bubble collisionBubble) {	
		removeBubbleCount = 0;
		removeBubbleArray.clear();
		if(dropBubbleArray.size() > 0){
			for (Bubble dBubble : dropBubbleArray){
			    dBubble.stageBubbleSprite.setVisible(false);
				dBubble.stageBubbleSprite = null;
			}
			dropBubbleArray.clear();
		}
		// Neighbour links must be set before the bubble joins bubbleArray, because the match and
		// drop searches walk those links.
		setAroundBubble(shootBubble);
		bubbleArray.add(shootBubble);
		if(play_mode == 1) puzzleColorArray.add(shootBubble);
		
		switch (shootBubble.colorNumber){
			case 8: // bomb bubble
				isSbAnimation = true;
				bubbleEffect(shootBubble);
				break;
			case 9: // line bubble
				isSbAnimation = true;
				bubbleEffect(shootBubble);
				break;
			default:
				bubbleEffect(shootBubble);
				break;
		}
		checkDropBubble();
		// Bubbles removed and bubbles dropped count together toward the threshold. Only when it is
		// reached does the score change, and in play_mode 0 the shot counter goes down by one.
		if(removeBubbleArray.size() + dropBubbleArray.size() >= REMOVE_BUBBLE_MIN_COUNT){
			int dropBubbleCount = dropBubbleArray.size();
			if(play_mode == 0) shoot_count--;
			totalRemoveBubbleCount += removeBubbleCount;
			initRemoveBubbleCount += removeBubbleCount;				
			calculateGameScoreBubble(dropBubbleCount);
		}
		// This runs even when nothing was removed. It starts the removal animation and the timer
		// that flies the drops away one by one.
		clearRemoveBubbleArray(shootBubble);
	}

	private void bubbleEffect(Bubble shootBubble){
		if(shootBubble != null){
			switch (shootBubble.colorNumber) {
				case 8: // bomb bubble
					bubbleBomb(shootBubble);
					break;
				case 9: // line bubble
					bubbleLine(shootBubble);
					break;
				default:
					removeBubbleCheck(shootBubble);
					break;
			}
		}
	}
	
	/**
	 * A bomb clears itself and its six hex neighbours. Null neighbours and bubbles already queued
	 * add nothing to the count.
	 */
	private void bubbleBomb(Bubble shootBubble){
		removeBubbleCount += removeBubble(shootBubble);
		removeBubbleCount += removeBubble(shootBubble.pUpperLeft);
		removeBubbleCount += removeBubble(shootBubble.pUpperRight);
		removeBubbleCount += removeBubble(shootBubble.pLeft);
		removeBubbleCount += removeBubble(shootBubble.pRight);
		removeBubbleCount += removeBubble(shootBubble.pLowerLeft);
		removeBubbleCount += removeBubble(shootBubble.pLowerRight);
	}
	
	/**
	 * Returns 1 only for a bubble that was not already queued. Because of that, a bubble reached
	 * twice is counted once.
	 */
	private int removeBubble(Bubble removeBubble){
		if(removeBubble != null){
			for (Bubble chkBubble : removeBubbleArray){
				if(chkBubble == removeBubble){
					return 0;
				}
			}
			removeBubbleArray.add(removeBubble);
			bubbleArray.remove(removeBubble);
			if(play_mode == 1) puzzleColorArray.remove(removeBubble);
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * A row is matched by exact sprite Y equality, so only bubbles placed on the same grid row are
	 * taken. The shot bubble is in bubbleArray by now, so it is removed with its row. Bubbles are
	 * taken out of bubbleArray in a second loop, because removing them during the first loop would
	 * break that iteration.
	 */
	private void bubbleLine(Bubble shootBubble){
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
			if(play_mode == 1) puzzleColorArray.remove(removeBubble);		
		}
	}
	
	private void removeBubbleCheck(Bubble shootBubble){
		if(shootBubble != null){
			List<Bubble> linkBubble = new ArrayList<Bubble>();
			setLinkBubble(shootBubble,linkBubble);
			// sameBubbleRemoveCount comes from the setLinkBubble call above and counts the
			// distinct same-coloured bubbles connected to the shot, the shot included. Example: a
			// minimum of 3 with the shot touching two same-coloured bubbles gives 3, so the group
			// drops.
			if(sameBubbleRemoveCount >= REMOVE_BUBBLE_MIN_COUNT){
				for (Bubble bubble : linkBubble){
					removeBubbleCount += addDropBubble(bubble);
				}
			}
			linkBubble.clear();
		}
	}
	
	/**
	 * Grows the group in rounds across same-coloured neighbours. linkBubbleCheck makes sure each
	 * bubble is expanded and counted only once. The loop ends in the first round that adds nothing
	 * new.
	 */
	private void setLinkBubble(Bubble input, List<Bubble> linkBubble){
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
		if (bubble.colorNumber == 8) {
			// Offsets the explosion sprite up and left from the shot's position by half a bubble
			// plus 20 pixels.
			float width = shootBubble.stageBubbleSprite.getX() - shootBubble.stageBubbleSprite.getWidth() / 2 - 20;
			float height = shootBubble.stageBubbleSprite.getY() - shootBubble.stageBubbleSprite.getHeight() / 2 - 20;
			bombSprite = new AnimatedSprite(width, height, mBombTiledTextureRegion);
			scene.getLayer(6).addEntity(bombSprite);
			if(Common.isSound) _soundBoom.play();
			bombSprite.animate(90, 2);			
			// After 0.5 s the bubbles hit by the bomb are hidden and the explosion sprite is
			// removed. If the board is empty, a new line is added before the board moves down.
			bombHandler = new TimerHandler(0.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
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
		} else if(bubble.colorNumber == 9){
			// The line sprite starts at scale 0.3 and grows by 0.07 on each tick until it reaches
			// 0.85. That takes 8 ticks (0.3 + 8 × 0.07 = 0.86), about 0.28 s at 0.035 s per tick.
			incSbLineScale = 0.3f;
			lineSprite = new Sprite(0, 0, mLineTextureRegion);
			// Centres the line across a 480-pixel-wide stage.
			float lineSpriteX = (480-lineSprite.getWidth())/2f;
			float lineSpriteY = shootBubble.stageBubbleSprite.getY();
			lineSprite.setPosition(lineSpriteX, lineSpriteY);
			scene.getLayer(6).addEntity(lineSprite);
			lineSprite.setScale(incSbLineScale, incSbLineScale);
			lineSprite.setAlpha(0.5f);
		}
		updateColor = bubble.colorNumber;
		float duration;
		// Special bubbles tick more slowly so their animation can be seen.
		if(isSbAnimation) duration = 0.035f;
		else duration = 0.015f;
		
		// Each tick launches one drop bubble, with dropIncrease as the index. The handler
		// unregisters itself once dropIncrease reaches the number of drops. Ticks are skipped
		// while the game is paused or over.
		sequenceHandler = new TimerHandler(duration, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(!isPause && !isGameOver){
					if(isSequnceHandlerUse) sequenceHandler.reset();
					if(updateColor == 9){		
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
						    // The 1300 bonus is added only after the line has finished growing and
						    // every drop has flown away.
						    if(dropIncrease == dropBubbleArray.size()){
						    	mEngine.unregisterUpdateHandler(sequenceHandler);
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
							// isSbAnimation becomes true on the first growth tick, so the sound
							// plays only once per line.
							if(Common.isSound && !isSbAnimation) _soundThundervolt.play();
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
		// Special bubbles move the board down in their own callbacks through downMoveBubbleDone.
		if(!isSbAnimation){
    		checkMoveDown();
    	}
	}

	private void sequenceExplosion(){
		if(dropBubbleArray.size() == 0){
			mEngine.unregisterUpdateHandler(sequenceHandler);
			dropBubbleArray.clear();
		} else {
			if(dropIncrease < dropBubbleArray.size()){
				dropBubble = dropBubbleArray.get(dropIncrease);
				dropBubble.stageBubbleSprite.stopAnimation();
				// The first three frames last 0 ms, so the looped animation shows only frames 3 to
				// 5.
				long[] flyFrameDurations = new long[]{0, 0, 0, 100, 100, 100};
				dropBubble.stageBubbleSprite.stopAnimation();
				dropBubble.stageBubbleSprite.animate(flyFrameDurations, true);
				// The landing X is random in the range -200 to 499, so a bubble can fly off either
				// side of the stage.
				int endX = (int)(new Random().nextInt(700) - 200);
				if(Common.isSound && !isNewFlySound) _soundNewFly.play();
				isNewFlySound = true;
				// The bubble falls 300 pixels in 0.4 s, then flies to y = -100 and the random X in
				// 0.2 s.
				dropBubble.stageBubbleSprite.addShapeModifier(new SequenceModifier<>
				(new MoveYModifier(0.4f, dropBubble.stageBubbleSprite.getY(), dropBubble.stageBubbleSprite.getY() + 300)
						, new MoveModifier(0.2f, dropBubble.stageBubbleSprite.getX(), endX
								, dropBubble.stageBubbleSprite.getY() + 300, -100)));
			}
		}
	}
	
	/**
	 * A bubble that cannot be reached from the top row is moved to the drop list.
	 */
	private void checkDropBubble(){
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
	
	/**
	 * Seeds the search with bubbles on the top row. The top row lies below the blocks, at
	 * STAGE_PADDING_TOP + blocks × BLOCK_HEIGHT. At most LINE_MAX_BUBBLE_CNT seeds are taken. With
	 * no seeds, liveBubbleArray stays empty and every bubble drops.
	 */
	private void setLiveBubble(){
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
					// A link to a bubble that is no longer on the board is cleared here. Later
					// searches then cannot reach removed bubbles.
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
		if (!isBubble(addBubble, array)) {
			array.add(addBubble);
		}
	}
	
	/**
	 * Moves the bubble from the board to the drop list. It returns 1 only the first time, so a
	 * bubble is never counted twice.
	 */
	private int addDropBubble(Bubble dropBubble){
		if(dropBubble != null){
			for (Bubble chkBubble : dropBubbleArray){
				if(chkBubble == dropBubble){
					return 0;
				}
			}
			bubbleArray.remove(dropBubble);
			dropBubbleArray.add(dropBubble);
			if(play_mode == 1) puzzleColorArray.remove(dropBubble);		
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Compares by reference, not by equals. A null bubble is never found.
	 */
	private boolean isBubble(Bubble bubble, List<Bubble> inArray) {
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
	
}
