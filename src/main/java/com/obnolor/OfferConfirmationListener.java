package com.obnolor;

import com.ironsource.mobilcore.ConfirmationResponse;

// Finishes the activity once the offer wall returns a confirmation
final class OfferConfirmationListener implements ConfirmationResponse {
  final GameActivity activity;

  OfferConfirmationListener(GameActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onConfirmation(TYPE type) {
    if (TYPE.DECLINE.equals(type)) { // User canceled the offer wall
    }

    else if (TYPE.BACK.equals(type)) { // User clicked the back button
    }

    else if (TYPE.AGREED.equals(type)) { // User agreed
    }

    // Every confirmation type reaches this line, so declining or going back also closes the game.
    activity.finish();
  }

}
