/*
 * Form screen for adding a delivery address. onCreate binds the views and sends request 1, whose
 * callback posts the province list to AddAddressHandler. handleAreaResult then fills areaIds and
 * areaNames side by side and feeds them to the spinner. The submit listener runs checkForm, sets
 * submitting and sends request 2, and handleAddResult clears submitting and closes the screen on
 * resultCode "1". Network results reach the activity only through the handler, so the static
 * handle methods run on its thread.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加收货地址：省份、收货人、手机号、详细地址、是否默认
 */
public class AddAddressActivity extends BaseActivity {

	private TextView backView;
	private TextView titleView;
	private Spinner areaSpinner;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private CheckBox defaultCheck;
	private Button submitButton;

	/**
	 * Filled side by side from the same response rows: index i of each list belongs to the same
	 * province, and the spinner position indexes both.
	 */
	List<String> areaIds = new ArrayList<String>();
	List<String> areaNames = new ArrayList<String>();
	/**
	 * Set by the submit listener before request 2 and cleared in handleAddResult. While it is
	 * true, a further tap only shows a toast.
	 */
	boolean submitting = false;

	/**
	 * Latest province response. The handler stores it here just before handleAreaResult reads it.
	 */
	Map<String, Object> resultMap;
	/**
	 * Latest add-address response. The handler stores it here just before handleAddResult reads
	 * it.
	 */
	Map<String, Object> addAddressResult;

	Handler handler = new AddAddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			titleView = (TextView) findViewById(R.id.tv_title);
			areaSpinner = (Spinner) findViewById(R.id.sp_area);
			nameEdit = (EditText) findViewById(R.id.et_name);
			phoneEdit = (EditText) findViewById(R.id.et_phone);
			addressEdit = (EditText) findViewById(R.id.et_address);
			defaultCheck = (CheckBox) findViewById(R.id.cb_default);
			submitButton = (Button) findViewById(R.id.btn_submit);
			titleView.setText(R.string.addaddress);
			sendRequest(1);
			backView.setOnClickListener(new AddAddressBackListener(this));
			submitButton.setOnClickListener(new AddAddressSubmitListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 1 loads the provinces, 2 adds the address.
	 */
	final void sendRequest(int what) {
		try {
			RequestParams params = new RequestParams();
			if (what == 1) {
				params.addQueryStringParameter("id", "");
				params.addQueryStringParameter("type", "SHENG");
				new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.api.example/app/base/areaInfo.htm",
						params, new AddAddressInfoCallback(this));
			} else {
				// Request 2 reads the selected spinner position, so the province list must be
				// loaded first. checkForm rejects the submit while areaIds is empty.
				params.addQueryStringParameter("userId", ((MyApplication) getApplication()).getUserId());
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getToken());
				params.addQueryStringParameter("areaId", areaIds.get(areaSpinner.getSelectedItemPosition()));
				params.addQueryStringParameter("name", nameEdit.getText().toString().trim());
				params.addQueryStringParameter("phone", phoneEdit.getText().toString().trim());
				// The address sent is the province name followed directly by the typed detail, so
				// province "X" and detail "Road 5" give "XRoad 5".
				params.addQueryStringParameter("address", areaNames.get(areaSpinner.getSelectedItemPosition())
						+ addressEdit.getText().toString().trim());
				// The default flag is sent as "S" when the box is checked and as "F" otherwise.
				params.addQueryStringParameter("isDefault", defaultCheck.isChecked() ? "S" : "F");
				new HttpUtils().send(HttpRequest.HttpMethod.POST,
						"https://www.finance-app.example/app/user/account/addAddress.htm", params,
						new AddAddressCallback(this));
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Appends one entry per row of the "citys" list, using F01 as the id and F05 as the name. A
	 * missing map or any other resultCode shows the load-failed toast. Rows are appended, not
	 * replaced, so a second call would duplicate every province.
	 */
	static void handleAreaResult(AddAddressActivity activity) {
		try {
			if (activity.resultMap != null && "1".equals(activity.resultMap.get("resultCode"))) {
				List list = (List) activity.resultMap.get("citys");
				for (int i = 0; i < list.size(); i++) {
					Map map = (Map) list.get(i);
					activity.areaIds.add(StringUtils.toStr(map.get("F01")));
					activity.areaNames.add(StringUtils.toStr(map.get("F05")));
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
						android.R.layout.simple_spinner_item, activity.areaNames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activity.areaSpinner.setAdapter(adapter);
			} else {
				ToastHelper.showToast(activity.context, R.string.load_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Clears submitting before anything else, so the user can submit again after a failed or
	 * unparsable reply. On resultCode "1" it shows a toast and closes the screen. Otherwise it
	 * shows the server's resultMsg and opens LoginActivity when that message equals one fixed
	 * string. A null result shows the request-failed toast.
	 */
	static void handleAddResult(AddAddressActivity activity) {
		try {
			activity.submitting = false;
			if (activity.addAddressResult != null) {
				if ("1".equals(activity.addAddressResult.get("resultCode"))) {
					ToastHelper.showToast(activity.context, "\u6dfb\u52a0\u6210\u529f");
					activity.finish();
				} else {
					String resultMsg = (String) activity.addAddressResult.get("resultMsg");
					ToastHelper.showToast(activity.context, resultMsg);
					if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55".equals(resultMsg)) {
						activity.startActivity(new Intent(activity.context, LoginActivity.class));
					}
				}
			} else {
				ToastHelper.showToast(activity.context, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Checks the form; returns a message to show, or null when it can be sent.
	 */
	final String checkForm() {
		// The checks run in this order and only the first failing check's message is returned, so
		// each submit reports at most one problem.
		if (areaIds.size() == 0) {
			return "\u8bf7\u9009\u62e9\u7701\u4efd";
		}
		if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
			return "\u8bf7\u8f93\u5165\u6536\u8d27\u4eba";
		}
		if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
			return "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7";
		}
		if (StringUtils.isEmpty(addressEdit.getText().toString().trim())) {
			return "\u8bf7\u8f93\u5165\u8be6\u7ec6\u5730\u5740";
		}
		return null;
	}
}
