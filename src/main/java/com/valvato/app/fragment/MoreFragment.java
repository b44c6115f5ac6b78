/*
 * Builds the More tab: rows for profile, password, messages, about, feedback, share and update,
 * each wired to its own click listener, and a logout button whose colour, along with a message red
 * dot, follows the login state. onCreateView binds the views, writes a logo image to storage once
 * and keeps its path in logoPath, then wires the listeners. onResume and a successful logout both
 * call refreshState, which rebuilds the state from the user data held by MyApplication. Logout
 * sends the user ID and token, and handleLogoutResult reads the stored logoutResult, clears the
 * session in MyApplication and refreshes the host MainActivity's other tabs.
 */
package com.valvato.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.base.BaseFragment;
import com.valvato.app.config.AppConfig;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * @description 更多页面
 */
public class MoreFragment extends BaseFragment {
    // 用户信息
    private TextView nameView;
    private TextView versionView;
    TextView accountView;

    private RelativeLayout profileRow;
    private RelativeLayout passwordRow;
    private RelativeLayout messageRow;
    private RelativeLayout aboutRow;
    private RelativeLayout feedbackRow;
    private RelativeLayout shareRow;
    private RelativeLayout updateRow;
    private ImageView redDot;

    Button logoutButton;

    /**
     * Last logout response, read by handleLogoutResult for its resultCode and resultMsg entries.
     */
    Map<String, Object> logoutResult;

    // 当前用户
    String userId;
    private UserInfo user;

    // 图标
    String logoPath;
    // 是否注销用户
    boolean loggingOut = false;

    Handler handler = new MoreHandler(this);

