/*
 * Cancel button of MessageActivity's delete popup: it only dismisses deletePopup, sends no request
 * and leaves the in-progress flag alone.
 */
package com.valvato.app.activity;

import android.view.View;

final class DeleteCancelListener implements View.OnClickListener {
    final MessageActivity activity;
    
    DeleteCancelListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        MessageActivity.dismissPopup(activity.deletePopup);
    }
}
