/*
 * Reads and writes the remembered account name and password in the private account preferences,
 * and each save commits synchronously. getAccountName returns an empty string when nothing has
 * been saved.
 */
package com.valvato.app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住的账号和密码
 */
public final class AccountStore {
	private final SharedPreferences preferences;

	public AccountStore(Context context) {
		preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	public String getAccountName() {
		return preferences.getString("accountName", "");
	}

	public void saveAccountName(String accountName) {
		preferences.edit().putString("accountName", accountName).commit();
	}

	public void savePassword(String password) {
		preferences.edit().putString("password", password).commit();
	}
}
