// Stand-in for the ad SDK's answer from its offer wall.
package com.ironsource.mobilcore;

public interface ConfirmationResponse {
	enum TYPE { AGREED, DECLINE, BACK }

	void onConfirmation(TYPE type);
}
