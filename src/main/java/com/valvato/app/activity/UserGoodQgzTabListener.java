/*
 * Selects UserGoodActivity's first tab, index 0. It records the index, colors only qgzTabText
 * orange and the four other labels gray, then replaces the goodsList container with a new
 * QgzGoodFragment, which is also kept in qgzGoodFragment. Indexes 1 to 4 are handled the same way
 * by the dfh, dfk, yfh and yfk tab listeners.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.QgzGoodFragment;
import com.valvato.app.util.ToastHelper;

final class UserGoodQgzTabListener implements View.OnClickListener {
    final UserGoodActivity activity;
    
    UserGoodQgzTabListener(UserGoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.setCurrentTab(0);
        // Only qgzTabText takes R.color.text_orange. The other four take R.color.text_gray, so one tab looks
        // selected.
        activity.qgzTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_orange));
        activity.dfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.dfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.yfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.yfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fresh instance is built on each click, and addToBackStack makes Back restore the
        // fragment goodsList held before the replacement.
        activity.qgzGoodFragment = new QgzGoodFragment();
        ft.replace(R.id.goodsList, activity.qgzGoodFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
