/*
 * Runs the online payment screen for one order and lets the user pay from the account balance, the
 * bank card plugin or the WeChat option. onCreate binds the views and builds a reusable result
 * popup, reads the order id and total price from the launching intent, then asks the server for
 * account info. handleAccountResult fills an AccountInfo and enables the balance row only when the
 * balance covers the total. handlePurchaseResult either starts the UnionPay plugin with the
 * returned transaction number, whose outcome comes back through onActivityResult, or shows the
 * result popup directly. initViews must run before initData and initListeners, because both use
 * the views and popup it creates.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.uppay.PayActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.AccountInfo;
import com.valvato.app.util.BitmapUtilsFactory;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.Map;

/**
 * Requests, callbacks, listeners and static helpers all share this activity's fields rather than
 * passing values between them.
 */
public class OrderPayOnlineActivity extends BaseActivity {

    /**
     * Set true only when the purchase response has resultCode "1", and set false on any other
     * code.
     */
    boolean paySucceeded;
    RelativeLayout balanceLayout;
    private TextView backText;
    private RelativeLayout unionPayLayout;
    private RelativeLayout weixinPayLayout;
    ImageView balanceArrowImage;
    TextView balanceText;
    TextView balanceLabelText;
    private TextView titleText;
    private TextView totalPriceText;
    private String userId;
    private String orderId;
    private String totalPrice;
    PopupWindow popupWindow;
    private ImageView popupCloseIcon;
    ImageView statusIcon;
    TextView statusText;
    TextView statusDetail;
    Button popupPrimaryButton;
    Button secondaryButton;
    /**
     * Response map read by handleAccountResult, with keys resultCode, resultMsg and accountInfo.
     */
    Map<String, Object> accountResult;
    /**
     * Sent as the paymentInstitution parameter of the purchase request (type 2).
     */
    String paymentInstitution;
    /**
     * Response map read by handlePurchaseResult, with keys resultCode, resultMsg and tn.
     */
    Map<String, Object> payResult;
    AccountInfo accountInfo;
    /**
     * Parsed from field F01 of the account info and compared with totalPriceValue to decide if
     * balance payment is allowed.
     */
    Double balance;
    Double totalPriceValue;
    String transactionNumber;
    /**
     * Cleared at the start of both result handlers and set by markProcessing.
     */
    boolean processing = false;
    private BitmapUtils bitmapUtils;
    Handler payHandler = new PayHandler(this);

