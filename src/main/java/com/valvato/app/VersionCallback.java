/*
 * Receives the version-check reply, decodes it when configured, parses the JSON into
 * activity.versionResult and posts the map as REQUEST_CHECK_VERSION, where MainHandler decides
 * whether to offer an update. Failure and progress callbacks do nothing, so a failed check posts
 * no message.
 */
package com.valvato.app;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valvato.app.config.AppConfig;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ResponseDecoder;

final class VersionCallback extends RequestCallBack<String>{
	final MainActivity activity;
	
	VersionCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error,String msg) {
		
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		
	}
	
	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		// A decode or parse failure in encoded mode stores null, so MainHandler shows the
		// empty-response toast instead of an update dialog.
		if(AppConfig.encodeResponses){
			try{
				String decode = ResponseDecoder.decode(responseInfo.result);
				activity.versionResult = JSON.parseObject(decode);
			}catch(Exception e){
				activity.versionResult = null;
				ErrorLogger.log(e);
			}
		}else{
			activity.versionResult = JSON.parseObject(responseInfo.result);
		}
		Message.obtain(activity.handler, MainActivity.REQUEST_CHECK_VERSION, activity.versionResult).sendToTarget();
	}
}
