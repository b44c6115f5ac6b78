/*
 * Shows the user's shop orders with order type "2" in a pull-to-refresh list and loads them page
 * by page. onCreateView builds the list, a GoodOrderAdapter and an empty dataList, starts a full
 * reload with loadData(104), then attaches an item-click listener and a refresh listener. loadData
 * posts userId, the token from the UserGoodActivity host, orderType, and lastId for load more
 * (105). The callback receives the fragment and the code, and handleResult turns each orderInfos
 * entry of resultMap into a GoodInfo, appends it and refreshes the adapter.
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

/**
 * 待发货
 */
public class DfhGoodFragment extends BaseFragment
{

    private String userId;

    private ListView listView;

    /**
     * True before any response. Set true only when isMore is exactly "1", otherwise false.
     */
    boolean hasMore = true;

    String lastRefreshTime = "";

    /**
     * 数据源
     */
    List<GoodInfo> dataList;

    PullToRefreshListView refreshListView;

    GoodOrderAdapter adapter;

    /**
     * The response map that handleResult reads. It must be assigned before handleResult is called.
     */
    Map<String, Object> resultMap;

    /**
     * Sent as lastId only on load-more requests.
     */
    String lastId;

    /**
     * Created with this fragment when the fragment is constructed. It receives message 103 each
     * time handleResult runs.
     */
    Handler handler = new DfhGoodHandler(this);

    /** 订单状态，子类换成自己的 */
    String orderType = "2";

    /**
     * what: 104 重新加载，105 加载更多
     */
    final void loadData(final int what)
    {
        try
        {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("userId", userId);
            // The token is read through a cast of activity to UserGoodActivity. Under another host
            // the cast throws, the catch logs it, and no request goes out.
            params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication)((UserGoodActivity)activity).getApplication()).getToken());
            params.addQueryStringParameter("type", orderType);
            // With code 104 the parameters are userId, the token and type. With 105, lastId is
            // appended.
            if (105 == what)
            {
                params.addQueryStringParameter("lastId", lastId);
            }
            HttpUtils http = new HttpUtils();
            // The callback is given the code, so handleResult later knows whether to clear the
            // list first.
            http.send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/user/shop/userOrder.htm",
                params, new DfhGoodLoadCallback(this, what));
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * 解析返回结果并刷新列表
     */
    static void handleResult(DfhGoodFragment fragment, int what)
    {
        try
        {
            // Sent before any check, so message 103 reaches the handler on every outcome,
            // including exceptions thrown further down.
            fragment.handler.sendEmptyMessage(103);
            // 重新加载时清空旧数据
            if (104 == what)
            {
                // Here the list is cleared before the response is checked. A reload that fails or
                // has a null resultMap still empties dataList, while setData runs only on the
                // success path.
                fragment.dataList.clear();
            }
            if (fragment.resultMap != null && !"".equals(fragment.resultMap))
            {
                // Any resultCode other than "1", including a missing one, goes to the failure
                // toast.
                if ("1".equals(fragment.resultMap.get("resultCode")))
                {
                    // A missing orderInfos list throws at size. A non-map entry throws after
                    // earlier rows were added, and the adapter is then not updated.
                    List list = (List)fragment.resultMap.get("orderInfos");
                    for (int index = 0; index < list.size(); index++)
                    {
                        Map map = (Map)list.get(index);
                        GoodInfo info = new GoodInfo();
                        // Each field is read under its own key from the entry and passed through
                        // StringUtils.valueOf.
                        info.setPlanId(StringUtils.valueOf(map.get("planId")));
                        info.setName(StringUtils.valueOf(map.get("name")));
                        info.setMinMoney(StringUtils.valueOf(map.get("minMoney")));
                        info.setAddMoney(StringUtils.valueOf(map.get("addMoney")));
                        info.setStartTime(StringUtils.valueOf(map.get("startTime")));
                        info.setEndTime(StringUtils.valueOf(map.get("endTime")));
                        info.setMaxMoney(StringUtils.valueOf(map.get("maxMoney")));
                        info.setOrderId(StringUtils.valueOf(map.get("orderId")));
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
                    // Hands the adapter the whole list. For example, 8 existing rows plus 5
                    // received gives 13 after a load more, or 5 after a reload.
                    fragment.adapter.setData(fragment.dataList);
                    return;
                }
                // The failure toast always shows. The login screen opens only when resultMsg
                // exactly equals the fixed string below.
                ToastHelper.showToast(fragment.activity, R.string.request_failed);
                if ("\u60a8\u8fd8\u672a\u767b\u5f55\u6216\u4f1a\u8bdd\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                    .equals(fragment.resultMap.get("resultMsg")))
                {
                    Intent intent = new Intent(fragment.activity, LoginActivity.class);
                    fragment.activity.startActivity(intent);
                }
            }
            else
            {
                // A null resultMap produces the network-exception toast.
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
        // Inflates the shared list layout without a parent.
        rootView = inflater.inflate(R.layout.layout_fragment_loan, null);
        activity = getActivity();
        try
        {
            refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.borrow_list);
            listView = refreshListView.getRefreshableView();
           
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
        
        // userId, dataList and the adapter must all exist before loadData(104), because the
        // request reads userId and the result fills dataList and the adapter.
        try
        {
            userId=((MyApplication)((UserGoodActivity)activity).getApplication()).getUserId();
            dataList = new ArrayList<GoodInfo>();
            adapter = new GoodOrderAdapter(activity, dataList);
            listView.setAdapter(adapter);
            // The refresh indicator is shown before the first reload starts.
            refreshListView.setRefreshing();
            loadData(104);

        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        // Both listeners are given this fragment and are attached after the first load is
        // requested. If listView is null, the item-click call throws and the refresh listener is
        // not attached either.
        try
        {
            listView.setOnItemClickListener(new DfhGoodItemClickListener(this));
            refreshListView.setOnRefreshListener(new DfhGoodRefreshListener(this));
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }

        return rootView;
    }

}
