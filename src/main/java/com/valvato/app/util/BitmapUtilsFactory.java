/*
 * Every call builds a new BitmapUtils for the given context; nothing is cached or shared.
 */
package com.valvato.app.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 创建图片加载器
 */
public final class BitmapUtilsFactory {
	public static BitmapUtils create(Context context) {
		return new BitmapUtils(context);
	}
}