    // 1：查询账户信息；2：提交订单支付
    final void requestData(int type) {
        try {
            // Each call builds fresh params, and both request types send userId and the session
            // token under the same fixed key. Type 2 also sends orderId and paymentInstitution.
            // Any other type sends nothing. The request is asynchronous, so the callback gets this
            // activity and the result is handled later.
            RequestParams params = new RequestParams();
            switch (type) {
                case 1:
                    params.addQueryStringParameter("userId", userId);
                    params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) getApplication()).getToken());
                    HttpUtils accountHttp = new HttpUtils();
                    accountHttp.send(HttpRequest.HttpMethod.POST, "https://www.mall.example/app/user/info/shopGetAccountInfo.htm",
                            params, new OrderPayOnlineAccountInfoCallback(this));
                    break;
                case 2:
                    params.addQueryStringParameter("userId", userId);
                    params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) getApplication()).getToken());
                    params.addQueryStringParameter("orderId", orderId);
                    params.addQueryStringParameter("paymentInstitution", paymentInstitution);
                    HttpUtils purchaseHttp = new HttpUtils();
                    String url = "https://www.mall.example/app/shop/shopPurchase.htm";
                    purchaseHttp.send(HttpRequest.HttpMethod.POST, url, params,
                            new PurchaseCallback(this));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure while building or sending the request is only logged, so no callback runs
            // and processing stays as it was.
            ErrorLogger.log(e);
        }
    }

    /**
     * Does nothing for a null or hidden window. It is static so listeners can dismiss the popup
     * without holding a view.
     */
    static void dismissPopup(PopupWindow window) {
        try {
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    final void showPopup(PopupWindow shopPurchaseResultWindow) {
        try {
            if (shopPurchaseResultWindow != null
                    && !shopPurchaseResultWindow.isShowing()) {
                // backText is used only as the anchor whose window token lets the popup attach,
                // and the popup is centred on screen.
                shopPurchaseResultWindow.showAtLocation(backText,
                        Gravity.CENTER, 0, 0);
                WindowManager.LayoutParams lp;
                lp = getWindow().getAttributes();
                // Dims the activity window to half opacity behind the popup. The isShowing guard
                // keeps a second call from re-showing or re-dimming it.
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
            }
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
    }

    // 处理账户信息查询结果
    static void handleAccountResult(OrderPayOnlineActivity activity) {
        try {
            activity.processing = false;
            // Any response map is accepted here, and a null map falls to the generic
            // request_failed toast below.
            if (activity.accountResult != null && !"".equals(activity.accountResult)) {
                // resultCode is compared as the String "1", so a numeric 1 in the map would take
                // the error branch.
                if ("1".equals(activity.accountResult.get("resultCode"))) {
                    // Copies F01 through F07 into accountInfo as strings. Only F01 is used on this
                    // screen, as the balance.
                    Map<?, ?> info = (Map<?, ?>) activity.accountResult.get("accountInfo");
                    activity.accountInfo.setF01(StringUtils.toStr(info.get("F01")));
                    activity.accountInfo.setF02(StringUtils.toStr(info.get("F02")));
                    activity.accountInfo.setF03(StringUtils.toStr(info.get("F03")));
                    activity.accountInfo.setF04(StringUtils.toStr(info.get("F04")));
                    activity.accountInfo.setF05(StringUtils.toStr(info.get("F05")));
                    activity.accountInfo.setF06(StringUtils.toStr(info.get("F06")));
                    activity.accountInfo.setF07(StringUtils.toStr(info.get("F07")));
                    activity.balance = StringUtils.toDouble(activity.accountInfo.getF01());
                    activity.balanceText.setText("账户余额 " + StringUtils.toStr(activity.balance) + "元");
                    // 余额不足时禁用余额支付
                    if (activity.balance < activity.totalPriceValue) {
                        activity.balanceLayout.setClickable(false);
                        activity.balanceText.setText("账户余额 " + StringUtils.toStr(activity.balance)
                                + "元");
                        activity.balanceText.setTextColor(Color.parseColor("#999999"));
                        activity.balanceLabelText.setTextColor(Color.parseColor("#999999"));
                        activity.balanceArrowImage.setImageResource(R.drawable.arrow_gray);
                    } else {
                        activity.balanceLayout.setClickable(true);
                        activity.balanceText.setText("账户余额 " + StringUtils.toStr(activity.balance)
                                + "元");
                        activity.balanceText.setTextColor(Color.parseColor("#000000"));
                        activity.balanceLabelText.setTextColor(Color.parseColor("#000000"));
                        activity.balanceArrowImage.setImageResource(R.drawable.arrow_black);
                    }
                } else {
                    // Only this exact session-expired message also opens LoginActivity, and every
                    // other message is just toasted.
                    String message = (String) activity.accountResult.get("resultMsg");
                    ToastHelper.show(activity.context, message);
                    if ("您还未登录或会话已过期，请重新登录".equals(message)) {
                        Intent intent = new Intent(activity.context, LoginActivity.class);
                        activity.context.startActivity(intent);
                    }
                }
            } else {
                ToastHelper.show(activity.context, R.string.request_failed);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // 初始化View
    private void initViews() {
        try {
            backText = (TextView) findViewById(R.id.tv_back);
            titleText = (TextView) findViewById(R.id.tv_title);
            totalPriceText = (TextView) findViewById(R.id.tv_total_price_value);
            balanceText = (TextView) findViewById(R.id.tv_my_balance_value);
            balanceLabelText = (TextView) findViewById(R.id.tv_my_balance);
            balanceArrowImage = (ImageView) findViewById(R.id.iv_account_arrow);
            balanceLayout = (RelativeLayout) findViewById(R.id.rl_my_balance);
            unionPayLayout = (RelativeLayout) findViewById(R.id.rl_pay_machine);
            weixinPayLayout = (RelativeLayout) findViewById(R.id.rl_pay_weixin);
            // Screen metrics are read only to size the popup width.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup layout is inflated once here. Its status icon, texts and buttons are
            // reused for both the success and failure states.
            View windowView = LayoutInflater.from(OrderPayOnlineActivity.this)
                    .inflate(R.layout.purchase_result_window, null);
            popupCloseIcon = (ImageView) windowView
                    .findViewById(R.id.iv_close_popup);
            statusIcon = (ImageView) windowView
                    .findViewById(R.id.iv_pay_status);
            statusText = (TextView) windowView
                    .findViewById(R.id.tv_pay_status_text);
            statusDetail = (TextView) windowView
                    .findViewById(R.id.tv_pay_status_detail);
            popupPrimaryButton = (Button) windowView
                    .findViewById(R.id.btn_continue_purchase);
            secondaryButton = (Button) windowView
                    .findViewById(R.id.btn_my_account);

            // For example, a 1080 px wide screen gives a 980 px popup. The height wraps its
            // content.
            int width = dm.widthPixels - 100;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(windowView, width,
                    height);
            popupWindow.setOutsideTouchable(true);
            // A focusable popup takes key input away from the activity while it is shown.
            popupWindow.setFocusable(true);
            popupWindow
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    // 初始化数据
    private void initData() {
        try {
            backText.setText("返回");
            titleText.setText("在线支付");
            Intent intent = getIntent();
            // All inputs come in a bundle under "initValues". If it is missing, totalPrice and
            // orderId stay null and totalPriceValue is never set.
            Bundle extras = intent.getBundleExtra("initValues");

            if (null != extras) {
                if (extras.containsKey("totalPrice")) {
                    totalPrice = extras.getString("totalPrice");
                    totalPriceText.setText(totalPrice);
                    // totalPriceValue must be set before the account response arrives, because
                    // handleAccountResult compares the balance against it.
                    totalPriceValue = StringUtils.toDouble(totalPrice);
                }
                if (extras.containsKey("orderId")) {
                    orderId = extras.getString("orderId");
                }

            }

            userId = ((MyApplication) getApplication()).getUserId();

            // A fresh AccountInfo is created before the request is sent, since handleAccountResult
            // writes into this instance.
            accountInfo = new AccountInfo();
            requestData(1);
            bitmapUtils = BitmapUtilsFactory.create(context.getApplicationContext());


        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Every listener receives the activity itself. The popup dismiss listener is attached here, so
     * popupWindow must already exist.
     */
    private void initListeners() {
        try {
            backText.setOnClickListener(new OrderPayOnlineBackClickListener(this));
            balanceLayout.setOnClickListener(new BalanceClickListener(this));
            unionPayLayout.setOnClickListener(new UnionPayClickListener(this));
            weixinPayLayout.setOnClickListener(new WeixinPayClickListener(this));
            popupCloseIcon.setOnClickListener(new OrderPayOnlinePopupCloseListener(this));
            popupPrimaryButton.setOnClickListener(new OrderPayOnlinePopupPrimaryListener(this));
            secondaryButton.setOnClickListener(new OrderPayOnlinePopupSecondaryListener(this));
            popupWindow.setOnDismissListener(new OrderPayOnlinePopupDismissListener(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // 处理下单支付结果
    static void handlePurchaseResult(OrderPayOnlineActivity activity) {
        try {
            activity.processing = false;
            if (activity.payResult != null && !"".equals(activity.payResult)) {
                if ("1".equals(activity.payResult.get("resultCode"))) {
                    activity.paySucceeded = true;
                    // tn is the transaction number from the purchase response. An empty or absent
                    // value means no plugin step is needed.
                    activity.transactionNumber = StringUtils.toStr(activity.payResult.get("tn"));
                    // 有交易流水号时跳转银联支付，否则已直接支付完成
                    if (!TextUtils.isEmpty(activity.transactionNumber)) {
                        // Hands off to the UnionPay plugin activity, and its outcome returns as a
                        // pay_result extra in onActivityResult.
                        com.unionpay.UPPayAssistEx.startPayByJAR(activity, PayActivity.class, activity.transactionNumber, "00");
                    } else {
                        activity.showPaySuccess();
                    }
                } else {
                    activity.paySucceeded = false;
                    String message = (String) activity.payResult.get("resultMsg");
                    ToastHelper.show(activity.context, message);
                    if ("您还未登录或会话已过期，请重新登录".equals(message)) {
                        Intent intent = new Intent(activity.context, LoginActivity.class);
                        activity.context.startActivity(intent);
                    } else {
                        // Reconfigures the shared popup for failure: fail icon, server message as
                        // detail, a single confirm button and a hidden secondary button.
                        activity.statusIcon.setBackgroundResource(R.drawable.fail_big);
                        activity.statusText.setText("支付失败");
                        activity.statusDetail.setVisibility(View.VISIBLE);
                        activity.statusDetail.setText(message);
                        activity.popupPrimaryButton.setText("确认");
                        activity.secondaryButton.setVisibility(View.GONE);
                        activity.showPopup(activity.popupWindow);
                    }
                }
            } else {
                ToastHelper.show(activity.context, R.string.request_failed);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // 在线支付成功
    final void showPaySuccess() {
        statusIcon.setBackgroundResource(R.drawable.success_big);
        statusText.setText("支付成功");
        statusDetail.setVisibility(View.GONE);
        popupPrimaryButton.setText("继续购买");
        secondaryButton.setText("我的财富");
        secondaryButton.setBackgroundColor(ToastHelper.getColor(context, R.color.weixin_green));
        secondaryButton.setVisibility(View.VISIBLE);
        showPopup(popupWindow);
    }

    /**
     * Static so listener classes can set the shared flag.
     */
    static void markProcessing(OrderPayOnlineActivity activity) {
        activity.processing = true;
    }

    /**
     * Submits the purchase with whatever paymentInstitution is currently set.
     */
    static void submitPurchase(OrderPayOnlineActivity activity) {
        activity.requestData(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent is ignored. Otherwise pay_result is compared case-insensitively, and any
        // value other than success, fail or cancel does nothing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String result = bundle.getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                showPaySuccess();
            } else if (result.equalsIgnoreCase("fail")) {
                // On failure the screen is rebuilt: the views are looked up again, a new popup is
                // built, the intent data is reread, the account is queried again and the listeners
                // are reattached.
                initViews();
                initData();
                initListeners();
            } else if (result.equalsIgnoreCase("cancel")) {
                // Cancel is handled the same way as a failure.
                initViews();
                initData();
                initListeners();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(R.layout.orderonlinepay);
        initViews();
        initData();
        initListeners();
    }
}
