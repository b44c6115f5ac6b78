/*
 * Shows the shop management screen, with one entry for addresses, one for the password and a back
 * action, each wired to its own click listener. onCreate binds the views, sets the title and reads
 * the logged-in user id from the application. It sends no network request itself.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;

/**
 * 商家管理页面
 * 
 * 
 */
public class ShopManageActivity extends BaseActivity {
	// 当前登录用户ID
	private String userId;
	private TextView backText;
	private TextView titleText;
	private RelativeLayout passwordLayout;
	private RelativeLayout addressLayout;

	private Handler handler = new ShopManageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_manage);
		try {
			backText = (TextView) findViewById(R.id.mainTitleLeftTV);
			titleText = (TextView) findViewById(R.id.mainTitleCenterTV);
			this.addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
			this.passwordLayout = (RelativeLayout) findViewById(R.id.passwordLayout);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			titleText.setText(R.string.shop_manage);
			userId = ((MyApplication) getApplication()).getUserId();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// Each try block logs its own failure, so a missing view stops listener setup from that
		// point on, but the screen still opens.
		try {
			backText.setOnClickListener(new ShopManageBackListener(this));
			this.addressLayout
					.setOnClickListener(new ShopManageAddressClickListener(this));
			passwordLayout
					.setOnClickListener(new ShopManagePasswordClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

}
