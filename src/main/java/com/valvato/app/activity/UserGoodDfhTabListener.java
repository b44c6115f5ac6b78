/*
 * Selects UserGoodActivity's tab at index 1 out of five. It records the index, turns only
 * dfhTabText orange, then replaces the goodsList container with a new DfhGoodFragment, which is
 * also kept in dfhGoodFragment. The other four tab listeners repeat these steps with index 0 for
 * qgz, 2 for dfk, 3 for yfh and 4 for yfk.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.DfhGoodFragment;
import com.valvato.app.util.ToastHelper;

final class UserGoodDfhTabListener implements View.OnClickListener {
    final UserGoodActivity activity;
    
    UserGoodDfhTabListener(UserGoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.setCurrentTab(1);
        activity.qgzTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        // Only dfhTabText takes R.color.text_orange. The other four take R.color.text_gray, so one tab looks
        // selected.
        activity.dfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_orange));
        activity.dfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.yfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.yfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fresh fragment is built on each click instead of reusing the stored one, and
        // addToBackStack lets Back undo this replacement of goodsList.
        activity.dfhGoodFragment = new DfhGoodFragment();
        ft.replace(R.id.goodsList, activity.dfhGoodFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
