/*
 * Shows the keypad through the showkeypad command and presses its buttons with touches dispatched
 * to the activity, checking both the pressed states and the key events logged for the engine. It
 * covers a single tap, two fingers where the second lifts first, and a touch away from the
 * buttons, which reaches the engine as an ordinary touch. It also covers a tap on a hidden keypad,
 * which goes to the engine as a touch and presses nothing.
 */
package com.obnolor;

import static com.obnolor.GameActivityTest.engineEvents;
import static com.obnolor.GameActivityTest.idle;
import static com.obnolor.GameActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OverlayControllerTest {

	/**
	 * Takes the button's bounds in its parent as window coordinates, which holds while the layer
	 * and root both start at (0, 0).
	 */
	static float centerX(OverlayController.OverlayButton b) {
		return (b.getLeft() + b.getRight()) / 2f;
	}

	static float centerY(OverlayController.OverlayButton b) {
		return (b.getTop() + b.getBottom()) / 2f;
	}

	/**
	 * Builds a two-pointer event with pointer ids 0 and 1 at the centres of the two buttons. The
	 * pointer index packed into the action is 1, so the down or up concerns only the second
	 * finger.
	 */
	static void twoFingers(GameActivity game, int action, OverlayController.OverlayButton first, OverlayController.OverlayButton second) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		OverlayController.OverlayButton[] buttons = { first, second };
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = centerX(buttons[i]);
			coords[i].y = centerY(buttons[i]);
		}
		long now = SystemClock.uptimeMillis();
		// For example, ACTION_POINTER_DOWN (5) combined with 1 << 8 gives action 261, which means
		// pointer index 1 went down.
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void keypadButtonsPressAndReleaseKeys() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameActivity.handleCommand("showkeypad");
		idle();
		assertTrue(GameActivity.overlay.shown);
		// Indexes follow the order in which OverlayController adds its buttons: 0 is Left and 4 is
		// Fire.
		OverlayController.OverlayButton left = GameActivity.overlay.buttons.get(0);
		OverlayController.OverlayButton fire = GameActivity.overlay.buttons.get(4);
		assertEquals("Left", left.getText().toString());
		assertEquals("Fire", fire.getText().toString());
		// Clears the events from start-up and from showing the keypad.
		engineEvents();

		touch(game, MotionEvent.ACTION_DOWN, centerX(left), centerY(left));
		assertTrue(left.isPressed());
		touch(game, MotionEvent.ACTION_UP, centerX(left), centerY(left));
		assertFalse(left.isPressed());
		// One tap yields exactly one 16 and one 17 for the Left key.
		assertEquals(List.of("s(4, " + KeyEvent.KEYCODE_DPAD_LEFT + ", 16)", "s(4, " + KeyEvent.KEYCODE_DPAD_LEFT + ", 17)"), engineEvents());

		// The first finger holds Left, then a second finger lands on Fire while Left stays down.
		touch(game, MotionEvent.ACTION_DOWN, centerX(left), centerY(left));
		twoFingers(game, MotionEvent.ACTION_POINTER_DOWN, left, fire);
		assertTrue(left.isPressed());
		assertTrue(fire.isPressed());
		// Lifting only the second finger must release Fire and leave Left pressed.
		twoFingers(game, MotionEvent.ACTION_POINTER_UP, left, fire);
		assertTrue(left.isPressed());
		assertFalse(fire.isPressed());
		touch(game, MotionEvent.ACTION_UP, centerX(left), centerY(left));
		assertFalse(left.isPressed());
		int l = KeyEvent.KEYCODE_DPAD_LEFT, f = KeyEvent.KEYCODE_DPAD_CENTER;
		// The events must come in finger order: Left down, Fire down, Fire up, Left up.
		assertEquals(List.of("s(4, " + l + ", 16)", "s(4, " + f + ", 16)", "s(4, " + f + ", 17)", "s(4, " + l + ", 17)"), engineEvents());

		// (300, 10) lies near the top, away from the buttons at the bottom, so it reaches the
		// engine as a plain touch, code 1.
		touch(game, MotionEvent.ACTION_DOWN, 300, 10);
		assertEquals(List.of("s(1, 300, 10)"), engineEvents());

		GameActivity.handleCommand("hidekeypad");
		idle();
		assertFalse(GameActivity.overlay.shown);
		// With the keypad hidden, a tap on Left's spot must go to the engine as a touch with
		// whole-number coordinates and leave the button unpressed.
		touch(game, MotionEvent.ACTION_DOWN, centerX(left), centerY(left));
		assertFalse(left.isPressed());
		assertEquals(List.of("s(1, " + (int) centerX(left) + ", " + (int) centerY(left) + ")"), engineEvents());
	}
}
