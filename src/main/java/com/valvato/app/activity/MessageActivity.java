/*
 * Manages the user's message center: a pull-to-refresh list of messages from the server and a
 * popup that confirms deleting one. requestMessages is the single entry point for network calls.
 * Action 104 reloads from the start, 105 asks for the page after lastMessageId, and 2 deletes
 * selectedMessageId, and every request carries userId and the token from MyApplication.
 * handleMessagesResult fills the shared messages list, and handleDeleteResult reloads with 104
 * after a successful delete. onRestart also reloads, and a session-expired reply opens
 * LoginActivity.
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
import com.valvato.app.adapter.MessageAdapter;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.UserMessage;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 显示消息中心界面。
 *
 *
 */
public class MessageActivity extends BaseActivity {

    /**
     * Package-visible because showPopup uses it as the popup's anchor view.
     */
    TextView backButton;
    private TextView titleText;

    /**
     * List reply read by handleMessagesResult through resultCode, messages, isMore and resultMsg.
     */
    Map<String, Object> messagesResult;
    /**
     * Delete reply read by handleDeleteResult through resultCode and resultMsg.
     */
    Map<String, Object> deleteResult;

    /**
     * 消息列表。
     */
    List<UserMessage> messages;

    /**
     * 消息下拉刷新列表。
     */
    PullToRefreshListView messagePullList;

    private ListView messageList;

    /**
     * Holds the same list instance as messages, which the handler fills in place.
     */
    MessageAdapter messageAdapter;

    /**
     * 是否有更多消息。
     */
    boolean hasMoreMessages = true;


    /**
     * 上一次获取的消息的最后一条消息的ID。
     */
    String lastMessageId;

    String lastRefreshTime = "";


    /**
     * 是否正在删除消息数据。
     */
    boolean deleteInProgress = false;

    /**
     * Read once in onCreate and sent with every request; onRestart reloads the list without
     * reading it again.
     */
    private String userId;

    /**
     * 将要删除的消息ID。
     */
    String selectedMessageId;

    /**
     * Delete confirmation popup built in onCreate; showPopup and dismissPopup open and close it.
     */
    PopupWindow deletePopup;

    private ImageView popupCloseIcon;
    private Button confirmButton;
    private Button cancelButton;
    private ImageView popupIcon;
    private TextView popupText;

    /**
     * Receives the empty message 103 from handleMessagesResult.
     */
    Handler messageHandler = new MessageHandler(this);

