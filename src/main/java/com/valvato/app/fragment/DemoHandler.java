/*
 * Dispatches messages by msg.what on the looper of the thread that created it. It holds the
 * fragment so the handling code can reach DemoFragment fields.
 */
package com.valvato.app.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for DemoFragment messages. Any exception thrown while handling one is logged, not
 * rethrown.
 */
final class DemoHandler extends Handler {
    final DemoFragment fragment;
    
    DemoHandler(DemoFragment fragment) {
        this.fragment = fragment;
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
