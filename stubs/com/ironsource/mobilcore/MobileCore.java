// Stand-in for the ad SDK, whose ad service can't be had here: start and the icon offer are
// logged; the offer wall is a plain dialog whose Agree and Decline buttons, and Back, answer
// the ConfirmationResponse.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class MobileCore {
	private static final String TAG = "MobileCore";

	public enum LOG_TYPE { PRODUCTION }

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
		Log.i(TAG, "init " + logType);
	}

	public static void dropIconOffer(Activity activity, ConfirmationResponse response) {
		Log.i(TAG, "icon offer dropped");
	}

	public static void showOfferWall(Activity activity, final ConfirmationResponse response) {
		new AlertDialog.Builder(activity).setTitle("Offers").setMessage("Offer wall")
				.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						response.onConfirmation(ConfirmationResponse.TYPE.AGREED);
					}
				}).setNegativeButton("Decline", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						response.onConfirmation(ConfirmationResponse.TYPE.DECLINE);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						response.onConfirmation(ConfirmationResponse.TYPE.BACK);
					}
				}).show();
	}
}
