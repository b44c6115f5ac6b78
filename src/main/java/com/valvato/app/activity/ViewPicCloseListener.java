/*
 * Closes ViewPicActivity by calling finish on it when the attached view is clicked by the user.
 */
package com.valvato.app.activity;

import android.view.View;

final class ViewPicCloseListener implements View.OnClickListener {
    final ViewPicActivity activity;
    
    ViewPicCloseListener(ViewPicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
