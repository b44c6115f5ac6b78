/*
 * Builds the order confirmation screen for one good. onCreate reads the good, images, attribute
 * and buy count from the initValues bundle, fills the goods rows, computes the order amount and
 * sends the account info request. sendRequest posts one of three requests by code, each with a
 * callback object built around this activity. The static handle methods read the response maps
 * kept in this activity's fields, then update the address block or the result popup, or start the
 * next screen. onActivityResult takes back the address list, invoice choice and delivery choice
 * made on other screens (request codes 3, 4, 5).
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.AccountInfo;
import com.valvato.app.model.AddressItem;
import com.valvato.app.model.GoodImage;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.model.UserInfo;
import com.valvato.app.type.GoodBidType;
import com.valvato.app.util.BitmapUtilsFactory;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubmitOrderActivity extends BaseActivity {

	/**
	 * Looked up from the auth_realname id; it is also the anchor view that showPopup passes to
	 * showAtLocation.
	 */
	private TextView anchorText;

	private TextView hintText;

	private RelativeLayout addressLayout;

	private RelativeLayout addressSection;

	private TextView addressNameText;

	private TextView addressPhoneText;

	private TextView addressDetailText;

	private TextView noAddressText;

	private TextView goodsNameText;

	private TextView goodsCountText;

	private TextView goodsPriceText;

	private TextView goodsTotalText;

	private TextView payTotalText;

	private ImageView goodsImage;

	private Button submitButton;

	private BitmapUtils bitmapUtils;

	/**
	 * Set to true on a success result code and to false otherwise, by both result handlers.
	 */
	boolean paid;

	private RelativeLayout invoiceLayout;
	private TextView invoiceText;

	private RelativeLayout deliveryLayout;
	private TextView deliveryText;

	/**
	 * One popup serves both result handlers: each sets the icon, texts and button visibility again
	 * before showing it.
	 */
	PopupWindow resultPopup;

	private ImageView popupCloseButton;

	ImageView popupStatusIcon;

	TextView popupStatusText;

	TextView popupMessage;

	Button popupPrimaryButton;

	Button popupSecondaryButton;

	GoodInfo goodInfo;

	private List<GoodImage> goodImages;

	private String attribute;

	/**
	 * Kept as the string from the bundle; onCreate parses it with Integer.parseInt for the totals,
	 * and request 6 sends it as num.
	 */
	String buyCount;

	/**
	 * Parsed from accountInfo.getBalance() once the account info response has been copied.
	 */
	Double accountBalance;

	/**
	 * Parsed from the tzAmount value of the account info response.
	 */
	Double investAmount;

	/**
	 * Price times buy count, computed at the end of onCreate and sent as gmMoney by request 2.
	 */
	private Double orderAmount;

	/**
	 * Cleared by both result handlers as soon as a response arrives, whatever its result code.
	 */
	boolean submitting = false;

	private String userId;

	/**
	 * Sent as gmMoney by request 6 and passed on as totalPrice to OrderPayOnlineActivity.
	 */
	String totalPrice;
	/**
	 * Set from the isYuqi value: true only when it equals Y.
	 */
	boolean overdue = false;

	/**
	 * Holds either the no-invoice label or a style-title string; request 6 compares it with the
	 * no-invoice label to choose isinvoice F or S.
	 */
	private String invoiceType = "不开发票";
	
	/**
	 * Sent as invoiceTitle only when an invoice is chosen.
	 */
	String invoiceTitleText = "";

	/**
	 * Shown at start, and whenever the delivery screen returns an empty pay part.
	 */
	private String defaultDeliveryText = "在线支付-不限送货时间(周一至周五)";

	UserInfo userInfo;

	/**
	 * Id of the address that refreshAddress last showed, sent by requests 2 and 6; it stays null
	 * until a non-empty list is shown.
	 */
	String addressId;

	AccountInfo accountInfo;

	/**
	 * Created empty in onCreate, cleared and refilled by handleAccountInfo, and replaced as a
	 * whole by the list returned for request code 3.
	 */
	List<AddressItem> addressList;

	/**
	 * Response map read by handleAccountInfo.
	 */
	Map<String, Object> accountInfoResponse;

	/**
	 * Response map read by handleBuyGoodsResult.
	 */
	Map<String, Object> payResponse;

	/**
	 * Response map read by handleSubmitOrderResult.
	 */
	Map<String, Object> orderResponse;

	/**
	 * Built with this activity during field initialisation, before onCreate runs.
	 */
	Handler handler = new SubmitOrderHandler(this);

	/**
	 * Shows the selected address, or the no-address text when the list is null or empty. It takes
	 * the first item whose isSelected is true; if none is selected, it marks item 0, so later
	 * refreshes keep showing it. For example, three unselected items show item 0. addressId
	 * changes only on the non-empty branch.
	 */
	final void refreshAddress() {
		try {
			if (addressList != null && addressList.size() > 0) {

				addressSection.setVisibility(View.VISIBLE);
				noAddressText.setVisibility(View.GONE);

				AddressItem selectedAddress = null;
				for (int i = 0; i < addressList.size(); i++) {
					if (addressList.get(i).isSelected()) {
						selectedAddress = addressList.get(i);
						break;
					}
				}

				// No address selected yet: fall back to the first one
				if (selectedAddress == null) {
					selectedAddress = addressList.get(0);
					addressList.get(0).setSelected(true);
				}

				addressNameText.setText(selectedAddress.getName());
				addressPhoneText.setText(selectedAddress.getPhone());
				addressDetailText.setText(selectedAddress.getAddress());
				addressId = selectedAddress.getId();
			} else {
				addressSection.setVisibility(View.GONE);
				noAddressText.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Sends one request by code: 1 account info, 2 buy goods, 6 submit order; any other code sends
	 * nothing. A throw while building params is logged and no request goes out.
	 */
	final void sendRequest(int what) {
		try {
			// A new params object on each call, so values from an earlier request never carry
			// over.
			RequestParams params = new RequestParams();

			switch (what) {
			case 1:
				params.addQueryStringParameter("userId", userId);
				// The token goes under a fixed parameter name and is read from the application
				// object on every call.
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) this
						.getApplication()).getToken());
				(new HttpUtils()).send(HttpRequest.HttpMethod.POST,
						"https://www.shop-app.example/app/user/info/shopGetAccountInfo.htm",
						params, new SubmitOrderAccountInfoCallback(this));
				break;
			case 2:
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) this
						.getApplication()).getToken());
				// If onCreate never set orderAmount, toString throws here; the catch logs it and
				// nothing is sent.
				params.addQueryStringParameter("gmMoney", orderAmount.toString());
				params.addQueryStringParameter("planId", goodInfo.getId());
				params.addQueryStringParameter("addressId", addressId);
				params.addQueryStringParameter("attribute", attribute);
				(new HttpUtils()).send(HttpRequest.HttpMethod.POST,
						"https://www.shop-app.example/app/shop/buyGoods.htm",
						params, new BuyGoodsCallback(this));
				break;
			case 6:
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) this
						.getApplication()).getToken());
				// Unlike case 2, the amount here is the totalPrice string, and the good id is sent
				// as goodId along with num.
				params.addQueryStringParameter("gmMoney", totalPrice);
				params.addQueryStringParameter("goodId", goodInfo.getId());
				params.addQueryStringParameter("addressId", addressId);
				params.addQueryStringParameter("attribute", attribute);
				params.addQueryStringParameter("num", buyCount); 
				// Invoice fields are added only when invoiceType differs from the no-invoice
				// label; invoiceContent is then always MX.
				if(invoiceType.equals("不开发票")){
					params.addQueryStringParameter("isinvoice", "F");
				}else{
					params.addQueryStringParameter("isinvoice", "S");
					params.addQueryStringParameter("invoiceTitle", invoiceTitleText);
					params.addQueryStringParameter("invoiceContent", "MX");
				}
				(new HttpUtils()).send(HttpRequest.HttpMethod.POST,
						"https://www.shop-app.example/app/shop/submitOrder.htm",
						params, new SubmitOrderCallback(this));
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Does nothing for a null window or one that is not showing; errors from dismiss are logged,
	 * not thrown.
	 */
	static void dismissPopup(PopupWindow window) {
		try {
			if (window != null && window.isShowing()) {
				window.dismiss();
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Centres the window over the activity, anchored on anchorText, and sets the activity window
	 * alpha to 0.5 to dim it. A window already showing is left alone.
	 */
	final void showPopup(PopupWindow window) {
		try {
			if (window != null && !window.isShowing()) {
				window.showAtLocation(anchorText, Gravity.CENTER, 0, 0);
				// Dim the activity behind the popup
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	// Parses the account info response: account data, overdue flag, invest amount and addresses
	static void handleAccountInfo(SubmitOrderActivity activity) {
		try {
			// Cleared first, so each call starts from an empty list; on a failed or missing
			// response the list stays empty.
			activity.addressList.clear();
			if (activity.accountInfoResponse != null && !"".equals(activity.accountInfoResponse)) {
				// The result code is compared with the string 1; any other value is handled as an
				// error that carries resultMsg.
				if ("1".equals(activity.accountInfoResponse.get("resultCode"))) {
					// Copies keys F01 to F07 of the accountInfo map into the shared accountInfo
					// object.
					Map accountMap = (Map) activity.accountInfoResponse.get("accountInfo");
					activity.accountInfo.setF01(StringUtils.valueOf(accountMap.get("F01")));
					activity.accountInfo.setF02(StringUtils.valueOf(accountMap.get("F02")));
					activity.accountInfo.setF03(StringUtils.valueOf(accountMap.get("F03")));
					activity.accountInfo.setF04(StringUtils.valueOf(accountMap.get("F04")));
					activity.accountInfo.setF05(StringUtils.valueOf(accountMap.get("F05")));
					activity.accountInfo.setF06(StringUtils.valueOf(accountMap.get("F06")));
					activity.accountInfo.setF07(StringUtils.valueOf(accountMap.get("F07")));
					if ("Y".equals(StringUtils.valueOf(activity.accountInfoResponse.get("isYuqi")))) {
						activity.overdue = true;
					} else {
						activity.overdue = false;
					}
					activity.investAmount = StringUtils.toDouble(StringUtils.valueOf(activity.accountInfoResponse
							.get("tzAmount")));
					// Each entry of the t6343s list becomes one AddressItem from keys F01 to F09,
					// appended in server order.
					List addressMaps = (List) activity.accountInfoResponse.get("t6343s");
					if (addressMaps != null && addressMaps.size() > 0) {
						for (int i = 0; i < addressMaps.size(); i++) {
							Map addressMap = (Map) addressMaps.get(i);
							AddressItem address = new AddressItem();
							address.setF01(StringUtils.valueOf(addressMap.get("F01")));
							address.setF02(StringUtils.valueOf(addressMap.get("F02")));
							address.setF03(StringUtils.valueOf(addressMap.get("F03")));
							address.setF04(StringUtils.valueOf(addressMap.get("F04")));
							address.setF05(StringUtils.valueOf(addressMap.get("F05")));
							address.setF06(StringUtils.valueOf(addressMap.get("F06")));
							address.setF07(StringUtils.valueOf(addressMap.get("F07")));
							address.setF08(StringUtils.valueOf(addressMap.get("F08")));
							address.setF09(StringUtils.valueOf(addressMap.get("F09")));
							activity.addressList.add(address);
						}
					}
					// The balance is read back from accountInfo after the copy above, then the
					// address block is redrawn from the refilled list.
					activity.accountBalance = StringUtils.toDouble(activity.accountInfo.getBalance());
					activity.refreshAddress();
				} else {
					String resultMsg = (String) activity.accountInfoResponse.get("resultMsg");
					ToastHelper.showToast(activity.context, resultMsg);
					// Only the exact session-expired message also opens LoginActivity; any other
					// message just shows a toast.
					if ("您还未登录或会话已过期，请重新登录".equals(resultMsg)) {
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToastRes(activity.context, R.string.network_error);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	// Shows the result of the buy-goods request in the result popup
	static void handleBuyGoodsResult(SubmitOrderActivity activity) {
		try {
			// Cleared before the response is checked, so a missing or failed response still resets
			// the flag.
			activity.submitting = false;
			if (activity.payResponse != null && !"".equals(activity.payResponse)) {
				if ("1".equals(activity.payResponse.get("resultCode"))) {
					// On success the message line is hidden and the secondary button is shown in
					// orange next to the primary one.
					activity.paid = true;
					activity.popupStatusIcon.setBackgroundResource(R.drawable.success_big);
					activity.popupStatusText.setText("支付成功");
					activity.popupMessage.setVisibility(View.GONE);
					activity.popupPrimaryButton.setText("继续购物");
					activity.popupSecondaryButton.setText("我的财富");
					activity.popupSecondaryButton.setBackgroundColor(ToastHelper.getColor(activity.context, R.color.orange));
					activity.popupSecondaryButton.setVisibility(View.VISIBLE);
					activity.showPopup(activity.resultPopup);
				} else {
					activity.paid = false;
					String resultMsg = (String) activity.payResponse.get("resultMsg");
					// The session-expired message skips the popup and opens LoginActivity after a
					// toast; any other failure shows the fail icon and the server message with one
					// confirm button.
					if ("您还未登录或会话已过期，请重新登录".equals(resultMsg)) {
						ToastHelper.showToast(activity.context, resultMsg);
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					} else {
						activity.popupStatusIcon.setBackgroundResource(R.drawable.fail_big);
						activity.popupStatusText.setText("支付失败");
						activity.popupMessage.setVisibility(View.VISIBLE);
						activity.popupMessage.setText(resultMsg);
						activity.popupPrimaryButton.setText("确认");
						activity.popupSecondaryButton.setVisibility(View.GONE);
						activity.showPopup(activity.resultPopup);
					}
				}
			} else {
				ToastHelper.showToastRes(activity.context, R.string.network_error);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	// Opens online payment for the created order, or shows why the order failed
	static void handleSubmitOrderResult(SubmitOrderActivity activity) {
		try {
			activity.submitting = false;
			if (activity.orderResponse != null && !"".equals(activity.orderResponse)) {
				// Success does not use the popup: the orderId from the response, userInfo and
				// totalPrice go in an initValues bundle to OrderPayOnlineActivity.
				if ("1".equals(activity.orderResponse.get("resultCode"))) {
					activity.paid = true;
					String orderId = StringUtils.valueOf(activity.orderResponse.get("orderId"));
					Intent intent = new Intent(activity.context, OrderPayOnlineActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("userInfo", activity.userInfo);
					bundle.putString("totalPrice", activity.totalPrice);
					bundle.putString("orderId", orderId);
					intent.putExtra("initValues", bundle);
					activity.context.startActivity(intent);
				} else {
					activity.paid = false;
					String resultMsg = (String) activity.orderResponse.get("resultMsg");
					// Failure handling is the same as in handleBuyGoodsResult except for the
					// status text.
					if ("您还未登录或会话已过期，请重新登录".equals(resultMsg)) {
						ToastHelper.showToast(activity.context, resultMsg);
						Intent intent = new Intent(activity.context, LoginActivity.class);
						activity.context.startActivity(intent);
					} else {
						activity.popupStatusIcon.setBackgroundResource(R.drawable.fail_big);
						activity.popupStatusText.setText("生成订单失败");
						activity.popupMessage.setVisibility(View.VISIBLE);
						activity.popupMessage.setText(resultMsg);
						activity.popupPrimaryButton.setText("确认");
						activity.popupSecondaryButton.setVisibility(View.GONE);
						activity.showPopup(activity.resultPopup);
					}
				}
			} else {
				ToastHelper.showToastRes(activity.context, R.string.network_error);
			}
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Sends request 6, the order submission, for the given activity.
	 */
	static void submitOrder(SubmitOrderActivity activity) {
		activity.sendRequest(6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle responseValues;

		if (resultCode == RESULT_OK) {

			if (requestCode == 3) {
				responseValues = data.getBundleExtra("initValues");

				if (responseValues != null && responseValues.containsKey("addressList")) {
					addressList = (List<AddressItem>) responseValues.getSerializable("addressList");
					refreshAddress();
				}
			}
			if(requestCode == 4){
				responseValues = data.getBundleExtra("initValues");

				if (responseValues != null && responseValues.containsKey("billTitle")) {
					invoiceTitleText = responseValues.getString("billTitle");
					String invoiceTypeValue = responseValues.getString("billStyle"); 
					// An empty title means no invoice, so the label and invoiceType both go back
					// to the no-invoice text. Otherwise both become style-title: style A with
					// title B gives A-B, which request 6 then treats as an invoice.
					if(!StringUtils.isEmpty(invoiceTitleText) ){
						invoiceText.setText(invoiceTypeValue + "-" +invoiceTitleText);
						invoiceType = invoiceTypeValue + "-" +invoiceTitleText;
					}else{
						invoiceText.setText("不开发票");
						invoiceType = "不开发票";
					} 
				}
			}
			if(requestCode == 5){
				responseValues = data.getBundleExtra("initValues");
				// Shows pay and time as one string, so P and T give P-T; an empty pay part shows
				// the default text instead. Only deliveryText changes here.
				if (responseValues != null && responseValues.containsKey("deliveryDetail")) {
					String payDeliveryDetail = responseValues.getString("payDeliveryDetail");
					String timeDeliveryDetail = responseValues.getString("timeDeliveryDetail");
					String tempDelivery =  payDeliveryDetail + "-" + timeDeliveryDetail;
					if(!StringUtils.isEmpty(payDeliveryDetail)){
						deliveryText.setText(tempDelivery);
					}else{
						deliveryText.setText(defaultDeliveryText);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		try {
			anchorText = (TextView) findViewById(R.id.auth_realname);
			hintText = (TextView) findViewById(R.id.pink_float_text);
			addressNameText = (TextView) findViewById(R.id.address_buyer);
			addressPhoneText = (TextView) findViewById(R.id.address_phone);
			addressDetailText = (TextView) findViewById(R.id.address_detail);
			noAddressText = (TextView) findViewById(R.id.no_delivery_address);
			goodsNameText = (TextView) findViewById(R.id.goods_name);
			goodsCountText = (TextView) findViewById(R.id.goods_buy_count);
			goodsPriceText = (TextView) findViewById(R.id.goods_price);
			goodsTotalText = (TextView) findViewById(R.id.goods_total);
			payTotalText = (TextView) findViewById(R.id.pay_total);
			addressLayout = (RelativeLayout) findViewById(R.id.address_bar);
			addressSection = (RelativeLayout) findViewById(R.id.delivery_address_section);
			goodsImage = (ImageView) findViewById(R.id.goods_image);
			submitButton = (Button) findViewById(R.id.submit);

			// The screen width is read so the popup can be 100 pixels narrower than the display.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View popupView = layoutInflater.inflate(R.layout.popup_load_result, null);

			popupCloseButton = (ImageView) popupView.findViewById(R.id.close);
			popupStatusIcon = (ImageView) popupView.findViewById(R.id.status_icon);
			popupStatusText = (TextView) popupView.findViewById(R.id.status_text);
			popupMessage = (TextView) popupView.findViewById(R.id.desc);
			popupPrimaryButton = (Button) popupView.findViewById(R.id.button_primary);
			popupSecondaryButton = (Button) popupView.findViewById(R.id.button_secondary);

			resultPopup = new PopupWindow(popupView, dm.widthPixels - 100,
					LayoutParams.WRAP_CONTENT);

			// Outside-touchable and focusable settings let the popup take input and react to
			// touches outside it.
			resultPopup.setOutsideTouchable(true);

			resultPopup.setFocusable(true);

			resultPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			invoiceLayout = (RelativeLayout) findViewById(R.id.bill_bar);
			invoiceText = (TextView) findViewById(R.id.bill_style);

			deliveryLayout = (RelativeLayout) findViewById(R.id.pay_bar);
			deliveryText = (TextView) findViewById(R.id.pay_type);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		try {
			// Each value is read only if its key is present. A missing goodInfo or buyCount leaves
			// the field null, so later lines in this block throw into the catch and the amounts
			// are skipped.
			Bundle bundle = getIntent().getBundleExtra("initValues");

			if (bundle != null) {
				if (bundle.containsKey("goodInfo")) {
					goodInfo = (GoodInfo) bundle.getSerializable("goodInfo");
				}
				if (bundle.containsKey("images")) {
					goodImages = (List<GoodImage>) bundle.getSerializable("images");
				}
				if (bundle.containsKey("attribute")) {
					attribute = bundle.getString("attribute");
				}
				if (bundle.containsKey("buyCount")) {
					buyCount = bundle.getString("buyCount");
				}
			}

			hintText.setText(R.string.submit_order_top_hint);
			deliveryText.setText(defaultDeliveryText);
			
			// userInfo is fetched only when a user id exists, but request 1 is sent with that id
			// either way.
			userId = ((MyApplication) this.getApplication()).getUserId();
			if (!StringUtils.isEmpty(userId)) {
				userInfo = ((MyApplication) this.getApplication()).getUserInfo();
			}
			// accountInfo and addressList are created before request 1 so that handleAccountInfo
			// has objects to fill.
			accountInfo = new AccountInfo();
			addressList = new ArrayList<AddressItem>();
			sendRequest(1);

			bitmapUtils = BitmapUtilsFactory.create(context.getApplicationContext());

			// Uses the first image's URL; with no images or an empty URL, the loading drawable is
			// shown.
			String imageUrl = null;
			if (goodImages != null && goodImages.size() > 0) {
				imageUrl = goodImages.get(0).getUrl();
			}
			if (StringUtils.isEmpty(imageUrl)) {
				goodsImage.setImageResource(R.drawable.img_loading);
			} else {
				bitmapUtils.display(goodsImage, imageUrl);
			}

			GoodBidType bidType = GoodBidType.fromCode(goodInfo.getType());

			// The good's name is prefixed with its bid type name in brackets.
			goodsNameText.setText("【" + bidType.getName() + "】 " + goodInfo.getName());
			
			goodsCountText.setText(buyCount);

			// Example: price 12.5 and buy count 3 show 12.50 each and 37.50 for both totals, and
			// orderAmount becomes 37.5.
			Double price = StringUtils.toDouble(goodInfo.getPrice());
			goodsPriceText.setText("￥" + StringUtils.format(price, "#####0.00"));

			goodsTotalText
					.setText("￥" + StringUtils.format(price * Integer.parseInt(buyCount), "#####0.00"));

			payTotalText
					.setText("实付款：￥" + StringUtils.format(price * Integer.parseInt(buyCount), "#####0.00"));
			orderAmount = price * Integer.parseInt(buyCount);

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		try {
			// Listeners are attached last, and each one is given this activity.
			anchorText.setOnClickListener(new AnchorClickListener(this));

			addressLayout.setOnClickListener(new AddressClickListener(this));

			submitButton.setOnClickListener(new SubmitOrderClickListener(this));

			popupCloseButton.setOnClickListener(new SubmitOrderPopupCloseListener(this));

			popupPrimaryButton.setOnClickListener(new SubmitOrderPopupPrimaryListener(this));

			popupSecondaryButton.setOnClickListener(new SubmitOrderPopupSecondaryListener(this));

			// The dismiss listener is set on the popup itself, so it runs however the popup
			// closes.
			resultPopup.setOnDismissListener(new SubmitOrderPopupDismissListener(this));

			invoiceLayout.setOnClickListener(new InvoiceClickListener(this));

			deliveryLayout.setOnClickListener(new DeliveryClickListener(this));
			
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
}
