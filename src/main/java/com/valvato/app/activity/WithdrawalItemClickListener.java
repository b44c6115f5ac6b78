/*
 * Marks the tapped bank card row as checked in bankCardAdapter and redraws the list.
 * WithdrawalSubmitListener later reads this position to choose the card to withdraw to.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class WithdrawalItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final WithdrawalActivity activity;
    
    WithdrawalItemClickListener(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        activity.bankCardAdapter.setCheckedPosition(position);
        activity.bankCardAdapter.notifyDataSetChanged();
    }
}
