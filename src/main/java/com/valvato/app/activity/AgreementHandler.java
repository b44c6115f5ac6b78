/*
 * Handler for AgreementActivity whose switch has no cases, so every message it receives is
 * accepted and ignored.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for AgreementActivity messages. Any exception thrown while handling one is logged, not
 * rethrown.
 */
final class AgreementHandler extends Handler {
    final AgreementActivity activity;
    
    AgreementHandler(AgreementActivity activity) {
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
