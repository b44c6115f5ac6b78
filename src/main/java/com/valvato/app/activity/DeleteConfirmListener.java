/*
 * Confirm button of MessageActivity's delete popup. While a delete is pending it only shows a
 * toast; otherwise it marks one in progress, closes the popup and calls requestMessages with 2.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class DeleteConfirmListener implements View.OnClickListener {
    final MessageActivity activity;
    
    DeleteConfirmListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.deleteInProgress) {
            ToastHelper.showToast(activity.context, R.string.submitting);
        } else {
            // Marking comes first, so a tap while the request is being sent falls into the toast
            // branch.
            MessageActivity.markDeleteInProgress(activity);
            MessageActivity.dismissPopup(activity.deletePopup);
            activity.requestMessages(2);
        }
    }
}
