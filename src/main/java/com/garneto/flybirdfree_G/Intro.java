package com.garneto.flybirdfree_G;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garneto.lib.utils.GzUtil;

/**
 * Launcher: applies the build's test setting and opens the menu. The reminder and push
 * notifications open this class.
 */
public class Intro extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the menu starts, so the GzUtil calls made after it see this build's test
		// setting.
		GzUtil.setWhichTest(TestOrNoTest.whichType);
		startActivity(new Intent(this, Main.class));
		finish();
		// No transition animation between the launcher and the menu.
		overridePendingTransition(0, 0);
	}
}
