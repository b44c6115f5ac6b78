/*
 * Closes WithdrawalActivity by calling finish on it when the attached view is clicked by the user.
 */
package com.valvato.app.activity;

import android.view.View;

final class WithdrawalCloseListener implements View.OnClickListener {
    final WithdrawalActivity activity;
    
    WithdrawalCloseListener(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
