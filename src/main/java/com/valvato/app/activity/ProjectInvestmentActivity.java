/*
 * Lets the user invest in a plan or bid: it shows the target amount, loads the user's account,
 * estimates income for an entered amount and submits the purchase. onCreate reads type, planInfo
 * and bidInfo from the "initValues" bundle, creates accountInfo and calls requestData(1);
 * handleAccountInfo then fills accountInfo, balance, overdue and investedAmount from
 * accountResponse. buyProject calls requestData(2), which posts amountValue, and handleBuyResult
 * reads buyResponse, clears submitting and sets up the result popup before showing it over a
 * dimmed window. type chooses the model: 0 to 3 use planInfo, 4 and 5 use bidInfo.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.enums.RepaymentType;
import com.valvato.app.model.AccountInfo;
import com.valvato.app.model.BidInfo;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.InterestCalculator;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.math.BigDecimal;
import java.util.Map;

/**
 * <p>Title: ProjectInvestmentActivity</p>
 * <p>Description: 计划投标</p>
 */
public class ProjectInvestmentActivity extends BaseActivity
{
	private TextView titleText, amountText, agreementText;
	/**
	 * The title-bar back text; it doubles as the parent view passed to showAtLocation for the
	 * result popup.
	 */
	private TextView anchorView;
	EditText amountInput;
	TextView balanceText, rateText;
	private Button submitButton;
	/**
	 * Result dialog built in onCreate; its content view holds statusIcon, statusText, errorText,
	 * actionButton and wealthButton, which handleBuyResult rewrites for success or failure before
	 * each show.
	 */
	PopupWindow popup;
	Button wealthButton;
	Button actionButton;
	TextView statusText;
	TextView errorText;
	ImageView statusIcon;
	private ImageView popupIcon;
	
	int type;
	ProjectInfo planInfo;
	BidInfo bidInfo;
	private String userId;
	UserInfo userInfo;
	AccountInfo accountInfo;
	/**
	 * Parsed replies read by handleAccountInfo and handleBuyResult; a null value makes them show
	 * the no-response toast instead.
	 */
	Map<String, Object> accountResponse;
	Map<String, Object> buyResponse;
	
	/**
	 * amountValue must be set before requestData(2). If it is null, its toString call throws
	 * and no buy request is sent.
	 */
	Double balance, investedAmount, amountValue;
	/**
	 * Set true or false only when buyResponse is non-null; left unchanged when there is no
	 * response.
	 */
	boolean investSuccess;
	/**
	 * Cleared at the start of handleBuyResult on every outcome.
	 */
	boolean submitting = false;
	/**
	 * True only when the account reply's isYuqi is the string "Y".
	 */
	boolean overdue = false;
	
	Handler handler = new InvestHandler(this);
	
