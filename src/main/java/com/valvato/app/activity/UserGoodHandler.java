/*
 * Handler for UserGoodActivity, made with the no-argument constructor, so it runs on the
 * constructing thread's looper; any exception raised inside handleMessage is logged through
 * ErrorLogger.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

final class UserGoodHandler extends Handler {
    final UserGoodActivity activity;
    
    UserGoodHandler(UserGoodActivity activity) {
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
