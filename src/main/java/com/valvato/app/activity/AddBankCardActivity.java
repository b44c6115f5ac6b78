/*
 * Lets the user add a bank card. The holder name comes from a passed UserInfo and is locked. A
 * bank is picked from a popup list loaded from the server, and an area from a three-level
 * province, city and county popup. The form is then posted. sendRequest picks one of three POST
 * endpoints by code, each with its own callback object, and the handle*Result methods read the
 * matching result map field, then refresh adapters, toast or finish. The shared levelType and
 * parentAreaId must be set before an area request and must still name the same level when its
 * result is handled, because that handler routes entries by levelType.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.BankListAdapter;
import com.valvato.app.adapter.HighlightAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.AreaInfo;
import com.valvato.app.model.Bank;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity {
	TextView backView;
	private TextView titleView;

	private EditText accountEdit;
	EditText bankEdit;
	EditText subbranchEdit;
	EditText areaEdit;
	EditText numberEdit;
	private Button submitButton;

	PopupWindow bankPopup;
	PopupWindow areaPopup;

	private ImageView bankPopupCloseView;

	private ImageView areaPopupCloseView;

	ListView bankListView;
	ListView provinceListView;
	private ListView cityListView;
	private ListView countyListView;

	List<Bank> banks;
	List<AreaInfo> provinces;
	List<AreaInfo> cities;
	List<AreaInfo> counties;

	BankListAdapter bankAdapter;
	HighlightAdapter provinceAdapter;
	HighlightAdapter cityAdapter;
	HighlightAdapter countyAdapter;

	Map<String, Object> bankListResult;
	Map<String, Object> areaListResult;
	Map<String, Object> submitResult;

	private UserInfo user;
	private String userId;

	/**
	 * Reset to false at the start of handleSubmitResult, whatever the server answered.
	 */
	boolean submitting = false;

	/**
	 * Names the area level for the next area request and for routing its response: "SHENG", "SHI"
	 * or "XIAN". Any other value, including this initial empty string, makes handleAreaListResult
	 * clear and fill nothing. parentAreaId is sent as the "id" parameter.
	 */
	String levelType = "";
	String parentAreaId = "";

	/**
	 * Values sent by the submit request (code 3). They are read from these fields rather than from
	 * the views, so they must be filled before sendRequest(3).
	 */
	String bankId;
	String cardNumber;
	String areaName;
	String areaCode;
	String subbranchName;

	Handler handler = new AddBankCardHandler(this);

	/**
	 * Builds fresh RequestParams on each call and sends asynchronously by code. Code 1 loads banks
	 * with no parameters, code 2 loads areas under parentAreaId at levelType, and code 3 submits
	 * the card with the user id, the app token and four card fields. Any other code sends nothing.
	 * Results arrive through the callback objects, not a return value, and exceptions while
	 * building or sending are only logged.
	 */
	final void sendRequest(int code) {
		try {
			RequestParams params = new RequestParams();
			switch (code) {
			case 1:
				new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.api.example/app/base/bankInfo.htm",
						params, new AddBankCardBankListCallback(
								AddBankCardActivity.this));
				break;
			case 2:
				HttpUtils http2 = new HttpUtils();
				params.addQueryStringParameter("id", parentAreaId);
				params.addQueryStringParameter("type", levelType);
				http2.send(HttpRequest.HttpMethod.POST,
						"https://www.api.example/app/base/areaInfo.htm", params,
						new AddBankCardAreaListCallback(
								AddBankCardActivity.this));
				break;
			case 3:
				params.addQueryStringParameter("userId", userId);
				// The token is read from the application at send time, so each submit carries the
				// current session's value.
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) AddBankCardActivity.this.getApplication()).getToken());
				params.addQueryStringParameter("bankId",
						bankId);
				params.addQueryStringParameter("subbranch",
						subbranchName);
				params.addQueryStringParameter("code",
						areaCode);
				params.addQueryStringParameter("number",
						cardNumber);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.api.example/app/user/account/addBankCard.htm", params,
						new AddBankCardSubmitCallback(
								AddBankCardActivity.this));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Acts only on a non-null popup that is showing, so calling it on a closed or null window does
	 * nothing.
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

	/**
	 * Centres the popup over the window that holds backView and sets the activity window's alpha
	 * to 0.5 to dim it. A popup that is already showing is left alone, so the dimming is not
	 * applied a second time.
	 */
	static void showPopup(AddBankCardActivity activity, PopupWindow window) {
		try {
			if (window != null && !window.isShowing()) {
				window.showAtLocation(activity.backView, Gravity.CENTER, 0, 0);
				// dim the activity behind the popup
				WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
				attributes.alpha = 0.5F;
				activity.getWindow().setAttributes(attributes);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Expects bankListResult to hold the parsed response of request code 1. On resultCode "1" it
	 * turns each map in the "banks" list into a Bank whose id and name are taken as strings,
	 * appends it to banks, then passes the list to bankAdapter. banks is not cleared first, so
	 * repeated loads append to it. A null map gives the request-failed toast and any other
	 * resultCode the data-error toast. A missing "banks" list or a non-map item throws and is only
	 * logged.
	 */
	static void handleBankListResult(AddBankCardActivity activity) {
		try {
			if (activity.bankListResult != null && !"".equals(activity.bankListResult)) {
				// The code must be the String "1". An Integer 1 in the map does not equal it and
				// falls through to the data-error toast.
				if ("1".equals(activity.bankListResult.get("resultCode"))) {
					List<?> list = (List<?>) activity.bankListResult.get("banks");
					for (int index = 0; index < list.size(); index++) {
						Map<?, ?> map = (Map<?, ?>) list.get(index);
						Bank bank = new Bank();
						bank.setId(StringUtils.valueOf(map.get("id")));
						bank.setName(StringUtils.valueOf(map.get("name")));
						activity.banks.add(bank);
					}
					String countText = "\u5f53\u524d\u9875\u6570\u636e\u6761\u6570\uff1a" + activity.banks.size();
					activity.bankAdapter.setList(activity.banks);
					return;
				}
				ToastHelper.show(activity.context, R.string.data_error);
			} else {
				ToastHelper.show(activity.context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Fills the area list that the current levelType selects. On success it first clears that
	 * level's list, converts each map in "citys" into an AreaInfo with the id from key F01 and the
	 * name from F05, then gives the list to that level's adapter. Example: with levelType "SHI"
	 * and three entries, cities ends with exactly three items and only cityAdapter is refreshed,
	 * while provinces and counties keep their contents.
	 */
	static void handleAreaListResult(AddBankCardActivity activity) {
		try {
			if (activity.areaListResult != null && !"".equals(activity.areaListResult)) {
				if ("1".equals(activity.areaListResult.get("resultCode"))) {
					// SHENG, SHI and XIAN are the province, city and county levels
					if ("SHENG".equals(activity.levelType)) {
						activity.provinces.clear();
					} else if ("SHI".equals(activity.levelType)) {
						activity.cities.clear();
					} else if ("XIAN".equals(activity.levelType)) {
						activity.counties.clear();
					}
					// The same "citys" key holds the entries for every level.
					List<?> list = (List<?>) activity.areaListResult.get("citys");
					for (int index = 0; index < list.size(); index++) {
						Map<?, ?> map = (Map<?, ?>) list.get(index);
						AreaInfo area = new AreaInfo();
						area.setId(StringUtils.valueOf(map.get("F01")));
						area.setName(StringUtils.valueOf(map.get("F05")));
						if ("SHENG".equals(activity.levelType)) {
							activity.provinces.add(area);
						} else if ("SHI".equals(activity.levelType)) {
							activity.cities.add(area);
						} else if ("XIAN".equals(activity.levelType)) {
							activity.counties.add(area);
						}
					}
					if ("SHENG".equals(activity.levelType)) {
						String countText = "\u5f53\u524d\u9875\u6570\u636e\u6761\u6570\uff1a" + activity.provinces.size();
						activity.provinceAdapter.setList(activity.provinces);
						return;
					}
					if ("SHI".equals(activity.levelType)) {
						String countText = "\u5f53\u524d\u9875\u6570\u636e\u6761\u6570\uff1a" + activity.cities.size();
						activity.cityAdapter.setList(activity.cities);
						return;
					}
					if ("XIAN".equals(activity.levelType)) {
						String countText = "\u5f53\u524d\u9875\u6570\u636e\u6761\u6570\uff1a" + activity.counties.size();
						activity.countyAdapter.setList(activity.counties);
					}
					// Reached on success with an unrecognised levelType: the entries were built
					// but added to no list.
					return;
				}
				ToastHelper.show(activity.context, R.string.data_error);
			} else {
				ToastHelper.show(activity.context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * On resultCode "1" it shows a success toast and finishes the activity. Otherwise it shows the
	 * server's resultMsg and, when that equals one fixed server message, also starts LoginActivity
	 * without finishing this screen.
	 */
	static void handleSubmitResult(AddBankCardActivity activity) {
		try {
			activity.submitting = false;
			if (activity.submitResult != null && !"".equals(activity.submitResult)) {
				if ("1".equals(activity.submitResult.get("resultCode"))) {
					ToastHelper.show(activity.context, R.string.add_bank_card_success);
					activity.finish();
				} else {
					// The cast means a non-string resultMsg throws ClassCastException, which is
					// only logged and shows no toast.
					String message = (String) activity.submitResult.get("resultMsg");
					ToastHelper.show(activity.context, message);
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
							.equals(message)) {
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

	/**
	 * Setup runs in three separate try blocks, so a failure in one stage is logged and the later
	 * stages still run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addbank);
		try {
			backView = (TextView) findViewById(R.id.back);
			titleView = (TextView) findViewById(R.id.title);

			accountEdit = (EditText) findViewById(R.id.add_bank_account);
			bankEdit = (EditText) findViewById(R.id.add_bank_pick);
			subbranchEdit = (EditText) findViewById(R.id.add_bank_branch);
			areaEdit = (EditText) findViewById(R.id.add_bank_area_pick);
			numberEdit = (EditText) findViewById(R.id.add_bank_bnumber);
			submitButton = (Button) findViewById(R.id.next_btn);

			// Both popups are 100 pixels narrower than the display and wrap their content in
			// height. For example, on a 1080-pixel-wide display each popup is 980 pixels wide.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			View bankPopupView = LayoutInflater.from(AddBankCardActivity.this)
					.inflate(R.layout.bank_list_popup, null);
			bankPopupCloseView = (ImageView) bankPopupView
					.findViewById(R.id.bank_popup_close);
			bankListView = (ListView) bankPopupView
					.findViewById(R.id.wxb_bank_list);
			bankPopup = new PopupWindow(bankPopupView, metric.widthPixels - 100,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Outside touch, focusability and a non-null background let a tap outside or the back
			// key dismiss the popup.
			bankPopup.setOutsideTouchable(true);
			bankPopup.setFocusable(true);
			bankPopup.setBackgroundDrawable(new BitmapDrawable());
			bankPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			getWindowManager().getDefaultDisplay().getMetrics(metric);
			View areaPopupView = LayoutInflater.from(AddBankCardActivity.this)
					.inflate(R.layout.area_list_popup, null);
			// The area popup's close button uses the same id as the bank popup's, looked up inside
			// the area layout.
			areaPopupCloseView = (ImageView) areaPopupView
					.findViewById(R.id.bank_popup_close);
			provinceListView = (ListView) areaPopupView
					.findViewById(R.id.province_list);
			cityListView = (ListView) areaPopupView
					.findViewById(R.id.city_list);
			countyListView = (ListView) areaPopupView
					.findViewById(R.id.county_list);
			areaPopup = new PopupWindow(areaPopupView, metric.widthPixels - 100,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			areaPopup.setOutsideTouchable(true);
			areaPopup.setFocusable(true);
			areaPopup.setBackgroundDrawable(new BitmapDrawable());
			areaPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			Intent intent = getIntent();
			Bundle values = intent.getBundleExtra("initValues");
			if (values != null) {
				if (values.containsKey("userInfo")) {
					user = (UserInfo) values.getSerializable("userInfo");
				}
			}

			titleView.setText(R.string.add_bank_title);
			userId = ((MyApplication) getApplication()).getUserId();
			// user is set only from the "userInfo" entry of the "initValues" bundle. Without it
			// this line throws, and the rest of this block is skipped, including the bank request
			// and the area list setup.
			accountEdit.setText(user.getRealName());
			// The holder name is shown but cannot be edited or focused.
			accountEdit.setFocusable(false);
			accountEdit.setEnabled(false);

			// The adapter wraps the same list object that handleBankListResult fills. The request
			// is sent only after bankAdapter exists because that handler calls setList on it.
			banks = new ArrayList<Bank>();
			bankAdapter = new BankListAdapter(context, banks);
			bankListView.setAdapter(bankAdapter);
			sendRequest(1);

			// Only banks are requested here. The area lists start empty until an area request
			// fills them.
			provinces = new ArrayList<AreaInfo>();
			provinceAdapter = new HighlightAdapter(context, provinces);
			provinceListView.setAdapter(provinceAdapter);
			cities = new ArrayList<AreaInfo>();
			cityAdapter = new HighlightAdapter(context, cities);
			cityListView.setAdapter(cityAdapter);
			counties = new ArrayList<AreaInfo>();
			countyAdapter = new HighlightAdapter(context, counties);
			countyListView.setAdapter(countyAdapter);

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			backView.setOnClickListener(new AddBankCardBackClickListener(this));

			bankEdit.setOnClickListener(new AddBankCardPickClickListener(this));
			areaEdit.setOnClickListener(new AddBankCardShowAreaPopupListener(this));

			submitButton
					.setOnClickListener(new AddBankCardSubmitClickListener(this));

			bankPopupCloseView
					.setOnClickListener(new AddBankCardDismissBankPopupListener(this));

			areaPopupCloseView
					.setOnClickListener(new AddBankCardDismissAreaPopupListener(this));

			bankListView
					.setOnItemClickListener(new AddBankCardBankItemClickListener(this));

			provinceListView
					.setOnItemClickListener(new AddBankCardProvinceItemClickListener(
							this));
			cityListView
					.setOnItemClickListener(new AddBankCardCityItemClickListener(this));
			countyListView
					.setOnItemClickListener(new AddBankCardCountyItemClickListener(this));

			// A dismiss listener runs however its popup closes: close button, outside tap or back
			// key.
			bankPopup
					.setOnDismissListener(new BankPopupDismissListener(this));
			areaPopup
					.setOnDismissListener(new AreaPopupDismissListener(this));

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
