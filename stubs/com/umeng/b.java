// Stand-in for the interstitial ad, whose ad service can't be had here: a dialog that shows
// a plain placeholder with a word on it, closed by a tap or Back.
package com.umeng;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class b extends Dialog {
	public b(Context context, String appKey) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView placeholder = new TextView(context);
		placeholder.setText("Ad");
		placeholder.setTextSize(32);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(0xFF1565C0);
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setMinimumWidth(480);
		placeholder.setMinimumHeight(320);
		placeholder.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		setContentView(placeholder);
	}
}
