/*
 * Shows the user's debt records in a pull-to-refresh list and fetches them from the server one
 * page at a time. onCreateView builds the list and its adapter, then calls loadData(104) for a
 * full reload. loadData posts userId, the session token and type "1", adding lastId only when
 * loading more, and gives a callback both this fragment and the request code. handleResult reads
 * the response stored in resultMap, turns each debtInfos entry into a DebtInfo, appends it to
 * dataList and passes the list to the adapter. These fields are package-visible, and the handler,
 * the callback and the refresh listener each receive this fragment.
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
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.adapter.DebtListAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.model.DebtInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的债权
 */
public class ApplyDebtFragment extends BaseFragment
{
    private String userId;

    private ListView listView;

    /**
     * Starts true before any response arrives. handleResult sets it true only when isMore equals
     * "1", so a missing or different value makes it false.
     */
    boolean hasMore = true;

    String lastRefreshTime = "";

    /**
     * 数据源
     */
    List<DebtInfo> dataList;

    PullToRefreshListView refreshListView;

    DebtListAdapter adapter;

    /**
     * Holds the response of the last request as keyed values. handleResult reads only this field,
     * so it must be filled before handleResult runs.
     */
    Map<String, Object> resultMap;

    /**
     * Sent as lastId only on load-more requests (code 105). Reloads never send it.
     */
    String lastId;

    /**
     * Created with this fragment when the fragment is constructed, so it already exists before
     * onCreateView. handleResult sends it message 103.
     */
    Handler handler = new ApplyDebtHandler(this);

    /**
     * what: 104 重新加载，105 加载更多
     */
    final void loadData(final int what)
    {
        try
        {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("userId", userId);
            // The token comes from the application through a cast of activity to
            // UserFinancialActivity. Under any other host the cast throws, the catch logs it, and
            // no request is sent.
            params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication)((UserFinancialActivity)activity).getApplication()).getToken());
            params.addQueryStringParameter("type", "1");
            // With code 104 the request carries only userId, the token and type. With code 105 it
            // also carries lastId.
            if (105 == what)
            {
                params.addQueryStringParameter("lastId", lastId);
            }
            HttpUtils http = new HttpUtils();
            // The callback receives both the fragment and the code, so the response is later
            // handled either as a reload or as a load more.
            http.send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/user/financial/userDebt.htm",
                params, new ApplyDebtLoadCallback(this, what));
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * 解析返回结果并刷新列表
     */
    static void handleResult(ApplyDebtFragment fragment, int what)
    {
        try
        {
            // Sent before any check, so the handler gets message 103 whatever the outcome:
            // success, server failure, a null response, or an exception thrown later in this
            // method.
            fragment.handler.sendEmptyMessage(103);
            if (fragment.resultMap != null && !"".equals(fragment.resultMap))
            {
                // Any resultCode other than "1", including a missing one, skips the parsing and
                // falls through to the failure toast.
                if ("1".equals(fragment.resultMap.get("resultCode")))
                {
                    // 重新加载时清空旧数据
                    if (104 == what)
                    {
                        // The list is cleared only after a successful code, so a failed reload
                        // leaves the previous rows in place.
                        fragment.dataList.clear();
                    }
                    // If debtInfos is missing, the call to size throws before any row is added. If
                    // an entry is not a map, the cast throws partway through, leaving the earlier
                    // rows in dataList without setData being called. The catch logs either case.
                    List list = (List)fragment.resultMap.get("debtInfos");
                    for (int index = 0; index < list.size(); index++)
                    {
                        Map map = (Map)list.get(index);
                        DebtInfo info = new DebtInfo();
                        // Each value goes through StringUtils.valueOf and is read under the same
                        // key it has in the response, so each setter matches one response key.
                        info.setF15(StringUtils.valueOf(map.get("F15")));
                        info.setF02(StringUtils.valueOf(map.get("F02")));
                        info.setF13(StringUtils.valueOf(map.get("F13")));
                        info.setF08(StringUtils.valueOf(map.get("F08")));
                        info.setSurTime(StringUtils.valueOf(map.get("surTime")));
                        info.setJindu(StringUtils.valueOf(map.get("jindu")));
                        info.setF17(StringUtils.valueOf(map.get("F17")));
                        info.setF21(StringUtils.valueOf(map.get("F21")));
                        info.setF22(StringUtils.valueOf(map.get("F22")));
                        fragment.dataList.add(info);
                    }
                    if ("1".equals(fragment.resultMap.get("isMore")))
                    {
                        fragment.hasMore = true;
                    }
                    else
                    {
                        fragment.hasMore = false;
                    }
                    // The adapter gets the whole list. After a reload it holds only the new page.
                    // After a load more it holds the old rows followed by the new ones, so 20 kept
                    // plus 10 received gives 30.
                    fragment.adapter.setData(fragment.dataList);
                    return;
                }
                // Reached when resultCode is not "1". The failure toast is always shown, and the
                // login screen opens only when resultMsg exactly equals the fixed message below.
                ToastHelper.showToast(fragment.activity, R.string.request_failed);
                if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                    .equals((String)fragment.resultMap.get("resultMsg")))
                {
                    Intent intent = new Intent(fragment.activity, LoginActivity.class);
                    fragment.activity.startActivity(intent);
                }
            }
            else
            {
                // Reached when resultMap is null.
                ToastHelper.showToast(fragment.activity, R.string.network_exception);
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // The shared loan list layout is inflated with no parent, so the root view takes no layout
        // params from container.
        rootView = inflater.inflate(R.layout.layout_fragment_loan, null);
        activity = getActivity();
        // Each setup step has its own try, so a failure is logged and the following blocks still
        // run. If listView stays null, though, the next block throws at setAdapter before loadData
        // is called.
        try
        {
            refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.borrow_list);

            listView = refreshListView.getRefreshableView();
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
       
        try
        {
            // userId must be set before loadData, which sends it. dataList and the adapter must
            // also exist first, because handleResult appends to the list and refreshes the
            // adapter.
            userId=((MyApplication)((UserFinancialActivity)activity).getApplication()).getUserId();
            dataList = new ArrayList<DebtInfo>();
            adapter = new DebtListAdapter(activity, dataList);
            listView.setAdapter(adapter);
            // Shows the refreshing indicator straight away for the first full reload.
            refreshListView.setRefreshing();
            loadData(104);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        try
        {
            // Registered after the first load has started. The listener holds this fragment and
            // runs on each pull.
            refreshListView.setOnRefreshListener(new ApplyDebtRefreshListener(this));
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        return rootView;
    }

}
