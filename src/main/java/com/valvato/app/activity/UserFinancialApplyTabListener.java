/*
 * Switches UserFinancialActivity to the apply tab. It records tab 0, recolours the three tab
 * labels and replaces the content container with a new apply fragment of the kind financialType
 * selects. A fresh fragment is created on every click, so the instance previously held in
 * projectFragment or debtFragment is replaced in the field instead of being reused.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.ApplyDebtFragment;
import com.valvato.app.fragment.ApplyProjectFragment;
import com.valvato.app.util.ToastHelper;

/**
 * 第一个选项卡：类型为1时显示项目申请，否则显示债权申请
 */
final class UserFinancialApplyTabListener implements View.OnClickListener {
    final UserFinancialActivity activity;

    UserFinancialApplyTabListener(UserFinancialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Tab 0 turns orange and the other two turn gray. The other tab listeners must keep the
        // matching pattern.
        activity.setCurrentTab(0);
        activity.applyTabText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_orange));
        activity.holdTabText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
        activity.redemptionTabText.setTextColor(ToastHelper.getColor(activity.context, R.color.text_gray));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // financialType 1 shows the project fragment, and any other value shows the debt fragment.
        // Both branches replace the same container, push onto the back stack and share one commit.
        if (activity.financialType == 1) {
            activity.projectFragment = new ApplyProjectFragment();
            transaction.replace(R.id.content, activity.projectFragment);
            // Each click adds one back stack entry, so after three tab clicks it takes three Back
            // presses to return to the fragment added in onCreate, and a fourth leaves the
            // activity.
            transaction.addToBackStack(null);
        } else {
            activity.debtFragment = new ApplyDebtFragment();
            transaction.replace(R.id.content, activity.debtFragment);
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
