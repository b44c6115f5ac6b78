/*
 * Handler for WelcomeActivity, bound to the looper of its constructing thread; exceptions raised
 * inside handleMessage are logged through ErrorLogger.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler {
    final WelcomeActivity activity;
    
    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            }
        }
        catch (Exception e) {
            com.valvato.app.util.ErrorLogger.log(e);
        }
    }
}
