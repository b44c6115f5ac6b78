/*
 * Shows the signed-in user's held plans in a pull-to-refresh list and offers a popup for exiting
 * one of them. onCreateView builds the list, the adapter and the exit popup, and then starts the
 * first load through requestProjects(PROJECT). Each request is sent with HttpUtils and carries the
 * user ID and the app token. The static handlers read the response maps stored in projectResult
 * and exitResult, so those fields must be filled before handleProjectResult or handleExitResult
 * runs. A successful exit starts a new first-page load, which clears the list before refilling it.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.adapter.ProjectAdapter;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.constant.ProjectType;
import com.valvato.app.model.ProjectInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description 持有项目页面
 */
public class HoldProjectFragment extends BaseFragment {
    /**
     * Wraps projectListView; the inner ListView is obtained from it in onCreateView and hosts the
     * adapter.
     */
    PullToRefreshListView pullListView;
    private ListView projectListView;
    /**
     * Holds the same list instance that is handed to the adapter. It is cleared on a first load
     * and only appended to on a refresh.
     */
    List<ProjectInfo> holdProjects;
    ProjectAdapter adapter;

    /**
     * Last response of the list request, stored as a map with resultCode, resultMsg, planInfos and
     * isMore entries.
     */
    Map<String, Object> projectResult;
    /**
     * Request kinds for requestProjects; PROJECT and PROJECT_REFRESH are also passed to
     * handleProjectResult to decide whether the list is cleared first.
     */
    final static int PROJECT = 104;
    final static int PROJECT_REFRESH = 105;
    final static int EXIT = 1;
    Map<String, Object> exitResult;
    /**
     * Sent only with PROJECT_REFRESH requests.
     */
    String lastId;
    private String userId;
    PopupWindow popupWindow;
    private ImageView closeButton;
    private Button confirmButton;
    private Button cancelButton;
    private ImageView iconView;
    private TextView titleText;
    private TextView contentText;
    /**
     * Set by showExitPopup from the tapped project and sent as planId by the EXIT request.
     */
    private String planId;
    /**
     * True when the popup shows the confirm/cancel pair, false when it shows the
     * terminate-now/terminate-next-month pair.
     */
    Boolean exitable;
    /**
     * Sent through String.valueOf, so a null value goes out as the text "null".
     */
    Boolean exitFlag;
    /**
     * Starts true and is then set from the isMore entry of each successful list response.
     */
    boolean hasMore = true;
    String lastRefreshTime = "";
    /**
     * True from setExiting until handleExitResult begins handling the response.
     */
    boolean exiting = false;

    Handler handler = new HoldProjectHandler(this);

