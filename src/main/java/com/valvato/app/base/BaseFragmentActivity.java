/*
 * Applies the same lifecycle bookkeeping as BaseActivity to FragmentActivity hosts. context
 * becomes this, and the instance is pushed onto MyApplication's stack in onCreate and removed in
 * onDestroy.
 */
package com.valvato.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valvato.app.MyApplication;

/**
 * 带 Fragment 的界面基类，与 BaseActivity 相同
 */
public class BaseFragmentActivity extends FragmentActivity {
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		MyApplication.pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyApplication.removeActivity(this);
		super.onDestroy();
	}
}
