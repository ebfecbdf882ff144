package com.obnolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

// Presents the engine's frame buffer: the engine writes its pixels, this view draws them
// into the viewport that the engine sets, on black.
public class GLRenderer extends View {

	private final Bitmap frameBuffer;
	private volatile Rect viewport = null;

	public GLRenderer(Context context, int width, int height, Bitmap.Config pixelFormat) {
		super(context);
		frameBuffer = Bitmap.createBitmap(width, height, pixelFormat);
	}

	public Bitmap getFrameBuffer() {
		return frameBuffer;
	}

	public void setViewport(int x, int y, int w, int h) {
		// Rect takes right and bottom, not a size: (40, 30, 100, 50) gives the rectangle from (40,
		// 30) to (140, 80).
		viewport = new Rect(x, y, x + w, y + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		// Read the volatile field once, so the null check and the draw use the same viewport.
		Rect target = viewport;
		if (target == null)
			canvas.drawBitmap(frameBuffer, 0, 0, null);
		else
			canvas.drawBitmap(frameBuffer, null, target, null);
		// Asks for the next draw at once, so the view keeps redrawing and shows the engine's
		// latest pixels.
		invalidate();
	}
}
