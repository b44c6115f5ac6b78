/*
 * Close button of MessageActivity's delete popup. Like DeleteCancelListener, it only dismisses
 * deletePopup without sending a request.
 */
package com.valvato.app.activity;

import android.view.View;

final class DeletePopupCloseListener implements View.OnClickListener {
    final MessageActivity activity;
    
    DeletePopupCloseListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        MessageActivity.dismissPopup(activity.deletePopup);
    }
}
