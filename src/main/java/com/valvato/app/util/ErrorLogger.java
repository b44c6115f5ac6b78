/*
 * Writes a throwable and its stack trace at error level under one tag; logError simply calls log.
 */
package com.valvato.app.util;

import android.util.Log;

/**
 * 异常日志
 */
public final class ErrorLogger {
	private static final String TAG = "ErrorLogger";

	public static void log(Throwable e) {
		Log.e(TAG, e.getMessage(), e);
	}

	public static void logError(Throwable e) {
		log(e);
	}
}
