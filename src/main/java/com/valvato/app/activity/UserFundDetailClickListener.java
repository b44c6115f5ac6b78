/*
 * Opens BudgetDetailActivity when clicked, starting it through the activity's context field with
 * an Intent that carries no extras, so the detail screen receives no arguments.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;

final class UserFundDetailClickListener implements View.OnClickListener {
    final UserFundActivity activity;
    
    UserFundDetailClickListener(UserFundActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, BudgetDetailActivity.class);
        activity.context.startActivity(intent);
    }
}
