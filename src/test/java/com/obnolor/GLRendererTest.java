/*
 * Runs GameActivity under Robolectric with native graphics in landscape and compares real pixels.
 * It checks that the frame the engine filled shows in the centre of the screen at start, and that
 * a viewport set through updateRenderer places and scales the frame with black around it. The
 * first test also advances 3 s of main-looper time and expects a dialog and an
 * online-configuration log line.
 */
package com.obnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLRendererTest {

	/**
	 * Draws the view into an ARGB bitmap of its own size; the view must already be laid out, or
	 * its width and height are 0.
	 */
	static Bitmap screenshot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void gameStartsShowingTheEngineFrameThenTheInterstitial() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		int engineColor = GameActivity.renderer.getFrameBuffer().getPixel(0, 0);
		// The frame must differ from black, or the pixel checks below could not tell frame from
		// background.
		assertNotEquals(Color.BLACK, engineColor);
		Bitmap screen = screenshot(game.getWindow().getDecorView());
		// The centre pixel of the whole window must be the frame's colour.
		assertEquals(engineColor, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
		assertTrue(screen.getWidth() > screen.getHeight());
		assertFalse(GameActivity.overlay.shown);
		assertEquals(null, ShadowDialog.getLatestDialog());

		// Advances the paused main looper's clock, so anything posted with a delay of up to 3 s
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.umeng.b);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("onDataReceived", ShadowLog.getLogsForTag("OnlineConfigure").get(0).msg);
	}

	@Test
	public void viewportPlacesAndScalesTheFrame() {
		Robolectric.buildActivity(GameActivity.class).setup();
		int engineColor = GameActivity.renderer.getFrameBuffer().getPixel(0, 0);
		// A viewport of (40, 30, 100, 50) becomes Rect(40, 30, 140, 80). Points (45, 35) and (135,
		// 75) fall inside it; (20, 20) is above and to the left, (145, 40) is right of 140, and
		// (60, 85) is below 80.
		GameActivity.updateRenderer(40, 30, 100, 50);
		// Only the renderer view is captured, so these coordinates are relative to the view.
		Bitmap screen = screenshot(GameActivity.renderer);
		assertEquals(engineColor, screen.getPixel(45, 35));
		assertEquals(engineColor, screen.getPixel(135, 75));
		assertEquals(Color.BLACK, screen.getPixel(20, 20));
		assertEquals(Color.BLACK, screen.getPixel(145, 40));
		assertEquals(Color.BLACK, screen.getPixel(60, 85));
	}
}
