// Stand-in for the score server, which can't be had here: its score table lives in this
// process, and each request is answered at once, on the caller's thread.
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.List;

import com.scoreloop.client.android.core.model.Score;

public abstract class RequestController {
	static final List<Score> table = new ArrayList<Score>();

	final RequestControllerObserver observer;

	RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}
}