	/**
	 * 计算预期收益
	 * @param activity	当前页面
	 * @param amount	投资金额
	 * @return	预期收益
	 */
	static String calculateIncome(ProjectInvestmentActivity activity, String amount)
	{
		// Starts at zero, so a type or repay type that matches no branch returns "0".
		BigDecimal income = new BigDecimal(0);
		// amount and the year rate are parsed with new BigDecimal, so an empty or non-numeric
		// amount throws NumberFormatException to the caller; this method catches nothing.
		if (activity.type == 0 || activity.type == 1 
				|| activity.type == 2 || activity.type == 3)
		{
			// For plans the repay type is a code string: "1", "2" and "3" each map to one
			// calculation method with a zero float rate, and "4" passes the plan's float rate.
			if ("1".equals(activity.planInfo.getRepayType()))
			{
				income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.planInfo.getYearRate()), 
						StringUtils.toInt(activity.planInfo.getPeriod()), 0, false, new BigDecimal(0), "DEBX");
			}
			else if ("2".equals(activity.planInfo.getRepayType()))
			{
				income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.planInfo.getYearRate()), 
						StringUtils.toInt(activity.planInfo.getPeriod()), 0, false, new BigDecimal(0), "MYHX");
			}
			else if ("3".equals(activity.planInfo.getRepayType()))
			{
				income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.planInfo.getYearRate()), 
						StringUtils.toInt(activity.planInfo.getPeriod()), 0, false, new BigDecimal(0), "YCXHBFX");
			}
			else if ("4".equals(activity.planInfo.getRepayType()))
			{
				// Within code "4", a YCXHBFX repay mode picks BXLT and any other mode picks BJLT.
				if (RepaymentType.YCXHBFX.name().equals(activity.planInfo.getRepayMode()))
				{
					//按天计息
					if ("S".equals(activity.planInfo.getPeriodUnit()))
					{
						income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.planInfo.getYearRate()), 0, 
								StringUtils.toInt(activity.planInfo.getPeriodDays()), true, new BigDecimal(activity.planInfo.getFloatRate()), "BXLT");
					}
					else
					{
						income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.planInfo.getYearRate()), 
								StringUtils.toInt(activity.planInfo.getPeriod()), 0, false, new BigDecimal(activity.planInfo.getFloatRate()), "BXLT");
					}
				}
				else
				{
					income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.planInfo.getYearRate()), 
							StringUtils.toInt(activity.planInfo.getPeriod()), 0, false, new BigDecimal(activity.planInfo.getFloatRate()), "BJLT");
				}
			}
		}
		else if (activity.type == 4 || activity.type == 5)
		{
			// For bids the repay type is compared with RepaymentType names; MYFX maps to the MYHX
			// method and YCFQ to YCXHBFX, and no bid branch passes a float rate.
			if (RepaymentType.DEBX.name().equals(activity.bidInfo.getRepayType()))
			{
				income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.bidInfo.getYearRate()), 
						StringUtils.toInt(activity.bidInfo.getPeriod()), 0, false, new BigDecimal(0), "DEBX");
			}
			else if (RepaymentType.DEBJ.name().equals(activity.bidInfo.getRepayType()))
			{
				income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.bidInfo.getYearRate()), 
						StringUtils.toInt(activity.bidInfo.getPeriod()), 0, false, new BigDecimal(0), "DEBJ");
			}
			else if (RepaymentType.MYFX.name().equals(activity.bidInfo.getRepayType()))
			{
				income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.bidInfo.getYearRate()), 
						StringUtils.toInt(activity.bidInfo.getPeriod()), 0, false, new BigDecimal(0), "MYHX");
			}
			else if (RepaymentType.YCFQ.name().equals(activity.bidInfo.getRepayType()))
			{
				//按天计息
				if ("S".equals(activity.bidInfo.getPeriodUnit()))
				{
					income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.bidInfo.getYearRate()), 0, 
							StringUtils.toInt(activity.bidInfo.getPeriodDays()), true, new BigDecimal(0), "YCXHBFX");
				}
				else
				{
					income = InterestCalculator.calculate(new BigDecimal(amount), new BigDecimal(activity.bidInfo.getYearRate()), 
							StringUtils.toInt(activity.bidInfo.getPeriod()), 0, false, new BigDecimal(0), "YCXHBFX");
				}
			}
		}
		return income.toString();
	}
	
	/**
	 * 关闭popupWindow
	 * @param window	PopupWindow
	 */
	static void dismissPopup(PopupWindow window)
	{
		try
		{
			// Does nothing for null or an already hidden window, so it can be called in any state.
			if (window != null && window.isShowing())
			{
				window.dismiss();
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 显示popupWindow
	 * @param window	PopupWindow
	 */
	final void showPopup(PopupWindow window)
	{
		try
		{
			// Skipped when the popup is already up, so repeated results neither stack nor dim the
			// window twice.
			if (window != null && !window.isShowing())
			{
				window.showAtLocation(anchorView, Gravity.CENTER | Gravity.CENTER, 0, 0);
				//设置背景阴暗效果
				WindowManager.LayoutParams params = this.getWindow().getAttributes();
				params.alpha = 0.5f;//0.0-1.0
				this.getWindow().setAttributes(params);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	/**
	 * 获取用户帐户数据
	 * @param flag	数据获取方向 1:账户初始化 2:投标
	 */
	final void requestData(final int flag)
	{
		try
		{
			RequestParams params = new RequestParams();
			// Flag 1 fetches the account, flag 2 submits the purchase; any other value sends
			// nothing.
			switch (flag)
			{
				case 1:
					// Only plan types add planId here; for types 4 and 5 the account request
					// carries no target id.
					params.addQueryStringParameter("userId", userId);
					params.addQueryStringParameter("type", type + "");
					if (type == 0 || type == 1 
							|| type == 2 || type == 3)
					{
						params.addQueryStringParameter("planId", planInfo.getId());
					}
					// The session token from MyApplication goes under this fixed parameter name in
					// both requests.
					params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", 
							((MyApplication)getApplication()).getToken());
					HttpUtils httpUtils1 = new HttpUtils();
					httpUtils1.send(HttpRequest.HttpMethod.POST, 
							"https://api.example/app/user/info/getAccountInfo.htm", params, 
							new InvestAccountInfoCallback(this));
					break;
				case 2:
					params.addQueryStringParameter("userId", userId);
					params.addQueryStringParameter("type", type + "");
					if (type == 0 || type == 1 
							|| type == 2 || type == 3)
					{
						params.addQueryStringParameter("planId", planInfo.getId());
					}
					else if (type == 4)
					{
						// Of the bid types only type 4 sends bidId.
						params.addQueryStringParameter("bidId", bidInfo.getId());
					}
					// Double.toString formats the value, e.g. 1000.0 for an entry of 1000.
					params.addQueryStringParameter("gmMoney", amountValue.toString());
					params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", 
							((MyApplication)getApplication()).getToken());
					HttpUtils httpUtils = new HttpUtils();
					httpUtils.send(HttpRequest.HttpMethod.POST, 
							"https://api.example/app/financial/buyProject.htm", params, 
							new BuyProjectCallback(this));
					break;
				default:
					break;
			}
		}
		catch (Exception e)
		{
			// Exceptions, such as a null planInfo for a plan type, are logged and the request is
			// dropped, so no callback runs.
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 处理账户信息返回数据
	 * @param activity	当前页面
	 */
	static void handleAccountInfo(ProjectInvestmentActivity activity)
	{
		try
		{
			if (activity.accountResponse != null && !"".equals(activity.accountResponse))
			{
				if ("1".equals(activity.accountResponse.get("resultCode")))
				{
					// If accountInfo is absent from the reply, map is null and the first get
					// throws; the catch logs it and leaves balance and its label unchanged.
					Map map = (Map)activity.accountResponse.get("accountInfo");
					activity.accountInfo.setF01(StringUtils.toStr(map.get("F01")));
					activity.accountInfo.setF02(StringUtils.toStr(map.get("F02")));
					activity.accountInfo.setF03(StringUtils.toStr(map.get("F03")));
					activity.accountInfo.setF04(StringUtils.toStr(map.get("F04")));
					activity.accountInfo.setF05(StringUtils.toStr(map.get("F05")));
					activity.accountInfo.setF06(StringUtils.toStr(map.get("F06")));
					activity.accountInfo.setF07(StringUtils.toStr(map.get("F07")));
					// balance comes from the F01 value just copied, and the label shows it rounded
					// and formatted with a fixed suffix.
					activity.balance = StringUtils.toDouble(activity.accountInfo.getF01());
					activity.balanceText.setText(StringUtils.formatAmount(StringUtils.round(activity.balance).doubleValue()) + "\u5143");
					if ("Y".equals(StringUtils.toStr(activity.accountResponse.get("isYuqi"))))
					{
						activity.overdue = true;
					}
					else
					{
						activity.overdue = false;
					}
					activity.investedAmount = StringUtils.toDouble(StringUtils.toStr(activity.accountResponse.get("tzAmount")));
				}
				else
				{
					// resultMsg is cast to String, so a non-string value throws and is only
					// logged.
					String message = (String)activity.accountResponse.get("resultMsg");
					// The toast shows the server text as is; only an exact match with the fixed
					// session message also opens LoginActivity, so any other wording gives no
					// redirect.
					ToastHelper.showToastText(activity.context, message);
					//会话过期时跳转登录
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".equals(message))
					{
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			}
			else
			{
				ToastHelper.showToast(activity.context, R.string.no_response);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 处理投标返回数据
	 * @param activity	当前页面
	 */
	static void handleBuyResult(ProjectInvestmentActivity activity)
	{
		try
		{
			// Cleared before anything else, so even a missing response or a later exception leaves
			// submitting false.
			activity.submitting = false;
			if (activity.buyResponse != null && !"".equals(activity.buyResponse))
			{
				if ("1".equals(activity.buyResponse.get("resultCode")))
				{
					// Success reuses the popup with the success icon and text, hides the error
					// line and shows the second button in the theme colour.
					activity.investSuccess = true;
					activity.statusIcon.setBackgroundResource(R.drawable.icon_invest_success);
					activity.statusText.setText("\u6295\u8d44\u6210\u529f");
					activity.errorText.setVisibility(View.GONE);
					activity.actionButton.setText("\u7ee7\u7eed\u6295\u8d44");
					activity.wealthButton.setText("\u6211\u7684\u8d22\u5bcc");
					activity.wealthButton.setBackgroundColor(ToastHelper.getColor(activity.context, R.color.theme_color));
					activity.wealthButton.setVisibility(View.VISIBLE);
					activity.showPopup(activity.popup);
				}
				else
				{
					// On failure the session message only toasts and opens LoginActivity without
					// the popup; any other message goes into errorText with a single button and
					// wealthButton hidden.
					activity.investSuccess = false;
					String message = (String)activity.buyResponse.get("resultMsg");
					//会话过期时跳转登录
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".equals(message))
					{
						ToastHelper.showToastText(activity.context, message);
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
					else
					{
						activity.statusIcon.setBackgroundResource(R.drawable.icon_invest_fail);
						activity.statusText.setText("\u6295\u8d44\u5931\u8d25");
						activity.errorText.setVisibility(View.VISIBLE);
						activity.errorText.setText(message);
						activity.actionButton.setText("\u786e\u8ba4");
						activity.wealthButton.setVisibility(View.GONE);
						activity.showPopup(activity.popup);
					}
				}
			}
			else
			{
				ToastHelper.showToast(activity.context, R.string.no_response);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 投标
	 * @param activity	当前页面
	 */
	static void buyProject(ProjectInvestmentActivity activity)
	{
		// Sends whatever amountValue currently holds; this method does no checking of its own.
		activity.requestData(2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_project_investment);
		
		//inital views
		try
		{
			//inital widgets
			anchorView = (TextView)findViewById(R.id.tab_text1);
			titleText = (TextView)findViewById(R.id.text_title);
			amountText = (TextView)findViewById(R.id.invest_amount_text);
			balanceText = (TextView)findViewById(R.id.balance_text);
			rateText = (TextView)findViewById(R.id.invest_rate_text);
			agreementText = (TextView)findViewById(R.id.agreement_text);
			amountInput = (EditText)findViewById(R.id.amount_input);
			submitButton = (Button)findViewById(R.id.submit_button);
			//inital popup window
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Inflated with no parent, so the popup widgets are found through contentView rather
			// than the activity's findViewById.
			View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
			popupIcon = (ImageView)contentView.findViewById(R.id.popup_icon);
			statusIcon = (ImageView)contentView.findViewById(R.id.status_icon);
			statusText = (TextView)contentView.findViewById(R.id.status_text);
			errorText = (TextView)contentView.findViewById(R.id.error_text);
			actionButton = (Button)contentView.findViewById(R.id.action_button);
			wealthButton = (Button)contentView.findViewById(R.id.wealth_button);
			// Width is the screen width minus 100 pixels, not dp; e.g. 980 on a 1080-pixel-wide
			// screen.
			popup = new PopupWindow(contentView, metrics.widthPixels - 100, WindowManager.LayoutParams.WRAP_CONTENT);
			popup.setOutsideTouchable(true);
			// Focusable, so the popup takes key and touch focus while shown.
			popup.setFocusable(true);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		
		//handle intent
		try
		{
			Intent intent = getIntent();
			Bundle values = intent.getBundleExtra("initValues");
			if (values != null)
			{
				if (values.containsKey("type"))
				{
					// A missing type leaves 0, which follows the planInfo branches.
					type = values.getInt("type");
				}
				if (values.containsKey("planInfo"))
				{
					planInfo = (ProjectInfo)values.getSerializable("planInfo");
				}
				if (values.containsKey("bidInfo"))
				{
					bidInfo = (BidInfo)values.getSerializable("bidInfo");
				}
			}
			
			//显示数据
			this.titleText.setText(R.string.project_investment);
			if (type == 0 || type == 1 
					|| type == 2 || type == 3)
			{
				// Type 5 matches neither branch here, so amountText keeps its layout text.
				amountText.setText(StringUtils.formatAmount(StringUtils.toDouble(planInfo.getAmount()).doubleValue()) + 
						"\u5143");
			}
			else if (type == 4)
			{
				amountText.setText(StringUtils.formatAmount(StringUtils.toDouble(bidInfo.getAmount()).doubleValue()) + 
						"\u5143");
			}
			
			//用户数据
			userId = ((MyApplication)getApplication()).getUserId();
			// userInfo stays null when no user id is stored.
			if (!StringUtils.isEmpty(userId))
			{
				userInfo = ((MyApplication)getApplication()).getUserInfo();
			}
			// Created before requestData(1), because handleAccountInfo writes into this
			// object.
			accountInfo = new AccountInfo();
			//获取账户信息
			requestData(1);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		
		//inital event handlers
		try
		{
			// Listeners are attached in a separate try, so they are still set up when reading the
			// intent or requesting the account fails; each receives this activity.
			this.anchorView.setOnClickListener(new TitleBackClickListener(this));
			amountInput.addTextChangedListener(new AmountTextWatcher(this));
			agreementText.setOnClickListener(new AgreementClickListener(this));
			submitButton.setOnClickListener(new InvestSubmitClickListener(this));
			popupIcon.setOnClickListener(new PopupCloseClickListener(this));
			actionButton.setOnClickListener(new ActionClickListener(this));
			wealthButton.setOnClickListener(new WealthClickListener(this));
			// Every way of closing the popup goes through InvestPopupDismissListener.
			popup.setOnDismissListener(new InvestPopupDismissListener(this));
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
}
