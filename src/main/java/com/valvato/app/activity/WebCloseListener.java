/*
 * Closes WebActivity by calling finish on it when the attached view is clicked.
 */
package com.valvato.app.activity;

import android.view.View;

final class WebCloseListener implements View.OnClickListener {
    final WebActivity activity;
    
    WebCloseListener(WebActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
