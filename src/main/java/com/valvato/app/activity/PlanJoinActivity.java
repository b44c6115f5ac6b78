/*
 * Shows one financial plan passed in by the launching screen, loads the logged-in user's balance,
 * and submits a purchase of that plan. onCreate builds the views and fills them from the PlanInfo
 * in the "initValues" bundle. It then sends request 1 for user info when a user id is present. The
 * static handle methods read the server replies from userInfoResult and buyPlanResult, so those
 * fields must hold the reply before each handler runs. A single popup is built once and restyled
 * for a purchase success or failure, and a success also sets an activity result asking the caller
 * to refresh.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.PlanInfo;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * 类名称： PlanJoinActivity
 * 类描述： 加入理财计划页面
 * 
 */
public class PlanJoinActivity extends BaseActivity {
	private TextView backView;// 返回
	private TextView titleView;// 标题
	private TextView earningsRateView;// 收益率
	private TextView timeView;// 周期
	private TextView remainingAmountView;// 剩余金额
	private TextView remainingAmountUnitView;// 剩余金额单位
	private TextView financingAmountView;// 融资金额
	private TextView investmentAmountView;// 投资金额
	/**
	 * Filled with the balance as "￥" plus the formatted amount plus "元" each time a user-info
	 * reply succeeds.
	 */
	TextView availableAmountView;// 可投金额
	private TextView rechargeView;// 充值
	/**
	 * Starts with a fixed zero-fee text set in initView.
	 */
	TextView costView;// 费用
	EditText amountInput;// 金额录入
	private Button confirmButton;// 确定按钮

	/**
	 * Set from the user-info reply: true only when its "isYuqi" value is exactly "Y", false for
	 * any other or missing value.
	 */
	boolean isOverdue = false;

	// 提示弹窗
	View popupView;
	private ImageView popupCloseIcon;// 关闭
	/**
	 * Its label switches between the success and failure texts in handleBuyPlanResult.
	 */
	Button popupPrimaryButton;
	/**
	 * Made visible for a successful purchase and hidden for a failed one.
	 */
	Button popupSecondaryButton;
	ImageView popupIcon;
	TextView popupTitle;
	TextView popupMessage;
	/**
	 * Created once in initView and reused for every purchase result; its width is the screen width
	 * minus 100 pixels.
	 */
	PopupWindow popupWindow;// 创建的提示框

	/**
	 * Cleared at the start of handleBuyPlanResult, whatever the reply holds.
	 */
	boolean loading = false;
	/**
	 * Raw user-info reply read by handleUserInfoResult; a null value is reported as a network
	 * failure.
	 */
	Map<String, Object> userInfoResult;
	/**
	 * Raw purchase reply read by handleBuyPlanResult, with the same rule for null.
	 */
	Map<String, Object> buyPlanResult;
	/**
	 * Created empty in initValues before request 1 is sent, then filled field by field from the
	 * reply's "userInfo" map.
	 */
	UserInfo userInfo;// 用户信息
	PlanInfo planInfo;// 理财项目基本信息
	String userId;// 用户id
	/**
	 * Parsed from userInfo after each successful user-info reply.
	 */
	Double availableBalance;// 账户可用余额
	/**
	 * Must be non-null before request 2 is sent, since its text becomes the "gmMoney" parameter.
	 */
	Double joinMoney;// 金额
	/**
	 * Taken from the reply's "tzMoney" value.
	 */
	Double investedMoney;// 加入投资金额
	/**
	 * True after a purchase reply with resultCode "1" and false after any other coded reply; a
	 * null reply leaves it unchanged.
	 */
	boolean joinSucceeded;// 加入投资是否成功

	/**
	 * Built with this activity so that its messages can reach the activity's fields.
	 */
	Handler handler = new JoinHandler(this);// 上下文消息处理器

