/*
 * Checks on a Robolectric activity that a GzProgressView wrapping a TextView starts with its
 * progress overlay hidden, that showProgress makes isShownProgress report true, and that
 * hideProgress makes it report false again, with the view set as the activity's content first.
 */
package com.garneto.lib.controls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the progress overlay over a page. */
@RunWith(RobolectricTestRunner.class)
public class GzProgressViewTest {
	@Test
	public void progressIsHiddenAtFirstThenShownAndHidden() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		GzProgressView view = new GzProgressView(screen, new TextView(screen));
		screen.setContentView(view);
		assertFalse(view.isShownProgress());
		view.showProgress();
		assertTrue(view.isShownProgress());
		view.hideProgress();
		assertFalse(view.isShownProgress());
	}
}
