/*
 * Click listener for MessageActivity's back control; it keeps the activity so that it can end it
 * on a tap.
 */
package com.valvato.app.activity;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {
    final MessageActivity activity;
    
    MessageBackClickListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Finishes the activity, returning to the screen that launched it.
        activity.finish();
    }
}
