/*
 * Shows trade records of type 3 in a pull-to-refresh list. onCreateView sets up the list with a
 * RecordAdapter in mode 3 and starts a 104 load. requestList posts userId, the token and type "3"
 * and hands messageType to RecordTransferRequestCallBack. handleResponse maps each entry under
 * records into a TradeRecord. Unlike the type 1 and 2 lists, status comes from transferStatus, and
 * code and type are not set. items, response, hasMore and lastId are shared across the calls, and
 * the adapter wraps the items list that handleResponse fills.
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
import com.valvato.app.activity.TradeRecordActivity;
import com.valvato.app.adapter.RecordAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.TradeRecord;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordTransferFragment extends BaseFragment {

	private String userId;

	/**
	 * The adapter's own list. handleResponse edits it in place, so keep this instance after
	 * onCreateView.
	 */
	List<TradeRecord> items;
	/**
	 * Must be filled by the callback before handleResponse runs, since that method reads only this
	 * field.
	 */
	Map<String, Object> response;
	String lastId;
	RecordAdapter adapter;
	PullToRefreshListView pullListView;	
	private ListView listView;
	/**
	 * Set to true only when isMore is the string "1"; any other value turns it false.
	 */
	boolean hasMore = true;
	String lastRefreshTime = "";
	
	/**
	 * Receives message 103 at the top of every handleResponse call.
	 */
	Handler handler = new RecordTransferMessageHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.buy_in_record, null);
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

		// Fails with a logged exception if the host is not a TradeRecordActivity or the
		// application not a MyApplication. In that case no list, adapter or first request is set
		// up.
		try {
			// 获取用户ID
			userId = ((MyApplication) (((TradeRecordActivity) activity)
					.getApplication())).getUserId();

			// 初始化列表
			items = new ArrayList<TradeRecord>();
			// Mode 3 corresponds to the type "3" sent in requestList.
			adapter = new RecordAdapter(activity, items, 3);
			listView.setAdapter(adapter);
			// Shows the refresh state, then loads the first page as 104.
			pullListView.setRefreshing();
			requestList(104);

		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			// 下拉或上拉刷新事件
			pullListView.setOnRefreshListener(new RecordTransferRefreshListener(this));

			listView.setOnItemClickListener(new RecordTransferItemClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return rootView;
	}

	void requestList(final int messageType) {
		try {
			// 提交数据到服务器
			HttpUtils httpUtils = new HttpUtils();

			// Left null for messageTypes other than 104 and 105, which send nothing.
			RequestParams params = null;
			// 104：重新加载，105：加载下一页
			switch(messageType){
			case 104:
			case 105:
				params = new RequestParams();
				params.addQueryStringParameter("userId", userId);
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", 
						((MyApplication) (((TradeRecordActivity) activity).getApplication())).getToken());
				params.addQueryStringParameter("type", "3");
				// lastId is added only for 105, so a 104 request starts from the first page.
				if (105 == messageType) {
					params.addQueryStringParameter("lastId", lastId);
				}
				// The request runs in the background. The reply reaches handleResponse through the
				// callback, carrying the same messageType.
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"https://www.finance-app.example/app/user/account/tradeRecord.htm",
							params, new RecordTransferRequestCallBack(this, messageType));
					break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// 解析服务器返回的数据并刷新列表
	static void handleResponse(RecordTransferFragment fragment, int messageType) {
		try {
			// Sent before any checks, so it fires whatever the reply holds.
			fragment.handler.sendEmptyMessage(103);
			// A 104 reply empties the list first, even if it then fails. A 105 reply of 10 on top
			// of 20 shown gives 30.
			if (104 == messageType) {
				fragment.items.clear();
			}
			if (fragment.response != null && !"".equals(fragment.response)) {
				// Success needs resultCode to be the string "1".
				if ("1".equals(fragment.response.get("resultCode"))) {
					// A missing records key makes size() throw. The exception is logged, and the
					// adapter is not refreshed.
					List list = (List) fragment.response.get("records");
					for (int i = 0; i < list.size(); i++) {
						Map map = (Map) list.get(i);
						TradeRecord tradeRecord = new TradeRecord();
						tradeRecord.setId(StringUtils.toStr(map.get("id")));
						// status is read from transferStatus here, not from status as in the other
						// record lists.
						tradeRecord.setStatus(StringUtils.toStr(map.get("transferStatus")));
						tradeRecord.setOrderTime(StringUtils.toStr(map.get("orderTime")));
						tradeRecord.setTitle(StringUtils.toStr(map.get("title")));
						tradeRecord.setAmount(StringUtils.toStr(map.get("amount")));
						fragment.items.add(tradeRecord);
					}
					String countText = "\u5f53\u524d\u9875\u6570\u636e\u6761\u6570\uff1a" + fragment.items.size();
					if ("1".equals(fragment.response.get("isMore"))) {
						fragment.hasMore = true;
					} else {
						fragment.hasMore = false;
					}
					// Refreshes the adapter, then returns before the failure branch.
					fragment.adapter.setItems(fragment.items);
					return;
				}
				// Shown for any non-"1" result. The login screen opens only on an exact resultMsg
				// match.
				ToastHelper.show(fragment.activity, R.string.load_failed);
				// A non-String resultMsg makes the cast throw. The exception is logged and nothing
				// opens.
				if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
						.equals((String) fragment.response.get("resultMsg"))) {
					Intent intent = new Intent(fragment.activity, LoginActivity.class);
					fragment.activity.startActivity(intent);
				}
			} else {
				// A null reply is reported as a network error.
				ToastHelper.show(fragment.activity, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