	/**
	 * 发送请求：1 获取用户信息，2 购买理财计划
	 */
	final void sendRequest(int action) {
		// Builds POST parameters for the chosen action. Action 1 sends userId, planId and the app
		// token to fetch user info, and action 2 sends planId, userId, the amount and the app
		// token to buy the plan. Any other value sends nothing. Each request gets its own
		// HttpUtils and a callback holding this activity. Any exception, such as planInfo being
		// null when no plan was passed in, is logged instead of thrown.
		try {
			RequestParams params = new RequestParams();
			switch (action) {
			// 获取用户信息
			case 1:
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("planId", planInfo.getPlanId());
				// The app token is attached under a fixed parameter key, the same key used by
				// request 2.
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getAppToken());

				HttpUtils userInfoHttp = new HttpUtils();
				userInfoHttp.send(HttpMethod.POST,
						"https://www.finance-app.example/app/user/info/getUserInfo.htm",
						params, new UserInfoCallback(this));
				break;

			// 购买投资计划
			case 2:
				params.addQueryStringParameter("planId", planInfo.getPlanId());
				params.addQueryStringParameter("userId", userId);
				// Double.toString gives the decimal form, so an amount of 1000 is sent as
				// "1000.0".
				params.addQueryStringParameter("gmMoney", joinMoney.toString());
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getAppToken());

				HttpUtils buyPlanHttp = new HttpUtils();
				buyPlanHttp.send(HttpMethod.POST,
						"https://www.finance-app.example/app/financial/yxlc/buyPlan.htm",
						params, new BuyPlanCallback(this));
				break;

			default:
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 关闭提示框
	 */
	static void dismissPopup(PopupWindow window) {
		// Only a non-null window that is currently showing is dismissed, so a null or already
		// hidden window is left alone.
		try {
			if (window != null && window.isShowing()) {
				window.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	final void showPopup(PopupWindow popupWindow) {
		try {
			// Skipped when the popup is already up, so a second call while it is visible neither
			// shows it again nor changes the window attributes.
			if (popupWindow != null && !popupWindow.isShowing()) {
				// backView serves as the anchor whose window the popup attaches to, and
				// Gravity.CENTER with zero offsets centres the popup on screen.
				popupWindow.showAtLocation(backView, Gravity.CENTER, 0, 0);
				WindowManager.LayoutParams wlParams = getWindow()
						.getAttributes();
				// Dims the activity window behind the popup to half opacity; this method does not
				// restore it.
				wlParams.alpha = 0.5f;
				getWindow().setAttributes(wlParams);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理用户信息请求结果
	 */
	static void handleUserInfoResult(PlanJoinActivity activity) {
		// Handles three cases. A resultCode of "1" copies the user fields and refreshes the
		// balance, the overdue flag and the invested amount. Any other code shows resultMsg as a
		// toast. A null reply shows the network error toast.
		try {
			if (activity.userInfoResult != null && !"".equals(activity.userInfoResult)) {
				if ("1".equals(activity.userInfoResult.get("resultCode"))) {
					Map userInfoMap = (Map) activity.userInfoResult.get("userInfo");
					// F01 to F06 are copied as strings through StringUtils.toStr before the
					// balance is read back from userInfo.
					activity.userInfo.setF01(StringUtils.toStr(userInfoMap.get("F01")));
					activity.userInfo.setF02(StringUtils.toStr(userInfoMap.get("F02")));
					activity.userInfo.setF03(StringUtils.toStr(userInfoMap.get("F03")));
					activity.userInfo.setF04(StringUtils.toStr(userInfoMap.get("F04")));
					activity.userInfo.setF05(StringUtils.toStr(userInfoMap.get("F05")));
					activity.userInfo.setF06(StringUtils.toStr(userInfoMap.get("F06")));
					// The balance comes from userInfo after the copy, then is shown with the
					// currency sign and unit.
					activity.availableBalance = StringUtils.toDouble(activity.userInfo.getAvailableBalance());
					activity.availableAmountView.setText("￥"
							+ StringUtils.formatAmount(activity.availableBalance.doubleValue())
							+ "元");
					if ("Y".equals(StringUtils.toStr(activity.userInfoResult.get("isYuqi")))) {
						activity.isOverdue = true;
					} else {
						activity.isOverdue = false;
					}
					activity.investedMoney = StringUtils.toDouble(StringUtils
							.toStr(activity.userInfoResult.get("tzMoney")));
				} else {
					String message = (String) activity.userInfoResult.get("resultMsg");
					ToastHelper.show(activity.context, message);
					// Only this exact session-expired message also opens LoginActivity; any other
					// failure message stops at the toast.
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理购买理财计划请求结果
	 */
	static void handleBuyPlanResult(PlanJoinActivity activity) {
		// Turns the purchase reply into UI. A resultCode of "1" shows the success popup and sets
		// an activity result. Any other code either sends the user to login for the
		// session-expired message or shows the failure popup with resultMsg. A null reply only
		// shows a network error toast.
		try {
			// Cleared before any check, so a failed or empty reply also ends the loading state.
			activity.loading = false;
			if (activity.buyPlanResult != null && !"".equals(activity.buyPlanResult)) {
				if ("1".equals(activity.buyPlanResult.get("resultCode"))) {
					activity.joinSucceeded = true;
					// The message and the secondary button get their visibility set in each
					// branch, because the same popup may still carry the styling of an earlier
					// result.
					activity.popupView.setBackgroundResource(R.drawable.popupwindow_bg);
					activity.popupIcon.setBackgroundResource(R.drawable.icon_operation_success);
					activity.popupTitle.setText("加入成功");
					activity.popupMessage.setVisibility(View.GONE);
					activity.popupPrimaryButton.setText("去首页");
					activity.popupPrimaryButton.setBackgroundResource(R.drawable.btn_recharge);
					activity.popupSecondaryButton.setText("我的金橙");
					activity.popupSecondaryButton.setBackgroundResource(R.drawable.btn_withdrawal);
					activity.popupSecondaryButton.setVisibility(View.VISIBLE);
					activity.showPopup(activity.popupWindow);

					// 通知上一页面刷新
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isRefresh", true);
					intent.putExtra("initValues", bundle);
					activity.setResult(RESULT_OK, intent);
				} else {
					activity.joinSucceeded = false;
					String message = (String) activity.buyPlanResult.get("resultMsg");
					// For the session-expired message no popup is shown; the toast and
					// LoginActivity take its place.
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						ToastHelper.show(activity.context, message);
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					} else {
						activity.popupView.setBackgroundResource(R.drawable.popupwindow_bg1);
						activity.popupIcon.setBackgroundResource(R.drawable.icon_operation_failed);
						activity.popupTitle.setText("加入失败");
						activity.popupMessage.setVisibility(View.VISIBLE);
						activity.popupMessage.setText(message);
						activity.popupPrimaryButton.setText("确认");
						activity.popupSecondaryButton.setVisibility(View.GONE);
						activity.showPopup(activity.popupWindow);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_not_work);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Sends request 2 for the given activity, so joinMoney must already hold the amount.
	 */
	static void buyPlan(PlanJoinActivity activity) {
		activity.sendRequest(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must exist before initValues writes plan data into them and before bindListeners
		// attaches to them, so these three calls keep this order.
		initView();

		initValues();

		bindListeners();
	}

	/**
	 * Inflates the join layout, looks up each view, presets the fee text, and builds the reusable
	 * popup from its own layout. Any lookup failure is logged, which leaves the later fields null.
	 */
	private void initView() {
		setContentView(R.layout.activity_plan_detail_join);

		try {
			backView = (TextView) this.findViewById(R.id.tv_back);
			titleView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_title);
			earningsRateView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_earnings_rate);
			timeView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_time);
			remainingAmountView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_remaining_amount);
			remainingAmountUnitView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_remaining_amount_unit);
			financingAmountView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_financing_amount);
			investmentAmountView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_investment_amount);
			availableAmountView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_available_amount);
			rechargeView = (TextView) this
					.findViewById(R.id.tv_plan_detail_recharge);
			costView = (TextView) this
					.findViewById(R.id.tv_plan_detail_join_cost);
			costView.setText("加入费0.00元");
			amountInput = (EditText) this
					.findViewById(R.id.et_plan_detail_join_amount);

			confirmButton = (Button) this
					.findViewById(R.id.btn_plan_detail_join_confirm);

			// 提示视图初始化
			DisplayMetrics metric = new DisplayMetrics();
			// Screen metrics size the popup: on a screen 1080 pixels wide, the popup is 980 pixels
			// wide.
			getWindowManager().getDefaultDisplay().getMetrics(metric);

			popupView = LayoutInflater.from(PlanJoinActivity.this).inflate(
					R.layout.popupwindow, null);
			popupCloseIcon = (ImageView) popupView
					.findViewById(R.id.iv_popupwindow_close);
			popupPrimaryButton = (Button) popupView
					.findViewById(R.id.btn_popupwindow_operation1);
			popupSecondaryButton = (Button) popupView
					.findViewById(R.id.btn_popupwindow_operation2);
			popupIcon = (ImageView) popupView
					.findViewById(R.id.iv_popupwindow_icon);
			popupTitle = (TextView) popupView
					.findViewById(R.id.tv_popupwindow_text);
			popupMessage = (TextView) popupView
					.findViewById(R.id.tv_popupwindow_text1);

			popupWindow = new PopupWindow(popupView, metric.widthPixels - 100,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// A background drawable is set because on older Android versions a PopupWindow
			// dismisses on an outside touch or the back key only when it has one.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 键盘弹出时调整布局
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Reads the PlanInfo from the "initValues" bundle and shows it, then loads the user id from
	 * MyApplication. It either handles the not-logged-in case or sends request 1.
	 */
	private void initValues() {
		try {
			Bundle initValues = getIntent().getBundleExtra("initValues");
			if (initValues != null && initValues.containsKey("planInfo")) {
				planInfo = (PlanInfo) initValues
						.getSerializable("planInfo");
				// The inner try keeps a bad plan field from skipping the user id and user-info
				// steps below.
				try {
					titleView.setText(planInfo.getTitle());
					Double earningsRate = StringUtils
							.toDouble(planInfo.getEarningsRate());
					// The rate is stored as a fraction: 0.085 times 100 formats with one decimal
					// as "8.5", shown as "8.5%".
					earningsRateView
							.setText(StringUtils.format(
									earningsRate * 100, "#####0.0")
									+ "%");
					timeView.setText(planInfo.getTime());
					Double remainingAmount = StringUtils.toDouble(planInfo
							.getRemainingAmount());
					// Amounts of at least 100,000,000 are shown in 亿 units and amounts of at least
					// 10,000 in 万 units; for example, 2,500,000 becomes 250 with "万元". The
					// financing and investment amounts below follow the same thresholds, with the
					// unit placed inside the text.
					if (remainingAmount >= 100000000) {
						remainingAmountView.setText(StringUtils
								.formatAmount(remainingAmount / 100000000));
						remainingAmountUnitView.setText("亿元");
					} else if (remainingAmount >= 10000
							&& remainingAmount < 100000000) {
						remainingAmountView.setText(StringUtils
								.formatAmount(remainingAmount / 10000));
						remainingAmountUnitView.setText("万元");
					} else {
						remainingAmountView.setText(StringUtils
								.formatAmount(remainingAmount));
						remainingAmountUnitView.setText("元");
					}
					Double financingAmount = StringUtils.toDouble(planInfo
							.getFinancingAmount());
					if (financingAmount >= 100000000) {
						financingAmountView.setText("￥"
								+ StringUtils
										.formatAmount(financingAmount / 100000000)
								+ "亿元");
					} else if (financingAmount >= 10000
							&& financingAmount < 100000000) {
						financingAmountView.setText("￥"
								+ StringUtils
										.formatAmount(financingAmount / 10000)
								+ "万元");
					} else {
						financingAmountView.setText("￥"
								+ StringUtils.formatAmount(financingAmount)
								+ "元");
					}
					Double investmentAmount = StringUtils.toDouble(planInfo
							.getInvestmentAmount());
					if (investmentAmount >= 100000000) {
						investmentAmountView.setText("￥"
								+ StringUtils
										.formatAmount(investmentAmount / 100000000)
								+ "亿元");
					} else if (investmentAmount >= 10000
							&& investmentAmount < 100000000) {
						investmentAmountView.setText("￥"
								+ StringUtils
										.formatAmount(investmentAmount / 10000)
								+ "万元");
					} else {
						investmentAmountView.setText("￥"
								+ StringUtils.formatAmount(investmentAmount)
								+ "元");
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}

			userId = ((MyApplication) getApplication()).getUserId();
			// Created before request 1 is sent, because the user-info handler writes into it.
			userInfo = new UserInfo();
			
			// An empty id means no login, so no user-info request is sent.
			if (StringUtils.isEmpty(userId)) {
				// 未登录
				handleNotLoggedIn();
			} else {
				// 获取用户信息
				sendRequest(1);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Attaches a listener to each control and to the popup's buttons, close icon and dismiss
	 * event, with each listener built with this activity.
	 */
	private void bindListeners() {
		try {
			backView.setOnClickListener(new JoinBackClickListener(this));

			rechargeView.setOnClickListener(new JoinRechargeClickListener(this));

			amountInput.addTextChangedListener(new PlanJoinAmountTextWatcher(this));
			confirmButton.setOnClickListener(new JoinConfirmClickListener(this));

			popupCloseIcon.setOnClickListener(new PlanJoinPopupCloseClickListener(this));

			popupPrimaryButton.setOnClickListener(new PlanJoinPopupPrimaryClickListener(this));

			popupSecondaryButton.setOnClickListener(new PlanJoinPopupSecondaryClickListener(this));
			popupWindow.setOnDismissListener(new PlanJoinPopupDismissListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// When the user returns to this screen, the user id is read again. If it is now empty the
		// screen finishes; otherwise user info is fetched again so the balance stays current.
		userId = ((MyApplication) getApplication()).getUserId();
		
		if (StringUtils.isEmpty(userId)) {
			//未登录，销毁页面
			finish();
		}else{
			// 刷新用户信息
			sendRequest(1);
		}

	}
}
