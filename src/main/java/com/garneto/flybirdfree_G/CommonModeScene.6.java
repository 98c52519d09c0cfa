package com.garneto.flybirdfree_G;

import android.content.SharedPreferences;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener{
	
	private int LINE_MAX_BUBBLE_CNT;
	private int BUBBLE_LINE_SPACE;
	
	private int stage_bubble_line;
	private Sprite arrowSprite;
	private Sprite readySprite;//ready
	private Sprite goSprite;//go
	private float degrees;
	private SharedPreferences _pref;

	private int play_mode;
	private int gameScore;
	private int gameStage;

	private int down_count;
	private boolean isFirstShoot = false;

	private int clear_star3;
	private int clear_star2;
	private int clear_star1;
	
	private int[] score;
	
	// 게임오버화면
	private Sprite[] gameOverTextSprite = new Sprite[2];
	private Sprite[] gameOverAppleSprite = new Sprite[4];
	
	private Sprite gameOverRestartSprite;
	private Sprite gameOverQuitSprite;
	private Sprite gameOverBackgroundSprite;//popup_background
	
	private Sprite puzzleGameOverQuitSprite;
	private Sprite puzzleGameOverRestartSprite;
	private Sprite puzzleGameOverBackgroundSprite;//popup_background
	private Sprite puzzleGameOverNextSprite;
	private boolean isStageClear;
	
	private Sprite blackSprite;
	
	// game over popup
	private ChangeableText gameoverLevelLabel = null;
	private ChangeableText gameoverFlyBirdsLabel = null;
	private ChangeableText gameoverScoreLabel = null;
	
	private Scene scene;
	private float angle;
	private int xDownPos;
	private int yDownPos;
	private int xMovePos;
	private int yMovePos;
	private int xUpPos;
	private int yUpPos;
	private float autoDegree;

	private float BUBBLE_RADIUS;
	private float BUBBLE_RADIUS2;
	
	private boolean isPause;
	private boolean isShootBubble;
	private boolean modifying;
	
	private float STAGE_PADDING_LEFT;
	private float STAGE_PADDING_TOP;
	private int BLOCK_HEIGHT;
	private int DEAD_LINE_HEIGHT;
	
	private int bubble_rotateCenterXY; // rotate center
	
	private List<Bubble> bubbleArray; // game bubble array
	private List<Bubble> blockArray; // block bubble
	private List<Bubble> dropBubbleArray; // drop bubble
	private List<Bubble> removeBubbleArray; // remove bubble
	private List<Sprite> decoTreeArray; // deco tree
	
	private Bubble shootBubble; // shooter bubble
	private Bubble nextBubble; // next shooter bubble
	private Bubble nextBubble2; // after next shooter bubble 1
	
	private int shoot_count;
	private int lineInfo;
	
	private int totalShootCount;
	private int totalRemoveBubbleCount;
	
	
	
	private boolean isGameOver;
	private boolean isMoveDown;
	private boolean isPuzzleCleared;
	
	private int SHOOT_LIMIT_SEC;
	
	private TimerHandler shootHandler; 
	// count
	private int decoTreeCount;
	
	// animation
	private int dropDuration = 0;
	private int downDuration = 0;
	private TimerHandler removeHandler;
	
	private Sprite decoTreeSpriteForModifier; 

	
	private void checkMoveDown(){
		int tempCount = 0;
		if(play_mode == 1){
			tempCount = down_count;
			
		}else if(play_mode == 0)
			tempCount = 2;

		// A shot count of zero never triggers a drop; an empty board always does. In puzzle mode
		// down_count must be non-zero or the modulo throws.
		if(bubbleArray.size() == 0 || (shoot_count%tempCount == 0 && shoot_count > 0)){
			isMoveDown = true;
			shoot_count = 0;
			
			// 시간 변경 
			downDuration = 500;
			addLineByPlayMode();
			downMoveBubble();
		}else{
			downDuration = 0;
		}
		downMoveBubbleDone();
	}
	private void addLineByPlayMode(){
		if(play_mode == 1){
			addPuzzleBlock();
		}else if(play_mode == 0){
			addNewBubbleLine();
		}
	}
	
	private int puzzleBlockCount;
	private void addPuzzleBlock() {
		// adds a new top line made of block bubbles (color 10)
		List<Integer> nowLineArray = null;
		List<Integer> topLineArray = new ArrayList<Integer>();
		List<Bubble> addArray = null;
		
		nowLineArray = new ArrayList<Integer>();
		stage_bubble_line --;
		lineInfo ++;
		int pos = 0;
		float blockPosY = (float) (STAGE_PADDING_TOP + blockArray.size()*BLOCK_HEIGHT);
		for (int i = 0; i < bubbleArray.size(); i++) {
			Bubble bubble_ = bubbleArray.get(i);
			if(bubble_.stageBubbleSprite.getY() == blockPosY)
				topLineArray.add(bubble_.colorNumber);
			// Copies at most nine colors from the current top line.
			if(topLineArray.size() >= 9) break;
		}

		int randomRatePercent = 1;
		int randomNum = new Random().nextInt(200);
		for (int i = 0; i < 10; i++) {
			// randomNum%10 + 1 <= 1 only when randomNum ends in 0, so roughly one line in ten
			// repeats the top line's colors and the rest are random.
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
		int bubbleAssistCount = (int) (lineInfo%2);
		
		if(bubbleAssistCount == 0){
			bubbleAssistCount = 2;
		}
		addArray = new ArrayList<Bubble>();
		int setPosX = 0;
		int setPosY = 0;
		for (int i = 0; i < nowLineArray.size(); i++) {
			// Shifted lines stop one short of LINE_MAX_BUBBLE_CNT so they stay inside the board.
			if(bubbleAssistCount == 2 && i == LINE_MAX_BUBBLE_CNT -1) break;
			setPosX = (int) (STAGE_PADDING_LEFT + BUBBLE_RADIUS*bubbleAssistCount + nextCount*BUBBLE_RADIUS2 - BUBBLE_RADIUS);
			// lineNum is -1, so the new line is placed one line above the top and then slides into
			// view with the drop.
			setPosY = (int) (STAGE_PADDING_TOP + BUBBLE_LINE_SPACE*lineNum);
			
			// Stops before a bubble would cross the 480-pixel screen width.
			if(setPosX + BUBBLE_RADIUS2 > 480) break;
			
			pos = 10; // block bubble
			bubble = new Bubble(pos);
			bubble.stageBubbleSprite = getBubbleSprite(pos);
			bubble.stageBubbleSprite.setPosition(setPosX, setPosY);
			
			addArray.add(bubble);
			nextCount ++;
		}
		// Keeps count of blocks so checkGameOver can tell when only blocks remain.
		puzzleBlockCount += addArray.size();
		for (int j = 0; j < addArray.size(); j++) {
			// New lines go to the front of the list, in order, so the list runs from top line to
			// bottom line.
			bubbleArray.add(j, addArray.get(j));
		}
		addArray.clear();
		nowLineArray.clear();

	}
	private void addNewBubbleLine(){
		// adds a new top line of colored bubbles
		List<Integer> nowLineArray = null;
		List<Integer> topLineArray = new ArrayList<Integer>();
		List<Bubble> addArray = null;
		
		nowLineArray = new ArrayList<Integer>();
		stage_bubble_line --;
		lineInfo ++;
		int pos = 0;
		float blockPosY = (float) (STAGE_PADDING_TOP + blockArray.size()*BLOCK_HEIGHT);
		for (int i = 0; i < bubbleArray.size(); i++) {
			Bubble bubble_ = bubbleArray.get(i);
			if(bubble_.stageBubbleSprite.getY() == blockPosY)
				topLineArray.add(bubble_.colorNumber);
				
			if(topLineArray.size() >= 9) 
				break;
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
		int bubbleAssistCount = (int) (lineInfo%2);
		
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
			
			pos = nowLineArray.get(nextCount);
			bubble = new Bubble(pos);
			bubble.stageBubbleSprite = getBubbleSprite(pos);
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
	 * Runs after every shot whether or not the board dropped, so the shooter queue always advances
	 * by one and the timer below always fires.
	 */
	private void downMoveBubbleDone(){
		
		setLinkInfoAllBubble();
		setNewNextBubble(-1);
		shootBubble = nextBubble;
		nextBubble = nextBubble2;
		nextBubble2 = null;
		if(dropBubbleArray.size() != 0){
			if(play_mode == 1)
				downDuration = 0;
			// Each falling bubble adds 60 ms on top of a 500 ms base, e.g. 5 drops give 800 ms; in
			// puzzle mode this replaces the 500 ms drop time instead of adding to it.
			dropDuration = dropBubbleArray.size()*60		+500;//60
		}
		if(removeBubbleArray.size() != 0){
			
			dropDuration += 200;
		}
			
		downDuration += dropDuration;
		
		dropDuration = 0;
		
		// Game-over checking is delayed until drop and removal animations finish, so bubbles still
		// falling are not counted against the dead line.
		removeHandler = new TimerHandler(downDuration/1000f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Falling bubbles are hidden and their sprites detached only now, after the wait,
				// so they stay visible while they fall.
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
	private void checkGameOver(){
		// game over check
		if(play_mode == 1 && (bubbleArray.size() - puzzleBlockCount) <= 0){
			
			// A huge timer value stops the shot time limit from firing again once the game is
			// over.
			shootHandler.setTimerSeconds(100000000.f);
			shootHandler.reset();
			isGameOver = true;
			isPuzzleCleared = true;

			// Unlocks only one stage at a time, and only when the cleared stage is beyond the
			// current unlocked count.
			if(Common.index > Common.unlocked){
				Common.unlocked ++;
				SharedPreferences.Editor editor = _pref.edit();
				editor.putInt("unLocked", Common.unlocked);
				editor.commit();
			}

			SharedPreferences.Editor editor = _pref.edit();
			String tmp = "";
			// Stars only ever go up for a stage; a worse run never lowers a saved rating. Fewer
			// shots than clear_star3 earns three stars.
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
			for(int i = 0; i < Common.starCount.length; ++i){
				tmp += Common.starCount[i] + "_";
			}
			
			// Drops the trailing underscore, so three stages saved as 3,1,0 become "3_1_0". An
			// empty starCount array would make the index negative and throw.
			String result = tmp.substring(0, tmp.length() - 1);
			editor.putString("puzzle_mode_result", result);
			editor.commit();

			puzzleGameOverPopupMake();
			return;

		}
		
		
		Bubble bubble = null;
		// Walks from the end of the list, where the oldest and lowest lines sit, since new top
		// lines are inserted at the front.
		for (int i = bubbleArray.size() -1; i >= 0; i--) {
			bubble = bubbleArray.get(i);
			
			// Any bubble whose top edge passes this height ends the game; only the first one found
			// is handled before the loop stops.
			if(bubble.stageBubbleSprite.getY() > -STAGE_PADDING_TOP + BUBBLE_LINE_SPACE*12-40){//game over line 
				shootHandler.setTimerSeconds(100000000.f);
				shootHandler.reset();
				isGameOver = true;
				isPuzzleCleared = false;

				Common.score = gameScore;
				Log.d("flybird", Common.score+"");


				if(play_mode == 0)
					gameOverPopupMake();
				else if(play_mode == 1)
					puzzleGameOverPopupMake();
				
				
				if(play_mode == 0)
				{
					// Only a normal-mode score at least as high as the tenth stored entry is
					// saved, so score must hold ten entries.
					if(gameScore >= score[9])
					   saveRank();
				}

				break;
			}
		}
		// These are cleared even on game over, which is why the touch handler also checks
		// isGameOver.
		modifying = false;
		isShootBubble = false;
	}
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
	private void decoTreeDown(float downMove){
		
		// The first tree is moved to one line above the screen and pushed to the back, so the
		// trees scroll in a loop along with the bubbles.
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
					// Drop input stays locked until all twelve tree moves finish, so this expects
					// exactly twelve trees.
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
		
		// Touches are ignored while the board drops, a shot flies, the game is paused or over.
		if (isMoveDown || modifying || isPause || isGameOver) {
			return false;
		}
		
		switch(pSceneTouchEvent.getAction()){
        case TouchEvent.ACTION_DOWN:
        	xDownPos = (int) pSceneTouchEvent.getX();
        	yDownPos = (int) pSceneTouchEvent.getY();
        	// Aim points below the dead line are clamped to it, so the shot can never point
        	// downward.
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
		float bubbleCenterX = 240;
    	float bubbleCenterY = shootBubble.stageBubbleSprite.getY() + bubble_rotateCenterXY;

    	// Angle from vertical: positive to the right of the shooter's center at x 240. A touch
    	// level with the center divides by zero and gives plus or minus 90 degrees.
    	double goalAngle = Math.atan((pointX-bubbleCenterX)/(bubbleCenterY-pointY));//각도계산
    	degrees = (float) Math.toDegrees(goalAngle);
    	arrowSprite.setRotation(degrees); // 각도에 따라서 막대모양의 스프라이트에서 회전한다.
    	arrowSprite.setRotation(degrees);
    	shootBubble.stageBubbleSprite.setRotation(degrees);
	}


	private void setShootPoint(final int pointX, final int pointY) {

		if(shootBubble == null){
			Log.e("test1", "setShootPoint fail");
			return;
		}
		
		if(modifying || isGameOver || isStageClear){
			Log.e("test1", "setShootPoint modifying fail");
			return;	
		}
			
		// The ready and go signs are hidden on the first shot only.
		if(isFirstShoot == false){
			isFirstShoot = true;
			readySprite.setVisible(false);
			goSprite.setVisible(false);
		}

		// Blocks further shots and touches until this shot is resolved, and restarts the shot time
		// limit.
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
	    
		totalShootCount ++;
		shoot_count ++;
		
		float touchX = pointX;
    	float touchY = pointY;
    	
        float lengthX = touchX - 240;
        float lengthY = (float) (shootBubble.stageBubbleSprite.getY() + bubble_rotateCenterXY - touchY);

    	if(lengthX == 0){
    		angle = 0;
	    }else{    	
	    	// angle is the slope dy/dx of the shot; a straight-up shot is stored as 0 to avoid
	    	// dividing by zero.
	    	angle = (float) (lengthY/lengthX);
	    }
    	moveShootBubble();
	}
	
	private void reflectBubble(){
		
		// Mirrors the flight direction when the bubble bounces off a side wall.
		degrees = degrees * -1;
	}

}
