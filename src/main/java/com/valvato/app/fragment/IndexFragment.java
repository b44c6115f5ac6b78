/*
 * Home screen that fetches an advertisement list and one featured plan and renders them.
 * onCreateView binds the views, creates a Notice over the shared advertisements list and places
 * its view in MainActivity's noticeContainer. Each onResume re-reads the login state and posts a
 * request whose IndexCallback is given this fragment. showIndexData then unpacks resultMap into
 * advertisements and plan and calls showPlan, which formats amounts, progress, rate and the action
 * button. The fragment casts its context to MainActivity, so it depends on that host.
 */
package com.valvato.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.Advertisement;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.type.PlanStatus;
import com.valvato.app.type.ProductTypeResolver;
import com.valvato.app.util.DataUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastUtils;
import com.valvato.app.view.Notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {
	
	/**
	 * 消息
	 */
	Handler handler = new IndexHandler(this);
	
	private Button userCenterButton;
	
	/**
	 * Visible only while MyApplication holds no user ID; onResume toggles it each time.
	 */
	private TextView loginView;
	
	/**
	 * 计划名称
	 */
	private TextView planTitleView;
	
	/**
	 * 剩余可投金额
	 */
	private TextView remainingAmountView;
	
	/**
	 * 融资金额
	 */
	private TextView financingAmountView;
	/**
	 * 期限
	 */
	private TextView planTimeView;
	
	/**
	 * 收益方式
	 */
	private TextView earningsWayView;
	
	/**
	 * 已投资金额
	 */
	private TextView investmentAmountView;
	
	/**
	 * 投资进度
	 */
	private TextView progressView;
	
	/**
	 * 预期年化利率
	 */
	private TextView earningsRateView;
	
	/**
	 * 更多理财
	 */
	private TextView moreFinancialView;
	
	/**
	 * 计划操作
	 */
	private Button planOperationButton;
	
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;
	
	/**
	 * 广告
	 */
	List<Advertisement> advertisements;
	
	/**
	 * Built once per onCreateView over the advertisements list; showIndexData calls its show only
	 * on the first load.
	 */
	Notice notice;
	
	/**
	 * 登录用户Id
	 */
	private String userId;
	
	/**
	 * 获取到的服务器值
	 */
	Map<String, Object> resultMap;
	
	/**
	 * 标的信息
	 */
	PlanInfo plan;
	
	/**
	 * Inflated with a null parent, so the root view's layout parameters are not taken from
	 * container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_index, null);
		// Kept for the MainActivity casts in onCreateView and onResume and for the toasts in
		// showIndexData.
		context = super.getActivity();
		
		/* 获取UI引用 */
		try {
			this.userCenterButton = (Button) rootView.findViewById(R.id.btn_user_center);
			this.planOperationButton = (Button)rootView.findViewById(R.id.btn_plan_operation);
			this.loginView = (TextView) rootView.findViewById(R.id.tv_login);
			
			/* 当前标题信息 */
			this.planTitleView = (TextView) rootView.findViewById(R.id.tv_plan_title);
			this.remainingAmountView = (TextView) rootView.findViewById(R.id.tv_plan_remaining_amount);
			this.financingAmountView = (TextView) rootView.findViewById(R.id.tv_plan_financing_amount);
			this.planTimeView = (TextView) rootView.findViewById(R.id.tv_plan_time);
			this.earningsWayView = (TextView) rootView.findViewById(R.id.tv_plan_earnings_way);
			this.investmentAmountView = (TextView) rootView.findViewById(R.id.tv_plan_investment_amount);
			this.progressView = (TextView) rootView.findViewById(R.id.tv_plan_progress);
			this.earningsRateView = (TextView) rootView.findViewById(R.id.tv_plan_earnings_rate);
			this.moreFinancialView = (TextView)rootView.findViewById(R.id.tv_more_financial);
			
			this.progressBar = (ProgressBar) rootView.findViewById(R.id.pb_plan_progress);
		} 
		catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		
		try {
			// If the fragment is hosted outside MainActivity, this cast throws. The catch logs it,
			// and the notice setup below is skipped.
			this.userId = ((MyApplication)((MainActivity)context).getApplication()).getUserId();
			//图片公告
			this.advertisements = new ArrayList<Advertisement>();

			/* 实例化标的信息 */
			this.plan = new PlanInfo();
			
			//实例化notice
			 notice = new Notice(context, rootView, advertisements);
			 // firstLoad is reset here, so a recreated view shows its notice again on the next
			 // successful load. The container is emptied first so a second notice view is not
			 // stacked on an earlier one.
			 firstLoad = true;
			 ((MainActivity)context).noticeContainer.removeAllViews();
			 ((MainActivity)context).noticeContainer.addView(notice.view);

		} catch (Exception ex){
			ErrorLogger.log(ex);
		}
		
		/* 绑定事件 */
		try {
			/* 设置用户中心点击事件 */
			this.userCenterButton.setOnClickListener(new UserCenterClickListener(this));
			
			/* 设置登录点击事件 */
			this.loginView.setOnClickListener(new IndexLoginClickListener(this));
			
			/* 设置计划标题点击事件 */
			this.planTitleView.setOnClickListener(new PlanTitleClickListener(this));
			
			/* 设置计划操作点击事件 */
			this.planOperationButton.setOnClickListener(new PlanOperationClickListener(this));
			
			/* 设置更多理财点击事件 */
			this.moreFinancialView.setOnClickListener(new MoreFinancialClickListener(this));
			
		} catch (Exception ex) {
			// If a view lookup failed, its null reference throws here and the remaining listeners
			// are skipped.
			ErrorLogger.log(ex);
		}
		return rootView;
	}
	
	/**
	 * 显示标的
	 */
	final void showPlan() {
			/* 标题 */
			try {
				// All fields are set in one try block, so an exception stops the rest and leaves
				// later views with their previous text.
				this.planTitleView.setText(this.plan.getTitle());
				
				Double remainingAmount = DataUtils.toDouble(this.plan.getRemainingAmount());
				// Amounts of at least 100,000,000 are divided by 100,000,000 and shown in 亿元.
				// Amounts from 10,000 up to that are divided by 10,000 and shown in 万元; smaller
				// ones stay in 元. For example, 35,000 becomes formatAmount(3.5) followed by 万元.
				if (remainingAmount.doubleValue() >= 100000000) {
					this.remainingAmountView.setText("￥" + DataUtils.formatAmount(remainingAmount / 100000000) + "亿元");
				}
				else if (remainingAmount.doubleValue() >= 10000 && remainingAmount.doubleValue() < 100000000) {
					this.remainingAmountView.setText("￥" + DataUtils.formatAmount(remainingAmount / 10000) + "万元");
				}
				else {
					this.remainingAmountView.setText("￥" + DataUtils.formatAmount(remainingAmount) + "元");
				}
				
				/* 融资金额 */
				Double financingAmount = DataUtils.toDouble(this.plan.getFinancingAmount());
				// Same three-tier scaling as the remaining amount.
				if (financingAmount.doubleValue() >= 100000000) {
					this.financingAmountView.setText("￥" + DataUtils.formatAmount(financingAmount / 100000000) + "亿元");
				}
				else if (financingAmount.doubleValue() >= 10000 && financingAmount.doubleValue() < 100000000) {
					this.financingAmountView.setText("￥" + DataUtils.formatAmount(financingAmount / 10000) + "万元");
				}
				else {
					this.financingAmountView.setText("￥" + DataUtils.formatAmount(financingAmount) + "元");
				}
				
				/* 计划期限 */
				this.planTimeView.setText(this.plan.getPlanTime() + "个月");
				
				/* 收益方式 */
				this.earningsWayView.setText(ProductTypeResolver.resolve(this.plan.getEarningsWay()).getDisplayName());
				
				/* 已投金额 */
				Double investmentAmount = DataUtils.toDouble(this.plan.getInvestmentAmount());
				// Same tiers again for the invested amount.
				if (investmentAmount.doubleValue() >= 100000000) {
					this.investmentAmountView.setText("￥" + DataUtils.formatAmount(investmentAmount / 100000000) + "亿元");
				}
				else if (investmentAmount.doubleValue() >= 10000 && investmentAmount.doubleValue() < 100000000) {
					this.investmentAmountView.setText("￥" + DataUtils.formatAmount(investmentAmount / 10000) + "万元");
				}
				else {
					this.investmentAmountView.setText("￥" + DataUtils.formatAmount(investmentAmount) + "元");
				}
				
				/* 投资进度 */
				Double progress = DataUtils.toDouble(this.plan.getProgress());
				// progress arrives as a fraction. For 0.456 the bar value becomes 45, because the
				// int cast truncates, while the text becomes 45.6%, since the pattern keeps one
				// decimal.
				this.progressBar.setProgress((int)(progress.doubleValue() * 100));
				this.progressView.setText(DataUtils.formatDecimal(progress * 100, "#####0.0") + "%");
				
				/* 预期年化利率 */
				Double rate = DataUtils.toDouble(this.plan.getEarningsRate());
				// The rate is also a fraction scaled to a percentage with one decimal, so 0.085
				// shows 8.5; no percent sign is appended here.
				this.earningsRateView.setText(DataUtils.formatDecimal(rate * 100, "#####0.0"));
				
				/* 计划操作按钮文字 */
				PlanStatus status = PlanStatus.parse(this.plan.getStatus());
				// YFB splits on whether the plan's start time compares after the current time sent
				// with it. A status outside these five branches leaves the button text unchanged.
				if (status == PlanStatus.YFB && this.plan.getStartTime().compareTo(this.plan.getNowTime()) > 0) {
					this.planOperationButton.setText("预售中");
				}
				else if (status == PlanStatus.YFB && this.plan.getStartTime().compareTo(this.plan.getNowTime()) <= 0) {
					this.planOperationButton.setText("立即申请");
				}
				else if (status == PlanStatus.YSX) {
					this.planOperationButton.setText("已满额");
				}
				else if (status == PlanStatus.YJZ) {
					this.planOperationButton.setText("已截止");
				}
				else if (status == PlanStatus.YJQ) {
					this.planOperationButton.setText("已结清");
				}
			} catch (Exception ex) {
				ErrorLogger.log(ex);
			}		
	}
	
	/**
	 * 是否第一次加载
	 */
	boolean firstLoad = true;
	
	@Override
	public void onResume() {
		// Runs on every return to the fragment, so the login link and plan data refresh after a
		// sign-in or logout elsewhere.
		super.onResume();
		// Re-read each time because logout in UserInfoActivity blanks the stored user ID.
		this.userId = ((MyApplication)((MainActivity)context).getApplication()).getUserId();
		if (DataUtils.isEmpty(userId)) {
			this.loginView.setVisibility(View.VISIBLE);
		}
		else {
			this.loginView.setVisibility(View.GONE);
		}
		
		/* 获取计划 */
		try {
			RequestParams params = new RequestParams();
			// The request is a POST with type set to 2. IndexCallback receives the response
			// asynchronously.
			params.addQueryStringParameter("type", "2");
			new HttpUtils().send(
				HttpRequest.HttpMethod.POST, 
				"https://www.finance-app.example/app/index/index.htm", 
				params, 
				new IndexCallback(this));
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
	
	/**
	 * 显示首页数据（广告和标的）
	 */
	void showIndexData() {
		try {
			// Cleared before the result is checked, so a failed or empty response leaves no
			// advertisements.
			this.advertisements.clear();
			if (this.resultMap != null && !"".equals(this.resultMap)) {
				// Only the string "1" counts as success; anything else falls through to the
				// load-failed toast.
				if ("1".equals(this.resultMap.get("resultCode"))) {
					/* 广告 */
					List<?> list = (List<?>) this.resultMap.get("advertisements");
					for (int index = 0; index < list.size(); index++) {
						Map<?, ?> item = (Map<?, ?>) list.get(index);
						Advertisement advertisement = new Advertisement();
						// Each map entry is copied field by field through DataUtils.asString into
						// a new Advertisement.
						advertisement.setF01(DataUtils.asString(item.get("F01")));
						advertisement.setF03(DataUtils.asString(item.get("F03")));
						advertisement.setF04(DataUtils.asString(item.get("F04")));
						advertisement.setDownloadUrl(DataUtils.asString(item.get("downloadUrl")));
						advertisement.setF11(DataUtils.asString(item.get("F11")));
						this.advertisements.add(advertisement);
					}
					String countText = "当前页数据条数：图片" + this.advertisements.size();
					// Notice.show runs only on the first successful load after onCreateView; later
					// resumes refill the list without calling it.
					if (this.firstLoad) {
						this.notice.show(this.advertisements);
						this.firstLoad = false;
					}
					
					/* 标的 */
					Map<?, ?> planMap = (Map<?, ?>) this.resultMap.get("planInfo");
					// The same PlanInfo instance is overwritten on each load, so showPlan always
					// reads the latest response.
					this.plan.setF01(DataUtils.asString(planMap.get("F01")));
					this.plan.setF02(DataUtils.asString(planMap.get("F02")));
					this.plan.setF03(DataUtils.asString(planMap.get("F03")));
					this.plan.setF04(DataUtils.asString(planMap.get("F04")));
					this.plan.setF05(DataUtils.asString(planMap.get("F05")));
					this.plan.setF06(DataUtils.asString(planMap.get("F06")));
					this.plan.setF07(DataUtils.asString(planMap.get("F07")));
					this.plan.setF08(DataUtils.asString(planMap.get("F08")));
					this.plan.setF09(DataUtils.asString(planMap.get("F09")));
					this.plan.setF10(DataUtils.asString(planMap.get("F10")));
					this.plan.setF11(DataUtils.asString(planMap.get("F11")));
					this.plan.setF13(DataUtils.asString(planMap.get("F13")));
					this.plan.setF14(DataUtils.asString(planMap.get("F14")));
					this.plan.setF15(DataUtils.asString(planMap.get("F15")));
					this.plan.setF16(DataUtils.asString(planMap.get("F16")));
					this.plan.setF17(DataUtils.asString(planMap.get("F17")));
					this.plan.setF18(DataUtils.asString(planMap.get("F18")));
					this.plan.setF19(DataUtils.asString(planMap.get("F19")));
					this.plan.setF20(DataUtils.asString(planMap.get("F20")));
					this.plan.setF22(DataUtils.asString(planMap.get("F22")));
					this.plan.setF23(DataUtils.asString(planMap.get("F23")));
					this.plan.setF24(DataUtils.asString(planMap.get("F24")));
					this.plan.setBidTypeName(DataUtils.asString(planMap.get("bidTypeName")));
					this.plan.setCurrentTime(DataUtils.asString(planMap.get("currentTime")));
					this.plan.setProess(DataUtils.asString(planMap.get("proess")));
					this.showPlan();
					// Returning here skips the load-failed toast that is reached when resultCode
					// is not "1".
					return;
				}
				ToastUtils.show(context, R.string.load_data_failed);
			} else {
				// A null resultMap is reported as a network problem rather than a load failure.
				ToastUtils.show(context, R.string.network_not_work);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}
}
