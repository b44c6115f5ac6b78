/*
 * Leaves the welcome screen by starting MainActivity and then finishing WelcomeActivity, so Back
 * from the main screen does not return to the welcome screen.
 */
package com.valvato.app.activity;

import android.content.Intent;

import com.valvato.app.MainActivity;

final class WelcomeJumpRunnable implements Runnable {
    final WelcomeActivity activity;
    
    WelcomeJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Intent mainIntent = new Intent(activity.context, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
