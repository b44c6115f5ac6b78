/*
 * Shows a plan explanation split into five sections: introduction, cost, joining, earnings and
 * exit. onCreate binds each section's header layout, text layout and icon, plus a scroll view and
 * a top button. It then attaches a separate click listener, built with this activity, to each
 * header, the top button and the back view. The expanded flags, text layouts, icons and scroll
 * view are package-private so those listener classes can reach them, while the headers and button
 * stay private since only onCreate uses them.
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
 * 方案说明
 */
public class PlanExplainActivity extends BaseActivity {

	private RelativeLayout introduceLayout; // 方案介绍
	private RelativeLayout costLayout; // 费用
	private RelativeLayout joinLayout; // 如何加入
	private RelativeLayout earningsLayout; // 收益来源
	private RelativeLayout exitLayout; // 如何退出
	// text布局
	RelativeLayout introduceTextLayout; // 方案介绍
	RelativeLayout costTextLayout; // 费用
	RelativeLayout joinTextLayout; // 如何加入
	RelativeLayout earningsTextLayout; // 收益来源
	RelativeLayout exitTextLayout; // 如何退出
	// 图标
	ImageView introduceImage;
	ImageView costImage;
	ImageView joinImage;
	ImageView earningsImage;
	ImageView exitImage;
	
	ScrollView scrollView;
	private Button topButton;

	private TextView backView; // 返回
	/**
	 * One flag per section, all five starting true, paired with the header and text layouts bound
	 * in onCreate.
	 */
	boolean introduceExpanded = true;
	boolean costExpanded = true;
	boolean joinExpanded = true;
	boolean earningsExpanded = true;
	boolean exitExpanded = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_explain);
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			introduceLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_introduce);
			introduceTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_introduce_text);
			costLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_cost);
			costTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_cost_text);
			joinLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_join);
			joinTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_join_text);
			earningsLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_earnings);
			earningsTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_earnings_text);
			exitLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_exit);
			exitTextLayout = (RelativeLayout) findViewById(R.id.rl_plan_explain_exit_text);
			introduceImage = (ImageView) findViewById(R.id.iv_plan_explain_introduce);
			costImage = (ImageView) findViewById(R.id.iv_plan_explain_cost);
			joinImage = (ImageView) findViewById(R.id.iv_plan_explain_join);
			earningsImage = (ImageView) findViewById(R.id.iv_plan_explain_earnings);
			exitImage = (ImageView) findViewById(R.id.iv_plan_explain_exit);
			// Lookups and listener attachment sit in separate try blocks, so a failed lookup is
			// logged and the listener step still runs with whatever fields were set.
			topButton = (Button) findViewById(R.id.btn_plan_explain_top);
			scrollView = (ScrollView) findViewById(R.id.sv_plan_explain);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			// 返回
			backView.setOnClickListener(new PlanExplainBackClickListener(this));
			
			// 方案介绍
			introduceLayout.setOnClickListener(new PlanExplainIntroduceClickListener(this));
			
			// 费用
			costLayout.setOnClickListener(new PlanExplainCostClickListener(this));
			
			// 如何加入
			joinLayout.setOnClickListener(new PlanExplainJoinClickListener(this));
			
			// 收益来源
			earningsLayout.setOnClickListener(new PlanExplainEarningsClickListener(this));
			
			// 如何退出
			exitLayout.setOnClickListener(new PlanExplainExitClickListener(this));
			
			// 置顶
			topButton.setOnClickListener(new PlanExplainTopClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
	private Handler handler = new PlanExplainHandler(this);
}
