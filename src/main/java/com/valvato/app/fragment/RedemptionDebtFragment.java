/*
 * Fetches the signed-in user's debt records with a POST request and shows them in a
 * pull-to-refresh list. onCreateView builds the backing debts list and its HistoryListAdapter,
 * shows the refreshing indicator, sends the first load with request type 104 and then attaches a
 * RedemptionDebtRefreshListener. loadDebts passes a RedemptionDebtLoadCallback bound to this
 * fragment and the request type. parseDebts is static and works only on the fragment passed in: it
 * reads resultMap and updates debts, hasMore and the adapter data. Type 104 replaces the list,
 * while type 105 asks for rows after lastId and appends them.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.adapter.HistoryListAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedemptionDebtFragment extends BaseFragment {

	PullToRefreshListView refreshList;
	private ListView listView;
	/**
	 * Backing list handed to the adapter at creation; parseDebts clears it on type 104, appends
	 * one DebtInfo per response row, then passes it to setData.
	 */
	List<DebtInfo> debts;
	HistoryListAdapter adapter;
	// 接口返回的数据
	Map<String, Object> resultMap;
	/**
	 * Package-private, so other classes in the package can set it; this class only reads it, as
	 * the lastId parameter of type-105 requests.
	 */
	String lastId;
	private String userId;
	/**
	 * Starts true before any response; parseDebts sets it true only when isMore is the string "1",
	 * and false for any other value or when the key is absent.
	 */
	boolean hasMore = true;
	String lastRefreshTime = "";
	
	// 消息处理器
	Handler uiHandler = new RedemptionDebtHandler(this);

	/**
	 * 加载赎回的债权
	 */
	final void loadDebts(int requestType) {
		try {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("userId", this.userId);
			// The session token from MyApplication goes under a fixed key; if the host activity is
			// not a UserFinancialActivity, the cast throws ClassCastException, which is logged
			// below and no request is sent.
			params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
					((MyApplication) ((UserFinancialActivity) activity).getApplication())
							.getToken());
			params.addQueryStringParameter("type", "3");

			// 加载更多时带上最后一条的 id
			if (105 == requestType) {
				params.addQueryStringParameter("lastId", this.lastId);
			}

			HttpUtils http = new HttpUtils();
			// The callback receives this fragment and requestType, so the same request type
			// reaches parseDebts.
			http.send(HttpMethod.POST, "https://www.finance-app.example/app/user/financial/userDebt.htm", params,
					new RedemptionDebtLoadCallback(this, requestType));
		} catch (Exception e) {
			// A failure while building or sending is only logged, so the list keeps whatever it
			// already shows.
			ErrorLogger.logError(e);
		}
	}

	/**
	 * 解析债权列表的返回数据并刷新列表
	 */
	static void parseDebts(RedemptionDebtFragment fragment, int requestType) {
		try {
			// Message 103 is posted to uiHandler first, on every path, before the response is
			// examined.
			fragment.uiHandler.sendEmptyMessage(103);
			// 首次加载时清空列表
			if (104 == requestType) {
				fragment.debts.clear();
			}
			if (fragment.resultMap != null && !"".equals(fragment.resultMap)) {
				// Only the string "1" counts as success; a numeric 1 in the map would not equal it
				// and would fall to the failure toast.
				if ("1".equals(fragment.resultMap.get("resultCode"))) {
					// If debtInfos is missing, list.size() throws NullPointerException, which is
					// caught and logged; on type 104 the list is then already cleared while
					// hasMore and the adapter keep their old state.
					List list = (List) fragment.resultMap.get("debtInfos");
					for (int i = 0; i < list.size(); i++) {
						Map map = (Map) list.get(i);
						DebtInfo debt = new DebtInfo();
						// Each field goes through StringUtils.valueOf; the row's zqid value
						// becomes the debt id.
						debt.setId(StringUtils.valueOf(map.get("zqid")));
						debt.setF11(StringUtils.valueOf(map.get("F11")));
						debt.setYzje(StringUtils.valueOf(map.get("yzje")));
						debt.setHsje(StringUtils.valueOf(map.get("hsje")));
						debt.setJqsj(StringUtils.valueOf(map.get("jqsj")));
						fragment.debts.add(debt);
					}
					if ("1".equals(fragment.resultMap.get("isMore"))) {
						fragment.hasMore = true;
					} else {
						fragment.hasMore = false;
					}
					// Returning here skips the failure toast and login check below.
					fragment.adapter.setData(fragment.debts);
					return;
				}
				ToastHelper.show(fragment.activity, R.string.load_failed);
				// The load-failed toast always shows on a failure code, and LoginActivity is
				// started only when resultMsg equals this fixed message exactly.
				if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
						.equals((String) fragment.resultMap.get("resultMsg"))) {
					Intent intent = new Intent(fragment.activity, LoginActivity.class);
					fragment.activity.startActivity(intent);
				}
			} else {
				// Reached when resultMap is null, for example before any response has been stored.
				ToastHelper.show(fragment.activity, R.string.request_failed);
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout parameters are not resolved against
		// container.
		rootView = inflater
				.inflate(R.layout.fragment_redemption_project, null);
		activity = this.getActivity();

		try {
			// Each setup stage has its own try, so a failure in one is logged and the later stages
			// still run; a null listView here makes the next stage throw at setAdapter.
			refreshList = (PullToRefreshListView) rootView
					.findViewById(R.id.layout_refresh_list);
			listView = refreshList.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}

		try {
			userId = ((MyApplication) ((UserFinancialActivity) activity)
					.getApplication()).getUserId();

			debts = new ArrayList<DebtInfo>();
			adapter = new HistoryListAdapter(activity, debts);
			listView.setAdapter(adapter);

			// The indicator is shown before the type-104 load, which clears and refills debts once
			// parseDebts runs.
			refreshList.setRefreshing();
			loadDebts(104);
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}

		try {
			refreshList.setOnRefreshListener(new RedemptionDebtRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.logError(e);
		}

		return rootView;
	}
}
