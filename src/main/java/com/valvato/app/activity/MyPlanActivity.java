/*
 * Hosts the user's plans under three tabs (apply, hold, end) sharing one fragment container.
 * onCreate binds the tab labels and puts MyPlanApplyFragment in the container on a fresh start. It
 * then gives each label and the back view its own click listener built with this activity.
 * setButtonBackground is public so those listeners can mark the tapped tab.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseFragmentActivity;
import com.valvato.app.fragment.MyPlanApplyFragment;
import com.valvato.app.util.ErrorLogger;

/**
 * 我的方案
 */
public class MyPlanActivity extends BaseFragmentActivity {

	private TextView backView;
	private TextView applyView;
	private TextView holdView;
	private TextView endView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_plan);
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			applyView = (TextView) findViewById(R.id.tv_my_plan_apply);
			holdView = (TextView) findViewById(R.id.tv_my_plan_hold);
			endView = (TextView) findViewById(R.id.tv_my_plan_end);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		// Starts on the apply tab by placing MyPlanApplyFragment in the container. A recreated
		// screen (savedInstanceState present) gets its shown fragment back from the fragment manager.
		try {
			if (savedInstanceState == null) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				MyPlanApplyFragment applyFragment = new MyPlanApplyFragment();
				fragmentTransaction.add(R.id.my_plan_fragment_container, applyFragment);
				// commit schedules the transaction; the fragment is attached afterwards on the
				// main thread, not within this call.
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			// 返回
			backView.setOnClickListener(new MyPlanBackClickListener(this));
			
			// 申请中
			applyView.setOnClickListener(new MyPlanApplyClickListener(this));
			
			// 持仓中
			holdView.setOnClickListener(new MyPlanHoldClickListener(this));
			
			// 已结束
			endView.setOnClickListener(new MyPlanEndClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	private Handler handler = new MyPlanHandler(this);

	/**
	 * Matches the view id against the three tab ids and gives that tab the pressed background and
	 * the other two the plain one, so exactly one tab looks selected. For example, a tap on
	 * tv_my_plan_hold presses hold and resets apply and end. An id matching none of them changes
	 * nothing.
	 */
	public void setButtonBackground(View view) {
		try {
			switch (view.getId()) {
			case R.id.tv_my_plan_apply:
				applyView.setBackgroundResource(R.drawable.my_plan_title_bg_press);
				holdView.setBackgroundResource(R.drawable.my_plan_title_bg);
				endView.setBackgroundResource(R.drawable.my_plan_title_bg);
				break;

			case R.id.tv_my_plan_hold:
				applyView.setBackgroundResource(R.drawable.my_plan_title_bg);
				holdView.setBackgroundResource(R.drawable.my_plan_title_bg_press);
				endView.setBackgroundResource(R.drawable.my_plan_title_bg);
				break;

			case R.id.tv_my_plan_end:
				applyView.setBackgroundResource(R.drawable.my_plan_title_bg);
				holdView.setBackgroundResource(R.drawable.my_plan_title_bg);
				endView.setBackgroundResource(R.drawable.my_plan_title_bg_press);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
