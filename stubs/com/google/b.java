// Stand-in for Google services, which can't be had here: starting them is logged.
package com.google;

import android.util.Log;

public class b {
	public static void a() {
		Log.i("GoogleServices", "started");
	}
}
