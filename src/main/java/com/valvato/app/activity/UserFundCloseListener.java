/*
 * Closes UserFundActivity by calling finish on it when the view this listener is attached to is
 * clicked.
 */
package com.valvato.app.activity;

import android.view.View;

final class UserFundCloseListener implements View.OnClickListener {
    final UserFundActivity activity;
    
    UserFundCloseListener(UserFundActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
