/*
 * A common base for plain activities. Each one adds itself to MyApplication's activity stack on
 * creation and removes itself on destruction. It also offers a shortcut that opens the login
 * screen.
 */
package com.valvato.app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvato.app.MyApplication;
import com.valvato.app.activity.LoginActivity;

/**
 * 界面基类：context 在子类 onCreate 主体前设好，并登记到 MyApplication 的界面栈
 */
public class BaseActivity extends Activity {
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MyApplication.pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// This pairs with pushActivity in onCreate, so each instance is added and removed once
		// over its lifetime.
		MyApplication.removeActivity(this);
		super.onDestroy();
	}

	protected final void requireLogin() {
		startActivity(new Intent(context, LoginActivity.class));
	}

	protected final void handleNotLoggedIn() {
		// It only delegates to requireLogin, and the current activity stays open beneath the login
		// screen.
		requireLogin();
	}
}
