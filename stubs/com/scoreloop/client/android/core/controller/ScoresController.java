// Stand-in for the score service's leaderboard: it reads the score server's table, best first.
package com.scoreloop.client.android.core.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.scoreloop.client.android.core.model.Score;

public class ScoresController extends RequestController {
	private List<Score> scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void loadScores() {
		List<Score> loaded;
		synchronized (table) {
			loaded = new ArrayList<Score>(table);
		}
		Collections.sort(loaded, new Comparator<Score>() {
			public int compare(Score a, Score b) {
				return b.getResult().compareTo(a.getResult());
			}
		});
		scores = loaded;
		observer.requestControllerDidReceiveResponse(this);
	}

	public List<Score> getScores() {
		return scores;
	}
}
