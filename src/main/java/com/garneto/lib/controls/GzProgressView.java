package com.garneto.lib.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Frame holding the content view with a full-size overlay on top of it. The overlay holds a
 * centred spinner and starts hidden.
 */
public class GzProgressView extends FrameLayout {

	private View view = null;

	public GzProgressView(Context context, int ResourceId) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, the layout_* attributes on the inflated root are dropped.
		view = inflater.inflate(ResourceId, null);
		setProgressView(context);
	}

	public GzProgressView(Context context, View view) {
		super(context);
		this.view = view;
		setProgressView(context);
	}

	// builds the content view plus the hidden progress overlay
	private void setProgressView(Context context) {

		// create the background layout
		LinearLayout ll = new LinearLayout(context);
		// show and hide find the overlay by this tag. The content view is added first, so a
		// descendant of it with the same tag would be found instead.
		ll.setTag("GzProgressBar");
		ll.setGravity(Gravity.CENTER);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		ll.setVisibility(View.GONE);

		// create and add the ProgressBar
		ProgressBar pBar = new ProgressBar(context);
		pBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// The overlay is added after the content view, so it draws on top.
		ll.addView(pBar);

		// set the base layout
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// add this view to the base one
		this.addView(view);

		// add the progress bar to the base view,
		// which consists of the actual view + progress bar layout
		this.addView(ll);
	}

	// shows the progress bar
	public void showProgress() {
		findViewWithTag("GzProgressBar").setVisibility(View.VISIBLE);
	}

	// hides the progress bar
	public void hideProgress() {
		findViewWithTag("GzProgressBar").setVisibility(View.GONE);		 
	}

	// returns true if progressbar is shown
	public boolean isShownProgress() {			 
		return findViewWithTag("GzProgressBar").isShown();
	}

}
