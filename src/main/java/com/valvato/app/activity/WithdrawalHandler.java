/*
 * Handles replies for WithdrawalActivity on the handler's thread. Message 1 stores the info map
 * and calls showWithdrawalInfo; message 2 stores the withdrawal reply and calls
 * handleWithdrawalResult. Other codes are ignored, and any exception, including a failed cast of
 * msg.obj, is logged.
 */
package com.valvato.app.activity;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 提现申请<br>
 */

final class WithdrawalHandler extends Handler {
    final WithdrawalActivity activity;
    
    WithdrawalHandler(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    activity.infoResponse = (Map<String, Object>) msg.obj;
                    WithdrawalActivity.showWithdrawalInfo(activity);
                    break;
                case 2:
                    activity.withdrawResponse = (Map<String, Object>) msg.obj;
                    WithdrawalActivity.handleWithdrawalResult(activity);
                    break;
                    
            }
        }
        catch (Exception e) {
            com.valvato.app.util.ErrorLogger.log(e);
        }
    }
}
