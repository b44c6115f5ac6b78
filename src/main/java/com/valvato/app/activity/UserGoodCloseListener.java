/*
 * Closes UserGoodActivity by calling finish on it when the attached view is clicked by the user.
 */
package com.valvato.app.activity;

import android.view.View;

final class UserGoodCloseListener implements View.OnClickListener {
    final UserGoodActivity activity;
    
    UserGoodCloseListener(UserGoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
