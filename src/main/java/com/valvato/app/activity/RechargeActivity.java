/*
 * Lets a logged-in user top up their balance through one of two payment channels. onCreate shows
 * the balance from the UserInfo passed in "initValues", builds the result popup, selects the
 * "UNIONPAY" channel and calls sendRequest(11); handleRechargeInfo then stores the limits, partner
 * id, signing key and flags from that response. A submit goes through submitRecharge to
 * sendRequest(12). handleRechargeResult either builds and signs a PayOrder for MobileSecurePayer
 * or starts the UnionPay plugin with the returned transaction number. The UnionPay outcome arrives
 * in onActivityResult and is shown in the shared result popup.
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
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.unionpay.uppay.PayActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.Md5Algorithm;
import com.yintong.pay.utils.MobileSecurePayer;
import com.yintong.pay.utils.PayOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity {
	
	private TextView confirmView;
	private TextView titleView;
	private TextView balanceView;
	private TextView rechargeLimitView;
	private RadioButton unionPayRadio;
	private RadioButton yintongRadio;
	EditText amountEdit;
	private CheckBox agreeCheck;
	private Button rechargeButton;
	
	/**
	 * Response map from sendRequest(11), read by handleRechargeInfo; null is treated as a network
	 * failure.
	 */
	Map<String, Object> rechargeInfo;
	/**
	 * Response map from sendRequest(12), read by handleRechargeResult.
	 */
	Map<String, Object> payInfo;
	
	/**
	 * Amount sent with the recharge request and put into the order; test mode overwrites it with
	 * 0.01.
	 */
	Double amount;
	/**
	 * handleRechargeInfo copies these limits and flags from rechargeInfo; they stay null or false
	 * until that response succeeds.
	 */
	Double minAmount;
	Double maxAmount;
	Double payLimit;
	Double payMaxLimit;
	boolean needPhone;
	boolean needRealname;
	boolean needPassword;
	boolean testMode;
	
	/**
	 * The partner id and signing key come from rechargeInfo and the risk item from payInfo; all
	 * three go into the signed PayOrder.
	 */
	String partnerId;
	String md5Key;
	String riskItem;
	
	/**
	 * Both come back from the recharge request: transactionNo starts the UnionPay plugin and
	 * orderNo goes into the PayOrder.
	 */
	String transactionNo;
	String orderNo;
	
	/**
	 * Sent as paymentInstitution and used by handleRechargeResult to choose the payment path;
	 * onCreate sets it to "UNIONPAY".
	 */
	String paymentChannel;
	
	UserInfo userInfo;
	
	private String userId;
	
	boolean requesting = false;
	boolean agreed = true;
	boolean initialized = true;
	
	/**
	 * Passed to MobileSecurePayer.pay as the handler for that payment path.
	 */
	Handler payHandler = new RechargePayHandler(this);
	
	/**
	 * One popup serves all three UnionPay outcomes; onActivityResult sets its icon, text and
	 * button label before showing it.
	 */
	PopupWindow resultPopup;
	private ImageView resultIcon;
	Button resultButton;
	private Button hiddenButton;
	ImageView resultIconView;
	TextView resultText;
	
	PayOrder payOrder;
	
	/**
	 * 发送请求
	 * @param type
	 */
	final void sendRequest(int type){
		try{
			RequestParams params = new RequestParams();
			// Type 11 fetches the recharge settings and 12 submits the recharge; any other type
			// builds empty parameters and sends nothing.
			switch (type) {
				case 11:
					// 充值信息
					params.addQueryStringParameter("userId", userId);
					params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
							((MyApplication) getApplication()).getToken());
					new HttpUtils().send(HttpMethod.POST,
							"https://www.finance-app.example/app/user/account/getRechargeInfo.htm",
							params, new RechargeInfoCallback(this));
					break;
				case 12:
					// 充值申请
					params.addQueryStringParameter("userId", userId);
					params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
							((MyApplication) getApplication()).getToken());
					// Needs amount to be set: a null amount throws here, the error is logged and
					// no request is sent. Double.toString turns 100 into "100.0".
					params.addQueryStringParameter("amount", amount.toString());
					params.addQueryStringParameter("paymentInstitution", paymentChannel);
					new HttpUtils().send(HttpMethod.POST,
							"https://www.finance-app.example/app/user/account/recharge.htm",
							params, new RechargeSubmitCallback(this));
					break;
			}
		}catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 关闭弹窗
	 * @param popupWindow
	 */
	static void dismissPopup(PopupWindow popupWindow){
		try{
			// Dismisses only a popup that is showing, so a null popup or a repeated call does
			// nothing.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 显示弹窗
	 * @param popupWindow
	 */
	final void showPopup(PopupWindow popupWindow){
		try{
			if (popupWindow != null && !popupWindow.isShowing()) {
				// confirmView only supplies the window to attach to; the popup is centred on the
				// screen.
				popupWindow.showAtLocation(confirmView, Gravity.CENTER, 0, 0);
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the activity window to half opacity; this method never restores it.
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
			}
		}catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 处理充值信息结果
	 * @param activity
	 */
	static void handleRechargeInfo(RechargeActivity activity){
		try{
			if (activity.rechargeInfo != null && !"".equals(activity.rechargeInfo)) {
				if ("1".equals(activity.rechargeInfo.get("resultCode"))) {
					// StringUtils converts each raw map value; the keys "p" and "pMax" fill
					// payLimit and payMaxLimit.
					activity.minAmount = StringUtils.toDouble(activity.rechargeInfo.get("min"));
					activity.maxAmount = StringUtils.toDouble(activity.rechargeInfo.get("max"));
					activity.payLimit = StringUtils.toDouble(activity.rechargeInfo.get("p"));
					activity.payMaxLimit = StringUtils.toDouble(activity.rechargeInfo.get("pMax"));
					activity.partnerId = StringUtils.asString(activity.rechargeInfo.get("oid_partner"));
					activity.md5Key = StringUtils.asString(activity.rechargeInfo.get("md5_key"));
					activity.needPhone = StringUtils.toBoolean(activity.rechargeInfo.get("mPhone"));
					activity.needRealname = StringUtils.toBoolean(activity.rechargeInfo.get("mRealname"));
					activity.needPassword = StringUtils.toBoolean(activity.rechargeInfo.get("mWithPsd"));
					activity.testMode = StringUtils.toBoolean(activity.rechargeInfo.get("isTest"));
				} else {
					String msg = (String) activity.rechargeInfo.get("resultMsg");
					ToastHelper.show(activity.context, msg);
					// 会话失效时跳转登录
					if ("您还未登录或会话已过期，请重新登录".equals(msg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		}catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 处理充值申请结果并发起支付
	 * @param activity
	 */
	static void handleRechargeResult(RechargeActivity activity){
		try{
			// Reset before any branch, so a failed or empty response also ends the in-flight
			// state.
			activity.requesting = false;
			if (activity.payInfo != null && !"".equals(activity.payInfo)) {
				if ("1".equals(activity.payInfo.get("resultCode"))) {
					activity.orderNo = StringUtils.asString(activity.payInfo.get("no_order"));
					activity.riskItem = StringUtils.asString(activity.payInfo.get("risk_item"));
					activity.transactionNo = StringUtils.asString(activity.payInfo.get("tn"));
					try{
						if ("LIANLIANGATE".equals(activity.paymentChannel)) {
							// The order time is the local time written as 14 digits, from the year
							// down to the second.
							String orderTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
							PayOrder order = new PayOrder();
							order.setBusi_partner("101001");
							order.setNo_order(activity.orderNo);
							order.setDt_order(orderTime);
							if (activity.testMode) {
								// This also overwrites the activity's amount, so the order and the
								// goods name both say 0.01 whatever the user entered.
								activity.amount = 0.01;
							}
							order.setMoney_order(activity.amount.toString());
							// For user id 42 and an amount of 100.0, the goods name is "42 charge
							// 100.0 元 ".
							order.setName_goods(String.valueOf(activity.userInfo.getUserId()) + " charge "
									+ activity.amount + " 元 ");
							order.setNotify_url("http://www.finance-app.example/app/user/account/rechargePayRet.htm");
							order.setRisk_item(activity.riskItem);
							order.setUser_id(activity.userInfo.getUserId());
							order.setId_type("0");
							order.setId_no(activity.userInfo.getIdCard());
							order.setAcct_name(activity.userInfo.getRealName());
							order.setFlag_modify("1");
							order.setOid_partner(activity.partnerId);
							order.setSign_type("MD5");
							// The signature covers the content of the fields set up to this point,
							// so it must be the last field set; any field changed after this line
							// is not covered.
							String signContent = BaseHelper.sortParam(order);
							order.setSign(Md5Algorithm.getInstance().sign(signContent, activity.md5Key));
							activity.payOrder = order;
							String payJson = BaseHelper.toJSONString(activity.payOrder);
							// The order is serialised to JSON and handed to the payer together
							// with payHandler; the return value is not used.
							String.valueOf(new MobileSecurePayer().pay(payJson, activity.payHandler, 1, activity, false));
						} else if ("UNIONPAY".equals(activity.paymentChannel)) {
							// The result of this payment path comes back through onActivityResult.
							com.unionpay.UPPayAssistEx.startPayByJAR(activity, PayActivity.class, activity.transactionNo, "00");
						}
					}catch (Exception e){
						ErrorLogger.log(e);
					}
				} else {
					String msg = (String) activity.payInfo.get("resultMsg");
					ToastHelper.show(activity.context, msg);
					// 会话失效时跳转登录
					if ("您还未登录或会话已过期，请重新登录".equals(msg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		}catch (Exception e){
			ErrorLogger.log(e);
		}
	}
	
	/**
	 * 提交充值申请
	 * @param activity
	 */
	static void submitRecharge(RechargeActivity activity){
		activity.sendRequest(12);
	}
	
	/**
	 * 支付完成后调用(银联支付)
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returned Intent is read for
        // "pay_result", compared without regard to case; a value other than success, fail or
        // cancel shows no popup.
        if (data != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                resultIconView.setBackgroundResource(R.drawable.result_succ_icon);
                resultText.setText("恭喜您！支付成功");
                resultButton.setText("充值成功");
				showPopup(resultPopup);
            } else if (payResult.equalsIgnoreCase("fail")) {
            	resultIconView.setBackgroundResource(R.drawable.result_fail_icon);
                resultText.setText("支付失败！");
                resultButton.setText("取消");
				showPopup(resultPopup);
            } else if (payResult.equalsIgnoreCase("cancel")) {
            	resultIconView.setBackgroundResource(R.drawable.result_fail_icon);
                resultText.setText("你已取消了本次订单的支付！");
                resultButton.setText("取消");
				showPopup(resultPopup);
            }
        }
    }
    
    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.recharge);
    	// 控件初始化
    	try{
    		confirmView = (TextView) findViewById(R.id.action_confirm);
    		titleView = (TextView) findViewById(R.id.title_content);
    		balanceView = (TextView) findViewById(R.id.recharge_balance);
    		rechargeLimitView = (TextView) findViewById(R.id.recharge_limit);
    		unionPayRadio = (RadioButton) findViewById(R.id.recharge_unionpay);
    		yintongRadio = (RadioButton) findViewById(R.id.recharge_yintong);
    		amountEdit = (EditText) findViewById(R.id.recharge_amount);
    		agreeCheck = (CheckBox) findViewById(R.id.recharge_agree);
    		rechargeButton = (Button) findViewById(R.id.recharge_button);
    		// The screen metrics set the popup width: on a 1080-pixel-wide screen it is 980
    		// pixels.
    		DisplayMetrics dm = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(dm);
    		View resultView = LayoutInflater.from(this).inflate(R.layout.result_popup, null);
    		resultIcon = (ImageView) resultView.findViewById(R.id.popup_ok);
    		resultButton = (Button) resultView.findViewById(R.id.result_ok);
    		resultButton.setText("充值成功");
            hiddenButton = (Button) resultView.findViewById(R.id.hidden_btn);
            // The popup layout's second button stays hidden, so only one action button is shown.
            hiddenButton.setVisibility(View.GONE);
    		resultIconView = (ImageView) resultView.findViewById(R.id.result_icon);
    		resultText = (TextView) resultView.findViewById(R.id.result_notice);
    		resultPopup = new PopupWindow(resultView, dm.widthPixels - 100, LayoutParams.WRAP_CONTENT);
    		resultPopup.setOutsideTouchable(true);
    		resultPopup.setFocusable(true);
    		// On older Android releases a PopupWindow without a background drawable ignores
    		// outside touches and Back, so one is set here alongside outside-touch and focus.
    		resultPopup.setBackgroundDrawable(new BitmapDrawable());
    		resultPopup.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    	} catch (Exception e){
    		ErrorLogger.log(e);
    	}
    	try{
    		Intent intent = getIntent();
			Bundle bundle = intent.getBundleExtra("initValues");
			// userInfo stays null when the extra is missing. The balance line then throws, so the
			// user id lookup, the channel default and sendRequest(11) are skipped and the error is
			// logged.
			if(bundle != null && bundle.containsKey("userInfo")){
				userInfo = (UserInfo) bundle.getSerializable("userInfo");
			}
    		titleView.setText(R.string.funds_recharge);
    		balanceView.setText(StringUtils.formatMoney(StringUtils.toDouble(StringUtils.parseDouble(userInfo.getBalance()))) + "元");
    		userId = ((MyApplication) getApplication()).getUserId();
    		paymentChannel = "UNIONPAY";
    		// Settings are fetched once per creation; the limits and signing data stay empty until
    		// this response arrives.
    		sendRequest(11);
    	} catch (Exception e){
    		ErrorLogger.log(e);
    	}
		try{
			// Listeners are attached last, after the views and the popup exist, and each one holds
			// this activity.
			confirmView.setOnClickListener(new RechargeConfirmClickListener(this));
			unionPayRadio.setOnCheckedChangeListener(new RechargeUnionPayCheckListener(this));
			agreeCheck.setOnCheckedChangeListener(new RechargeAgreeCheckListener(this));
			rechargeLimitView.setOnClickListener(new RechargeLimitClickListener(this));
			rechargeButton.setOnClickListener(new RechargeSubmitClickListener(this));
			resultIcon.setOnClickListener(new RechargeResultIconClickListener(this));
            resultButton.setOnClickListener(new RechargeResultButtonClickListener(this));
            resultPopup.setOnDismissListener(new RechargePopupDismissListener(this));
		}catch (Exception e){
			ErrorLogger.log(e);
		}
    }
}
