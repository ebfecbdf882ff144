// Stand-in for the analytics agent, whose service can't be had here. Sessions are logged;
// the online configuration asked for with c(Context) is there at once, and a listener
// given to a(listener) is called once it is.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
	private static final String TAG = "Analytics";
	private static boolean configured = false;
	private static com.umeng.a.b.a pending = null;

	public static void a() {
		Log.i(TAG, "agent ready");
	}

	public static void c(Context context) {
		configured = true;
		if (pending != null) {
			com.umeng.a.b.a listener = pending;
			pending = null;
			listener.a();
		}
	}

	public static void a(Context context) {
		Log.i(TAG, "session end");
	}

	public static void b(Context context) {
		Log.i(TAG, "session begin");
	}

	public static void a(com.umeng.a.b.a listener) {
		if (configured)
			listener.a();
		else
			pending = listener;
	}
}
