/*
 * Handles the withdrawal request reply for WithdrawalActivity. When AppConfig.responseEncrypted is
 * set, the body first goes through ResponseDecoder.decode; it is then parsed as JSON into
 * withdrawResponse and posted as message 2 to the activity's handler.
 */
package com.valvato.app.activity;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valvato.app.config.AppConfig;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ResponseDecoder;

/**
 * 提现申请结果：存入 withdrawResponse，以消息 2 交给 WithdrawalHandler
 */
final class WithdrawalResultCallback extends RequestCallBack<String> {
    final WithdrawalActivity activity;
    
    WithdrawalResultCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {}
    
    @Override
    public void onLoading(long total, long current, boolean isUploading) {}
    
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (AppConfig.responseEncrypted) { // 数据解析
            try {
                // A decode or parse exception is only logged; withdrawResponse keeps its earlier
                // value, and message 2 is still sent carrying it.
                activity.withdrawResponse = JSON.parseObject(
                        ResponseDecoder.decode(responseInfo.result));
            }
            catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        else {
            activity.withdrawResponse = JSON.parseObject(responseInfo.result);
        }
        // The handler distinguishes this reply by the code 2 and reads the object on its own
        // thread.
        Message.obtain(activity.handler, 2, activity.withdrawResponse).sendToTarget();
    }
}