    /**
     * 向服务端请求消息列表或删除消息。
     *
     * @param action 请求的操作类型，用于指示获取消息还是删除消息。
     */
    final void requestMessages(final int action) {
        try {
            RequestParams params = new RequestParams();
            // Action values other than 2, 104 and 105 fall through to default and send nothing.
            switch (action) {
                // Sends whatever selectedMessageId holds at call time.
                case 2:
                    //删除消息
                    params.addQueryStringParameter("userId", userId);
                    // The parameter name is the same key LoginActivity reads the token from.
                    params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) getApplication()).getToken());
                    params.addQueryStringParameter("id", selectedMessageId);
                    HttpUtils delUtils = new HttpUtils();
                    delUtils.send(HttpRequest.HttpMethod.POST, "https://www.mall.example/app/user/info/deleteMessage.htm", params, new DeleteMessageCallback(this));
                    break;
                case 105:
                // 104 and 105 build the same request, and only 105 adds lastId. For example,
                // requestMessages(104) sends userId and the token, and 105 also sends
                // lastMessageId.
                case 104:
                    //获取服务端消息
                    params.addQueryStringParameter("userId", userId);
                    params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0", ((MyApplication) getApplication()).getToken());
                    if ( 105 == action) {
                        params.addQueryStringParameter("lastId", lastMessageId);
                    }
                    HttpUtils httpUtils = new HttpUtils();
                    // The callback keeps the action so the handler knows whether to clear the list
                    // first.
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.mall.example/app/user/info/getUserMessage.htm", params, new MessageListCallback(this, action));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 关闭正在显示的弹出窗口。
     */
    static void dismissPopup(PopupWindow window) {
        try {
            // Null or hidden windows are ignored, so callers need no checks.
            if (window != null && window.isShowing()) {
                window.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 处理服务端返回的消息列表数据，并刷新列表。
     */
    static void handleMessagesResult(MessageActivity activity, int action) {
        try {
            // Sent first, so 103 reaches the handler on every path, including errors.
            activity.messageHandler.sendEmptyMessage(103);
            // 104 replaces the list with the new page, and 105 appends to it.
            if (104 == action) {
                activity.messages.clear();
            }
            if (activity.messagesResult != null && !"".equals(activity.messagesResult)) {
                if ("1".equals(activity.messagesResult.get("resultCode"))) {
                    // Each element is cast to a Map and its fields are copied by key into a
                    // UserMessage.
                    List list = (List) activity.messagesResult.get("messages");
                    for (int i = 0; i < list.size(); i++) {
                        Map map = (Map) list.get(i);
                        UserMessage message = new UserMessage();
                        message.setId(StringUtils.asString(map.get("id")));
                        message.setUserId(StringUtils.asString(map.get("userId")));
                        message.setTitle(StringUtils.asString(map.get("title")));
                        message.setSendTime(StringUtils.asString(map.get("sendTime")));
                        message.setStatus(StringUtils.asString(map.get("status")));
                        message.setContent(StringUtils.asString(map.get("content")));
                        activity.messages.add(message);
                    }
                    // Only the string "1" keeps paging on; any other value or a missing key stops
                    // it.
                    if ("1".equals(activity.messagesResult.get("isMore"))) {
                        activity.hasMoreMessages = true;
                    } else {
                        activity.hasMoreMessages = false;
                    }
                    activity.messageAdapter.setItems(activity.messages);
                    // Only the success path returns here, which skips the error handling below.
                    return;
                }
                // Any resultCode other than "1" shows the generic server error, and the exact-text
                // check below decides whether the login screen also opens.
                ToastHelper.show(activity.context, R.string.server_error);
                //会话失效时跳转到登录界面。
                if ("您还未登录或会话已过期，请重新登录".equals(activity.messagesResult.get("resultMsg"))) {
                    // LoginActivity opens on top of this screen. When the user comes back,
                    // onRestart reloads the list.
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

    /**
     * 在界面中央显示弹出窗口，并使背景变暗。
     */
    static void showPopup(MessageActivity activity, PopupWindow window) {
        try {
            // Shows only a window that is not already visible, so a second call neither reshows it
            // nor dims the screen again.
            if (window != null && !window.isShowing()) {
                window.showAtLocation(activity.backButton, Gravity.CENTER, 0, 0);
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // Makes the whole activity window half transparent behind the popup; this method
                // only lowers the alpha.
                attributes.alpha = 0.5F;
                activity.getWindow().setAttributes(attributes);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 处理删除消息的结果，删除成功后重新获取消息列表。
     */
    static void handleDeleteResult(MessageActivity activity) {
        try {
            // Cleared before any check, so another delete can start after any reply.
            activity.deleteInProgress = false;
            if (activity.deleteResult != null && !"".equals(activity.deleteResult)) {
                if ("1".equals(activity.deleteResult.get("resultCode"))) {
                    ToastHelper.show(activity.context, R.string.delete_success);
                    // Reloads from the first page so the deleted message disappears; the list is
                    // cleared when that reply arrives.
                    activity.requestMessages(104);
                } else {
                    // Unlike the list handler, this shows the server's own message and uses it for
                    // the session check.
                    String message = (String) activity.deleteResult.get("resultMsg");
                    ToastHelper.show(activity.context, message);
                    //会话失效时跳转到登录界面。
                    if ("您还未登录或会话已过期，请重新登录".equals(message)) {
                        Intent intent = new Intent(activity.context, LoginActivity.class);
                        activity.context.startActivity(intent);
                    }
                }
            } else {
                ToastHelper.show(activity.context, R.string.network_error);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Sets the flag that handleDeleteResult clears at the start of its handling.
     */
    static void markDeleteInProgress(MessageActivity activity) {
        activity.deleteInProgress = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        try {
            backButton = (TextView) findViewById(R.id.tv_back_button);
            titleText = (TextView) findViewById(R.id.tv_title_text);
            messagePullList = (PullToRefreshListView) findViewById(R.id.ll_notice_list);
            messageList = messagePullList.getRefreshableView();
            // The screen metrics are used only to size the delete popup.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Reuses the product-detail popup layout: its small icon is hidden and its texts are
            // replaced for the delete confirmation.
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_popup_good_detail, null);
            popupCloseIcon = (ImageView) layout.findViewById(R.id.iv_good_detail_city_close);
            popupIcon = (ImageView) layout.findViewById(R.id.iv_good_detail_star_small_icon);
            popupIcon.setVisibility(View.GONE);
            popupText = (TextView) layout.findViewById(R.id.tv_good_detail_star_text);
            popupText.setText("您确定删除该条消息吗？");
            confirmButton = (Button) layout.findViewById(R.id.bt_good_detail_ensure);
            confirmButton.setText("确认");
            cancelButton = (Button) layout.findViewById(R.id.bt_good_detail_cancel);
            cancelButton.setText("取消");
            //Popup window size.
            deletePopup = new PopupWindow(layout, dm.widthPixels - 200, WindowManager.LayoutParams.WRAP_CONTENT);
            deletePopup.setOutsideTouchable(true);
            deletePopup.setFocusable(true);
            // A PopupWindow needs a background drawable for outside touches to dismiss it on older
            // Android versions.
            deletePopup.setBackgroundDrawable(new BitmapDrawable());
            deletePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        try {
            titleText.setText(R.string.title_notice);
            MyApplication application = (MyApplication) getApplication();
            userId = application.getUserId();
            // The list and its adapter exist before the first request, so the handler can fill
            // them.
            messages = new ArrayList<UserMessage>();
            messageAdapter = new MessageAdapter(context, messages);
            messageList.setAdapter(messageAdapter);
            // Shows the refreshing header while the first page loads.
            messagePullList.setRefreshing();
            //Request the server's message data.
            requestMessages(104);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }


        try {

            // Listeners are attached after the first request has been sent.
            backButton.setOnClickListener(new MessageBackClickListener(this));


            messagePullList.setOnRefreshListener(new MessageRefreshListener(this));

            messageList.setOnItemClickListener(new MessageItemClickListener(this));

            messageList.setOnItemLongClickListener(new MessageItemLongClickListener(this));

            popupCloseIcon.setOnClickListener(new DeletePopupCloseListener(this));

            confirmButton.setOnClickListener(new DeleteConfirmListener(this));

            cancelButton.setOnClickListener(new DeleteCancelListener(this));

            // Runs whenever the delete popup closes, whether through the buttons, the close icon
            // or an outside touch.
            deletePopup.setOnDismissListener(new MessagePopupDismissListener(this));

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    protected void onRestart() {
        // Runs when the activity returns from the stopped state, for example after LoginActivity
        // closes, and reloads the first page with 104.
        super.onRestart();
        //重新获取消息列表。
        requestMessages(104);

    }

}
