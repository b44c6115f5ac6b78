/*
 * Tests the statement screen, which lists one month at a time and loads more of that month when
 * pulled. The month label is compared with a date formatted in the same pattern, so the tests hold
 * in any month. Rows are read through the adapter. The second test makes a withdrawal first, then
 * ends the session to reach the error path.
 */
package com.valvato.app.funds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.BudgetDetailActivity;
import com.valvato.app.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.State;

public class StatementTest extends FundsTest {

	/**
	 * Formats today moved by offset months, e.g. -1 for the previous month, in the screen's
	 * year-and-month pattern.
	 */
	private static String month(int offset) {
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, offset);
		return new SimpleDateFormat("yyyy年M月").format(month.getTime());
	}

	/** Opened as the fund page's 明细 opens it: no extras. */
	private static BudgetDetailActivity open() {
		return start(BudgetDetailActivity.class, new Intent(MyApplication.getInstance(), BudgetDetailActivity.class));
	}

	@Test
	public void statementShowsThisMonthPageByPageAndOtherMonths() {
		login("zhangsan", "abc123");
		BudgetDetailActivity screen = open();
		PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.listView);
		ListView list = pull.getRefreshableView();
		// The current month's first page has five rows; one pull adds two, and a third request has
		// nothing left.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals(month(0), text(screen, R.id.monthView));
		assertEquals("投资", row(list, 0, R.id.budget_item_type));
		assertEquals("-500.00元", row(list, 0, R.id.budget_item_amount));
		pull(pull, true);
		waitFor(() -> list.getAdapter().getCount() == 7);
		assertEquals("充值", row(list, 6, R.id.budget_item_type));
		assertEquals("+5000.00元", row(list, 6, R.id.budget_item_amount));
		assertEquals("银联充值", row(list, 6, R.id.budget_item_remark));
		ShadowToast.reset();
		pull(pull, true);
		assertEquals("已全部加载", toast());

		// Stepping back a month replaces the rows rather than adding to them: the count goes from
		// 7 to 2.
		click(screen, R.id.prevMonth);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(month(-1), text(screen, R.id.monthView));
		assertEquals("-802.00元", row(list, 0, R.id.budget_item_amount));
		click(screen, R.id.nextMonth);
		waitFor(() -> list.getAdapter().getCount() == 5);
		click(screen, R.id.nextMonth);
		// The month after this one has no rows, yet the label still moves forward.
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(month(1), text(screen, R.id.monthView));
	}

	@Test
	public void withdrawalAppearsInTheStatementAndAnEndedSessionSendsToLogin() {
		login("zhangsan", "abc123");
		WithdrawalTest.withdraw("500", "654321");
		BudgetDetailActivity screen = open();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("提现", row(list, 0, R.id.budget_item_type));
		// The row shows the 500 withdrawn plus the 2.00 fee as -502.00.
		assertEquals("-502.00元", row(list, 0, R.id.budget_item_amount));

		State.user("1").put("token", "ended");
		ShadowToast.reset();
		// The first request after the token change is refused; the screen shows a general failure
		// toast and then starts the login screen.
		click(screen, R.id.prevMonth);
		assertEquals("请求失败，请稍后重试", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
