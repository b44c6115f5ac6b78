/*
 * Covers the user's own holdings screen, opened with mine(1) for projects and mine(2) for debts,
 * across its applying, held and ended tabs. Each test logs in, opens a tab and waits for the
 * expected row count. It then acts on a row's button and checks both the toast and State, because
 * the list alone doesn't show whether the server recorded the change. The tests cover leaving a
 * product now or next month, cancelling a debt transfer and refreshes that fail. The whileFailing
 * tests check that an error keeps the rows already shown and leaves nothing behind that blocks a
 * later request.
 */
package com.valvato.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valvato.app.R;
import com.valvato.app.activity.UserFinancialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.State;

public class MyInvestmentsTest extends InvestBase {

	@Test
	public void projectsApplyingHeldEndedAndExitAtOnce() {
		logIn();
		UserFinancialActivity screen = mine(1);
		ListView applying = list(screen, R.id.borrow_list, 3);
		assertEquals("连计划-30天", row(applying, 0, R.id.loan_item_title));
		assertEquals("3000.00元", row(applying, 0, R.id.loan_item_amount));
		assertEquals("30天", row(applying, 0, R.id.loan_item_period));
		// A pull-up fetches the next page, growing the applying list from 3 rows to 4; row 3 is
		// then read through the same ListView reference taken before paging.
		pullUp(screen, R.id.borrow_list);
		list(screen, R.id.borrow_list, 4);
		assertEquals("稳盈财计划1601期", row(applying, 3, R.id.loan_item_title));
		click(screen, R.id.user_financial_hold);
		ListView held = list(screen, R.id.hold_project_listview, 3);
		assertEquals("连计划-60天", row(held, 0, R.id.project_title));
		assertEquals("60天", row(held, 0, R.id.project_term));
		assertEquals("连计划-6个月", row(held, 1, R.id.project_title));
		assertEquals("5000.00元", row(held, 1, R.id.project_amount));
		// leave 连计划-6个月 at once: principal and earnings less 0.5% back to the balance, listed as ended
		tapRow(held, 1, R.id.project_exit);
		assertTrue(popup().isShowing());
		assertEquals("立即终止", text(popup().getContentView(), R.id.confirm_btn));
		assertEquals("下月终止", text(popup().getContentView(), R.id.cancel_btn));
		// On this product the confirm button is the leave-now choice.
		popup().getContentView().findViewById(R.id.confirm_btn).performClick();
		assertEquals("退出申请已提交", toast());
		list(screen, R.id.hold_project_listview, 2);
		// 10000 plus the 5000 principal and the 50.00 earnings later shown in the ended tab gives
		// 15050; the held list drops from 3 rows to 2.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new BigDecimal("15050")));
		click(screen, R.id.user_financial_redemption);
		ListView ended = list(screen, R.id.layout_refresh_list, 2);
		assertEquals("连计划-6个月", row(ended, 0, R.id.history_title));
		assertEquals("5000.00元", row(ended, 0, R.id.history_amount));
		assertEquals("50.00元", row(ended, 0, R.id.history_interest));
		assertEquals("稳盈财计划1506期", row(ended, 1, R.id.history_title));
		assertEquals("60.00元", row(ended, 1, R.id.history_interest));
	}

	@Test
	public void exitChoicesFollowTheProduct() {
		logIn();
		UserFinancialActivity screen = mine(1);
		click(screen, R.id.user_financial_hold);
		ListView held = list(screen, R.id.hold_project_listview, 3);
		// a 财计划 can't be left
		tapRow(held, 2, R.id.project_exit);
		// No popup opens at all, so there is nothing to confirm and no request is sent.
		assertNull(popup());
		// a 连计划 counted in days, paid at the end: confirm or cancel, and cancel sends nothing
		tapRow(held, 0, R.id.project_exit);
		assertEquals("确认", text(popup().getContentView(), R.id.confirm_btn));
		popup().getContentView().findViewById(R.id.cancel_btn).performClick();
		// Cancel only closes the popup; the balance check at the end shows nothing was paid out.
		assertFalse(popup().isShowing());
		// the other 连计划: leave at the end of the month; it stays held, and a second request is refused
		tapRow(held, 1, R.id.project_exit);
		// On this product the cancel button is the end-of-month choice, so it submits a request
		// rather than dismissing the popup.
		popup().getContentView().findViewById(R.id.cancel_btn).performClick();
		assertEquals("退出申请已提交", toast());
		// The request is stored as exitAt on investment 105, while the row stays in the held list
		// of 3.
		assertTrue(State.find("investments", "id", "105").containsKey("exitAt"));
		waitFor(() -> held.getAdapter().getCount() == 3);
		// Reset so the next toast read is the refusal, not the earlier success.
		ShadowToast.reset();
		tapRow(held, 1, R.id.project_exit);
		popup().getContentView().findViewById(R.id.cancel_btn).performClick();
		assertEquals("您已申请退出该产品", toast());
		// Neither exit path moved money, so the balance is still 10000.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new BigDecimal("10000")));
	}

