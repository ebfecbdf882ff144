// Stand-in for the bridge to the native game engine, which is not rebuilt here.
// It keeps the frame buffer it is given and paints it one plain colour, so that the
// game area shows, and logs every event it is sent under the tag "Engine".
package com.google;

import android.graphics.Bitmap;
import android.util.Log;

public class m {
	public static final String TAG = "Engine";
	private static final int COLOR = 0xFF2E7D32;

	private static Bitmap frameBuffer;

	public m() {
	}

	public static void g(int sdkVersion, int width, int height, Bitmap buffer, m callback) {
		frameBuffer = buffer;
		frameBuffer.eraseColor(COLOR);
		Log.i(TAG, "g(" + sdkVersion + ", " + width + ", " + height + ")");
	}

	public static void s(int event, int x, int y) {
		Log.i(TAG, "s(" + event + ", " + x + ", " + y + ")");
	}

	public static void c() {
		Log.i(TAG, "c()");
	}
}
