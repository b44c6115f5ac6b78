/*
 * Screen that shows the app version as a label prefixed with "V". The lookup runs once in
 * onCreate, and any failure is logged, leaving the label as the layout set it.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

	private TextView versionText;

	private Handler handler = new AboutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		try {
			versionText = (TextView) findViewById(R.id.about_version);
			// The name from StringUtils is appended to the prefix, so a version name of 1.2 shows
			// as V1.2.
			versionText.setText("V" + StringUtils.getVersionName(context));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
