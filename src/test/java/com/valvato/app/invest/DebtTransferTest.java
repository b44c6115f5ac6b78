/*
 * Tests offering a held debt for transfer. From the held list of my investments, the transfer
 * screen checks the price against the debt's value and the server records the offer. After a
 * success the debt appears in the transfer zone and its held row offers cancelling. A failed
 * request leaves the screen able to send again.
 */
package com.valvato.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.R;
import com.valvato.app.activity.DebtTransferActivity;
import com.valvato.app.activity.UserFinancialActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class DebtTransferTest extends InvestBase {

	@Test
	public void heldDebtIsOfferedForTransferAtAPriceNotAboveItsValue() {
		logIn();
		// Type 2 opens the debts side of my investments.
		UserFinancialActivity mine = mine(2);
		click(mine, R.id.user_financial_hold);
		ListView held = list(mine, R.id.list_swipe, 2);
		tapRow(held, 0, R.id.debt_button);
		DebtTransferActivity screen = follow(DebtTransferActivity.class);
		assertEquals("经营贷-2015088", text(screen, R.id.debtName));
		assertEquals("4666.67元", text(screen, R.id.amount));
		click(screen, R.id.submit);
		assertEquals("请输入转让价格", toast());
		ShadowToast.reset();
		type(screen, R.id.price, "5000");
		click(screen, R.id.submit);
		assertEquals("转让价格不能高于债权价值4666.67元", toast());
		JSONObject debt = State.find("investments", "id", "202");
		// The refused price reached no server record: investment 202 has no applyId yet.
		assertFalse(debt.containsKey("applyId"));
		ShadowToast.reset();
		type(screen, R.id.price, "4500");
		click(screen, R.id.submit);
		assertEquals("债权转让申请已提交", toast());
		assertTrue(screen.isFinishing());
		// 4500 is below the 4666.67 value, so it is accepted and stored as the debt's price.
		assertEquals(0, debt.getBigDecimal("price").compareTo(new java.math.BigDecimal("4500")));
		// now on sale in the transfer zone, and held as being transferred
		ListView onSale = list(products(5), R.id.listView, 3);
		assertEquals("4500.00元", row(onSale, 0, R.id.debt_price));
		click(mine, R.id.user_financial_hold);
		// The row is redrawn on every poll until the held list has reloaded and its button text
		// has changed.
		waitFor(() -> "取消转让".equals(row(list(mine, R.id.list_swipe, 2), 0, R.id.debt_button)));
	}

	@Test
	public void aFailedSubmitCanBeSentAgain() {
		logIn();
		UserFinancialActivity mine = mine(2);
		click(mine, R.id.user_financial_hold);
		tapRow(list(mine, R.id.list_swipe, 2), 0, R.id.debt_button);
		DebtTransferActivity screen = follow(DebtTransferActivity.class);
		type(screen, R.id.price, "4500");
		whileFailing("/app/user/financial/debtTransfer.htm", () -> {
			click(screen, R.id.submit);
			assertEquals("网络异常，请检查网络", toast());
		});
		ShadowToast.reset();
		click(screen, R.id.submit);
		assertEquals("债权转让申请已提交", toast());
	}
}
