/*
 * Opens FindPasswordActivity from the withdrawal screen. It passes flag 2 inside a Bundle stored
 * under the extra key initValues, so the value travels as a Bundle extra rather than as an int
 * extra on the Intent.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class WithdrawalFindPasswordListener implements View.OnClickListener {
    final WithdrawalActivity activity;
    
    WithdrawalFindPasswordListener(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity.context,
                FindPasswordActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("flag", 2);
        intent.putExtra("initValues", bundle);
        activity.context.startActivity(intent);
    }
}
