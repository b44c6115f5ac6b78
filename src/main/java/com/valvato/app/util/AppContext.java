/*
 * Holds one eagerly created instance. Each init call replaces the stored Context, which stays null
 * until init first runs.
 */
package com.valvato.app.util;

import android.content.Context;

/**
 * 持有应用的 Context
 */
public final class AppContext {
	private static final AppContext instance = new AppContext();
	private Context context;

	public static AppContext getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}
