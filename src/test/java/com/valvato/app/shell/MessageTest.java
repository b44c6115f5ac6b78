/*
 * Tests the message centre. open logs in, goes through the More tab and waits for the first page
 * of five. The tests then page by pulling, change the server's messages table between pulls, open
 * messages to see the read status and unread count change on both sides, delete after a popup
 * confirm, and end the session on the server.
 */
package com.valvato.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MessageActivity;
import com.valvato.app.activity.MessageDetailActivity;
import com.valvato.app.model.UserMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class MessageTest extends ShellTest {

	/** Logged in, the More tab's message row opens the message centre; its first page has come. */
	static MessageActivity open() {
		MainActivity main = loggedIn(main());
		click(main, R.id.tab_more);
		click(main, R.id.more_message_row);
		MessageActivity screen = start(MessageActivity.class, nextStarted());
		// Five rows are the first page; more come only on a pull up.
		waitFor(() -> list(screen).getAdapter().getCount() == 5);
		return screen;
	}

	static ListView list(MessageActivity screen) {
		// Returns the ListView inside the pull-to-refresh wrapper, which carries the adapter.
		return ((PullToRefreshListView) screen.findViewById(R.id.ll_notice_list)).getRefreshableView();
	}

	static String title(MessageActivity screen, int position) {
		// Reads the title from the adapter's UserMessage item, not from a drawn row.
		return ((UserMessage) list(screen).getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void pullingUpLoadsTheNextPageAndPullingDownReloads() {
		MessageActivity screen = open();
		assertEquals("计划回款通知", title(screen, 0));
		pull((PullToRefreshListView) screen.findViewById(R.id.ll_notice_list), true);
		// The second page adds two rows to the five, making seven.
		waitFor(() -> list(screen).getAdapter().getCount() == 7);
		assertEquals("欢迎加入示例理财", title(screen, 6));
		pull((PullToRefreshListView) screen.findViewById(R.id.ll_notice_list), true);
		// A further pull up after the last page adds nothing and only shows a toast.
		assertEquals("no more pages", "已全部加载", ShadowToast.getTextOfLatestToast());
		// Removing the first message on the server makes the pull down visible: the reloaded first
		// page now starts with what was second.
		State.table("messages").remove(0);
		pull((PullToRefreshListView) screen.findViewById(R.id.ll_notice_list), false);
		waitFor(() -> "充值成功".equals(title(screen, 0)));
		// Seven messages less one leaves six, and a reload returns only the first page of five.
		assertEquals(5, list(screen).getAdapter().getCount());
	}

	@Test
	public void openingAnUnreadMessageMarksItReadAndLowersTheUnreadCount() {
		MessageActivity screen = open();
		assertEquals("3", MyApplication.getInstance().getUserInfo().getUnreadCount());
		// Position 1 is an unread message, id 106. Opening it marks it YD on the server and lowers
		// the unread count from 3 to 2.
		list(screen).performItemClick(null, 1, 1);
		MessageDetailActivity detail = start(MessageDetailActivity.class, nextStarted());
		assertEquals("充值成功", text(detail, R.id.mdetail_titletext));
		assertEquals("您已成功充值100.00元。", text(detail, R.id.mdetail_content));
		waitFor(() -> "YD".equals(State.find("messages", "id", "106").getString("status")));
		waitFor(() -> "2".equals(MyApplication.getInstance().getUserInfo().getUnreadCount()));

		list(screen).performItemClick(null, 2, 2);
		start(MessageDetailActivity.class, nextStarted());
		waitFor(() -> true);
		// Position 2 is already read, so opening it leaves the count at 2.
		assertEquals("a read one changes nothing", "2", MyApplication.getInstance().getUserInfo().getUnreadCount());
	}

	@Test
	public void longPressAndConfirmDeletesTheMessage() {
		MessageActivity screen = open();
		ListView list = list(screen);
		// The long-press listener is called directly; its popup is found as the application's
		// latest popup.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.bt_good_detail_ensure).performClick();
		waitFor(() -> "充值成功".equals(title(screen, 0)));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The first row was message 107. After it is deleted the list reloads, and 充值成功 is first
		// again.
		assertNull(State.find("messages", "id", "107"));
		// Six messages remain, of which the reload shows the first page of five.
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void anEndedSessionSendsTheMessageCentreToLogin() {
		MessageActivity screen = open();
		// Changing the token on the server ends the session the app holds, so the next request
		// fails.
		State.user("1").put("token", "ended-elsewhere");
		pull((PullToRefreshListView) screen.findViewById(R.id.ll_notice_list), false);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), started());
		// The failed load shows a toast and sends the user to the login screen.
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}
}
