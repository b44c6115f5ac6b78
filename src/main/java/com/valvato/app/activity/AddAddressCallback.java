/*
 * Receives the HTTP reply to the add-address request and parses its body into a JSON map stored in
 * AddAddressActivity.addAddressResult. It then reports to the activity's handler with message code
 * 2. When AppConfig.responseEncrypted is set, the body goes through ResponseDecoder.decode before
 * parsing; otherwise it is parsed directly. Success and failure both use code 2, so the handler
 * can only tell them apart by the message object.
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

final class AddAddressCallback extends RequestCallBack<String> {
    final AddAddressActivity activity;
    
    AddAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure posts code 2 with no object, so msg.obj is null, the same value a
        // failed decode produces.
        Message.obtain(activity.handler, 2).sendToTarget();
    }
    
    @Override
    public void onLoading(long total, long current, boolean isUploading) {}
    
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (AppConfig.responseEncrypted) { // 数据解析
            try {
                // If decoding or parsing fails, the error is logged and no result is sent.
                activity.addAddressResult = JSON.parseObject(ResponseDecoder
                        .decode(responseInfo.result));
            }
            catch (Exception e) {
                ErrorLogger.log(e);
                // Cleared here so the message below carries null instead of a map left over from
                // an earlier reply; the message is still sent after the catch.
                activity.addAddressResult = null;
            }
        }
        else {
            // Unencrypted bodies are parsed outside any try, so a malformed body throws out of
            // onSuccess and no message is posted for it.
            activity.addAddressResult = JSON.parseObject(responseInfo.result);
        }
        Message.obtain(activity.handler, 2, activity.addAddressResult).sendToTarget();
    }
}
