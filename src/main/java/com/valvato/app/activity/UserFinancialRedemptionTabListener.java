/*
 * Switches UserFinancialActivity to its tab at index 2. It records the index, sets only the
 * redemption label to orange, and replaces R.id.content with a new redemption fragment.
 * financialType decides which one: 1 gives RedemptionProjectFragment, and every other value gives
 * RedemptionDebtFragment. The instance is also stored on the activity.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.RedemptionDebtFragment;
import com.valvato.app.fragment.RedemptionProjectFragment;
import com.valvato.app.util.ToastHelper;

final class UserFinancialRedemptionTabListener implements View.OnClickListener {
    final UserFinancialActivity activity;
    
    UserFinancialRedemptionTabListener(UserFinancialActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.setCurrentTab(2);
        // Only redemptionTabText gets color text_orange. The apply and hold tabs get text_gray, so
        // exactly one tab looks selected.
        activity.applyTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.holdTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.redemptionTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_orange));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is created on every click and a back-stack entry is pushed, so Back
        // restores what R.id.content showed before; commit only schedules the swap on the main
        // thread.
        if (activity.financialType == 1) {
            activity.redemptionProjectFragment = new RedemptionProjectFragment();
            ft.replace(R.id.content, activity.redemptionProjectFragment);
            ft.addToBackStack(null);
        }
        else {
            activity.redemptionDebtFragment = new RedemptionDebtFragment();
            ft.replace(R.id.content, activity.redemptionDebtFragment);
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
