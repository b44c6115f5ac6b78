/*
 * Lets the user replace their bank card. onCreate builds a bank popup and a three-level area
 * popup, wires their lists and buttons to listener classes, and requests the bank list. loadData
 * sends the bank-list, area-list and card-update requests. The parse methods read bankInfo,
 * areaInfo and result, which must be set before they run, and turn them into list rows or the
 * final outcome. regionCode and regionLevel choose which area level is fetched and refilled, while
 * bankId, areaCode and cardNumber make up the submission.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.HighlightAdapter;
import com.valvato.app.adapter.SimpleTextAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.AreaInfo;
import com.valvato.app.model.BankCard;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 更换银行卡：选择银行与开户地区（省、市、区县），输入新卡号后提交
 */
public class UpdateBankCardActivity extends BaseActivity {

	private TextView closeView;
	private TextView titleView;
	TextView bankNameText;
	TextView areaText;
	EditText cardNumberInput;
	private Button submitButton;

	/**
	 * Both popups are created once in onCreate and reused; showPopup and hidePopup open and close
	 * them.
	 */
	PopupWindow bankPopup;
	PopupWindow areaPopup;
	View provinceListView;

	/**
	 * These are the same list objects the adapters were built with in onCreate. Refilling them and
	 * calling setItems or setList changes the rows shown.
	 */
	List<BankCard> bankItems;
	List<AreaInfo> provinceItems;
	List<AreaInfo> cityItems;
	List<AreaInfo> districtItems;

	SimpleTextAdapter bankCardAdapter;
	// 省、市、区县三级列表
	HighlightAdapter provinceAdapter;
	HighlightAdapter cityAdapter;
	HighlightAdapter districtAdapter;

	/**
	 * Parsed responses for the bank list, the area list and the card update; each parse method
	 * treats null as a failed request.
	 */
	Map<String, Object> bankInfo;
	Map<String, Object> areaInfo;
	Map<String, Object> result;

	/**
	 * Sent as id and type by loadData(2). regionLevel also decides which list and adapter
	 * parseAreaData refills, and its initial empty value counts as the district level there.
	 */
	String regionCode = "";
	String regionName = "";
	String regionLevel = "";
	/**
	 * Together with cardNumber, these form the card-update request in loadData(3).
	 */
	String areaCode;
	String bankId;
	String cardNumber;
	/**
	 * Cleared by parseResultData on every outcome, so the user can submit again after a failure.
	 */
	boolean submitting = false;

	/**
	 * Read once from the application in onCreate and sent with the update request.
	 */
	private String userId;

	Handler handler = new UpdateBankCardHandler(this);

