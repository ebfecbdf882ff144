/*
 * Hosts the game screen: onCreate locks the orientation, sizes the GLRenderer to the screen, hands
 * its frame buffer to m.g, adds the touch overlay and starts the ad SDKs. Static fields hold the
 * running activity, renderer, audio player and overlay so the static entry points (audio,
 * commands, viewport, stored variables) reach them without an instance. Work on views or dialogs
 * is posted to messageHandler as numbered messages. Lifecycle changes, touches and the back key go
 * to m.s as numeric codes with coordinates.
 */
package com.obnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.b;
import com.google.m;
import com.ironsource.mobilcore.MobileCore;
import com.obnolor.jungleking.R;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.model.Score;
import com.umeng.a.a_2;

public class GameActivity extends Activity {

	/**
	 * Set in onCreate; the static helpers and dialogs below dereference it, so they must run only
	 * after an activity has been created.
	 */
	public static GameActivity instance = null;
	public static OverlayController overlay = null;

	public static GLRenderer renderer = null;
	public static AudioPlayer audio = null;


	public static ProgressDialog submitDialog = null;
	/**
	 * Created when the class initializes, so it runs messages on that thread's looper; codes: 1
	 * hides and 2 shows adView, 3 submits pendingScore, 4 hides and 5 shows the overlay, 6 shows
	 * the interstitial, 7 opens the offer wall.
	 */
	public static Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && adView != null)
				adView.setVisibility(View.INVISIBLE);
			else if (msg.what == 2 && adView != null)
				adView.setVisibility(View.VISIBLE);
			else if (msg.what == 3)
				submitScore();
			else if (msg.what == 4) {
				if (overlay != null)
					overlay.hide();
			} else if (msg.what == 5) {
				if (overlay != null)
					overlay.show();
			} else if (msg.what == 6) {
				if (instance != null)
					showInterstitialDelayed();
			}else if(msg.what == 7){
			    if( instance !=null){
			        
			        MobileCore.showOfferWall(instance, new OfferConfirmationListener(instance));
			    }
			}
		}
	};
	public static ProgressDialog scoreDialog = null;

	/**
	 * Reads pendingScore, so that must be set first, as handleCommandValue does. scoreDialog is
	 * shown before submitting so either callback finds it non-null, dismisses it, resets
	 * pendingScore to 0 and shows a result alert.
	 */
	static public void submitScore() {
		Score score = new Score(pendingScore, null);
		RequestControllerObserver observer = new RequestControllerObserver() {

			public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
				if (scoreDialog != null) {
					scoreDialog.dismiss();
					scoreDialog = null;
					pendingScore = 0;
					AlertDialog.Builder builder = new AlertDialog.Builder(instance);
					builder.setMessage("The score could not be submitted.").setIcon(instance.getResources().getDrawable(R.drawable.icon))
							.setPositiveButton("Too bad\u2026", null);

					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}

			public void requestControllerDidReceiveResponse(RequestController aRequestController) {
				if (scoreDialog != null) {
					scoreDialog.dismiss();
					scoreDialog = null;
					pendingScore = 0;
					AlertDialog.Builder builder = new AlertDialog.Builder(instance);
					builder.setMessage("Your Score was submitted to Server. Check out the Leaderboards!")
							.setIcon(instance.getResources().getDrawable(R.drawable.icon))
							.setTitle("Leaderboard")
							.setPositiveButton("Leaderboard", new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									instance.startActivity(new Intent(instance, LeaderboardActivity.class));
								}
							}).setNegativeButton("Awesome!", null);

					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}
			}
		};

		ScoreController scoreController = new ScoreController(observer);
		scoreDialog = ProgressDialog.show(instance, "", "Submitting your Score...");
		scoreController.submitScore(score);
	}

	
	public final void startGoogleServices(){
	    
	    b.a();
	}
	
	/**
	 * Builds a com.umeng.b dialog with the app key string and shows it at once; it needs a live
	 * context.
	 */
	private static Dialog showUmengDialog(Context context) {
	    Dialog dialog = new com.umeng.b(context, "YOUR_UMENG_APP_KEY");

	    dialog.show();
	    return dialog;
	}
	
	public static void showInterstitial(){
	     showUmengDialog(instance);
	}
	
	/**
	 * Shows the same dialog as showInterstitial right away; no delay is applied here.
	 */
	public static void showInterstitialDelayed(){
	    showUmengDialog(instance);
	}

	static public double pendingScore = 0;

	public boolean landscape = true;
	public FrameLayout rootLayout = null;

	static public View adView = null;
	static public String umengAppKey = "YOUR_APP_KEY";
	static public String clientId = "12313";

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
		a_2.a();
		a_2.c(this);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		int screenWidth = 0;
		int screenHeight = 0;

		// Sizes come from the larger and smaller display dimensions, not the current rotation;
		// e.g. metrics of 720x1280 give 1280x720 in landscape and 720x1280 in portrait.
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
			screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
			screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
		}

		rootLayout = new FrameLayout(this);

		// The renderer is built at the computed size with RGB_565 pixels, and m.g receives the SDK
		// level, that size and the renderer's frame buffer.
		audio = new AudioPlayer();
		renderer = new GLRenderer(this, screenWidth, screenHeight, Bitmap.Config.RGB_565);
		m.g(Build.VERSION.SDK_INT, screenWidth, screenHeight, renderer.getFrameBuffer(), new m());
		rootLayout.addView(renderer);

		setContentView(rootLayout);

		overlay = new OverlayController(this, rootLayout);

		//INIT MOBILECORE
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION);
		
		//Drop the icon offer
		MobileCore.dropIconOffer(instance, null);
	
		// Runs 3000 ms later on the main thread; skipped if the activity is finishing, otherwise
		// calls b.a(), shows the interstitial and requests the online configuration, whose
		// callback only logs.
		new Handler().postDelayed(new Runnable() { //Run after a 3 second delay
            public void run() {
                if (isFinishing()) return;
                startGoogleServices();
                showInterstitial() ;
            	
            	//Request Umeng online configuration
            	a_2.a(new com.umeng.a.b.a() {
    				public void a() {
    					Log.i("OnlineConfigure", "onDataReceived");
    				}
    			});
            }
        }, 3000); 

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Shows the window only when the new orientation matches the locked one and hides it for
		// the other; any other orientation value leaves visibility as it is.
		if (landscape) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setVisible(true);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

				setVisible(false);
			}
		} else {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				setVisible(true);
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setVisible(false);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPause() {
		super.onPause();
		a_2.a(this);
		// Codes 5 and 6 are also sent from onWindowFocusChanged, so m.s can receive each twice in
		// a row.
		m.s(5, 0, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		a_2.b(this);
		m.s(6, 0, 0);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		m.s(7, 0, 0);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// While the overlay is shown, button presses are handled first; only when no button
		// changed state does the event reach m.s below.
		if (overlay != null && overlay.shown) {

			boolean success = false;

			// The pointer index sits in the action's upper bits; e.g. ACTION_POINTER_DOWN for the
			// second pointer is 0x105, giving index 1 and masked action 5.
			int pointerIndex = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			if (pointerIndex < event.getPointerCount()) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_UP:

					// ACTION_UP ends the last pointer, so every pressed button (pointerId not -1)
					// is released.
					for (int i = 0; i < overlay.buttons.size(); i++) {
						OverlayController.OverlayButton button = overlay.buttons.get(i);
						if (button.pointerId != -1) {
							button.setClick(false);
							button.updateState();
							button.pointerId = -1;
							success = true;
						}
					}

					break;

				case MotionEvent.ACTION_POINTER_UP:

					// Releases only the first button held by the lifting pointer index.
					for (int i = 0; i < overlay.buttons.size(); i++) {
						OverlayController.OverlayButton button = overlay.buttons.get(i);
						if (button.pointerId == pointerIndex) {

							button.setClick(false);
							button.updateState();
							button.pointerId = -1;
							success = true;
							break;
						}
					}

					break;

				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_DOWN:
					int x = (int) event.getX(pointerIndex);
					int y = (int) event.getY(pointerIndex);

					for (int i = 0; i < overlay.buttons.size(); i++) {
						OverlayController.OverlayButton button = overlay.buttons.get(i);
						// Bounds are exclusive, so a touch exactly on an edge misses; the first
						// button hit takes the press and records the pointer index.
						if (x > button.getLeft() && x < button.getRight() && y > button.getTop() && y < button.getBottom()) {

							button.setClick(true);
							button.touchX = x;
							button.touchY = y;
							button.pointerId = pointerIndex;
							button.updateState();
							success = true;
							break;
						}
					}
					break;

				}
			}

			if (success)
				return super.onTouchEvent(event);
		}

		// Uses the first pointer's coordinates and compares the raw action, so secondary-pointer
		// events such as 0x105 match none of these and go to super.
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (action == MotionEvent.ACTION_MOVE) {
			m.s(3, x, y);
			return true;

		} else if (action == MotionEvent.ACTION_DOWN) {
			m.s(1, x, y);
			return true;
		} else if (action == MotionEvent.ACTION_UP) {
			m.s(2, x, y);
			return true;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			m.s(4, 4, 16);
			m.s(4, 4, 18);
			m.s(4, 4, 17);
			return false;
		}
		
	        
		
		// Menu shows the Umeng dialog and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		    
		    showUmengDialog(instance);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Item id 1 opens the app_pub string resource as a URI with ACTION_VIEW; any other id is
		// consumed without action.
		switch (item.getItemId()) {
		case 1:
			Uri marketUri = Uri.parse(getString(R.string.app_pub));
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			startActivity(marketIntent);
			break;
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Focus gain sends code 6 and loss code 5, the same codes as onResume and onPause.
		if (hasFocus)
			m.s(6, 0, 0);
		else
			m.s(5, 0, 0);

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Returns AudioPlayer.start's 1 or 0; audio is set in onCreate, so these audio helpers need an
	 * activity to have been created.
	 */
	static public int startAudio(int sampleRate, int channels, int bits, int bufferSize) {
		return audio.start(sampleRate, channels, bits, bufferSize);
	}

	static public int writeAudio(short[] data, int count) {
		return audio.write(data, count);
	}

	static public void stopSound() {
		audio.stop();

	}

	static public void updateRenderer(int wx, int wy, int scalex, int scaley) {

		if (renderer != null)
			renderer.setViewport(wx, wy, scalex, scaley);

	}

	/**
	 * Commands match case-insensitively; unknown ones are ignored and the result is always 1. All
	 * but scoreboard are posted to messageHandler with zero delay, so the work runs later on the
	 * handler's thread, not inside this call.
	 */
	static public int handleCommand(String command) {

		Log.i("Command", "command = " + command);

		if (command.equalsIgnoreCase("scoreboard")) {
			instance.startActivity(new Intent(instance, LeaderboardActivity.class));

		} else if (command.equalsIgnoreCase("more")) {
		    if (messageHandler != null) messageHandler.sendEmptyMessageDelayed(6, 0);

		} else if (command.equalsIgnoreCase("showkeypad")) {

		    if (messageHandler != null) messageHandler.sendEmptyMessageDelayed(5, 0);

		} else if (command.equalsIgnoreCase("hidekeypad")) {

		    if (messageHandler != null) messageHandler.sendEmptyMessageDelayed(4, 0);

		}else if (command.equalsIgnoreCase("exit")){
		    
		    // Code 7 opens the offer wall; its OfferConfirmationListener finishes the activity on
		    // any confirmation.
		    if (messageHandler != null) messageHandler.sendEmptyMessageDelayed(7, 0);
		}

		return 1;
	}

	static public int handleCommandValue(String command, String value) {

		Log.i("Fcommand2_Command", "command = " + command + "value = " + value);

		// A value that fails to parse becomes 0, e.g. "12.5" gives 12.5 and "abc" gives 0; the
		// score is stored before message 3 so submitScore reads it.
		if (command.equalsIgnoreCase("score")) {
			double score = 0;
			try {
				score = Double.valueOf(value);
			} catch (NumberFormatException e) {
				score = 0;
			}
			pendingScore = score;
			messageHandler.sendEmptyMessageDelayed(3, 0);
		} else if (command.equalsIgnoreCase("sound")) {
			// Only "true" or "false", in any case, change muting; other values leave it unchanged.
			if (value.equalsIgnoreCase("true"))
				audio.unmute();
			else if (value.equalsIgnoreCase("false"))
				audio.mute();

		} else if (command.equalsIgnoreCase("ads")) {

			if (value.equalsIgnoreCase("true")) {
				if (messageHandler != null)
					messageHandler.sendEmptyMessageDelayed(2, 0);
			} else if (value.equalsIgnoreCase("false")) {
				if (messageHandler != null)
					messageHandler.sendEmptyMessageDelayed(1, 0);
			}

		} else if (command.equalsIgnoreCase("url")) {
			Uri uriUrl = Uri.parse(value);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			instance.startActivity(launchBrowser);
		}

		return 1;
	}

	static public String getVar(String key, String subkey) {
		Log.i("GetVar", "key = " + key + "subkey = " + subkey);

		// key names a private preferences file and subkey the entry in it; a missing entry returns
		// an empty string.
		SharedPreferences prefs = instance.getSharedPreferences(key, Context.MODE_PRIVATE);

		return prefs.getString(subkey, "");

	}

	static public int setVar(String key, String subkey, String value) {
		Log.i("SetVar", "key = " + key + " subkey = " + subkey + " value = " + value);
		SharedPreferences prefs = instance.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();

		edit.putString(subkey, value);
		// commit writes synchronously; its result is ignored and 1 is always returned.
		edit.commit();

		return 1;
	}

}
