/*
 * Handler bound to a DemoActivity. Its switch has no cases, so every message is received and
 * ignored.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for DemoActivity messages. Any exception thrown while handling one is logged, not
 * rethrown.
 */
final class DemoHandler extends Handler {
    final DemoActivity activity;
    
    DemoHandler(DemoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        try {
            // Message codes would be added as cases in this switch, where the surrounding try
            // would log anything they throw.
            switch (msg.what) {
            }
        }
        catch (Exception e) {
            com.valvato.app.util.ErrorLogger.log(e);
        }
    }
}
