/*
 * Recomputes the withdrawal fee on WithdrawalActivity each time the amount field changes. It
 * stores the parsed amount and the fee on the activity and shows the fee in feeText.
 */
package com.valvato.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.valvato.app.util.StringUtils;

/**
 * 提现<br>
 */

final class WithdrawalAmountWatcher implements TextWatcher {
    final WithdrawalActivity activity;
    /**
     * Set in onTextChanged, which Android calls before afterTextChanged for the same edit, so it
     * holds the current text when afterTextChanged reads it.
     */
    private CharSequence lastText;
    
    WithdrawalAmountWatcher(WithdrawalActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        activity.withdrawAmount = StringUtils.toDouble(lastText.toString());
        // The fee is a flat value, not a rate. For example, an amount of 1000 takes limitP1, 50000
        // or more takes limitP2, and zero or a negative amount takes no fee.
        if (activity.withdrawAmount > 0.0 && activity.withdrawAmount < 50000.0) {
            activity.fee = activity.limitP1;
        }
        else if (activity.withdrawAmount >= 50000.0) {
            activity.fee = activity.limitP2;
        }
        else {
            activity.fee = 0.0;
        }
        // fee is shown as an amount in 元, not as a percentage.
        activity.feeText.setText(new StringBuilder()
                .append(StringUtils.formatAmount(activity.fee))
                .append("元").toString());
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        lastText = s;
    }
}
