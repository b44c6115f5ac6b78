/*
 * Receives the reply to WithdrawalActivity's info request and parses it into infoResponse. It then
 * posts the map to the activity's handler as message 1, which WithdrawalHandler passes on to
 * showWithdrawalInfo.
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

final class WithdrawalBalanceCallback extends RequestCallBack<String> {
    final WithdrawalActivity activity;
    
    WithdrawalBalanceCallback(WithdrawalActivity activity) {
        this.activity = activity;
    }
    
    /**
     * A network failure posts nothing, so the activity receives no message for a failed request.
     */
    @Override
    public void onFailure(HttpException error, String msg) {}
    
    @Override
    public void onLoading(long total, long current, boolean isUploading) {}
    
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (AppConfig.responseEncrypted) { // 数据解析
            try {
                activity.infoResponse = JSON.parseObject(
                        ResponseDecoder.decode(responseInfo.result));
            }
            catch (Exception e) {
                // Unlike AddAddressCallback, infoResponse is not cleared here, so the message
                // below carries whatever map the field held before.
                ErrorLogger.log(e);
            }
        }
        else {
            activity.infoResponse = JSON.parseObject(responseInfo.result);
        }
        Message.obtain(activity.handler, 1, activity.infoResponse).sendToTarget();
    }
}
