/*
 * Keeps a reference to ShopManageActivity but overrides nothing, so any message sent to it is
 * dropped.
 */
package com.valvato.app.activity;

import android.os.Handler;

/**
 * 商家管理页面不发送请求，没有消息要处理
 */
final class ShopManageHandler extends Handler {

	final ShopManageActivity activity;

	ShopManageHandler(ShopManageActivity activity) {
		this.activity = activity;
	}
}
