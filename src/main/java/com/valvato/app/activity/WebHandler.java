/*
 * Handler for WebActivity, bound to the constructing thread's looper; any exception thrown inside
 * handleMessage is caught and logged through ErrorLogger.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

final class WebHandler extends Handler {
    final WebActivity activity;
    
    WebHandler(WebActivity activity) {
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
