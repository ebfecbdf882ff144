// Stand-in for the score service's submission: the score server records a finite score and
// refuses any other.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	public void submitScore(Score score) {
		double result = score.getResult();
		if (!Double.isFinite(result)) {
			observer.requestControllerDidFail(this, new IllegalArgumentException("score is not a finite number: " + result));
			return;
		}
		synchronized (table) {
			table.add(score);
		}
		observer.requestControllerDidReceiveResponse(this);
	}
}
