/*
 * Shows the logged-in user's delivery addresses in a pull-to-refresh list and lets the user pick
 * an address or add one. loadAddressList posts the user id and session token to the address
 * endpoint, adding lastId when loading more. handleAddressResult copies the response into the
 * shared addresses list and pushes that list to the adapter. onCreate may seed the list from an
 * "addressList" extra before the first load, and onRestart reloads the list from scratch each time
 * the activity comes back.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.adapter.SelectAddressAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.AddressItem;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择配送地址页面
 * 
 * 
 */
public class SelectAddressActivity extends BaseActivity {
	// 当前登录用户ID
	private String userId;
	private TextView backText;
	private Button addButton;
	private TextView titleText;
	// 显示地址列表
	PullToRefreshListView refreshListView;
	private ListView addressListView;

	/**
	 * Set from the response's isMore value after each successful load; only the String "1" makes
	 * it true.
	 */
	boolean hasMore = true;
	/**
	 * Sent as the lastId parameter, and only for a 105 (load more) request.
	 */
	String lastId;
	String lastRefreshTime = "";
	// 显示的实体数据
	List<AddressItem> addresses = new ArrayList<AddressItem>();
	// 请求返回的实体数据
	Map<String, Object> responseData;
	// 适配器
	SelectAddressAdapter addressAdapter;

	Handler handler = new SelectAddressHandler(this);

	/**
	 * 发送网络请求以获得配送地址列表
	 * 
	 * @param actionType 104 刷新，105 加载更多
	 */
	final void loadAddressList(int actionType) {
		try {
			RequestParams params = new RequestParams();

			// Action codes other than 104 and 105 send no request at all.
			switch (actionType) {
			case 104:
			case 105:
				// 请求参数
				params.addQueryStringParameter("userId", this.userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
						((MyApplication) getApplication()).getToken());
				if (105 == actionType) {
					// 非第一次获取
					params.addQueryStringParameter("lastId", lastId);
				}
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"https://www.app-backend.example/app/user/account/myAddress.htm",
						params, new SelectAddressCallback(this, actionType));
				break;

			default:
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 处理地址列表请求的返回结果
	 * 
	 * @param actionType 104 刷新，105 加载更多
	 */
	@SuppressWarnings("unchecked")
	static void handleAddressResult(SelectAddressActivity activity, int actionType) {
		try {
			// Message 103 is sent before the response is examined, so it goes out on every
			// outcome, including failures.
			activity.handler.sendEmptyMessage(103);
			if (104 == actionType) {
				// A refresh (104) clears the list so the response replaces it, while a load-more
				// (105) appends to it; the clear happens before success is checked, so a failed
				// refresh still empties the list held in memory.
				activity.addresses.clear();
			}
			if (null != activity.responseData && !"".equals(activity.responseData)) {
				if ("1".equals(activity.responseData.get("resultCode"))) {
					// Each entry under "t6343s" is copied field by field into an AddressItem
					// through StringUtils.valueOf; if that key is missing, list.size() throws and
					// the exception is caught and logged below.
					List<Map<String, Object>> list = (List<Map<String, Object>>) activity.responseData
							.get("t6343s");
					for (int index = 0; index < list.size(); index++) {
						Map<String, Object> map = list.get(index);
						AddressItem item = new AddressItem();
						item.setF01(StringUtils.valueOf(map.get("F01")));
						item.setF02(StringUtils.valueOf(map.get("F02")));
						item.setF03(StringUtils.valueOf(map.get("F03")));
						item.setF04(StringUtils.valueOf(map.get("F04")));
						item.setF05(StringUtils.valueOf(map.get("F05")));
						item.setF06(StringUtils.valueOf(map.get("F06")));
						item.setF07(StringUtils.valueOf(map.get("F07")));
						item.setF08(StringUtils.valueOf(map.get("F08")));
						item.setF09(StringUtils.valueOf(map.get("F09")));
						activity.addresses.add(item);
					}
					if ("1".equals(activity.responseData.get("isMore"))) {
						activity.hasMore = true;
					} else {
						activity.hasMore = false;
					}
					// The adapter is updated only on success, and the return skips the failure
					// toasts below.
					activity.addressAdapter.updateItems(activity.addresses);
					return;
				}
				ToastHelper.show(activity.context, R.string.load_failed);
				// A failure whose resultMsg equals this fixed string constant also opens
				// LoginActivity after the load_failed toast.
				if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
						.equals(activity.responseData.get("resultMsg"))) {
					Intent intent = new Intent(activity.context, LoginActivity.class);
					activity.context.startActivity(intent);
				}
			} else {
				ToastHelper.show(activity.context, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		try {
			backText = (TextView) findViewById(R.id.mainTitleLeftTV);
			addButton = (Button) findViewById(R.id.addButton);
			titleText = (TextView) findViewById(R.id.mainTitleCenterTV);
			refreshListView = (PullToRefreshListView) findViewById(R.id.addressListView);
			addressListView = refreshListView.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// 初始化参数
		try {
			Bundle extras = this.getIntent().getBundleExtra("initValues");
			// A list passed in through the extras replaces the empty default, so it can be shown
			// before the network load completes.
			if (null != extras && extras.containsKey("addressList")) {
				// 已经获取了地址列表信息
				this.addresses = (List<AddressItem>) extras
						.getSerializable("addressList");
			}
			titleText.setText(R.string.select_delivery_address);
			userId = ((MyApplication) getApplication()).getUserId();
			this.addressAdapter = new SelectAddressAdapter(context, addresses);
			this.addressListView.setAdapter(addressAdapter);
			// 开始加载数据
			refreshListView.setRefreshing();
			handler.sendEmptyMessage(103);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			backText.setOnClickListener(new SelectAddressBackListener(this));
			// 地址列表点击监听
			addressListView
					.setOnItemClickListener(new SelectAddressItemClickListener(
							this));
			// 添加地址
			addButton.setOnClickListener(new SelectAddressAddListener(this));
			// 下拉刷新监听
			refreshListView
					.setOnRefreshListener(new SelectAddressRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Every restart triggers a full refresh (104), which clears and rebuilds the list.
		loadAddressList(104);
	}

}
