/*
 * Tests the More tab's rows, the share row and logout. Rows in LOGIN_ROWS must send a logged-out
 * user to the login screen and, after ShellTest.loggedIn, open their own screens. Logout is
 * checked on the client, on the server's user record and on every tab that shows user data.
 */
package com.valvato.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.AboutActivity;
import com.valvato.app.activity.FeedbackActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MessageActivity;
import com.valvato.app.activity.UpdatePasswordActivity;
import com.valvato.app.activity.UserInfoActivity;
import com.valvato.app.model.UserInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.State;

public class MoreTest extends ShellTest {

	/**
	 * Order matches the screens array of the first test: profile, password, messages.
	 */
	static final int[] LOGIN_ROWS = {R.id.more_profile_row, R.id.more_password_row, R.id.more_message_row};

	static int color(View view) {
		// Reads a solid background colour; it assumes the view's background is a ColorDrawable and
		// fails with a cast error otherwise.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void eachRowOpensItsScreenAndTheUserRowsAskToLogInFirst() {
		ActivityController<MainActivity> controller = main();
		MainActivity main = controller.get();
		click(main, R.id.tab_more);
		// Each user row, tapped while logged out, starts the login screen.
		for (int row : LOGIN_ROWS) {
			click(main, row);
			assertEquals(LoginActivity.class.getName(), started());
		}
		// About and feedback need no login and open directly.
		click(main, R.id.more_about_row);
		assertEquals(AboutActivity.class.getName(), started());
		click(main, R.id.more_feedback_row);
		assertEquals(FeedbackActivity.class.getName(), started());

		// Logs in through the same controller, so the same MainActivity now holds a user.
		loggedIn(controller);
		String[] screens = {UserInfoActivity.class.getName(), UpdatePasswordActivity.class.getName(), MessageActivity.class.getName()};
		// Each row is checked against the screen at the same index; the profile row also passes
		// the loaded UserInfo in initValues.
		for (int i = 0; i < LOGIN_ROWS.length; i++) {
			click(main, LOGIN_ROWS[i]);
			Intent intent = nextStarted();
			assertEquals(screens[i], intent.getComponent().getClassName());
			if (i == 0) {
				UserInfo user = (UserInfo) intent.getBundleExtra("initValues").getSerializable("userInfo");
				assertEquals("the profile gets the loaded user", "13812345678", user.getPhone());
			}
		}
		// The red dot follows the unread count, which is 3 for this user.
		assertEquals("3 unread messages: the red dot shows", View.VISIBLE, main.findViewById(R.id.more_message_reddot).getVisibility());
	}

	@Test
	public void shareHandsTitleTextAndLogoToTheShareService() {
		MainActivity main = main().get();
		click(main, R.id.tab_more);
		click(main, R.id.more_share_row);
		// lastShown is a static field on the share class holding the last share shown, read here
		// as that share's settings.
		OnekeyShare share = OnekeyShare.lastShown;
		assertEquals(main.getString(R.string.app_name), share.title);
		assertEquals("示例理财，安全便捷的理财平台，快来下载吧！", share.text);
		assertEquals("http://www.finance-app.example/app/download.htm", share.url);
		// The logo picture is written to a file when the app starts, and the share points at that
		// file.
		assertTrue("the logo written on start is the picture", new File(share.imagePath).length() > 0);
		assertEquals(main.getString(R.string.app_name), share.customerLabel);
	}

	@Test
	public void logoutEndsTheSessionAndEveryTabShowsLoggedOut() {
		MainActivity main = loggedIn(main());
		click(main, R.id.tab_more);
		// While logged in, the tab label carries the unread count, 3.
		assertEquals("更多(3)", text(main, R.id.tab_more));
		View logout = main.findViewById(R.id.more_logout);
		// Orange marks logout as active while logged in; gray after logout.
		assertEquals(main.getResources().getColor(R.color.orange), color(logout));
		logout.performClick();
		waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
		// Logout clears the user id and token locally, and the server's token is emptied too.
		assertEquals("", MyApplication.getInstance().getUserId());
		assertEquals("", MyApplication.getInstance().getToken());
		assertEquals("the server's session is gone", "", State.user("1").getString("token"));
		assertEquals(main.getResources().getColor(R.color.gray), color(logout));
		click(main, R.id.more_message_row);
		assertEquals("logged out, the rows ask to log in again", LoginActivity.class.getName(), started());
		assertEquals(View.GONE, main.findViewById(R.id.more_message_reddot).getVisibility());
		assertEquals("the tab bar drops the unread count", "更多", text(main, R.id.tab_more));
		assertEquals("--", text(main, R.id.text_balance));
		assertEquals("登录后查看更多", text(main, R.id.text_asset));
		click(main, R.id.layout_entry);
		assertEquals(LoginActivity.class.getName(), started());
		assertEquals("", text(main, R.id.tv_my_user_info_username));
		click(main, R.id.btn_my_user_recharge);
		assertEquals(LoginActivity.class.getName(), started());
	}
}