	@Test
	public void debtsBiddingHeldEndedAndCancelTransfer() {
		logIn();
		UserFinancialActivity screen = mine(2);
		ListView bidding = list(screen, R.id.borrow_list, 1);
		assertEquals("消费贷-2016001", row(bidding, 0, R.id.apply_debt_title));
		assertEquals("1000.00元", row(bidding, 0, R.id.apply_debt_amount));
		assertEquals("10.0%", row(bidding, 0, R.id.apply_debt_rate));
		assertEquals("60.0%", row(bidding, 0, R.id.apply_debt_progress));
		click(screen, R.id.user_financial_redemption);
		ListView ended = list(screen, R.id.layout_refresh_list, 1);
		assertEquals("周转贷-2015050", row(ended, 0, R.id.history_title));
		assertEquals("2055.00元", row(ended, 0, R.id.history_amount));
		assertEquals("55.00元", row(ended, 0, R.id.history_interest));
		click(screen, R.id.user_financial_hold);
		ListView held = list(screen, R.id.list_swipe, 2);
		assertEquals("4666.67元", row(held, 0, R.id.debt_value));
		// Row 0 is held and can be offered for transfer; row 1 is already on sale and can only be
		// withdrawn.
		assertEquals("转让", row(held, 0, R.id.debt_button));
		assertEquals("取消转让", row(held, 1, R.id.debt_button));
		tapRow(held, 1, R.id.debt_button);
		assertEquals("已取消转让", toast());
		waitFor(() -> "转让".equals(row(held, 1, R.id.debt_button)));
		// Cancelling removes applyId from investment 203 on the server, and the row's button turns
		// back to the offer label.
		assertFalse(State.find("investments", "id", "203").containsKey("applyId"));
	}

	@Test
	public void failedRefreshesKeepTheListsShown() {
		logIn();
		// {financialType, tab, list, rows}: applying and held projects, bidding and held debts
		for (int[] tab : new int[][] {{1, R.id.user_financial_apply, R.id.borrow_list, 3}, {1, R.id.user_financial_hold, R.id.hold_project_listview, 3},
				{2, R.id.user_financial_apply, R.id.borrow_list, 1}, {2, R.id.user_financial_hold, R.id.list_swipe, 2}}) {
			UserFinancialActivity screen = mine(tab[0]);
			click(screen, tab[1]);
			ListView rows = list(screen, tab[2], tab[3]);
			// Projects and debts load from different endpoints, chosen by financialType, and only
			// the endpoint for the list under test is made to fail.
			whileFailing(tab[0] == 1 ? "/app/user/financial/userProject.htm" : "/app/user/financial/userDebt.htm",
					() -> refresh(screen.findViewById(tab[2])));
			// The row count must be the same as before the failed refresh.
			assertEquals(tab[3], rows.getAdapter().getCount());
		}
	}

	@Test
	public void aFailedExitCanBeAskedAgain() {
		logIn();
		UserFinancialActivity screen = mine(1);
		click(screen, R.id.user_financial_hold);
		ListView held = list(screen, R.id.hold_project_listview, 3);
		whileFailing("/app/user/financial/exitProject.htm", () -> {
			tapRow(held, 1, R.id.project_exit);
			popup().getContentView().findViewById(R.id.confirm_btn).performClick();
			assertEquals("网络异常，请检查网络", toast());
		});
		// A fresh request for the same row succeeds after the failure, so the failed attempt left
		// no pending exit that would bring the already-applied refusal.
		ShadowToast.reset();
		tapRow(held, 1, R.id.project_exit);
		popup().getContentView().findViewById(R.id.confirm_btn).performClick();
		assertEquals("退出申请已提交", toast());
	}
}
