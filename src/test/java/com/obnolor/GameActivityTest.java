/*
 * Drives GameActivity through Robolectric in landscape and checks, mostly through log lines, what
 * reaches the engine (m.s calls logged under m.TAG), the analytics log, dialogs, started intents,
 * the audio writes and saved values. Its commands and fields are reached statically, so each test
 * first builds a fresh activity for them to act on. The helpers engineEvents, idle and touch are
 * also used by the other test classes.
 */
package com.obnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import com.google.m;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameActivityTest {

	/**
	 * Keeps only the s( lines, then clears the whole ShadowLog, so the next call sees only newer
	 * events. Calling it right after setup discards the start-up events, and it also lets later
	 * reads such as getLogsForTag("Analytics").get(0) find the newest line.
	 */
	static List<String> engineEvents() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(m.TAG))
			if (item.msg.startsWith("s("))
				events.add(item.msg);
		ShadowLog.clear();
		return events;
	}

	/**
	 * Runs everything queued on the paused main looper, so work posted to the UI thread is done
	 * before the asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A single-pointer event with meta state 0, dispatched at the activity, so x and y are window
	 * coordinates.
	 */
	static void touch(GameActivity game, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void touchesReachTheEngine() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		engineEvents();
		touch(game, MotionEvent.ACTION_DOWN, 10, 20);
		touch(game, MotionEvent.ACTION_MOVE, 30, 40);
		touch(game, MotionEvent.ACTION_UP, 50, 60);
		// Down, move and up are expected as event codes 1, 3 and 2, with the float coordinates
		// passed on as whole numbers.
		assertEquals(List.of("s(1, 10, 20)", "s(3, 30, 40)", "s(2, 50, 60)"), engineEvents());
	}

	@Test
	public void backGoesToTheEngineAndMenuOpensTheInterstitial() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		engineEvents();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		// Back reaches the engine as key 4 with 16, then 18, then 17. The activity must not
		// finish, so Back does not close the game.
		assertEquals(List.of("s(4, 4, 16)", "s(4, 4, 18)", "s(4, 4, 17)"), engineEvents());
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// A Menu key-down alone is enough to bring up the dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.umeng.b);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lifecycleReachesTheEngineAndAnalytics() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		engineEvents();
		controller.pause();
		// get(0) is the pause line because engineEvents cleared the log just before.
		assertEquals("session end", ShadowLog.getLogsForTag("Analytics").get(0).msg);
		assertEquals(List.of("s(5, 0, 0)"), engineEvents());
		controller.resume();
		assertEquals("session begin", ShadowLog.getLogsForTag("Analytics").get(0).msg);
		assertEquals(List.of("s(6, 0, 0)"), engineEvents());
		// Losing and regaining window focus sends the same 5 and 6 as pause and resume.
		controller.windowFocusChanged(false);
		controller.windowFocusChanged(true);
		assertEquals(List.of("s(5, 0, 0)", "s(6, 0, 0)"), engineEvents());
		// The full teardown yields exactly 5 and then 7 among the engine's events.
		controller.pause().stop().destroy();
		assertEquals(List.of("s(5, 0, 0)", "s(7, 0, 0)"), engineEvents());
	}

	@Test
	public void portraitHidesTheGameAndLandscapeShowsIt() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		View decor = game.getWindow().getDecorView();
		// The system marks a shown activity visible from its side; Robolectric leaves that to the test.
		ReflectionHelpers.setField(Activity.class, game, "mVisibleFromServer", true);

		RuntimeEnvironment.setQualifiers("port");
		// configurationChange here is expected to keep the same activity instance, so the activity
		// must handle the orientation change itself rather than be recreated.
		controller.configurationChange();
		assertEquals(game, controller.get());
		// Portrait hides the whole decor view instead of showing the game turned.
		assertEquals(View.INVISIBLE, decor.getVisibility());

		RuntimeEnvironment.setQualifiers("land");
		controller.configurationChange();
		assertEquals(View.VISIBLE, decor.getVisibility());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, game.getResources().getConfiguration().orientation);
	}

	@Test
	public void menuItemAndUrlOpenLinks() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Menu item id 1 must open the publisher's store search built from the app_pub string.
		game.onOptionsItemSelected(new RoboMenuItem(1));
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(game.getString(com.obnolor.jungleking.R.string.app_pub), market.getDataString());
		assertTrue(market.getDataString().startsWith("market://search?q=pub:"));

		// The url command must start a VIEW intent carrying exactly the given string.
		GameActivity.handleCommandValue("url", "https://example.org/jungle");
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.org/jungle", link.getDataString());
	}

	@Test
	public void adsCommandTogglesAnAdView() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// With adView still null, the command must not throw.
		GameActivity.handleCommandValue("ads", "false");
		idle();
		// This code never creates adView; a view handed in shows what the command does with one.
		GameActivity.adView = new View(game);
		GameActivity.handleCommandValue("ads", "false");
		idle();
		assertEquals(View.INVISIBLE, GameActivity.adView.getVisibility());
		GameActivity.handleCommandValue("ads", "true");
		idle();
		assertEquals(View.VISIBLE, GameActivity.adView.getVisibility());
		// adView is static, so it is reset here to keep it from leaking into later tests.
		GameActivity.adView = null;
	}

	@Test
	public void soundStartsForItsFormatsAndMutes() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// Expected results are 1 for 1 or 2 channels at 8 or 16 bits, and 0 for 3 channels or 24
		// bits. A buffer size of 0 is still accepted.
		assertEquals(1, GameActivity.startAudio(44100, 2, 16, 4096));
		assertEquals(0, GameActivity.startAudio(44100, 3, 16, 4096));
		assertEquals(0, GameActivity.startAudio(44100, 2, 24, 4096));
		assertEquals(1, GameActivity.startAudio(22050, 1, 8, 0));

		short[] samples = new short[256];
		// The host's track plays nothing and takes no samples: a written count of 0 shows the write reached it.
		assertEquals(0, GameActivity.writeAudio(samples, samples.length));
		GameActivity.handleCommandValue("sound", "false");
		// With sound off, writeAudio reports the full 256 samples as written instead of the
		// track's 0, so the write did not reach the track.
		assertEquals(samples.length, GameActivity.writeAudio(samples, samples.length));
		GameActivity.handleCommandValue("sound", "true");
		assertEquals(0, GameActivity.writeAudio(samples, samples.length));
		GameActivity.stopSound();
	}

	@Test
	public void moreShowsTheInterstitialAndEachOfferWallAnswerFinishes() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// The more command must open the same dialog type as the start screen.
		GameActivity.handleCommand("more");
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.umeng.b);

		// Answers 0, 1 and 2 are Agree, Decline and Back (cancel). Each round builds a new
		// activity because the previous one ends up finishing.
		for (int answer = 0; answer < 3; answer++) {
			GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
			GameActivity.handleCommand("exit");
			idle();
			AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(wall.isShowing());
			// The game keeps running while the offer wall is up; any of the three answers must
			// then finish it.
			assertFalse(game.isFinishing());
			if (answer == 0)
				wall.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			else if (answer == 1)
				wall.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			else
				wall.onBackPressed();
			idle();
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void savedValuesComeBack() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// setVar reports 1, and a key that was never set reads back as an empty string, not null.
		assertEquals(1, GameActivity.setVar("progress", "level", "7"));
		assertEquals("7", GameActivity.getVar("progress", "level"));
		assertEquals("", GameActivity.getVar("progress", "unknown"));
	}
}
