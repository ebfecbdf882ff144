/*
 * Builds a full-size FrameLayout layer holding five buttons, adds it hidden to the given root, and
 * keeps the buttons in the order Left, Right, Up, Down, Fire so callers can index them. show and
 * hide switch the layer's visibility and keep the public shown flag in step with it. Each button
 * tracks its own key state: setClick sets the pressed state, and updateState then recolours the
 * button and calls m.s only when that state differs from the last one it sent.
 */
package com.obnolor;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.m;

// The on-screen keypad: arrow keys at the bottom left, Fire at the bottom right, in a layer
// over the game that fills the root layout from (0, 0). GameActivity drives its buttons.
public class OverlayController {

	public boolean shown = false;
	public final List<OverlayButton> buttons = new ArrayList<OverlayButton>();
	private final FrameLayout layer;

	public OverlayController(GameActivity activity, FrameLayout root) {
		layer = new FrameLayout(activity);
		// Square size is 64 dp in pixels; for example, a density of 2 gives 128 px.
		int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
		// The arrows form a cross on a size grid (offset from the left, then raised from the
		// bottom): Left (0, size), Right (2·size, size), Up (size, 2·size), Down (size, 0). With
		// size 128, Up's bottom edge sits 256 px above the bottom.
		addButton(activity, "Left", KeyEvent.KEYCODE_DPAD_LEFT, Gravity.LEFT, 0, size, size);
		addButton(activity, "Right", KeyEvent.KEYCODE_DPAD_RIGHT, Gravity.LEFT, 2 * size, size, size);
		addButton(activity, "Up", KeyEvent.KEYCODE_DPAD_UP, Gravity.LEFT, size, 2 * size, size);
		addButton(activity, "Down", KeyEvent.KEYCODE_DPAD_DOWN, Gravity.LEFT, size, 0, size);
		// Fire is 1.5 times wider and taller than an arrow, sits flush right and is raised half a
		// size; with size 128 it is a 192 px square, 64 px up.
		addButton(activity, "Fire", KeyEvent.KEYCODE_DPAD_CENTER, Gravity.RIGHT, 0, size / 2, (int) (size * 1.5));
		// The layer starts hidden, which matches shown starting false.
		layer.setVisibility(View.GONE);
		// MATCH_PARENT lets the buttons' bottom, left and right gravities measure against the
		// whole root.
		root.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * side is Gravity.LEFT or Gravity.RIGHT. sideMargin goes into both margins because FrameLayout
	 * applies only the margin on the side the gravity picks.
	 */
	private void addButton(Context context, String word, int keyCode, int side, int sideMargin, int bottomMargin, int size) {
		OverlayButton button = new OverlayButton(context, word, keyCode);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | side);
		params.leftMargin = sideMargin;
		params.rightMargin = sideMargin;
		params.bottomMargin = bottomMargin;
		layer.addView(button, params);
		// The list order follows the calls above, so index 0 is Left and index 4 is Fire.
		buttons.add(button);
	}

	public void show() {
		layer.setVisibility(View.VISIBLE);
		shown = true;
	}

	public void hide() {
		layer.setVisibility(View.GONE);
		shown = false;
	}

	/**
	 * A key-like label whose pressed state is set from outside and turned into down and up events
	 * by updateState.
	 */
	public static class OverlayButton extends TextView {
		private static final int NORMAL_COLOR = 0xFF455A64;
		private static final int PRESSED_COLOR = 0xFFE65100;

		/**
		 * -1 marks no finger. Nothing in this class reads pointerId, touchX or touchY; they are
		 * left to the caller.
		 */
		public int pointerId = -1;
		public int touchX;
		public int touchY;
		private final int keyCode;
		/**
		 * Last pressed state sent, so that repeated updateState calls with an unchanged state send
		 * nothing.
		 */
		private boolean sentDown = false;

		public OverlayButton(Context context, String word, int keyCode) {
			super(context);
			this.keyCode = keyCode;
			setText(word);
			setTextColor(Color.WHITE);
			setGravity(Gravity.CENTER);
			// Not clickable, so the pressed state comes from setClick rather than from the view's
			// own touch handling.
			setClickable(false);
			setBackgroundColor(NORMAL_COLOR);
		}

		public void setClick(boolean click) {
			setPressed(click);
		}

		public void updateState() {
			boolean click = isPressed();
			setBackgroundColor(click ? PRESSED_COLOR : NORMAL_COLOR);
			// Sends only on a change of state: 16 on press and 17 on release, each once per
			// change.
			if (click != sentDown) {
				sentDown = click;
				m.s(4, keyCode, click ? 16 : 17);
			}
		}
	}
}
