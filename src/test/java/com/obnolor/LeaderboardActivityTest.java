/*
 * Checks the score path from the score command to the list. A submission answers with a dialog
 * whose positive button opens LeaderboardActivity, and the board then shows the submitted values
 * ranked best first. Scores gather in one static table that these tests never empty, so other rows
 * may sit in the list. The first test therefore looks for its value with anyMatch, and the second
 * relies on no larger score having been submitted before it.
 */
package com.obnolor;

import static com.obnolor.GameActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LeaderboardActivityTest {

	/**
	 * Sends the score command, idles so the answer dialog gets shown, and returns the newest alert
	 * dialog.
	 */
	static AlertDialog submit(String value) {
		GameActivity.handleCommandValue("score", value);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Builds a fresh board from the intent. Its ListView is the first child of
	 * android.R.id.content because the activity sets the list as its whole content view.
	 */
	static List<String> rows(Intent intent) {
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add((String) list.getAdapter().getItem(i));
		return rows;
	}

	@Test
	public void submittedScoreOffersTheLeaderboard() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		AlertDialog done = submit("1200");
		assertEquals("Your Score was submitted to Server. Check out the Leaderboards!", shadowOf(done).getMessage().toString());
		// The positive button is expected to start LeaderboardActivity, checked through the next
		// started intent.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(LeaderboardActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(rows(next).stream().anyMatch(row -> row.endsWith(". 1200")));

		// A value that does not parse is expected to reach the board as 0. The earlier intent is
		// reused to build a new board that shows it.
		submit("abc").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(rows(next).stream().anyMatch(row -> row.endsWith(". 0")));

		// "NaN" parses as a number but is not finite, so the submission is refused and the failure
		// dialog stays up.
		AlertDialog refused = submit("NaN");
		assertEquals("The score could not be submitted.", shadowOf(refused).getMessage().toString());
		assertTrue(refused.isShowing());
	}

	@Test
	public void scoreboardListsScoresBestFirst() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		submit("50000");
		submit("90000");
		// The scoreboard command opens the board directly, without a dialog.
		GameActivity.handleCommand("scoreboard");
		List<String> rows = rows(shadowOf(game).getNextStartedActivity());
		assertEquals("1. 90000", rows.get(0));
		assertEquals("2. 50000", rows.get(1));
	}
}
