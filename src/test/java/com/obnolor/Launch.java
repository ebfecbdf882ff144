/*
 * Starts GameActivity with the intent that the package manager gives for launching this package,
 * so the activity named in the manifest receives a launcher intent. The screenshot covers only the
 * activity's own window; a dialog draws in its own window, which is why the dialog on top is
 * reported separately as text. The PNG path is relative to the working directory and is
 * overwritten on each run.
 */
package com.obnolor;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The start: launches GameActivity as the launcher does, lets 3 s of the game run, saves the
// screen to target/screen.png and prints what is showing. Run it with: mvn -B test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Asks the package manager for this package's launch intent, so it names the activity the
		// manifest marks for the launcher.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		GameActivity game = Robolectric.buildActivity(GameActivity.class, launcher).setup().get();
		// Advances 3 s on the paused main looper, so delayed start-up work, such as a dialog, gets
		// its turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		View screen = game.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, so the PNG has the window's full
		// pixel size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		// try-with-resources closes the stream even if compress fails. The quality value of 100
		// has no effect for PNG, which is lossless.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + screen.getWidth() + "x" + screen.getHeight() + " saved to " + file);

		// The latest dialog may already be dismissed, hence the "(closed)" note when it is no
		// longer showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println(dialog == null ? "No dialog is showing"
				: "Showing: " + dialog.getClass().getName() + (dialog.isShowing() ? "" : " (closed)"));
	}
}
