/*
 * Shows a screen for picking a delivery time. onCreate loads the layout, sets the back label and
 * title, leaves the right-hand button hidden, and hands back and time-pick clicks to
 * DeliveryBackListener and DeliveryTimeClickListener. dateView and timeView are package-visible,
 * so other classes in this package can reach them.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;

public class DeliveryDetailActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleView;
	private TextView rightView;
	
	private TextView pickTimeView;
	TextView dateView;
	TextView timeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_delivery);
		
		backButton = (TextView)findViewById(R.id.backBtn);
		titleView = (TextView)findViewById(R.id.title);
		rightView = (TextView)findViewById(R.id.rightBtn);
		rightView.setVisibility(View.VISIBLE);
		
		pickTimeView = (TextView)findViewById(R.id.pickTime);
		dateView = (TextView)findViewById(R.id.date);
		timeView = (TextView)findViewById(R.id.time);
		
		backButton.setText("返回");
		titleView.setText("选择支付配送时间");
		rightView.setVisibility(View.GONE);
		
		backButton.setOnClickListener(new DeliveryBackListener(this));
		pickTimeView.setOnClickListener(new DeliveryTimeClickListener(this));
	}

}
