/*
 * Builds a bare ListView as the whole screen and asks a ScoresController for the scores. When the
 * response arrives, it fills the list with one row per score, in the order the controller returns
 * them. A failed load shows a short toast and leaves the list empty.
 */
package com.obnolor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.model.Score;

// Lists the submitted scores, best first, each with its rank.
public class LeaderboardActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is final so the anonymous observer can fill it later, from the callback.
		final ListView list = new ListView(this);
		setContentView(list);

		final ScoresController scoresController = new ScoresController(new RequestControllerObserver() {
			public void requestControllerDidFail(RequestController aRequestController, Exception anException) {
				Toast.makeText(LeaderboardActivity.this, "The scores could not be loaded.", Toast.LENGTH_SHORT).show();
			}

			public void requestControllerDidReceiveResponse(RequestController aRequestController) {
				List<String> rows = new ArrayList<String>();
				// The cast holds because this observer is handed only to the ScoresController
				// built just below.
				List<Score> scores = ((ScoresController) aRequestController).getScores();
				// Rank is the index plus one. BigDecimal with stripTrailingZeros and toPlainString
				// turns a result of 1200.0 into "1200", not "1200.0" or "1.2E+3".
				for (int i = 0; i < scores.size(); i++)
					rows.add((i + 1) + ". " + BigDecimal.valueOf(scores.get(i).getResult()).stripTrailingZeros().toPlainString());
				list.setAdapter(new ArrayAdapter<String>(LeaderboardActivity.this, android.R.layout.simple_list_item_1, rows));
			}
		});
		// The rows appear only once the observer's response callback runs; until then the list has
		// no adapter.
		scoresController.loadScores();
	}
}
