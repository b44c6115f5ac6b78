/*
 * Converts 30dp to pixels with +0.5 before truncation: at density 1.5 the sum is 45.5, which
 * becomes 45.
 */
package com.valvato.app.util;

import android.content.Context;

/**
 * 界面尺寸工具
 */
public final class CommonUtils {
	/** 颜色标签按钮的高度：30dp */
	public static int getButtonHeight(Context context) {
		return (int) (30 * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
