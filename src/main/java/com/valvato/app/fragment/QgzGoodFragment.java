/*
 * Shows a paged list of the user's orders with pull-to-refresh. onCreateView builds the list and
 * adapter and starts a first load. requestList posts userId, the token and type "1", and hands
 * messageType to QgzGoodRequestCallBack. handleResponse then turns the reply held in response into
 * GoodInfo rows. Message type 104 rebuilds the list and 105 asks for the page after lastId. items,
 * response, hasMore and lastId are shared across these calls, and the adapter wraps the same items
 * list that handleResponse fills.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.UserGoodActivity;
import com.valvato.app.adapter.GoodOrderAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QgzGoodFragment extends BaseFragment {

	private String userId;

	/**
	 * Backing list for the adapter. handleResponse clears and appends to this instance, so
	 * replacing it would cut the adapter off from updates.
	 */
	List<GoodInfo> items;
	/**
	 * Parsed reply. handleResponse reads this field, not a parameter, so the reply must be stored
	 * here before that call.
	 */
	Map<String, Object> response;
	String lastId;
	GoodOrderAdapter adapter;
	PullToRefreshListView pullListView;	
	private ListView listView;
	/**
	 * Becomes true only when the reply's isMore equals the string "1". Any other value or a
	 * missing key makes it false.
	 */
	boolean hasMore = true;
	String lastRefreshTime = "";
	
	/**
	 * Receives message 103 at the start of every handleResponse call.
	 */
	Handler handler = new QgzGoodMessageHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.all_type_order, null);
		activity = getActivity();
		
		// 初始化下拉刷新列表
		try {
			pullListView = ((PullToRefreshListView) rootView
					.findViewById(R.id.byb_list_view));
			listView = pullListView
					.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// The casts assume the host is a UserGoodActivity and its application a MyApplication. If
		// either fails, the exception is logged and items, the adapter and the first load are all
		// skipped.
		try {
			// 获取用户ID
			userId = ((MyApplication) (((UserGoodActivity) activity)
					.getApplication())).getUserId();

			// 初始化列表
			items = new ArrayList<GoodInfo>();
			adapter = new GoodOrderAdapter(activity, items);
			listView.setAdapter(adapter);
			// The refresh state is shown before the first request. That request is sent as 104 so
			// the list starts empty.
			pullListView.setRefreshing();
			requestList(104);

		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			// 列表点击及下拉或上拉刷新事件
			listView.setOnItemClickListener(new QgzGoodItemClickListener(this));
			pullListView.setOnRefreshListener(new QgzGoodRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return rootView;
	}

	/**
	 * Any messageType other than 105 is sent without lastId. The value also travels to the
	 * callback, which decides whether the reply replaces or extends the list.
	 */
	void requestList(final int messageType) {
		try {
			// 提交数据到服务器
			HttpUtils httpUtils = new HttpUtils();

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", userId);
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", 
					((MyApplication) (((UserGoodActivity) activity).getApplication())).getToken());
			params.addQueryStringParameter("type", "1");
			// 105：加载下一页
			if (105 == messageType) {
				params.addQueryStringParameter("lastId", lastId);
			}
			// xUtils sends in the background, so this returns at once and the reply comes back
			// through the callback.
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://www.finance-app.example/app/user/shop/userOrder.htm",
					params, new QgzGoodRequestCallBack(this, messageType));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 解析服务器返回的数据并刷新列表
	static void handleResponse(QgzGoodFragment fragment, int messageType) {
		try {
			// Sent before any parsing, so it fires on success, server failure and network error
			// alike.
			fragment.handler.sendEmptyMessage(103);
			// 104：重新加载，清空旧数据
			if (104 == messageType) {
				// With 10 rows shown, a 104 reply of 10 rows leaves 10, while a 105 reply of 10
				// rows leaves 20.
				fragment.items.clear();
			}
			if (fragment.response != null && !"".equals(fragment.response)) {
				// resultCode must be the string "1". A non-string value such as the number 1 does
				// not match.
				if ("1".equals(fragment.response.get("resultCode"))) {
					// If orderInfos is missing, list is null and size() throws. The catch logs it,
					// leaving items cleared on 104 but the adapter not told.
					List list = (List) fragment.response.get("orderInfos");
					for (int i = 0; i < list.size(); i++) {
						Map map = (Map) list.get(i);
						GoodInfo item = new GoodInfo();
						item.setPlanId(StringUtils.toStr(map.get("planId")));
						item.setName(StringUtils.toStr(map.get("name")));
						item.setMinMoney(StringUtils.toStr(map.get("minMoney")));
						item.setAddMoney(StringUtils.toStr(map.get("addMoney")));
						item.setStartTime(StringUtils.toStr(map.get("startTime")));
						item.setEndTime(StringUtils.toStr(map.get("endTime")));
						item.setMaxMoney(StringUtils.toStr(map.get("maxMoney")));
						item.setOrderId(StringUtils.toStr(map.get("orderId")));
						fragment.items.add(item);
					}
					if ("1".equals(fragment.response.get("isMore"))) {
						fragment.hasMore = true;
					} else {
						fragment.hasMore = false;
					}
					// Returns right after updating the adapter so the failure toast below is not
					// shown.
					fragment.adapter.a(fragment.items);
					return;
				}
				// Reached when resultCode is not "1". The failure toast always shows, and the
				// login screen opens only when resultMsg equals the fixed text exactly.
				ToastHelper.show(fragment.activity, R.string.load_failed);
				if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
						.equals(fragment.response.get("resultMsg"))) {
					Intent intent = new Intent(fragment.activity, LoginActivity.class);
					fragment.activity.startActivity(intent);
				}
			} else {
				// A null response is reported as a network error rather than a load failure.
				ToastHelper.show(fragment.activity, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