	/**
	 * 1 银行列表，2 地区列表（id=regionCode，type=regionLevel），3 提交更换
	 */
	final void loadData(int type) {
		try {
			// A new HttpUtils is made for every call, and all requests are POSTs with query-string
			// parameters. Type 1 adds none, and any type other than 1 to 3 sends nothing.
			RequestParams params = new RequestParams();
			switch (type) {
			case 1:
				new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.api.example/app/base/bankInfo.htm",
						params, new UpdateBankCardBankInfoCallback(this));
				break;
			case 2:
				// regionCode and regionLevel must be set before type 2 is requested, because they
				// also choose where parseAreaData puts the rows.
				params.addQueryStringParameter("id", regionCode);
				params.addQueryStringParameter("type", regionLevel);
				new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.api.example/app/base/areaInfo.htm",
						params, new UpdateBankCardAreaInfoCallback(this));
				break;
			case 3:
				// The update sends the user id, the application's current session token, the
				// chosen bank id, the area code and the typed card number.
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getToken());
				params.addQueryStringParameter("bankId", bankId);
				params.addQueryStringParameter("code", areaCode);
				params.addQueryStringParameter("number", cardNumber);
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.api.example/app/user/account/updateBankCard.htm", params,
						new UpdateBankCardResultCallback(this));
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	final void showPopup(PopupWindow window) {
		try {
			// Showing an already visible popup is skipped, so the window is dimmed only once.
			// closeView only serves as the parent view for showAtLocation, and the popup is
			// centred on screen.
			if (window != null && !window.isShowing()) {
				window.showAtLocation(closeView, Gravity.CENTER, 0, 0);
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// Dims the activity to half opacity; the area popup's dismiss listener sets it
				// back to 1.
				params.alpha = 0.5f;
				getWindow().setAttributes(params);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	final void hidePopup(PopupWindow window) {
		try {
			// Only a visible popup is dismissed; dismissing fires that popup's OnDismissListener.
			if (window != null && window.isShowing()) {
				window.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	final void parseBankData() {
		try {
			if (bankInfo != null) {
				// resultCode must equal the string "1". Any other value gives a data-error toast,
				// and a null map gives a request-failed toast.
				if ("1".equals(bankInfo.get("resultCode"))) {
					// Each entry of "banks" must be a map with id and name. The entries are
					// appended to bankItems, which is not cleared first, before the adapter gets
					// the list.
					List<?> list = (List<?>) bankInfo.get("banks");
					for (int i = 0; i < list.size(); i++) {
						Map<?, ?> map = (Map<?, ?>) list.get(i);
						BankCard bank = new BankCard();
						bank.setId(StringUtils.toStr(map.get("id")));
						bank.setBankName(StringUtils.toStr(map.get("name")));
						bankItems.add(bank);
					}
					bankCardAdapter.setItems(bankItems);
					return;
				}
				ToastHelper.showToast(context, R.string.data_error);
			} else {
				ToastHelper.showToast(context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	final void parseAreaData() {
		try {
			if (areaInfo != null) {
				if ("1".equals(areaInfo.get("resultCode"))) {
					// SHENG、SHI、XIAN 分别填充省、市、区县列表
					List<AreaInfo> items = "SHENG".equals(regionLevel) ? provinceItems
							: "SHI".equals(regionLevel) ? cityItems : districtItems;
					// Example: with regionLevel "SHI", cityItems and cityAdapter are used. Any
					// level other than SHENG or SHI falls to the district list and adapter. The
					// chosen list is cleared first, so a new query replaces its rows.
					items.clear();
					// Rows come from "citys" at every level, with F01 becoming the area id and F05
					// its name.
					List<?> list = (List<?>) areaInfo.get("citys");
					for (int i = 0; i < list.size(); i++) {
						Map<?, ?> map = (Map<?, ?>) list.get(i);
						AreaInfo area = new AreaInfo();
						area.setId(StringUtils.toStr(map.get("F01")));
						area.setName(StringUtils.toStr(map.get("F05")));
						items.add(area);
					}
					("SHENG".equals(regionLevel) ? provinceAdapter : "SHI".equals(regionLevel) ? cityAdapter
							: districtAdapter).setList(items);
					return;
				}
				ToastHelper.showToast(context, R.string.data_error);
			} else {
				ToastHelper.showToast(context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	final void parseResultData() {
		try {
			// Reset before anything else, so that success, a server error and a null result all
			// re-enable submission.
			submitting = false;
			if (result != null) {
				if ("1".equals(result.get("resultCode"))) {
					ToastHelper.showToast(context, R.string.update_bank_card_success);
					// On success the screen closes after the toast.
					finish();
				} else {
					String message = (String) result.get("resultMsg");
					ToastHelper.showToast(context, message);
					// Only this exact session-expired text opens LoginActivity; any other error
					// text is just shown as a toast.
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						startActivity(new Intent(context, LoginActivity.class));
					}
				}
			} else {
				ToastHelper.showToast(context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the try, so the findViewById calls below have views to find.
		setContentView(R.layout.activity_update_bank);
		try {
			closeView = (TextView) findViewById(R.id.update_bank_close);
			titleView = (TextView) findViewById(R.id.update_bank_title);
			bankNameText = (TextView) findViewById(R.id.update_bank_name);
			areaText = (TextView) findViewById(R.id.update_bank_area);
			cardNumberInput = (EditText) findViewById(R.id.update_bank_number);
			submitButton = (Button) findViewById(R.id.update_bank_submit);
			titleView.setText(R.string.update_bank_title);
			userId = ((MyApplication) getApplication()).getUserId();

			// Both popups are as wide as the screen minus 100 pixels and as tall as their content.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			View bankView = LayoutInflater.from(this).inflate(R.layout.bank_list_popup, null);
			bankPopup = new PopupWindow(bankView, metric.widthPixels - 100, WindowManager.LayoutParams.WRAP_CONTENT);
			View areaView = LayoutInflater.from(this).inflate(R.layout.area_list_popup, null);
			areaPopup = new PopupWindow(areaView, metric.widthPixels - 100, WindowManager.LayoutParams.WRAP_CONTENT);
			for (PopupWindow popup : new PopupWindow[] { bankPopup, areaPopup }) {
				// Both popups get the same four settings: outside touches, focus, an empty
				// BitmapDrawable background and keyboard resize. On older platform versions, the
				// background is what lets an outside touch dismiss the popup.
				popup.setOutsideTouchable(true);
				popup.setFocusable(true);
				popup.setBackgroundDrawable(new BitmapDrawable());
				popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}

			// The lists are created before their adapters and kept in fields, so the parse methods
			// fill the same objects the adapters show.
			bankItems = new ArrayList<BankCard>();
			bankCardAdapter = new SimpleTextAdapter(context, bankItems);
			ListView bankList = (ListView) bankView.findViewById(R.id.wxb_bank_list);
			bankList.setAdapter(bankCardAdapter);
			provinceItems = new ArrayList<AreaInfo>();
			cityItems = new ArrayList<AreaInfo>();
			districtItems = new ArrayList<AreaInfo>();
			provinceAdapter = new HighlightAdapter(context, provinceItems);
			cityAdapter = new HighlightAdapter(context, cityItems);
			districtAdapter = new HighlightAdapter(context, districtItems);
			ListView provinceList = (ListView) areaView.findViewById(R.id.province_list);
			ListView cityList = (ListView) areaView.findViewById(R.id.city_list);
			ListView countyList = (ListView) areaView.findViewById(R.id.county_list);
			provinceList.setAdapter(provinceAdapter);
			cityList.setAdapter(cityAdapter);
			countyList.setAdapter(districtAdapter);
			provinceListView = provinceList;

			closeView.setOnClickListener(new UpdateBankCardCloseListener(this));
			bankNameText.setOnClickListener(new UpdateBankCardShowBankPopupListener(this));
			areaText.setOnClickListener(new UpdateBankCardShowAreaPopupListener(this));
			submitButton.setOnClickListener(new UpdateBankCardSubmitListener(this));
			// Both popup layouts use the same close-button id, but each lookup searches only its
			// own inflated view, so the two listeners do not clash.
			bankView.findViewById(R.id.bank_popup_close).setOnClickListener(new UpdateBankCardDismissBankPopupListener(this));
			areaView.findViewById(R.id.bank_popup_close).setOnClickListener(new UpdateBankCardDismissAreaPopupListener(this));
			bankList.setOnItemClickListener(new UpdateBankCardBankPickListener(this));
			// Province, city and district rows each get their own pick listener; the area popup's
			// dismiss listener later clears the province and city highlights.
			provinceList.setOnItemClickListener(new UpdateBankCardProvincePickListener(this));
			cityList.setOnItemClickListener(new UpdateBankCardCityPickListener(this));
			countyList.setOnItemClickListener(new UpdateBankCardDistrictPickListener(this));
			bankPopup.setOnDismissListener(new UpdateBankCardBankPopupDismissListener(this));
			areaPopup.setOnDismissListener(new UpdateBankCardAreaPopupDismissListener(this));

			// The bank list is requested last, once bankItems and bankCardAdapter exist for
			// parseBankData to fill.
			loadData(1);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
