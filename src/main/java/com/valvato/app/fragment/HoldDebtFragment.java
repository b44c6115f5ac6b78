/*
 * Shows the debts the user holds in a pull-to-refresh list and lets them open a transfer screen or
 * cancel a pending transfer. requestDebts is the single entry point for network calls: type 104
 * reloads the list, 105 fetches more after lastId, and 1 sends a cancel for the debt stored in
 * debtId. The static showDebts and showCancelResult read the response maps resultMap and
 * cancelResult, and take the fragment so outside callbacks can call them. onResume always requests
 * type 104, and a successful cancel requests it again, so the list is rebuilt from the start each
 * time.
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
import com.valvato.app.activity.DebtTransferActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.adapter.HoldDebtAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HoldDebtFragment extends BaseFragment {
	private ListView listView;
	/**
	 * The same list instance is given to the adapter's constructor and to setDebts, so both refer
	 * to one list.
	 */
	List<DebtInfo> debts;
	HoldDebtAdapter debtAdapter;
	PullToRefreshListView pullListView;
	String lastId;
	Map<String, Object> resultMap;
	Map<String, Object> cancelResult;
	private String userId;
	/**
	 * Set from isMore in showDebts after each successful load.
	 */
	boolean hasMore = true;
	String lastRefreshTime = "";
	boolean cancelling = false;
	private String debtId;

	// Fills the debt list from the response; type 104 replaces the list, 105 appends to it
	static void showDebts(HoldDebtFragment fragment, int type) {
		try {
			// Sent before any check, so the handler gets message 103 on success, on failure and on
			// a caught exception alike.
			fragment.handler.sendEmptyMessage(103);
			if (fragment.resultMap != null && !"".equals(fragment.resultMap)) {
				if ("1".equals(fragment.resultMap.get("resultCode"))) {
					// Only 104 clears the list; 105 appends the new page after the items already
					// shown.
					if (104 == type) {
						fragment.debts.clear();
					}
					List list = (List) fragment.resultMap.get("debtInfos");
					for (int index = 0; index < list.size(); index++) {
						Map item = (Map) list.get(index);
						DebtInfo debt = new DebtInfo();
						debt.setId(StringUtils.valueOf(item.get("zqid")));
						debt.setF11(StringUtils.valueOf(item.get("F11")));
						debt.setF04(StringUtils.valueOf(item.get("F04")));
						debt.setF05(StringUtils.valueOf(item.get("F05")));
						debt.setF06(StringUtils.valueOf(item.get("F06")));
						debt.setDueAmount(StringUtils.valueOf(item.get("dsbx")));
						debt.setRepayPeriods(StringUtils.valueOf(item.get("hkqs")));
						debt.setRemainPeriods(StringUtils.valueOf(item.get("syqs")));
						debt.setNextRepayDate(StringUtils.valueOf(item.get("xghkr")));
						debt.setIsTransfer(StringUtils.valueOf(item.get("isTransfer")));
						debt.setF07(StringUtils.valueOf(item.get("F07")));
						fragment.debts.add(debt);
					}
					// Only "1" keeps hasMore true; any other value, or a missing isMore, sets it
					// to false.
					if ("1".equals(fragment.resultMap.get("isMore"))) {
						fragment.hasMore = true;
					} else {
						fragment.hasMore = false;
					}
					fragment.debtAdapter.setDebts(fragment.debts);
					return;
				}
				ToastHelper.showToast(fragment.activity, R.string.load_failed);
				// After the load-failed toast, the exact not-logged-in or session-expired message
				// from the server also opens the login screen.
				if ("您还未登录或会话已过期，请重新登录"
						.equals((String) fragment.resultMap.get("resultMsg"))) {
					Intent intent = new Intent(fragment.activity, LoginActivity.class);
					fragment.activity.startActivity(intent);
				}
			} else {
				ToastHelper.showToast(fragment.activity, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.hold_debt, null);
		activity = getActivity();
		// Separate try blocks let a failed lookup be logged without stopping the adapter and
		// listener setup.
		try {
			pullListView = (PullToRefreshListView) view.findViewById(R.id.list_swipe);
            listView=pullListView.getRefreshableView();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			// userId is read once here, so a later login change is picked up only when the view is
			// rebuilt. The cast requires UserFinancialActivity as the host.
			userId = ((MyApplication) ((UserFinancialActivity)activity).getApplication()).getUserId();
			debts = new ArrayList<DebtInfo>();
			debtAdapter = new HoldDebtAdapter(activity, debts);
			listView.setAdapter(debtAdapter);
			pullListView.setRefreshing();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		try {
			pullListView.setOnRefreshListener(new HoldDebtRefreshListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		return view;
	}
	
	Handler handler = new HoldDebtHandler(this);
	
	/**
	 * Any type other than 104, 105 or 1 matches no case and sends nothing.
	 */
	final void requestDebts(int type) {
		try {
			RequestParams params = null;
			HttpUtils http;
			String token;
			switch(type) {
			//刷新和加载更多
			case 104:
			case 105:
				params = new RequestParams();
				params.addQueryStringParameter("userId", userId);
				token = ((MyApplication) ((UserFinancialActivity)activity).getApplication()).getToken();
				// The session token is sent under the parameter name exactly as written, in both
				// the list and the cancel request.
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", token);
				params.addQueryStringParameter("type", "2");
				// Only a load-more request adds lastId, so 104 always asks for the first page.
				if(type == 105) {
					params.addQueryStringParameter("lastId", lastId);
				}
				http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST,
						"https://www.lending.example/app/user/financial/userDebt.htm", params,
						new HoldDebtLoadCallback(this, type));
				break;
			// A cancel request sends debtId, which onDebtItemClick stores just before calling
			// here.
			case 1:
				params = new RequestParams();
				params.addQueryStringParameter("userId", userId);
				token = ((MyApplication) ((UserFinancialActivity)activity).getApplication()).getToken();
				params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", token);
				params.addQueryStringParameter("debtId", debtId);
				http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST,
						"https://www.lending.example/app/user/financial/debtTransferCancel.htm", params,
						new HoldDebtCancelCallback(this));
				break;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	// Handles the answer to a transfer cancel request and reloads the list on success
	static void showCancelResult(HoldDebtFragment fragment) {
		try {
			// Cleared first, so the flag is false after every outcome, including a caught
			// exception.
			fragment.cancelling = false;
			if (fragment.cancelResult != null && !"".equals(fragment.cancelResult)) {
				if ("1".equals(fragment.cancelResult.get("resultCode"))) {
					ToastHelper.showToast(fragment.activity, R.string.cancel_success);
					// On success the list is reloaded from the first page, so the cancelled
					// transfer shows its new state.
					fragment.requestDebts(104);
				} else {
					String message = (String) fragment.cancelResult.get("resultMsg");
					// On failure the server's own message is shown as the toast text; the exact
					// session-expired message also opens the login screen.
					ToastHelper.showToastText(fragment.activity, message);
					if ("您还未登录或会话已过期，请重新登录".equals(message)) {
						Intent intent = new Intent(fragment.activity, LoginActivity.class);
						fragment.activity.startActivity(intent);
					}
				}
			} else {
				ToastHelper.showToast(fragment.activity, R.string.network_error);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * A debt whose type is "F" opens DebtTransferActivity with the debt under "debtInfo" inside an
	 * "initValues" bundle. Any other type stores the debt id and sends a cancel request through
	 * requestDebts(1).
	 */
	public final void onDebtItemClick(int position) {
		DebtInfo debt = debtAdapter.getDebt(position);
		if("F".equals(debt.getType())) {
			Intent intent = new Intent(activity, DebtTransferActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("debtInfo", debt);
			intent.putExtra("initValues", bundle);
			startActivity(intent);
		} else {
			debtId = debt.getId();
			requestDebts(1);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from the transfer screen shows the current list.
		requestDebts(104);
	}
}
