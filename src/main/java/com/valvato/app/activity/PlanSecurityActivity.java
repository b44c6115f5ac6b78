/*
 * Shows a guarantee page made of five sections, each with a header layout, a text layout, an icon
 * and an expanded flag. onCreate only builds the views and then binds listeners. There is one
 * click listener per section header, one for back and one for the top button, each built with this
 * activity. All five expanded flags start true.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;

/**
 * 类名称： PlanSecurityActivity
 * 类描述： 理财保障页面
 * 
 */
public class PlanSecurityActivity extends BaseActivity {
	// 变量声明
	private TextView backView;// 返回
	/**
	 * 理财计划
	 */
	private RelativeLayout planLayout;
	RelativeLayout planTextLayout;

	/**
	 * 理财计划内容
	 */
	private RelativeLayout contentLayout;
	RelativeLayout contentTextLayout;

	/**
	 * 理财标准
	 */
	private RelativeLayout standardLayout;
	RelativeLayout standardTextLayout;

	/**
	 * 管理规定及管理制度
	 */
	private RelativeLayout regulationsLayout;
	RelativeLayout regulationsTextLayout;

	/**
	 * 理财赎回
	 */
	private RelativeLayout redemptionLayout;
	RelativeLayout redemptionTextLayout;

	ImageView planIcon;
	ImageView contentIcon;
	ImageView standardIcon;
	ImageView regulationsIcon;
	ImageView redemptionIcon;

	private Button topButton;
	ScrollView scrollView;

	/**
	 * One flag per section, in the same order as the layouts above; all five start true.
	 */
	boolean planExpanded = true;
	boolean contentExpanded = true;
	boolean standardExpanded = true;
	boolean regulationsExpanded = true;
	boolean redemptionExpanded = true;

	// UI上下文处理器
	private Handler handler = new SecurityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views must be found before bindListeners attaches listeners to them.
		initView();

		bindListeners();
	}

	/**
	 * Sets the layout, then finds the back view, each section's header and text layout, its icon,
	 * the top button and the scroll view. A failed lookup is logged and leaves the later fields
	 * null.
	 */
	private void initView() {
		setContentView(R.layout.activity_plan_security);
		try {
			// 获取视图
			backView = (TextView) this.findViewById(R.id.tv_back);

			planLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_plan);
			planTextLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_plan_text);

			contentLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_content);
			contentTextLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_content_text);
			standardLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_standard);

			standardTextLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_standard_text);
			regulationsLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_regulations);

			regulationsTextLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_regulations_text);
			redemptionLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_redemption);
			redemptionTextLayout = (RelativeLayout) this
					.findViewById(R.id.rl_plan_security_redemption_text);

			planIcon = (ImageView) this
					.findViewById(R.id.iv_plan_security_plan);
			contentIcon = (ImageView) this
					.findViewById(R.id.iv_plan_security_content);
			standardIcon = (ImageView) this
					.findViewById(R.id.iv_plan_security_standard);
			regulationsIcon = (ImageView) this
					.findViewById(R.id.iv_plan_security_regulations);
			redemptionIcon = (ImageView) this
					.findViewById(R.id.iv_plan_security_redemption);

			topButton = (Button) this.findViewById(R.id.btn_plan_security_top);

			scrollView = (ScrollView) this
					.findViewById(R.id.sv_plan_security);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Attaches click listeners to the back view, all five section headers and the top button. If a
	 * view is null, the exception stops the remaining bindings and is logged.
	 */
	private void bindListeners() {
		try {
			backView.setOnClickListener(new SecurityBackClickListener(this));
			planLayout.setOnClickListener(new SecurityPlanClickListener(this));
			contentLayout
					.setOnClickListener(new SecurityContentClickListener(this));
			standardLayout
					.setOnClickListener(new SecurityStandardClickListener(this));

			regulationsLayout
					.setOnClickListener(new SecurityRegulationsClickListener(this));
			redemptionLayout
					.setOnClickListener(new SecurityRedemptionClickListener(this));
			topButton.setOnClickListener(new SecurityTopClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
