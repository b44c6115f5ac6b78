/*
 * Opens the demo layout and keeps a DemoHandler bound to this activity; no other behaviour is
 * defined here.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;

public class DemoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_demo);
	}
	
	private Handler handler = new DemoHandler(this);
}
