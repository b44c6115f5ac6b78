/*
 * Switches UserFinancialActivity to its tab at index 1. It records the index, recolors the three
 * tab labels, then replaces the R.id.content area with a new holdings fragment. financialType
 * picks the fragment: 1 gives HoldProjectFragment, and any other value gives HoldDebtFragment. The
 * new instance is also kept in the matching field of the activity.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.HoldDebtFragment;
import com.valvato.app.fragment.HoldProjectFragment;
import com.valvato.app.util.ToastHelper;

final class UserFinancialHoldTabListener implements View.OnClickListener {
    final UserFinancialActivity activity;
    
    UserFinancialHoldTabListener(UserFinancialActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.setCurrentTab(1);
        // Only holdTabText gets color text_orange. The other two tabs get text_gray, so exactly
        // one tab looks selected.
        activity.applyTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.holdTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_orange));
        activity.redemptionTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each click builds a fresh fragment rather than reusing the stored one, and
        // addToBackStack lets Back undo this replacement of R.id.content.
        if (activity.financialType == 1) {
            activity.holdProjectFragment = new HoldProjectFragment();
            ft.replace(R.id.content, activity.holdProjectFragment);
            ft.addToBackStack(null);
        }
        else {
            activity.holdDebtFragment = new HoldDebtFragment();
            ft.replace(R.id.content, activity.holdDebtFragment);
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
