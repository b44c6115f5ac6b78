/*
 * Selects UserGoodActivity's last tab, index 4. It records the index, leaves yfkTabText as the
 * only orange label, then replaces the goodsList container with a new YfkGoodFragment, which is
 * also kept in yfkGoodFragment. The listeners for indexes 0 to 3 do the same with their own label
 * and fragment class.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.YfkGoodFragment;
import com.valvato.app.util.ToastHelper;

final class UserGoodYfkTabListener implements View.OnClickListener {
    final UserGoodActivity activity;
    
    UserGoodYfkTabListener(UserGoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.setCurrentTab(4);
        activity.qgzTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.dfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.dfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        activity.yfhTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_gray));
        // Only yfkTabText takes R.color.text_orange. The other four take R.color.text_gray, so one tab looks
        // selected.
        activity.yfkTabText.setTextColor(ToastHelper.getColor(activity.context,
                R.color.text_orange));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A new fragment is built on each click, and addToBackStack means Back restores whatever
        // goodsList showed before this tab was chosen.
        activity.yfkGoodFragment = new YfkGoodFragment();
        ft.replace(R.id.goodsList, activity.yfkGoodFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
