/*
 * Closes HelpCenterActivity when its back control is tapped; no result or state is passed back.
 */
package com.valvato.app.activity;

import android.view.View;

final class HelpBackClickListener implements View.OnClickListener {
    final HelpCenterActivity activity;
    
    HelpBackClickListener(HelpCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Finishes the activity, returning to the screen that launched it.
        activity.finish();
    }
}
