/*
 * Handler bound to HelpCenterActivity. Its switch has no cases, so every message it receives is
 * dropped without effect.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for HelpCenterActivity messages. Any exception thrown while handling one is logged, not
 * rethrown.
 */
final class HelpHandler extends Handler {
    final HelpCenterActivity activity;
    
    HelpHandler(HelpCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        try {
            // A new message code needs its own case here; until then only msg.what is read.
            switch (msg.what) {
            }
        }
        catch (Exception e) {
            com.valvato.app.util.ErrorLogger.log(e);
        }
    }
}
