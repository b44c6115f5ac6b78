/*
 * Tests the withdrawal screen against the server: the bound card list, the fee shown while typing,
 * the screen's own checks, the server's refusals, and user 1's balance afterwards. opened returns
 * only once the card list has loaded. submit clears the toasts, fills amount and password, taps
 * and returns the toast. withdraw is shared with StatementTest to make a real withdrawal there.
 */
package com.valvato.app.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.R;
import com.valvato.app.activity.WithdrawalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class WithdrawalTest extends FundsTest {

	private static WithdrawalActivity open() {
		login("zhangsan", "abc123");
		return opened();
	}

	/**
	 * Does not log in itself, so withdraw can run inside another test's logged-in session.
	 */
	private static WithdrawalActivity opened() {
		WithdrawalActivity screen = start(WithdrawalActivity.class, withUser(WithdrawalActivity.class, "1"));
		ListView cards = (ListView) screen.findViewById(R.id.lv_bank);
		waitFor(() -> cards.getAdapter().getCount() == 1);
		return screen;
	}

	private static String submit(WithdrawalActivity screen, String amount, String password) {
		ShadowToast.reset();
		type(screen, R.id.et_withdraw_amount, amount);
		type(screen, R.id.et_password, password);
		click(screen, R.id.btn_submit);
		return toast();
	}

	/** A withdrawal to zhangsan's card by a logged-in zhangsan. */
	static void withdraw(String amount, String password) {
		WithdrawalActivity screen = opened();
		assertEquals("提现申请已提交", submit(screen, amount, password));
	}

	@Test
	public void withdrawalToTheBoundCardLowersTheBalance() {
		WithdrawalActivity screen = open();
		ListView cards = (ListView) screen.findViewById(R.id.lv_bank);
		assertEquals("10000.00元", text(screen, R.id.tv_balance));
		assertEquals("中国工商银行", row(cards, 0, R.id.view_choice_title));
		assertEquals("6222********7890", row(cards, 0, R.id.view_choice_stitle));
		cards.performItemClick(null, 0, 0);
		type(screen, R.id.et_withdraw_amount, "500");
		// The fee shows as soon as an amount is typed: 2.00 for 500.
		assertEquals("2.00元", text(screen, R.id.tv_selected_bank));

		assertEquals("提现申请已提交", submit(screen, "500", "654321"));
		assertTrue(screen.isFinishing());
		// 10000.00 − 500 − 2.00 fee = 9498.00: the fee leaves the balance together with the
		// amount.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new java.math.BigDecimal("9498.00")));
	}

	@Test
	public void wrongWithdrawalPasswordIsRefusedByTheServer() {
		WithdrawalActivity screen = open();
		assertEquals("提现密码错误", submit(screen, "500", "123456"));
		assertFalse(screen.isFinishing());
		// The server's refusal leaves the balance untouched and the screen open.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new java.math.BigDecimal("10000.00")));
	}

	@Test
	public void userWithNoCardIsAskedToChooseOne() {
		login("lisi", "lisi2024");
		WithdrawalActivity screen = start(WithdrawalActivity.class, withUser(WithdrawalActivity.class, "2"));
		// Waits for the screen's infoResponse field to be set, so the empty card list is known to
		// be loaded and not still coming.
		waitFor(() -> field(screen, "infoResponse") != null);
		assertEquals("请选择银行卡", submit(screen, "500", "654321"));
		// Still usable: the next tap is checked again, not refused as a repeat.
		assertEquals("请选择银行卡", submit(screen, "500", "654321"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void amountTypedWithoutTheLimitsShowsNoFee() {
		login("zhangsan", "abc123");
		whileFailing("/app/user/account/getWithdrawalInfo.htm", () -> {
			WithdrawalActivity screen = start(WithdrawalActivity.class, withUser(WithdrawalActivity.class, "1"));
			type(screen, R.id.et_withdraw_amount, "500");
			// With the info request failing, the fee shown stays at 0.00.
			assertEquals("0.00元", text(screen, R.id.tv_selected_bank));
		});
	}

	@Test
	public void cardWithALetteredBankCodeShowsItsOwnBankInARecycledRow() {
		// Clones user 1's card under a new id and a bank code with letters, so the user has two
		// cards.
		JSONObject card = (JSONObject) State.find("bankCards", "userId", "1").clone();
		card.put("id", "9");
		card.put("BankID", "X1");
		card.put("Bankname", "某村镇银行");
		State.table("bankCards").add(card);
		login("zhangsan", "abc123");
		WithdrawalActivity screen = start(WithdrawalActivity.class, withUser(WithdrawalActivity.class, "1"));
		ListView cards = (ListView) screen.findViewById(R.id.lv_bank);
		waitFor(() -> cards.getAdapter().getCount() == 2);
		// Row 0 is drawn first and handed back as convertView for row 1, so the check sees a
		// recycled view redrawn with the second card's own bank name.
		android.view.View row = cards.getAdapter().getView(0, null, cards);
		assertEquals("某村镇银行", text(cards.getAdapter().getView(1, row, cards), R.id.view_choice_title));
	}

	@Test
	public void screenChecksAmountFeePasswordAndSameCardRule() {
		WithdrawalActivity screen = open();
		type(screen, R.id.et_withdraw_amount, "50000");
		// 50000 gives a 5.00 fee, against 2.00 for 500.
		assertEquals("5.00元", text(screen, R.id.tv_selected_bank));
		// Each submit stops at one check: below the lower bound, above the available amount, empty
		// password, then too short a password.
		assertEquals("提现金额不能低于100.0元，且不能高于200000.0元", submit(screen, "50", "654321"));
		assertEquals("提现金额超过可用金额", submit(screen, "9999", "654321"));
		assertEquals("请输入提现密码", submit(screen, "500", ""));
		assertEquals("提现密码长度为6-20位", submit(screen, "500", "12345"));
		// 2000 came in through another card (recharge R2): it must leave through that one.
		assertEquals("为了保障您的资金安全，示例平台使用同卡进出，您有2000.0元资金需要使用认证支付时绑定的银行卡来提现！",
				submit(screen, "8500", "654321"));
		// None of the refusals moves the balance, including 8500, which is more than the 8000.00
		// left once the 2000.0 tied to the other card is set aside.
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new java.math.BigDecimal("10000.00")));
	}
}
