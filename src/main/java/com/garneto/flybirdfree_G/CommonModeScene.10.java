package com.garneto.flybirdfree_G;

import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener{
	private Texture mPauseTexture;
	private TextureRegion mPauseTextureRegion;
	private Texture mPauseResumeTexture;
	private TextureRegion mPauseResumeTextureRegion;								// 일시 정지 화면에서 "resume" 버튼
	private Texture mPauseRetryTexture;
	private TextureRegion mPauseRetryTextureRegion;									// 일시 정지 화면에서 "retry" 버튼
	private Texture mPauseQuitTexture;
	private TextureRegion mPauseQuitTextureRegion;									// 일시 정지 화면에서 "quit" 버튼

	private Texture mGameOverRestartTexture;
	private TextureRegion mGameOverRestartTextureRegion;							// 게임 종료 후 "restart(retry)" 버튼
	private Texture mGameOverQuitTexture;
	private TextureRegion mGameOverQuitTextureRegion;								// 게임 종료 후 "메인 메뉴" 버튼
	
	private Texture mPuzzleGameOverNextTexture;
	private TextureRegion mPuzzleGameOverNextTextureRegion;
	private Texture mPuzzleGameOverQuitTexture;
	private TextureRegion mPuzzleGameOverQuitTextureRegion;
	private Texture mPuzzleGameOverRestartTexture;
	private TextureRegion mPuzzleGameOverRestartTextureRegion;
	
	private int gameScore;															// 게임 점수

	private int bubble01Max = 0;
	private int bubble04Max = 0;
	private int bubble07Max = 0;
	private int bubble08Max = 0;
	private int bubble10Max = 0;

	private List<Bird> _birdsPool1 = null;											// Pool 처리를 위한 객체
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
	
	public Sound _soundButtonClick = null;																		// "버튼 클릭" 사운드
	
	private SharedPreferences _pref;

	private List<Integer> puzzleBubbleList;
	private List<Integer> puzzleNextBubbleList;
	
	private int clear_star3;
	private int clear_star2;
	private int clear_star1;
	
	private int down_count;
	
	private int[] score;
	private String[] date;
	
	/**
	 * Hands out the next sprite from the pool for a 1-based type, cycling round-robin. A type
	 * below 1 falls to pool 2. A type above 10 leaves anBird null, so setVisible would throw.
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
			// Pools 1 to 3 all wrap at bubble01Max, pools 4 to 6 at bubble04Max, and pools 8 and 9
			// at bubble08Max. Each pool must hold at least that many birds or get() goes out of
			// range. If a max is still 0, the index resets to 0 on every call and the pool always
			// returns its first sprite.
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
		// time of 500 to 1099 ms. For example, temp = 800 gives frame times {1600, 400, 1600, 0,
		// 0, 0}.
		if (bubbleType != 9){
			int temp = new Random().nextInt(600)+500;
			anBird.animate(new long[] {temp*2, temp/2, temp*2, 0, 0, 0}, true);				
		}
		
		return anBird;
	}
	
	/**
	 * Looks up the resource id of R.xml.puzzle<aIndex> by reflection, so levels can be added as
	 * XML files without code changes. Returns -1 when no such field exists, and getXml(-1) will
	 * then fail.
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
	 * Loads the level chosen by Common.index. puzzleBubbleList and puzzleNextBubbleList must
	 * already be non-null, since values are appended to them and never cleared. Calling this twice
	 * doubles the lists.
	 */
	private void getGameData() throws XmlPullParserException, IOException {
		int index = Common.index;
		String Tag = "", mode = "", value = "";

		XmlPullParser xpp = getResources().getXml(
				getXmlData(index));

		int eventType = xpp.getEventType();

		// The file is read as key/integer pairs. A key's text sets the mode, and each closing
		// integer tag stores the last integer text under that mode. Several integers after one
		// list key all append. An unknown key leaves the previous mode active.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				Tag = xpp.getName();
			} else if (eventType == XmlPullParser.TEXT) {
				// Tag keeps the last start tag's name, so whitespace text between elements is also
				// tested here. That text matches no key, so it changes nothing.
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
					// parseInt throws NumberFormatException on non-numeric or empty integer text,
					// and that exception propagates out of this method.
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
	 * Merges the current score into the stored top-10 table. score and date must have room for 11
	 * entries. Missing entries read as score 0 with an empty date.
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
		// The date is always stamped in GMT+9, whatever the device's own zone is.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		TimeZone timezone = sdf.getTimeZone();
		timezone = TimeZone.getTimeZone("GMT+9");
		sdf.setTimeZone(timezone);
		date[10] = sdf.format(today);

		// Bubble sort, highest score first, with dates moved alongside. It uses a strict <
		// comparison, so on a tie the new entry stays below the older one. For example, if the
		// stored scores are all 50 and the new score is 50, the new one is dropped.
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

		// Only the first ten entries are written back, so whatever sorts to slot 10 is discarded.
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
		// The pause Quit button reuses the game-over Quit images.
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
	 * Restarts the level by launching a fresh instance of this activity and finishing the current
	 * one. Zero transition animations make the swap look instant.
	 */
	private void menuRetryMove(){
		if(Common.isSound)
			_soundButtonClick.play();
		startActivity(new Intent(this, CommonModeScene.class));
		finish();
		overridePendingTransition(0, 0);
	}
	private void menuQuitMove(){
		if(Common.isSound)
			_soundButtonClick.play();
		// Quitting the free version goes to BuyFull instead of Main.
		if(!Common.isFullVersion)
			startActivity(new Intent(this, BuyFull.class));
		else
			startActivity(new Intent(this, Main.class));
		finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onGameResumed(){
		// Bridges the engine's pause and resume callbacks to the Activity lifecycle calls.
		super.onResume();
	}	
	
	@Override
	public void onGamePaused() {
		super.onPause();
	}
}
