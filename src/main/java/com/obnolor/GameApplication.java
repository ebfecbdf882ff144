/*
 * Creates the Scoreloop client with the game secret when the application process starts and keeps
 * it in a static field, building it only if none exists yet.
 */
package com.obnolor;

import android.app.Application;

import com.scoreloop.client.android.core.model.Client;

public class GameApplication extends Application {
	

	private static final String GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";
	
	private static Client scoreClient;

	@Override
	public void onCreate() {
		super.onCreate();
		
		if (GameApplication.scoreClient == null){
			GameApplication.scoreClient = new Client(this, GAME_SECRET, null);
		}
		
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
