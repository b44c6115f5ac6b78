/*
 * Loads the signed-in user's account data and shows it with the phone and real name masked.
 * onResume reads userId from MyApplication and, when it is set, posts getMyInfo through HttpUtils.
 * UserInfoCallback parses the reply into resultMap, and WealthFragmentHandler then calls the
 * static updateUserInfo. That method copies the data into the shared userInfo, fills the views and
 * stores userInfo back in MyApplication. The package-private fields are shared with the click
 * listener classes, which read userId and userInfo when tapped. onCreateView must run before
 * onResume, because it finds the views, sets activity and creates userInfo.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.UserInfo;
import com.valvato.app.type.AccountType;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * Account page. It shows balances and verification state for the user id held in MyApplication, or
 * a logged-out placeholder when that id is empty.
 */
public class WealthFragment extends BaseFragment {
	
	// 消息处理器
	Handler handler = new WealthFragmentHandler(this);
	/**
	 * Set from AccountType.fromCode on each successful load. It is only ever compared against
	 * AccountType.TG.
	 */
	AccountType accountType;
	// 用户编号
	String userId;
	// 返回数据
	Map<String, Object> resultMap;
	// 用户数据
	UserInfo userInfo;
	// 查看用户资料
	private RelativeLayout userInfoLayout;
	// 主布局
	private RelativeLayout mainLayout;
	// 资产管理
	RelativeLayout amountLayout;
	// 理财管理
	RelativeLayout financialLayout;
	// 安全中心
	RelativeLayout securityLayout;
	// 我的计划
	private RelativeLayout planLayout;
	// 实名认证
	private RelativeLayout realnameLayout;
	// 绑定手机
	private RelativeLayout bindPhoneLayout;
	// 提现密码
	private RelativeLayout withdrawalPasswordLayout;
	// 银行卡
	private RelativeLayout bankCardLayout;
	// 未登录布局
	private RelativeLayout notLoginLayout;
	// 充值
	private Button rechargeButton;
	// 提现
	private Button withdrawalButton;
	// 登录
	private Button loginButton;
	// 头像
	private ImageView iconView;
	// 用户名
	TextView usernameText;
	// 真实姓名
	TextView realname;
	// 真实姓名标签
	TextView realnameLabel;
	// 手机号
	TextView phone;
	// 手机号标签
	TextView phoneLabel;
	// 用户资料中的手机号
	TextView phoneText;
	// 资产管理文字
	private TextView amountText;
	// 理财管理文字
	private TextView financialText;
	// 安全中心文字
	private TextView securityText;
	// 账户总收益
	TextView totalEarningsText;
	// 账户剩余金额
	TextView remainingAmountText;
	// 待回款金额
	TextView backAmountText;
	// 待回款收益
	TextView backEarningsText;
	// 已回款金额
	TextView receivedAmountText;
	// 已回款收益
	TextView receivedEarningsText;
	// 冻结金额
	TextView freezeAmountText;

