package com.garneto.flybirdfree_G;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

/**
 * Single-player game scene that also receives scene touches. Entities are spread over numbered
 * layers: 0 for background, launcher, board, pause button, aim arrow and trees; 1 for level and
 * score labels; 3 for bird sprites; 6 for Ready/Go, pause, game-over, info and puzzle overlays.
 */
public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener
{
	private Sprite 		backgroundSprite;				//背景
	private Sprite 		laucherSprite;					//发射器
	private Sprite 		lvboardSprite;					//绿色面板
	private Sprite 		readySprite;					//按钮Ready
	private Sprite 		goSprite;						//按钮Go
	private Sprite		pauseSprite;					//暂停按钮
	private Sprite[] 	gameOverTextSprite = new Sprite[2];		//GameOver
	private Sprite[] 	gameOverAppleSprite = new Sprite[4];
	private ChangeableText	levelLabel = null;				//当前级数
	private ChangeableText	scoreLabel = null;				//当前分数
	private ChangeableText	gameoverLevelLabel = null;		//游戏结束时过关级数
	private ChangeableText	gameoverFlyBirdsLabel = null;	//游戏结束时过关数量
	private ChangeableText	gameoverScoreLabel = null;		//游戏结束时过关分数
	private Sprite 		pauseBackgroundSprite;			//暂停时的背景
	private Sprite 		pauseResumeSprite;				//继续
	private Sprite 		pauseRetrySprite;				//重试
	private Sprite 		pauseQuitSprite;				//放弃
	private Sprite 		gameOverBackgroundSprite;		//gameover时的背景
	private Sprite 		gameOverRestartSprite;			//重新开始
	private Sprite 		gameOverQuitSprite;				//放弃
	private Sprite		arrowSprite;					//发射指示线
	private Sprite		blackSprite;					//黑色背景
	/**
	 * Upper index bounds used when detaching pooled bird sprites in onDestroy.
	 */
	private int			bubble01Max = 0;				//最大个数
	private int			bubble04Max = 0;				//最大个数
	private int			bubble07Max = 0;				//最大个数
	private int			bubble08Max = 0;				//最大个数
	private int			bubble10Max = 0;				//最大个数
	private List<Bird>	_birdsPool1 = null;
	private List<Bird>	_birdsPool2 = null;
	private List<Bird>	_birdsPool3 = null;
	private List<Bird>	_birdsPool4 = null;
	private List<Bird>	_birdsPool5 = null;
	private List<Bird>	_birdsPool6 = null;
	private List<Bird>	_birdsPool7 = null;
	private List<Bird>	_birdsPool8 = null;
	private List<Bird>	_birdsPool9 = null;
	private List<Bird>	_birdsPool10 = null;

	/**
	 * Pairs an animated sprite with a numeric type; kept in the ten pools below.
	 */
	private class Bird
	{
		private AnimatedSprite _sprite;
		private Integer _type;

		public void setAnimatedSprite(AnimatedSprite sprite)
		{
            this._sprite = sprite;
        }
		
		public AnimatedSprite getAnimatedSprite()
		{
            return this._sprite;
        }
		
		public void setType(Integer type)
		{
            this._type = type;
        }
	}

	public Sound _soundButtonClick = null;
	public Sound _soundBoom = null;
	public Sound _soundThundervolt = null;
	public Sound _soundNewFly = null;
	public Sound _soundReadyGo = null;	//READY- GO
	public Sound _soundShoot1 = null;
	public Sound _soundShoot2 = null;
	public Sound _soundShoot3 = null;
	public Sound _soundShoot4 = null;
	public Sound _soundShoot5 = null;
	public Sound _soundShoot6 = null;
	public Sound _soundShoot7 = null;
	public Sound _soundShoot8 = null;
	public Sound _soundShoot9 = null;

	private 	List<Bubble>		bubbleArray;			//所有的
	private 	List<Sprite>		decoTreeArray;			//所有的树
	private 	List<Bubble>		blockArray;
	private 	List<Bubble>		liveBubbleArray;		//当前关卡有的
	private 	List<Bubble>		dropBubbleArray;
	private 	List<Bubble>		removeBubbleArray;
	private	 	List<Bubble>		nextBubbleList;			//下一颗炮弹
	private		 List<Bubble>		puzzleColorArray;
	private 	Bubble 				shootBubble;			//当前炮弹
	private 	Bubble				nextBubble;				//下一颗炮弹
	private 	Bubble				nextBubble2;			//下一颗炮弹
	private 	Scene				scene;					//当前场景
	private 	TimerHandler		shootHandler;
	private Sprite infoSprite;			//说明书背景
	private Sprite infoSprite2;			//说明书背景
	private Sprite infoSprite3;			//说明书背景
	private Sprite levelInfoSprite;		//过关提示
	private Sprite levelInfoX4Sprite;	//过关提示
	private ChangeableText	infoX4Label;
	private Sprite puzzleGameOverBackgroundSprite;		//挑战赛统计时背景
	private Sprite puzzleGameOverNextSprite;			//挑战赛统计时下一关
	private Sprite puzzleGameOverRestartSprite;			//挑战赛统计时重来
	private Sprite puzzleGameOverQuitSprite;			//挑战赛统计时放弃

	/**
	 * Tears down the scene after the base class: every sprite and label is removed from the layer
	 * it was attached to and its field is nulled. Removal uses the same layer index as attachment,
	 * so moving an entity to another layer means changing it here too. The scene, bubbleArray,
	 * puzzleColorArray, decoTreeArray, the other bubble lists and all ten pools must be non-null
	 * when this runs, or it throws NullPointerException.
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		
		if(backgroundSprite != null)
		{
			scene.getLayer(0).removeEntity(backgroundSprite);
		}
		// Nulling after each removal makes the null check skip this sprite if onDestroy runs
		// again.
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
		
		// The Ready sprite is detached from layer 6 only while the shot bubble and both queued
		// bubbles are also set; otherwise the reference is dropped without removing the entity.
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
		// clear() after the loop empties whatever the loop did not remove.
		for(int i = 0; i < bubbleArray.size(); i++)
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
		
		// Tree decorations live on layer 0, the same layer as the background and launcher.
		for(int i = 0; i < decoTreeArray.size(); i++)
		{
			if(decoTreeArray.get(i) != null)
			{
				scene.getLayer(0).removeEntity(decoTreeArray.get(i));
			}
			decoTreeArray.remove(i);
		}
		decoTreeArray.clear();
		
		// These lists hold no sprites of their own here, so they are only emptied and nothing is
		// detached from the scene.
		blockArray.clear();
		liveBubbleArray.clear();
		dropBubbleArray.clear();
		removeBubbleArray.clear();
		nextBubbleList.clear();
		puzzleColorArray.clear();

		//释放所有最大数量的气球
		if(_birdsPool1.size() != 0 && _birdsPool2.size() != 0 && _birdsPool3.size() != 0 && _birdsPool4.size() != 0 && _birdsPool5.size() != 0 && _birdsPool6.size() != 0 && _birdsPool7.size() != 0 && _birdsPool8.size() != 0 && _birdsPool9.size() != 0 && _birdsPool10.size() != 0)
		{
			// Pools 1 to 3 share the bound bubble01Max, so each of them must hold at least
			// bubble01Max entries or get(i) throws IndexOutOfBoundsException.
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
			
			// Pools 4 to 6 share bubble04Max and must each hold at least that many entries.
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
			
			// Pools 8 and 9 share bubble08Max; pools 7 and 10 each have their own bound.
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

		// The in-game labels are on layer 1, unlike the game-over labels, which are on layer 6.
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
		
		// Both fixed-size arrays are walked in full; empty slots are skipped and every slot ends
		// up null.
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
		

		
		// Sounds are only dereferenced here, not released.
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
		// The timer field is dropped without being unregistered from the engine.
		shootHandler = null;
	}
	
	/**
	 * Left empty so the back key does nothing in this scene.
	 */
	public void onBackPressed()
	{
		// 返回键在此场景中被忽略
	}

	
	
}
