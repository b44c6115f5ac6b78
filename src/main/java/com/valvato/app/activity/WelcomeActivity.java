/*
 * Splash screen: it shows its layout and posts WelcomeJumpRunnable on its handler to run 2000 ms,
 * that is two seconds, later; the next screen is opened by that runnable.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;

/**
 * 启动页：显示片刻后进入主界面
 */
public class WelcomeActivity extends BaseActivity {

	private Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		handler.postDelayed(new WelcomeJumpRunnable(this), 2000);
	}
}
