/*
 * Tests the recharge screen for user 1 against the server's recharges table. open logs in and
 * waits for the limits to load. Each test then submits an amount by one of the two channels and
 * checks the order left behind, which stays unpaid while the balance stays at 10000.00. The
 * screen's own checks, the agreement box and an ended session are shown to create no order.
 */
package com.valvato.app.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.uppay.PayActivity;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.State;

public class RechargeTest extends FundsTest {

	private RechargeActivity open() {
		login("zhangsan", "abc123");
		RechargeActivity screen = start(RechargeActivity.class, withUser(RechargeActivity.class, "1"));
		assertEquals("10000.00元", text(screen, R.id.recharge_balance));
		// the limits have come when the limit link shows them
		waitFor(() -> {
			click(screen, R.id.recharge_limit);
			return "单笔限额50000.00元，单日限额200000.00元".equals(ShadowToast.getTextOfLatestToast());
		});
		return screen;
	}

	private static JSONObject lastOrder() {
		JSONArray orders = State.table("recharges");
		// The newest order is the last row; every caller submits first, so the table is not empty
		// here.
		return orders.getJSONObject(orders.size() - 1);
	}

	private static void assertUnpaid(String channel, String amount) {
		assertEquals(channel, lastOrder().getString("channel"));
		assertEquals("unpaid", lastOrder().getString("status"));
		// compareTo is used rather than equals, so 250.5 matches a stored 250.50 whatever its
		// scale.
		assertEquals(0, lastOrder().getBigDecimal("amount").compareTo(new BigDecimal(amount)));
		assertEquals(0, State.user("1").getBigDecimal("balance").compareTo(new BigDecimal("10000.00")));
	}

	@Test
	public void lianLianRechargeMakesAnOrderThatStaysUnpaid() {
		RechargeActivity screen = open();
		// Picks the other channel; with no channel click, the UnionPay path of the next test is
		// taken.
		click(screen, R.id.recharge_yintong);
		type(screen, R.id.recharge_amount, "100");
		click(screen, R.id.recharge_button);
		// The result popup appears only after the order round trip, hence the wait.
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals("支付失败！", text(popup().getContentView(), R.id.result_notice));
		assertEquals("取消", text(popup().getContentView(), R.id.result_ok));
		assertUnpaid("LIANLIANGATE", "100");
	}

	@Test
	public void unionPayRechargeComesBackUnpaid() {
		RechargeActivity screen = open();
		type(screen, R.id.recharge_amount, "250.5");
		click(screen, R.id.recharge_button);
		ShadowActivity shadow = shadowOf(screen);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
		assertEquals(lastOrder().getString("tn"), pay.intent.getStringExtra("tn"));
		// The payment plugin activity is built and run so that its result code and Intent can be
		// fed back to the recharge screen as a returning result.
		Activity plugin = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		shadow.receiveResult(pay.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		PopupWindow result = popup();
		assertTrue(result.isShowing());
		assertEquals("你已取消了本次订单的支付！", text(result.getContentView(), R.id.result_notice));
		assertUnpaid("UNIONPAY", "250.5");
	}

	@Test
	public void screenChecksAmountAndAgreementAndServerChecksSession() {
		RechargeActivity screen = open();
		int orders = State.table("recharges").size();
		ShadowToast.reset();
		click(screen, R.id.recharge_button);
		assertEquals("请输入充值金额", toast());
		type(screen, R.id.recharge_amount, "600000");
		click(screen, R.id.recharge_button);
		// 600000 is above the upper bound named in the message, so this check fires while the
		// agreement is still ticked.
		assertEquals("充值金额不能低于1.0元，且不能高于500000.0元", toast());
		// The agreement starts ticked: this click unticks it, and the click further down ticks it
		// back.
		click(screen, R.id.recharge_agree);
		type(screen, R.id.recharge_amount, "100");
		click(screen, R.id.recharge_button);
		assertEquals("请先同意充值协议", toast());
		assertEquals(orders, State.table("recharges").size());
		// a session ended elsewhere: the server refuses, the screen sends to log in
		click(screen, R.id.recharge_agree);
		// Changing the stored token ends the session on the server only; the screen still sends
		// its old one.
		State.user("1").put("token", "ended");
		ShadowToast.reset();
		click(screen, R.id.recharge_button);
		assertEquals("您还未登录或会话已过期，请重新登录", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Neither refusal adds an order: the count taken before the first tap is unchanged.
		assertEquals(orders, State.table("recharges").size());
	}
}
