/*
 * Click listener for MessageDetailActivity's back control; it keeps the activity so that it can
 * end it on a tap.
 */
package com.valvato.app.activity;

import android.view.View;

final class MessageBackListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    
    MessageBackListener(MessageDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Finishes the activity, returning to the screen that launched it.
        activity.finish();
    }
}
