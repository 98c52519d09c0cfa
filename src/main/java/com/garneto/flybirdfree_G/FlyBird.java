package com.garneto.flybirdfree_G;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base of every game screen: each one is an AndEngine activity.
 */
public abstract class FlyBird extends BaseGameActivity {

}
