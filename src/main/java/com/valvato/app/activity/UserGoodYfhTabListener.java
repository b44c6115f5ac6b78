/*
 * Selects UserGoodActivity's tab at index 3 of five. It records the index, colors yfhTabText
 * orange and the other labels gray, then replaces the goodsList container with a new
 * YfhGoodFragment, which is also kept in yfhGoodFragment. Apart from index, label and fragment
 * class, the sibling tab listeners run the same steps in the same order.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.YfhGoodFragment;
import com.valvato.app.util.ToastHelper;

final class UserGoodYfhTabListener implements View.OnClickListener {
    final UserGoodActivity activity;
    
    UserGoodYfhTabListener(UserGoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.setCurrentTab(3);
        activity.qgzTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.dfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.dfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        // Only yfhTabText takes R.color.text_orange. The other four take R.color.text_gray, so one tab looks
        // selected.
        activity.yfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_orange));
        activity.yfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each click creates a new fragment instead of reusing yfhGoodFragment, and the back-stack
        // entry lets Back undo this replacement of goodsList.
        activity.yfhGoodFragment = new YfhGoodFragment();
        ft.replace(R.id.goodsList, activity.yfhGoodFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
