package com.garneto.flybirdfree_G;

import android.util.Log;
import java.util.List;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener {
	// TEXTURE ALIAS
		private TextureRegion mBird01TextureRegion;
		private TextureRegion mBird02TextureRegion;
		private TextureRegion mBird03TextureRegion;
	// ===========================================================
	//변수
	// ===========================================================
	
		private TimerHandler coolTextHandler; 
		private Sprite perfectSprite, coolSprite, greatSprite, wowSprite;

	    private Scene scene;
		private ChangeableText scoreLabel = null;
		private int gameScore;
		private int removeBubbleCount;	
		
		//현재 스테이지에 표시할 버블 관련 유형
		private int bubble01Max = 0;
		private int bubble04Max = 0;
		private int bubble07Max = 0;
		private int bubble08Max = 0;
		private int bubble10Max = 0;
		
		//버블별 이미지 풀에 저장할 ArrayList (버블의 유형별로 생성 가능한 버블수가 다르기에 적용한다.)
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
		
		private float BUBBLE_RADIUS;//버블 반지름의 값.Normal
		private float BUBBLE_RADIUS2;//버블 반지름의 값.Orthogonal
		private int BUBBLE_LINE_SPACE;//간격.

		private List<Bubble> bubbleArray;
		private Bubble shootBubble;
   //===========================================================
   //내부 클래스	
   // ===========================================================
   private class Bird {
       private AnimatedSprite _sprite = null;
       private Integer _type = null;
       public void setAnimatedSprite(AnimatedSprite sprite) { this._sprite = sprite; }
       public AnimatedSprite getAnimatedSprite() { return this._sprite; }
       public void setType(Integer _type) { this._type = _type; }
   }
   //===========================================================
   //내부 메서드	
   // ===========================================================
   
   //이웃한 버블에 대한 좌표 정보 설정	 
   //위치에 멤버변수가 연결돼서 구조상 서로 물려있음.
   private void setAroundBubble(final Bubble shootBubble){
	        
	        // Each bubble in bubbleArray is compared once against the shot bubble. Links are only
	        // added or overwritten, never cleared here.
	        for (Bubble bubbleA : bubbleArray) {
	    		//발사된 버블의 경우, 해당 버블의 모든 주변 이웃 객체에 대해 현재 버블을 등록(연결)한다.
	    		final AnimatedSprite tempBubbleA = bubbleA.stageBubbleSprite;  
	    		final AnimatedSprite tempShootBubble = shootBubble.stageBubbleSprite;    			
	    	// Rows count as the same line when their Y values differ by less than 5 pixels. The
	    	// same 5-pixel tolerance is used for every X and Y match below, so small float drift
	    	// still links neighbours.
	    	if (Math.abs(tempBubbleA.getY() - tempShootBubble.getY()) < 5) {
	    		// 같은 라인. 
	    		if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() - BUBBLE_RADIUS2))<5){
	    			// Links are always set in both directions, so each bubble can reach the other
	    			// from either side.
	    			shootBubble.pLeft = bubbleA;  
	    			bubbleA.pRight =shootBubble;  	    		
	    		}
	    		else if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() + BUBBLE_RADIUS2))<5) {	
	    			shootBubble.pRight =  bubbleA;
	    			bubbleA.pLeft =  shootBubble;
	    		}
	    		// A bubble on the same row cannot also be on the row above or below, so the line
	    		// checks stop here.
	    		continue;
	    	}
	    	// lower line    		
			if (Math.abs(tempBubbleA.getY() - (tempShootBubble.getY() + BUBBLE_LINE_SPACE)) < 5)
			{
				if (Math.abs(tempBubbleA.getX() - (tempShootBubble.getX() - BUBBLE_RADIUS)) < 5) {
					// A bubble that is lower-left of the shot bubble has the shot bubble as its
					// upper-right.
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
		int bonusPoint = 0;
		// An empty board shows the perfect effect and gives the largest bonus, 1000, whatever
		// removeBubbleCount is.
		if (this.bubbleArray.size() == 0){
	    	this.perfectSprite.setVisible(true);
	    	bonusPoint =1000;
		}else{
			// The bonus tiers are checked from the highest down. More than 10 removed gives 500, 6
			// to 10 gives 300, and anything else gives 100.
			if (removeBubbleCount > 10){
	        	// The effect is placed at the shot bubble's X, minus half its width, plus 20. It
	        	// is then clamped so the effect stays inside a 480-wide screen.
	        	float pointX = this.shootBubble.stageBubbleSprite.getX()- (this.shootBubble.stageBubbleSprite.getWidth()/2) + 20;
	        	if (pointX < 0){
	        		pointX = 0;
	        	}else if (pointX > 480 - this.coolSprite.getWidth() ){
	        		pointX  = 480 - this.coolSprite.getWidth();	
	        	}	        	
	        	// The effect is drawn 100 pixels below the shot bubble.
	        	float pointY = this.shootBubble.stageBubbleSprite.getY()+100;    	        	
	            this.coolSprite.setPosition(pointX , pointY);    	            
	            this.coolSprite.setVisible(true);
	        	bonusPoint = 500;
			}else if (removeBubbleCount > 5){
				float pointX = this.shootBubble.stageBubbleSprite.getX()- (this.shootBubble.stageBubbleSprite.getWidth()/2) + 20;
	        	if (pointX < 0){
	        		pointX = 0;
	        	}else if (pointX > 480 - this.greatSprite.getWidth() ){
	        		pointX  = 480 - this.greatSprite.getWidth();	
	        	}	        	
	        	float pointY = this.shootBubble.stageBubbleSprite.getY()+100;    	        	
	            this.greatSprite.setPosition(pointX , pointY);    	            
	            this.greatSprite.setVisible(true);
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
    	    public void onTimePassed(TimerHandler pTimerHandler) { 
    	    	if (perfectSprite.isVisible()){
    	    		perfectSprite.setVisible(false); 
    	    	}
    	    	if (coolSprite.isVisible()){
    	    		coolSprite.setVisible(false); 
    	    	}
    	    	if (greatSprite.isVisible()){
    	    		greatSprite.setVisible(false); 
    	    	}
    	    	if (wowSprite.isVisible()){
    	    		wowSprite.setVisible(false); 
    	    	}
    	    	// The field is cleared once the effect has been hidden.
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
    	// The label is re-centred on x = 419 after every change, because its width changes with
    	// the number of digits.
    	this.scoreLabel.setPosition(419 - this.scoreLabel.getWidth()/2, 742);
	}  
    //-----------------------------------------------------------------
	//두개의 객체의 거리를 구할때 3단계 이상으로 무거운 연산인 제곱과 루트를 빼고 거리를 구하기 위함.인수는 X축과 Y축의 좌표. 루트를 뺐기 때문에 체크하려는 범위도 거리의 제곱을 해서 사용하면 된다.
	private float getDistancePoint(final float point1X, final float point1Y, final float point2X, final float point2Y){
		final float xdif = point2X -point1X;
		final float ydif = point2Y -point1Y;
		return (xdif*xdif +  ydif*ydif);
	}
   	//------------------------------------------------------------------
    //점으로부터 반지름 범위 안에 위치하는지 여부를 판단하기 위함
	//버블과의 충돌체크용 메서드
	private boolean withRadius(final float x1, final float y1, final float x2, final float y2) {
	
		// Squaring makes the abs calls have no effect on the result.
		final double distance = Math.sqrt(Math.pow(Math.abs(x1 - x2), 2)+Math.pow(Math.abs(y1 - y2), 2));
		// A hit counts only within BUBBLE_RADIUS2 minus 12. Example: if BUBBLE_RADIUS2 is 40, the
		// centres must be within 28.
		return   distance <= (BUBBLE_RADIUS2 - 12);		
	}
	//------------------------------------------------------------------
	//발사 버블에서 목표 지점까지의 거리에 비례한 이동 시간
	private long getDurationTimeBubble(final float pointX,final  float pointY){
		final double xPow = Math.pow(Math.abs(pointX - this.shootBubble.stageBubbleSprite.getX()), 2);
		final double yPow = Math.pow(Math.abs(pointY - this.shootBubble.stageBubbleSprite.getY()), 2);
		
		final double distance = Math.sqrt(xPow + yPow);
	
		// The time is 0.4 per unit of distance, truncated to a whole number. Example: a distance
		// of 500 gives 200, and a distance of 2 gives 0.
		return (long)(0.4 * distance);
	}
	// ===========================================================
	// 초기화
	// ===========================================================
	
	public void initBeads(){

		//풀 인덱스 초기화.
		int birds1Index = 0;
		int birds2Index = 0;
		int birds3Index = 0;
		int birds4Index = 0;
		int birds5Index = 0;
		int birds6Index = 0;
		int birds7Index = 0;
		int birds8Index = 0;
		int birds9Index = 0;
		int birds10Index = 0;
		
		final BuildableTexture mBird01BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird02BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		
		final BuildableTexture mBird03BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird04BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird05BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird06BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird07BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		final BuildableTexture mBird08BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BuildableTexture mBird09BuildableTexture = new BuildableTexture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Type 10 uses a single 1x1 tile image, so a 128x128 texture is enough for it. The other
		// types use strips of 6 tiles in 1024x128 textures.
		final BuildableTexture mBird10BuildableTexture = new BuildableTexture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		//스테이지에 버블 개수만큼 추가해준다.
		//버블1,2,3의 개수만큼 버블을 추가한다.
		for (int x = 0; x < bubble01Max; x++) {
			
			// The region is created from the asset with 6 columns and 1 row, which gives six
			// animation frames.
			final TiledTextureRegion mBird01TextureRegion = TextureRegionFactory.createTiledFromAsset(mBird01BuildableTexture, this, "bird_1.png", 0, 0, 6, 1);
			this.mEngine.getTextureManager().loadTexture(mBird01BuildableTexture);
			try {
			// If packing fails, the error is only printed and the loop goes on.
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
			tempAnimatedSprite = new AnimatedSprite(0, 0, mBird01TextureRegion);
			
			tempBirdSprite = new Bird();
			tempBirdSprite.setAnimatedSprite(tempAnimatedSprite);
			// The type number matches the pool and the asset number.
			tempBirdSprite.setType(1);
			
			this._birdsPool1.add(birds1Index, tempBirdSprite);
	        
			// All bird sprites go into layer 3 of the scene. The scene must already be set before
			// this call.
			this.scene.getLayer(3).addEntity(this._birdsPool1.get(birds1Index).getAnimatedSprite());
			// It is hidden right after being added to the layer, so it never shows at the origin.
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
	//-------------------------------------------------------------------
	
	
}
