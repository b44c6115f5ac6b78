/*
 * decode returns its argument unchanged, so null in gives null out.
 */
package com.valvato.app.util;

/**
 * 应答解码：仅在 AppConfig 的加密开关打开时调用；开关均为 false，应答为明文，原样返回
 */
public final class ResponseDecoder {
	public static String decode(String text) throws Exception {
		return text;
	}
}
