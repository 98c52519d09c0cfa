package com.garneto.flybirdfree_G;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import java.util.ArrayList;
import java.util.List;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Scene for both play modes; the mode is fixed once per load from Common.isActionMode and sets
 * every pool's starting capacity.
 */
public class CommonModeScene extends FlyBird implements Scene.IOnSceneTouchListener {
	private SharedPreferences _pref;
	private AdView adView;
	private int play_mode;
	private Scene scene;
	private int bubble01Max = 0;
	private int bubble04Max = 0;
	private int bubble07Max = 0;
	private int bubble08Max = 0;
	private int bubble10Max = 0;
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

	@Override
	public Scene onLoadScene() {
		scene = new Scene(8);
		scene.setBackgroundEnabled(false);
		scene.setOnSceneTouchListener(this);

		_pref = this.getSharedPreferences("FlyBird", 0);

		// 0 = normal mode, 1 = action mode
		if (!Common.isActionMode) {
			play_mode = 0;
			bubble01Max = 40;
			bubble04Max = 35;
			bubble07Max = 25;
			bubble08Max = 5;
			bubble10Max = 0;
		} else {
			play_mode = 1;
			bubble01Max = 35;
			bubble04Max = 35;
			bubble07Max = 35;
			bubble08Max = 5;
			bubble10Max = 130;
		}

		// Pools 1-3 share bubble01Max, 4-6 share bubble04Max, 8-9 share bubble08Max; a limit
		// change applies to the whole group.
		_birdsPool1 = new ArrayList<Bird>(bubble01Max);
		_birdsPool2 = new ArrayList<Bird>(bubble01Max);
		_birdsPool3 = new ArrayList<Bird>(bubble01Max);

		_birdsPool4 = new ArrayList<Bird>(bubble04Max);
		_birdsPool5 = new ArrayList<Bird>(bubble04Max);
		_birdsPool6 = new ArrayList<Bird>(bubble04Max);

		_birdsPool7 = new ArrayList<Bird>(bubble07Max);

		_birdsPool8 = new ArrayList<Bird>(bubble08Max);
		_birdsPool9 = new ArrayList<Bird>(bubble08Max);

		// In normal mode bubble10Max is 0, so pool 10 starts empty with no reserved room.
		_birdsPool10 = new ArrayList<Bird>(bubble10Max);

		// The pools and limits must exist before these calls, which come after them.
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

			// Every child is taken off the render view's parent, then the ad layout is added
			// before the render view, so the ad comes first in the parent.
			ViewGroup v = (ViewGroup) mRenderSurfaceView.getParent();
			v.removeAllViews();
			FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mRenderSurfaceView
					.getLayoutParams();
			// The render view is pinned to the top centre of its FrameLayout parameters.
			lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			mRenderSurfaceView.setLayoutParams(lp);
			// -1 and -2 match the platform's MATCH_PARENT and WRAP_CONTENT values.
			adView = new AdView(this, AdSize.createAdSize(new AdSize(-1, -2),
					this), "YOUR_ADMOB_PUBLISHER_ID");
			ll.addView(adView);
			adView.loadAd(new AdRequest());
			v.addView(ll);
			v.addView(mRenderSurfaceView);
		}
	}

}
