// Stand-in for the score service's client, whose server can't be had here; the game only creates it.
package com.scoreloop.client.android.core.model;

import android.content.Context;

import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class Client {
	public Client(Context context, String gameSecret, RequestControllerObserver observer) {
	}
}