	/**
	 * 解析返回的用户数据并刷新界面
	 */
	static void updateUserInfo(WealthFragment fragment) {
		// Copies the response into the shared userInfo object, updates the views, then stores
		// userInfo in MyApplication. If the userInfo or userRzInfo map is missing, the first get
		// on it throws. The outer catch logs that and nothing is stored.
		try {
			// A null map means no response data arrived, and the network-failure toast is shown.
			if (fragment.resultMap != null && !"".equals(fragment.resultMap)) {
				// resultCode must be the String "1". Any other value or type, including an Integer
				// 1, takes the failure branch.
				if ("1".equals(fragment.resultMap.get("resultCode"))) {
					// The cast needs fastjson to have parsed userInfo as a JSON object. Any other
					// type throws ClassCastException, and the outer catch logs it before any field
					// is copied.
					Map info = (Map) fragment.resultMap.get("userInfo");
					// Every value goes through StringUtils.toStr before it reaches a setter, so
					// userInfo holds strings even when the JSON carried numbers.
					fragment.userInfo.setF01(StringUtils.toStr(info.get("F01")));
					fragment.userInfo.setF02(StringUtils.toStr(info.get("F02")));
					fragment.userInfo.setF04(StringUtils.toStr(info.get("F04")));
					fragment.userInfo.setF05(StringUtils.toStr(info.get("F05")));
					fragment.userInfo.setF06(StringUtils.toStr(info.get("F06")));
					fragment.userInfo.setF07(StringUtils.toStr(info.get("F07")));
					fragment.userInfo.setF09(StringUtils.toStr(info.get("F09")));
					fragment.userInfo.setF12(StringUtils.toStr(info.get("F12")));
					fragment.userInfo.setF14(StringUtils.toStr(info.get("F14")));
					fragment.userInfo.setF15(StringUtils.toStr(info.get("F15")));
					fragment.userInfo.setF16(StringUtils.toStr(info.get("F16")));
					fragment.userInfo.setAge(StringUtils.toStr(info.get("age")));
					fragment.userInfo.setZsy(StringUtils.toStr(info.get("zsy")));
					fragment.userInfo.setZhye(StringUtils.toStr(info.get("zhye")));
					fragment.userInfo.setDsbj(StringUtils.toStr(info.get("dsbj")));
					fragment.userInfo.setDslx(StringUtils.toStr(info.get("dslx")));
					fragment.userInfo.setYsbj(StringUtils.toStr(info.get("ysbj")));
					fragment.userInfo.setYslx(StringUtils.toStr(info.get("yslx")));
					fragment.userInfo.setDjje(StringUtils.toStr(info.get("djje")));
					// The certification values go through the separate setRzF03 to setRzF05
					// setters, not the setF04 and setF05 called above.
					Map rzInfo = (Map) fragment.resultMap.get("userRzInfo");
					fragment.userInfo.setRzF03(StringUtils.toStr(rzInfo.get("F03")));
					fragment.userInfo.setRzF04(StringUtils.toStr(rzInfo.get("F04")));
					fragment.userInfo.setRzF05(StringUtils.toStr(rzInfo.get("F05")));
					// View errors are caught here so that the bank card count and the
					// MyApplication update below still run.
					try {
						fragment.usernameText.setText(fragment.userInfo.getUsername());
						String phone = fragment.userInfo.getPhone();
						// Expects an 11-character number, so "12345678901" shows as "123****8901".
						// A shorter value throws at substring and the catch below logs it. Every
						// view update after this point is then skipped.
						if (!StringUtils.isEmpty(phone)) {
							// 手机号中间四位显示为*
							fragment.phoneText.setText(new StringBuilder(String.valueOf(phone.substring(0, 3))).append("****").append(phone.substring(7, 11)).toString());
							// The same masked text is written both to phoneText and to the phone
							// row.
							fragment.phone.setText(new StringBuilder(String.valueOf(phone.substring(0, 3))).append("****").append(phone.substring(7, 11)).toString());
							// Filled rows use 0xAA262626. Empty rows show the arrow text in
							// 0xAA02A6F6, the same pair onResume uses when logged out.
							fragment.phone.setTextColor(0xAA262626);
							fragment.phoneLabel.setTextColor(0xAA262626);
						} else {
							// phoneText is not touched on this branch, so it keeps whatever it
							// showed before.
							fragment.phone.setText(R.string.my_user_right_arrow);
							fragment.phone.setTextColor(0xAA02A6F6);
							fragment.phoneLabel.setTextColor(0xAA02A6F6);
						}
						// The seven amount views are set one after another inside the inner try.
						// If one throws, the rest and the name row keep their previous text.
						fragment.totalEarningsText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getTotalEarnings()).doubleValue()));
						fragment.remainingAmountText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getRemainingAmount()).doubleValue()));
						fragment.backAmountText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getBackAmount()).doubleValue()));
						fragment.backEarningsText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getBackEarnings()).doubleValue()));
						fragment.receivedAmountText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getReceivedAmount()).doubleValue()));
						fragment.receivedEarningsText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getReceivedEarnings()).doubleValue()));
						fragment.freezeAmountText.setText(StringUtils.formatAmount(StringUtils.toDouble(fragment.userInfo.getFreezeAmount()).doubleValue()));
						// Only TG shows the name row filled. Any other status shows the arrow
						// prompt.
						fragment.accountType = AccountType.fromCode(fragment.userInfo.getAuthStatus());
						// accountType stays on the fragment, so it holds the status from the last
						// load that reached this line.
						if (fragment.accountType == AccountType.TG) {
							if (!StringUtils.isEmpty(fragment.userInfo.getRealName())) {
								// 真实姓名只显示第一个字，其余显示为*
								String maskedName = "";
								// A three-character name "abc" becomes "a**", so the length is
								// kept.
								for (int i = 0; i < fragment.userInfo.getRealName().length(); i++) {
									if (i == 0) {
										maskedName = new StringBuilder(String.valueOf(maskedName)).append(fragment.userInfo.getRealName().charAt(i)).toString();
									} else {
										// A one-character name shows unmasked, since only index 0
										// runs.
										maskedName = new StringBuilder(String.valueOf(maskedName)).append("*").toString();
									}
								}
								// Only the masked text is shown. The full name stays in userInfo,
								// which the click listeners pass on to other screens.
								fragment.realname.setText(maskedName);
							} else {
								// Reached only when the name is empty, so the row shows it as
								// given.
								fragment.realname.setText(fragment.userInfo.getRealName());
							}
							// These colours are set whether or not a name was present, so an empty
							// name still shows the filled colour pair.
							fragment.realname.setTextColor(0xAA262626);
							fragment.realnameLabel.setTextColor(0xAA262626);
						} else {
							fragment.realname.setText(R.string.my_user_right_arrow);
							fragment.realname.setTextColor(0xAA02A6F6);
							fragment.realnameLabel.setTextColor(0xAA02A6F6);
						}
					} catch(Exception e) {
						ErrorLogger.log(e);
					}
					// Runs even when the view updates above failed.
					fragment.userInfo.setBankCardCount(StringUtils.toStr(fragment.resultMap.get("bankCardCount")));
					fragment.userInfo.setUnReadCount(StringUtils.toStr(fragment.resultMap.get("unReadCount")));
					((MyApplication) ((MainActivity) fragment.activity).getApplication()).setUserInfo(fragment.userInfo);
				} else {
					// resultMsg is cast to String. A value of another type throws, and the outer
					// catch logs it with no toast shown.
					String message = (String) fragment.resultMap.get("resultMsg");
					ToastHelper.showMessage(fragment.activity, message);
					// Only an exact match on the message text opens login. The toast has already
					// been shown either way.
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".equals(message)) {
						Intent intent = new Intent(fragment.activity, LoginActivity.class);
						// Login opens over the current screen, and when the user comes back,
						// onResume reads userId again and reloads.
						fragment.activity.startActivity(intent);
					}
				}
			} else {
				// Shows a string resource, while the branch above shows the server's own resultMsg
				// text.
				ToastHelper.showToastRes(fragment.activity, R.string.network_not_work);
			}
		} catch(Exception e) {
			// Whatever throws here is only logged, and the views keep what the last completed step
			// wrote.
			ErrorLogger.log(e);
		}
	}

	/**
	 * 资产管理TAB选择处理方法
	 */
	public final void selectManageTab(View view) {
		// Highlights the tapped tab with its pressed drawable and 0xAA02A6F6, and resets the other
		// two to their plain drawable and 0xAA348DA7. Ids other than the three tabs change
		// nothing. Only a missing resource is caught.
		try {
			switch (view.getId()) {
			case R.id.tv_my_user_manage_amount:
				// Only the top drawable is given. Passing null for left, right and bottom clears
				// any drawable in those positions.
				amountText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_amount_manage_press), null, null);
				amountText.setTextColor(0xAA02A6F6);
				financialText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_financial_manage), null, null);
				financialText.setTextColor(0xAA348DA7);
				securityText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_security_manage), null, null);
				securityText.setTextColor(0xAA348DA7);
				break;
			// Each case sets all three tabs, so the outcome does not depend on which tab was
			// highlighted before.
			case R.id.tv_my_user_manage_financial:
				amountText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_amount_manage), null, null);
				amountText.setTextColor(0xAA348DA7);
				financialText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_financial_manage_press), null, null);
				financialText.setTextColor(0xAA02A6F6);
				securityText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_security_manage), null, null);
				securityText.setTextColor(0xAA348DA7);
				break;
			case R.id.tv_my_user_manage_security:
				amountText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_amount_manage), null, null);
				amountText.setTextColor(0xAA348DA7);
				financialText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_financial_manage), null, null);
				financialText.setTextColor(0xAA348DA7);
				securityText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_security_manage_press), null, null);
				securityText.setTextColor(0xAA02A6F6);
				break;
			}
		} catch(Resources.NotFoundException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * The three try blocks fail independently. A failed lookup leaves its field null. The listener
	 * block then stops at the first null view, so all later listeners stay unset.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// With a null parent, the layout_* attributes of the layout's root are not applied.
		rootView = inflater.inflate(R.layout.fragment_my, null);
		// Set before every step below, since each of them reaches MyApplication through it.
		activity = this.getActivity();
		
		// A ClassCastException on one cast skips every assignment after it in this block, not only
		// its own.
		try {
			userInfoLayout 				= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_info);
			mainLayout 					= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_main);
			amountLayout 				= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_manage_amount);
			financialLayout 			= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_manage_financial);
			securityLayout 				= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_manage_security);
			planLayout 					= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_plan);
			realnameLayout 				= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_realname_authentication);
			bindPhoneLayout 			= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_bind_phone);
			withdrawalPasswordLayout 	= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_withdrawal_password);
			bankCardLayout 				= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_bank_card);
			notLoginLayout				= (RelativeLayout) rootView.findViewById(R.id.rl_my_user_not_login);
			iconView 					= (ImageView) rootView.findViewById(R.id.iv_my_user_info_icon);
			usernameText 				= (TextView) rootView.findViewById(R.id.tv_my_user_info_username);
			phoneText							= (TextView) rootView.findViewById(R.id.tv_my_user_info_phone);
			amountText 					= (TextView) rootView.findViewById(R.id.tv_my_user_manage_amount);
			financialText 				= (TextView) rootView.findViewById(R.id.tv_my_user_manage_financial);
			securityText 				= (TextView) rootView.findViewById(R.id.tv_my_user_manage_security);
			// These seven are the views that onResume resets to "0.00" when logged out and that
			// updateUserInfo fills when logged in.
			totalEarningsText			= (TextView) rootView.findViewById(R.id.tv_my_user_total_earnings);
			remainingAmountText			= (TextView) rootView.findViewById(R.id.tv_my_user_remaining_amount);
			backAmountText				= (TextView) rootView.findViewById(R.id.tv_my_user_back_amount);
			backEarningsText			= (TextView) rootView.findViewById(R.id.tv_my_user_back_earnings);
			receivedAmountText			= (TextView) rootView.findViewById(R.id.tv_my_user_received_amount);
			receivedEarningsText		= (TextView) rootView.findViewById(R.id.tv_my_user_received_earnings);
			freezeAmountText			= (TextView) rootView.findViewById(R.id.tv_my_user_freeze_amount);
			realname					= (TextView) rootView.findViewById(R.id.tv_my_user_realname);
			realnameLabel				= (TextView) rootView.findViewById(R.id.tv_my_user_realname_text);
			phone						= (TextView) rootView.findViewById(R.id.tv_my_user_phone);
			phoneLabel					= (TextView) rootView.findViewById(R.id.tv_my_user_phone_text);
			rechargeButton				= (Button) rootView.findViewById(R.id.btn_my_user_recharge);
			withdrawalButton			= (Button) rootView.findViewById(R.id.btn_my_user_withdrawal);
			loginButton					= (Button) rootView.findViewById(R.id.btn_login);
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
		// This block touches no views, so it still runs when the lookups above failed.
		try {
			// The host must be MainActivity. Otherwise the cast throws before userInfo is created,
			// and updateUserInfo later fails on the null userInfo.
			userId = ((MyApplication) ((MainActivity) activity).getApplication()).getUserId();
			// updateUserInfo fills this instance in place on every later load, and the click
			// listeners hand it to other screens. It is replaced only when the view is created
			// again.
			userInfo = new UserInfo();
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			// UserInfoClickListener and WithdrawalClickListener read userId and userInfo when
			// tapped, not here, so they see the values from the latest resume and load.
			userInfoLayout.setOnClickListener(new UserInfoClickListener(this));
			amountText.setOnClickListener(new AmountManageClickListener(this));
			financialText.setOnClickListener(new FinancialManageClickListener(this));
			securityText.setOnClickListener(new SecurityManageClickListener(this));
			planLayout.setOnClickListener(new PlanClickListener(this));
			realnameLayout.setOnClickListener(new RealnameClickListener(this));
			bindPhoneLayout.setOnClickListener(new BindPhoneClickListener(this));
			withdrawalPasswordLayout.setOnClickListener(new WithdrawalPasswordClickListener(this));
			bankCardLayout.setOnClickListener(new BankCardClickListener(this));
			rechargeButton.setOnClickListener(new RechargeClickListener(this));
			withdrawalButton.setOnClickListener(new WithdrawalClickListener(this));
			loginButton.setOnClickListener(new LoginClickListener(this));
		} catch(Exception e) {
			ErrorLogger.log(e);
		}

		// rootView is returned even if the steps above failed, leaving the page visible with some
		// listeners unset.
		return rootView;
	}

	/**
	 * Re-reads userId on every resume, so a login or logout made elsewhere shows when the page
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This cast sits outside any try, so onResume requires the host to be MainActivity and
		// activity to have been set by onCreateView.
		userId = ((MyApplication) ((MainActivity) activity).getApplication()).getUserId();
		// Logged out: reset every field to the zero and prompt state and send no request.
		if(StringUtils.isEmpty(userId)) {
			// Only the views are reset here; userInfo, resultMap and accountType keep their
			// earlier values.
			usernameText.setText("");
			phoneText.setText("");
			totalEarningsText.setText("0.00");
			remainingAmountText.setText("0.00");
			backAmountText.setText("0.00");
			backEarningsText.setText("0.00");
			receivedAmountText.setText("0.00");
			receivedEarningsText.setText("0.00");
			freezeAmountText.setText("0.00");
			realname.setText(R.string.my_user_right_arrow);
			realname.setTextColor(0xAA02A6F6);
			realnameLabel.setTextColor(0xAA02A6F6);
			phone.setText(R.string.my_user_right_arrow);
			phone.setTextColor(0xAA02A6F6);
			phoneLabel.setTextColor(0xAA02A6F6);
		} else {
			try {
				
				// The user id and the MyApplication token go as query string parameters on a POST.
				// The reply is handed to UserInfoCallback.
				RequestParams params = new RequestParams();
			    params.addQueryStringParameter("userId", userId);
			    // The token is read from MyApplication on every resume, like userId.
			    params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) ((MainActivity) activity).getApplication()).getToken());
			    
		        // A new HttpUtils is made on each resume, so every resume with a user id sends its
		        // own request. The handler applies the replies in the order they arrive.
		        HttpUtils httpUtils = new HttpUtils();
		        // send returns without waiting, and the page changes only when UserInfoCallback
		        // later posts to handler.
		        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/user/info/getMyInfo.htm", params, new UserInfoCallback(this));
		        
			} catch(Exception e) {
				// Failures while building or sending the request are only logged, and the page
				// keeps its current content.
				ErrorLogger.log(e);
			}
		}
	}
	
}
