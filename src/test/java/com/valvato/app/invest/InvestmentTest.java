/*
 * Drives the invest flow from start to finish: log in, open a product's detail, tap invest, enter
 * an amount and submit. Each test then checks both what the screens show and the stub server's
 * State. The static helpers build on each other: invest returns a loaded screen, submit acts on
 * it, and left reads the server's figure for what remains. One test follows a successful 1000
 * through the balance, the amount left and the user's applying list. The other walks each refusal
 * from the screen or the server, then checks that none of them changed the server.
 */
package com.valvato.app.invest;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.ProjectDetailActivity;
import com.valvato.app.activity.ProjectInvestmentActivity;
import com.valvato.app.activity.UserFinancialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.State;

public class InvestmentTest extends InvestBase {

	/** Logged in, the detail of a product, its invest button tapped, the account loaded. */
	static ProjectInvestmentActivity invest(String id, int type) {
		logIn();
		ProjectDetailActivity detail = ProjectDetailTest.loaded(ProjectDetailTest.detail(id, type));
		click(detail, R.id.success_22);
		ProjectInvestmentActivity screen = follow(ProjectInvestmentActivity.class);
		// The wait only ends once the loaded balance reads 10000.00, which is the starting balance
		// that the amount checks below rely on.
		waitFor(() -> text(screen, R.id.balance_text).equals("10000.00元"));
		return screen;
	}

	static void submit(ProjectInvestmentActivity screen, String amount) {
		// Clearing toasts first means a later toast check sees only what this submit raised, not a
		// leftover from an earlier step.
		ShadowToast.reset();
		type(screen, R.id.amount_input, amount);
		click(screen, R.id.submit_button);
	}

	static BigDecimal left(String id) {
		// The amount still open to investment is column F04 of the projects row whose F01 equals
		// id.
		return State.find("projects", "F01", id).getBigDecimal("F04");
	}

	@Test
	public void investLowersBalanceAndWhatIsLeftAndIsListedAsApplying() {
		ProjectInvestmentActivity screen = invest("11", 0);
		assertEquals("40000.00元", text(screen, R.id.invest_amount_text));
		type(screen, R.id.amount_input, "1000");
		assertEquals("12.53元", text(screen, R.id.invest_rate_text));
		submit(screen, "1000");
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals("投资成功", text(popup().getContentView(), R.id.status_text));
		assertEquals("我的财富", text(popup().getContentView(), R.id.wealth_button));
		// 10000 less the 1000 invested gives 9000, and the product's 40000 left drops to 39000;
		// compareTo ignores scale, so 9000 and 9000.00 both pass.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new BigDecimal("9000")));
		assertEquals(0, left("11").compareTo(new BigDecimal("39000")));
		UserFinancialActivity mine = mine(1);
		ListView list = list(mine, R.id.borrow_list, 3);
		assertEquals("稳盈财计划1601期", row(list, 0, R.id.loan_item_title));
		assertEquals("1000.00元", row(list, 0, R.id.loan_item_amount));
		// frozen while the product still raises money: the seeded 9500.00 and these 1000
		assertEquals(asList("稳盈财计划1601期", "买入1000.00元", "投资", "-1000.00元", "9000.00", "10500.00"), moneyShown());
	}

	@Test
	public void screenAndServerChecks() {
		ProjectInvestmentActivity screen = invest("15", 1);
		assertEquals("30000.00元", text(screen, R.id.invest_amount_text));
		submit(screen, "");
		assertEquals("请输入投资金额", toast());
		// 20000 is within the 30000 left but above the 10000 balance, so the balance check refuses
		// it.
		submit(screen, "20000");
		assertEquals("可用余额不足，请先充值", toast());
		// The screen loaded the old amount left, so it is opened again after the server's figure
		// drops to 3000, and 5000 then exceeds it.
		State.find("projects", "F01", "15").put("F04", new BigDecimal("3000"));
		screen = invest("15", 1);
		submit(screen, "5000");
		assertEquals("投资金额不能超过剩余可投金额", toast());
		// the server's refusal: below the least amount
		submit(screen, "50");
		ProjectInvestmentActivity shown = screen;
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals("投资失败", text(popup().getContentView(), R.id.status_text));
		assertEquals("投资金额不能低于起投金额100.00元", text(popup().getContentView(), R.id.error_text));
		assertFalse(popup().getContentView().findViewById(R.id.wealth_button).isShown());
		// Dismissing the failure popup keeps the investment screen open so the user can try again.
		popup().getContentView().findViewById(R.id.action_button).performClick();
		assertFalse(shown.isFinishing());
		// a session ended elsewhere
		State.user("1").put("token", "ended");
		submit(screen, "100");
		assertEquals("您还未登录或会话已过期，请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// None of the refusals reached the server: the amount left and the balance are unchanged,
		// and the investments table size stays pinned.
		assertEquals(0, left("15").compareTo(new BigDecimal("3000")));
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new BigDecimal("10000")));
		assertEquals(16, State.table("investments").size());
	}
}