    /**
     * @description 处理注销返回结果
     */
    static void handleLogoutResult(MoreFragment fragment) {
        try {
            // Cleared before the response is checked, so even a failed response allows another
            // logout attempt.
            fragment.loggingOut = false;
            if (fragment.logoutResult != null && !"".equals(fragment.logoutResult)) {
                if ("1".equals(fragment.logoutResult.get("resultCode"))) {
                    ToastHelper.showToast(fragment.activity, R.string.logout_success);
                    fragment.logoutButton.setBackgroundColor(ToastHelper.getColor(fragment.activity, R.color.gray));
                    // 清空登录信息
                    ((MyApplication) fragment.activity.getApplication()).setUserName("");
                    ((MyApplication) fragment.activity.getApplication()).setSecret("");
                    ((MyApplication) fragment.activity.getApplication()).setUserId("");
                    ((MyApplication) fragment.activity.getApplication()).setToken("");
                    ((MyApplication) fragment.activity.getApplication()).setUserInfo(null);
                    // Runs after the session fields are emptied, so refreshState sees an empty
                    // user ID, greys the button and hides the red dot.
                    fragment.refreshState();
                    // 其他标签页与登录后一样刷新
                    ((MainActivity) fragment.activity).userInfo = new UserInfo();
                    ((MainActivity) fragment.activity).tabView.refresh();
                    ((MainActivity) fragment.activity).financialFragment.refreshUserInfo();
                    ((MainActivity) fragment.activity).wealthFragment.onResume();
                } else {
                    // For any resultCode other than "1", the server's own message is shown and the
                    // session is kept.
                    String message = (String) fragment.logoutResult.get("resultMsg");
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
     * @description 注销登录请求
     */
    static void requestLogout(MoreFragment fragment) {
        try {
            RequestParams params = new RequestParams();
            // The user ID is the one last read by refreshState; the response is handled by
            // LogoutCallback.
            params.addQueryStringParameter("userId", fragment.userId);
            params.addQueryStringParameter("136a3d03-9748-4f83-a54f-9b2a93f979a0",
                    ((MyApplication) fragment.activity.getApplication()).getToken());
            new HttpUtils().send(HttpRequest.HttpMethod.POST,
                    "https://www.lending.example/app/user/logout.htm", params,
                    new LogoutCallback(fragment));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * @description 加载页面状态
     */
    public final void refreshState() {
        // 获取当前用户
        userId = ((MyApplication) activity.getApplication()).getUserId();
        // An empty user ID counts as logged out and greys the button; any other value counts as
        // logged in and turns it orange.
        if (StringUtils.isEmpty(userId)) {
            logoutButton.setBackgroundColor(ToastHelper.getColor(activity, R.color.gray));
        } else {
            logoutButton.setBackgroundColor(ToastHelper.getColor(activity, R.color.orange));
        }
        // 获取用户信息
        if ((!StringUtils.isEmpty(userId))
                && (null != (user = ((MyApplication) activity.getApplication()).getUserInfo()))) {
            // 消息提醒
            if (StringUtils.toInt(user.getMessageCount()) > 0) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, null);
        activity = getActivity();
        // Paired with stopSDK in onDestroy.
        ShareSDK.initSDK(activity);
        try {
            nameView = (TextView) view.findViewById(R.id.main_name);
            versionView = (TextView) view.findViewById(R.id.main_version);
            accountView = (TextView) view.findViewById(R.id.main_account);
            profileRow = (RelativeLayout) view.findViewById(R.id.more_profile_row);
            passwordRow = (RelativeLayout) view.findViewById(R.id.more_password_row);
            messageRow = (RelativeLayout) view.findViewById(R.id.more_message_row);
            aboutRow = (RelativeLayout) view.findViewById(R.id.more_about_row);
            feedbackRow = (RelativeLayout) view.findViewById(R.id.more_feedback_row);
            shareRow = (RelativeLayout) view.findViewById(R.id.more_share_row);
            updateRow = (RelativeLayout) view.findViewById(R.id.more_update_row);
            redDot = (ImageView) view.findViewById(R.id.more_message_reddot);
            logoutButton = (Button) view.findViewById(R.id.more_logout);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            nameView.setVisibility(View.GONE);
            versionView.setText(R.string.app_version);
            try {
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);

                File dir = null;
                // Uses AppConfig.ROOT when external storage is mounted, and otherwise a .lending
                // folder in the app cache directory.
                if (sdCardExist) {
                    dir = new File(AppConfig.ROOT);
                } else {
                    dir = new File(activity.getCacheDir().getAbsolutePath()
                            + "/.lending/");
                }

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // 保存图标文件
                logoPath = dir.getPath() + "/logo.jpg";
                File logoFile = new File(logoPath);
                // The logo is written only once; a missing or empty file (a failed write) is
                // written again.
                if (logoFile.length() == 0) {

                    logoFile.createNewFile();
                    // Decoded from a bundled drawable and saved as JPEG at full quality;
                    // try-with-resources closes the stream even if compress throws.
                    Bitmap image = BitmapFactory.decodeResource(getResources(),
                            R.drawable.p01);
                    try (FileOutputStream fos = new FileOutputStream(logoFile)) {
                        image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // Any failure while preparing the folder or writing the image leaves logoPath
                // null, so code that reads it must allow for null.
                logoPath = null;
            }
            // A blank placeholder until refreshState loads the stored user info.
            user = new UserInfo();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        try {
            // 编辑资料
            profileRow.setOnClickListener(new ProfileRowClickListener(this));
            // 修改密码
            passwordRow.setOnClickListener(new PasswordRowClickListener(this));
            // 消息中心
            messageRow.setOnClickListener(new MessageRowClickListener(this));
            // 关于我们
            aboutRow.setOnClickListener(new AboutRowClickListener(this));
            // 意见反馈
            feedbackRow.setOnClickListener(new FeedbackRowClickListener(this));
            // 分享产品
            shareRow.setOnClickListener(new ShareRowClickListener(this));
            // 版本更新
            updateRow.setOnClickListener(new UpdateRowClickListener(this));
            // 注销用户
            logoutButton.setOnClickListener(new LogoutClickListener(this));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shareSDK
        ShareSDK.stopSDK(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录状态处理
        refreshState();
    }
}
