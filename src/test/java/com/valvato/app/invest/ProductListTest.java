/*
 * Checks the product lists reached from the home grid or from products(type): paging, the filter
 * tabs and buying debts that are on sale. pick drives the filter popup that a tab click opens. The
 * filter loop pairs each tab and option with the row count and first title it should produce. The
 * debt tests follow a purchase into both users' balances and the investment's owner in State. They
 * also show the refusals for a guest and for a user's own debt.
 */
package com.valvato.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.ProjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class ProductListTest extends InvestBase {

	/** Taps row `position` of the filter popup's list. */
	static void pick(int position) {
		ListView options = (ListView) popup().getContentView().findViewById(R.id.filterListView);
		// Passes no view and uses the position as the id as well.
		options.performItemClick(null, position, position);
		idle();
	}

	@Test
	public void homeGridOpensOneTypePagedAndFiltered() throws Exception {
		MainActivity main = launch();
		GridView grid = (GridView) main.financialFragment.getView().findViewById(R.id.grid_financial);
		grid.performItemClick(null, 0, 0);
		ProjectActivity screen = follow(ProjectActivity.class);
		assertEquals("财计划-等额本息", text(screen, R.id.titleText2));
		ListView list = list(screen, R.id.listView, 3);
		assertEquals("稳盈财计划1601期", row(list, 0, R.id.progress_title));
		assertEquals("7.5%", row(list, 0, R.id.progress_rate));
		assertEquals("3个月", row(list, 0, R.id.progress_term));
		assertEquals("10.00万元", row(list, 0, R.id.progress_amount));
		// The first pull-up loads the next page, taking the list from 3 rows to 6; a further
		// pull-up finds nothing more and only shows a toast.
		pullUp(screen, R.id.listView);
		list(screen, R.id.listView, 6);
		assertEquals("稳盈财计划1604期", row(list, 3, R.id.progress_title));
		assertEquals("稳盈财计划1506期", row(list, 5, R.id.progress_title));
		ShadowToast.reset();
		pullUp(screen, R.id.listView);
		assertEquals("已全部加载", toast());
		// each filter answers a new list: rate 12% and above, horizon below 3 months, all horizons, all rates,
		// principal-only security, then the type 散标 with that security
		int[][] picks = {{R.id.firstTab, 4, 1}, {R.id.secondTab, 1, 0}, {R.id.secondTab, 0, 1}, {R.id.firstTab, 0, 3},
				{R.id.thirdTab, 2, 3}, {R.id.fourthTab, 4, 1}};
		// A null entry goes with a count of 0, so for that pick only the empty list is checked.
		String[] firsts = {"稳盈财计划1604期", null, "稳盈财计划1604期", "稳盈财计划1601期", "稳盈财计划1602期", "经营贷-2015088"};
		for (int i = 0; i < picks.length; i++) {
			click(screen, picks[i][0]);
			pick(picks[i][1]);
			// The last pick switches the type to 散标, whose rows use the bid_ views instead of the
			// progress_ ones.
			int rows = picks[i][2], title = i < 5 ? R.id.progress_title : R.id.bid_title;
			String first = firsts[i];
			// The count alone isn't enough: picks 3 and 4 both give 3 rows, so without the
			// first-title check the wait could pass on the list left by the previous pick.
			waitFor(() -> list.getAdapter().getCount() == rows && (first == null || first.equals(row(list, 0, title))));
		}
		assertEquals("12.0%", row(list, 0, R.id.bid_rate));
		assertEquals("12个月", row(list, 0, R.id.bid_term));
		assertEquals("10.00万元", row(list, 0, R.id.bid_amount));
	}

	@Test
	public void buyDebtOnSale() {
		logIn();
		ProjectActivity screen = products(5);
		assertEquals("债计划-转让专区", text(screen, R.id.titleText2));
		ListView list = list(screen, R.id.listView, 2);
		assertEquals("经营贷-2015088", row(list, 1, R.id.debt_name));
		assertEquals("3733.33元", row(list, 1, R.id.debt_value));
		assertEquals("3600.00元", row(list, 1, R.id.debt_price));
		tapRow(list, 1, R.id.debt_button);
		assertTrue(popup().isShowing());
		// The popup repeats the row's value of 3733.33 and its price of 3600.00 so the buyer
		// confirms both.
		assertEquals("您此次购买债权为3733.33元，需支付金额3600.00元，确认购买？", text(popup().getContentView(), R.id.popupMessage));
		popup().getContentView().findViewById(R.id.confirmButton).performClick();
		assertEquals("债权购买成功", toast());
		list(screen, R.id.listView, 1);
		assertEquals("2700.00元", row(list, 0, R.id.debt_price));
		// The buyer pays the price, not the value: 10000 less 3600 leaves 6400. User 2 is
		// credited, and investment 204 now belongs to user 1.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new java.math.BigDecimal("6400")));
		assertEquals(0, State.user("2").getBigDecimal("balance").compareTo(new java.math.BigDecimal("3600")));
		assertEquals("1", State.find("investments", "id", "204").getString("userId"));
	}

	@Test
	public void buyingDebtNeedsLoginAndAnotherUsersDebt() {
		ProjectActivity screen = products(5);
		ListView list = list(screen, R.id.listView, 2);
		tapRow(list, 1, R.id.debt_button);
		// Without a login, the buy button opens the login screen instead of a popup.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		logIn();
		screen = products(5);
		list = list(screen, R.id.listView, 2);
		// row 0 is zhangsan's own debt on sale
		tapRow(list, 0, R.id.debt_button);
		popup().getContentView().findViewById(R.id.confirmButton).performClick();
		assertEquals("不能购买自己转让的债权", toast());
		// The refused purchase leaves the balance at 10000 and the debt still on sale under
		// applyId 301.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new java.math.BigDecimal("10000")));
		assertEquals("301", State.find("investments", "id", "203").getString("applyId"));
	}
}