    /**
     * @description 关闭弹框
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
     * @description 处理项目列表返回结果
     */
    static void handleProjectResult(HoldProjectFragment fragment, int flag) {
        try {
            // Sent before any check of the result, so it goes out on success, on failure and on a
            // null response alike.
            fragment.handler.sendEmptyMessage(103);
            if (fragment.projectResult != null && !"".equals(fragment.projectResult)) {
                if ("1".equals(fragment.projectResult.get("resultCode"))) {
                    // 首次加载时清空列表
                    if (PROJECT == flag) {
                        fragment.holdProjects.clear();
                    }
                    // Each planInfos entry is a map whose values are copied as strings into a new
                    // ProjectInfo, in the order the server returned them.
                    List list = (List) fragment.projectResult.get("planInfos");
                    for (int index = 0; index < list.size(); index++) {
                        Map map = (Map) list.get(index);
                        ProjectInfo project = new ProjectInfo();
                        project.setId(StringUtils.toStr(map.get("id")));
                        project.setTitle(StringUtils.toStr(map.get("title")));
                        project.setBuyMoney(StringUtils.toStr(map.get("buyMoney")));
                        project.setMonthMoney(StringUtils.toStr(map.get("monthMoney")));
                        project.setNotMoney(StringUtils.toStr(map.get("notMoney")));
                        project.setJkTime(StringUtils.toStr(map.get("jkTime")));
                        project.setNum(StringUtils.toStr(map.get("num")));
                        project.setNextDay(StringUtils.toStr(map.get("nextDay")));
                        project.setEarningsWay(StringUtils.toStr(map.get("earningsWay")));
                        project.setType(StringUtils.toStr(map.get("type")));
                        project.setTxAmount(StringUtils.toStr(map.get("txAmount")));
                        project.setIsDay(StringUtils.toStr(map.get("isDay")));
                        fragment.holdProjects.add(project);
                    }
                    // 是否还有更多数据
                    if ("1".equals(fragment.projectResult.get("isMore"))) {
                        // Only the exact value "1" means more pages; any other value, or a missing
                        // entry, sets false.
                        fragment.hasMore = true;
                    } else {
                        fragment.hasMore = false;
                    }
                    // Runs only on the success path, after hasMore is updated; failure paths leave
                    // the adapter's data unchanged.
                    fragment.adapter.setData(fragment.holdProjects);
                    return;
                }
                // Reached for any resultCode other than "1", including a missing one.
                ToastHelper.showToast(fragment.activity, R.string.load_failed);
                // 登录失效时跳转登录页面
                if ("您还未登录或会话已过期，请重新登录"
                        .equals((String) fragment.projectResult.get("resultMsg"))) {
                    // Opens only when resultMsg matches this exact text; other failure messages
                    // only show the toast.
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

    /**
     * @description 请求数据
     */
    final void requestProjects(int flag) {
        try {
            RequestParams params = new RequestParams();
            switch (flag) {
                // PROJECT has an empty block and no break, so it falls through and sends the same
                // request as PROJECT_REFRESH; only the lastId check below separates them.
                case PROJECT: { // 没有加载数据
                }
                case PROJECT_REFRESH: { // 加载新数据
                    // 用户ID
                    params.addQueryStringParameter("userId", userId);
                    // The token comes from MyApplication through the host activity, which must be
                    // a UserFinancialActivity; a failed cast is caught and logged below and no
                    // request is sent.
                    params.addQueryStringParameter(
                            "136a3d03-9748-4f83-a54f-9b2a93f979a0",
                            ((MyApplication) ((UserFinancialActivity) activity).getApplication()).getToken());
                    // 当前数据状态
                    params.addQueryStringParameter("type", "2");
                    // 如果是加载新数据
                    if (PROJECT_REFRESH == flag) {
                        params.addQueryStringParameter("lastId", lastId);
                    }
                    // The flag goes to the callback along with the fragment, so the response can
                    // later be handled as a first load or a refresh.
                    new HttpUtils().send(HttpRequest.HttpMethod.POST,
                            "https://www.lending.example/app/user/financial/userProject.htm", params,
                            new HoldProjectLoadCallback(this, flag));
                    break;
                }
                case EXIT: { // 退出产品
                    // 用户ID
                    params.addQueryStringParameter("userId", userId);
                    params.addQueryStringParameter(
                            "136a3d03-9748-4f83-a54f-9b2a93f979a0",
                            ((MyApplication) ((UserFinancialActivity) activity).getApplication()).getToken());
                    // 退出产品ID
                    params.addQueryStringParameter("planId", planId);
                    // 是否是退出
                    params.addQueryStringParameter("flag", String.valueOf(exitFlag));
                    // The response is handled by ExitProjectCallback, which receives only the
                    // fragment.
                    new HttpUtils().send(HttpRequest.HttpMethod.POST,
                            "https://www.lending.example/app/user/financial/exitProject.htm", params,
                            new ExitProjectCallback(this));
                    break;
                }
                // Any other flag builds no request and sends nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * @description 处理退出产品返回结果
     */
    static void handleExitResult(HoldProjectFragment fragment) {
        try {
            // Cleared before the response is checked, so a failed or empty response also allows
            // another exit.
            fragment.exiting = false;
            if (fragment.exitResult != null && !"".equals(fragment.exitResult)) {
                if ("1".equals(fragment.exitResult.get("resultCode"))) {
                    ToastHelper.showToast(fragment.activity, R.string.exit_success);
                    // Reloads from the first page, so the exited plan's list is cleared and
                    // rebuilt rather than appended to.
                    fragment.requestProjects(PROJECT);
                } else {
                    String message = (String) fragment.exitResult.get("resultMsg");
                    ToastHelper.showMessage(fragment.activity, message);
                    // 登录失效时跳转登录页面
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
     * Marks an exit request as in progress; handleExitResult clears the mark each time it handles
     * a response.
     */
    static void setExiting(HoldProjectFragment fragment) {
        fragment.exiting = true;
    }

    /**
     * @description 退出弹框初始化
     */
    public final void showExitPopup(int position) {
        // 点击产品ID
        ProjectInfo current = adapter.getProject(position);
        // Must run after onCreateView, which creates the adapter and the popup buttons. planId is
        // overwritten even when the status check below then shows no popup.
        planId = current.getId();
        // The popup is offered only for status "4"; for any other status the tap does nothing
        // more.
        if ("4".equals(current.getStatus())) {
            // Only the ProjectType.YCXHBFX repay mode in stage "S" gets the plain confirm/cancel
            // pair; every other case turns both buttons into the two termination choices.
            if (ProjectType.YCXHBFX.name().equals(current.getRepayMode())
                    && "S".equals(current.getStage())) {
                // 弹框
                confirmButton.setText("确认");
                cancelButton.setText("取消");
                cancelButton.setBackgroundColor(ToastHelper.getColor(activity, R.color.gray));
                exitable = true;
            } else { // 其他项目
                // 弹框
                confirmButton.setText("立即终止");
                cancelButton.setText("下月终止");
                cancelButton.setBackgroundColor(ToastHelper.getColor(activity, R.color.main));
                exitable = false;
            }
            // popupWindow stays null if building it in onCreateView failed, and the tap then only
            // updates the buttons.
            if (null != popupWindow) {
                try {
                    if (!popupWindow.isShowing()) {
                        // Centred over the list; a second tap while the popup is showing does not
                        // show it again or change the dimming.
                        popupWindow.showAtLocation(projectListView, Gravity.CENTER, 0, 0);
                        // 蒙层处理
                        WindowManager.LayoutParams lp = ((UserFinancialActivity) activity).getWindow().getAttributes();
                        // Dims the whole activity window behind the popup to half opacity.
                        lp.alpha = 0.5f;
                        ((UserFinancialActivity) activity).getWindow().setAttributes(lp);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View setup, data loading and listener wiring are in three separate try blocks, so an
        // exception in one is logged and the later blocks still run.
        view = inflater.inflate(R.layout.fragment_hold_project, null);
        activity = getActivity();
        try {
            // 项目列表
            pullListView = (PullToRefreshListView) view.findViewById(R.id.hold_project_listview);
            projectListView = pullListView.getRefreshableView();
            // 获取当前窗口
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((UserFinancialActivity) activity).getWindowManager().getDefaultDisplay()
                    .getMetrics(outMetrics);
            // 退出设置
            View exitView = LayoutInflater.from(activity).inflate(
                    R.layout.fragment_project_exit_popup_layout, null);
            // 退出设置
            closeButton = (ImageView) exitView.findViewById(R.id.close_btn);
            confirmButton = (Button) exitView.findViewById(R.id.confirm_btn);
            confirmButton.setText("确认");
            cancelButton = (Button) exitView.findViewById(R.id.cancel_btn);
            cancelButton.setText("取消");
            cancelButton.setBackgroundColor(ToastHelper.getColor(activity, R.color.gray));
            iconView = (ImageView) exitView.findViewById(R.id.register_readprotocol_icon);
            // The popup layout's icon is hidden and its title and content views are reused for the
            // exit prompt.
            iconView.setVisibility(View.GONE);
            titleText = (TextView) exitView.findViewById(R.id.register_readprotocol_title);
            titleText.setText("是否退出当前产品");
            titleText.setTextColor(ToastHelper.getColor(activity, R.color.deepgray));
            contentText = (TextView) exitView.findViewById(R.id.register_readprotocol_content);
            // 添加颜色
            contentText.setVisibility(View.VISIBLE);
            contentText.setTextColor(ToastHelper.getColor(activity, R.color.gray));
            SpannableStringBuilder style = new SpannableStringBuilder(
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息");
            // The three spans colour the text from 利 up to 和, from 贴 up to the last 外, and from 罚
            // to the end, so 利息, 贴息 and 罚息 appear in orange. With the exclusive flags, text
            // inserted at a span's edge does not take its colour.
            style.setSpan(
                    new ForegroundColorSpan(ToastHelper.getColor(activity, R.color.orange)),
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息".indexOf("利"),
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息".indexOf("和"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(
                    new ForegroundColorSpan(ToastHelper.getColor(activity, R.color.orange)),
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息".indexOf("贴"),
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息".lastIndexOf("外"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(
                    new ForegroundColorSpan(ToastHelper.getColor(activity, R.color.orange)),
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息".indexOf("罚"),
                    "提示：退出当前产品，除了享受所投月份或天（参照单位子周期）的利息和相应贴息外，还要面临少量罚息".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(style);
            // 加载view
            popupWindow = new PopupWindow(exitView, outMetrics.widthPixels - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置点击空白关闭
            popupWindow.setOutsideTouchable(true);
            // 设置获取焦点，一定要加，否则popup内的控件将无法获取焦点。
            popupWindow.setFocusable(true);
            // setBackgroundDrawable(new BitmapDrawable()) 响应返回键必须的语句。
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // popup软键盘处理
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            // 服务当前的用户
            userId = ((MyApplication) ((UserFinancialActivity) activity).getApplication())
                    .getUserId();
            // The adapter is given this same list, so the later clear and add calls in
            // handleProjectResult work on the list the adapter holds.
            holdProjects = new ArrayList<ProjectInfo>();
            adapter = new ProjectAdapter(activity, holdProjects);
            projectListView.setAdapter(adapter);
            // 加载初始化数据
            pullListView.setRefreshing();
            requestProjects(PROJECT);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            // 点击刷新
            pullListView.setOnRefreshListener(new HoldProjectRefreshListener(this));
            // 退出弹框处理
            closeButton.setOnClickListener(new HoldProjectPopupCloseListener(this));
            // 确认按钮
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            // 取消按钮
            cancelButton.setOnClickListener(new CancelClickListener(this));
            // Registered last; if an earlier step throws, the popup is left without a dismiss
            // listener.
            popupWindow.setOnDismissListener(new HoldProjectPopupDismissListener(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }
}
