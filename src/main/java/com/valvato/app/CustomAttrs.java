package com.valvato.app;

/**
 * 自定义控件的属性集
 */
public final class CustomAttrs {
	/** SlidingMenu：下标 0 为菜单距离右边界的宽度 */
	public static final int[] SLIDING_MENU = { R.attr.rightPadding };
}
