/*
 * Back button listener of FeedbackActivity; the click ends the screen without sending any
 * feedback.
 */
package com.valvato.app.activity;

import android.view.View;

final class FeedbackBackListener implements View.OnClickListener {
    final FeedbackActivity activity;
    
    FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Finishes the activity, returning to the screen that launched it.
        activity.finish();
    }
}
