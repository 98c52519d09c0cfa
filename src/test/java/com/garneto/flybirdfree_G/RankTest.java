/*
 * Checks that the Rank screen reads up to ten scores and dates from the "FlyBird" preferences and
 * lays them out as text. Scores are stored under "Score_n" and "Date_n" for n from 1 to 10. The
 * screen keeps scores and dates in two lists of ten text items each. Pressing back finishes the
 * screen and clears both layers.
 */
package com.garneto.flybirdfree_G;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import java.util.List;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The top ten, as BuyFull (or the full version's menu) starts it. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
	@Before
	@After
	public void reset() {
		Play.resetCommon();
	}

	@Test
	public void showsSavedTopTenInOrder() {
		SharedPreferences.Editor edit = RuntimeEnvironment.getApplication().getSharedPreferences("FlyBird", 0).edit();
		// Nine entries are saved, with scores from 990 for place 1 down to 910 for place 9.
		for (int i = 1; i <= 9; i++) { // the tenth place is still empty
			edit.putInt("Score_" + i, 1000 - i * 10).putString("Date_" + i, "2012.05.0" + i);
		}
		edit.commit();
		Rank rank = Robolectric.buildActivity(Rank.class).setup().get();
		List<ChangeableText> scores = Play.get(rank, "scoreArray");
		List<ChangeableText> dates = Play.get(rank, "dateArray");
		assertEquals(10, scores.size());
		for (int i = 0; i < 9; i++) {
			assertEquals(String.valueOf(990 - i * 10), scores.get(i).getText());
			assertEquals("2012.05.0" + (i + 1), dates.get(i).getText());
			// Rows are 42 apart from y 198, so the ninth row (i = 8) sits at 198 + 336 = 534.
			assertEquals(198 + i * 42, scores.get(i).getY(), 0);
		}
		// The unsaved tenth place still gets a row: its score reads "0" and its date is empty.
		assertEquals("0", scores.get(9).getText());
		assertEquals("", dates.get(9).getText());
		// Layer 1 holds all twenty texts, ten scores plus ten dates.
		assertEquals(20, Play.layer(rank, 1).size());
	}

	@Test
	public void backCloses() {
		Rank rank = Robolectric.buildActivity(Rank.class).setup().get();
		rank.onBackPressed();
		assertTrue(rank.isFinishing());
		assertNull(shadowOf(rank).getNextStartedActivity());
		// Back detaches every entity from both layers as the screen finishes, and it starts no
		// other screen.
		assertTrue(Play.layer(rank, 0).isEmpty());
		assertTrue(Play.layer(rank, 1).isEmpty());
	}
}
