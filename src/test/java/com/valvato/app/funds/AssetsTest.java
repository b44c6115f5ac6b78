/*
 * Drives the two asset-summary screens for a logged-in user 1 and checks the figures they show and
 * the screens their rows open. Each test logs in and puts the user info where the screen reads it:
 * an initValues bundle, or MyApplication. It then starts the screen, clicks its rows and reads the
 * next started Intent. When the screen reached by a click must itself be checked, it is started by
 * hand from that Intent.
 */
package com.valvato.app.funds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.BudgetDetailActivity;
import com.valvato.app.activity.FinancialManageActivity;
import com.valvato.app.activity.RechargeActivity;
import com.valvato.app.activity.TotalAssetsActivity;
import com.valvato.app.activity.TradeRecordActivity;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.activity.UserFundActivity;
import com.valvato.app.activity.WithdrawalActivity;
import com.valvato.app.model.UserInfo;

import org.junit.Test;

/** No code of the app starts TotalAssetsActivity or FinancialManageActivity: these tests start them directly. */
public class AssetsTest extends FundsTest {

	/**
	 * Consumes the next started Intent, so successive calls check successive launches in click
	 * order.
	 */
	private static String startedClass() {
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void totalAssetsSplitHoldingsAndCashAndOpenTheFundPage() {
		login("zhangsan", "abc123");
		UserInfo info = userInfo("1");
		// The expected texts follow from these values and the balance 10000.00 from userInfo. Held
		// is 8000.00 + 500.00 = 8500.00 and cash is 10000.00, together 18500.00. 8500/18500 ≈
		// 0.4595 shows as 45.9%, and 10000/18500 ≈ 0.5405 as 54.1%.
		info.setZzc("18500.00");
		info.setDsbj("8000.00");
		info.setDjje("500.00");
		Bundle bundle = new Bundle();
		bundle.putSerializable("userInfo", info);
		TotalAssetsActivity screen = start(TotalAssetsActivity.class,
				new Intent(MyApplication.getInstance(), TotalAssetsActivity.class).putExtra("initValues", bundle));
		assertEquals("总资产（元）\n18500.00", text(screen, R.id.total_assets));
		assertEquals("8500.00元", text(screen, R.id.holding_amount));
		assertEquals("45.9%", text(screen, R.id.holding_rate));
		assertEquals("10000.00元", text(screen, R.id.bank_account_amount));
		assertEquals("54.1%", text(screen, R.id.bank_account_rate));
		click(screen, R.id.holding_detail_layout);
		assertEquals(UserFinancialActivity.class.getName(), startedClass());

		click(screen, R.id.bank_amount_layout);
		Intent fundIntent = nextStarted();
		assertEquals(UserFundActivity.class.getName(), fundIntent.getComponent().getClassName());
		// the account page keeps the user info in MyApplication after getMyInfo.htm
		MyApplication.getInstance().setUserInfo(info);
		// Started from the very Intent the click produced, so whatever extras the asset screen
		// passed reach the fund page.
		UserFundActivity fund = start(UserFundActivity.class, fundIntent);
		assertEquals("10000.00元", text(fund, R.id.fund_balance));
		assertEquals("500.00元", text(fund, R.id.fund_frozen));
		click(fund, R.id.fund_detail);
		assertEquals(BudgetDetailActivity.class.getName(), startedClass());
	}

	@Test
	public void financialManagementShowsTheAccountFiguresAndOpensItsEntries() {
		login("zhangsan", "abc123");
		MyApplication.getInstance().setUserInfo(userInfo("1"));
		FinancialManageActivity screen = start(FinancialManageActivity.class,
				new Intent(MyApplication.getInstance(), FinancialManageActivity.class));
		// The figures arrive from the server after start, so the test waits until the total is
		// filled before reading any of them.
		waitFor(() -> !text(screen, R.id.totalAsset).isEmpty());
		assertEquals("7.33", text(screen, R.id.totalAsset));
		assertEquals("39166.67", text(screen, R.id.invested));
		assertEquals("2380.00", text(screen, R.id.interest));
		assertEquals("31500.00元", text(screen, R.id.pending));
		assertEquals("7666.67元", text(screen, R.id.earned));

		click(screen, R.id.rechargeLayout);
		Intent recharge = nextStarted();
		assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
		// The recharge entry forwards the user info in an initValues bundle, and its balance is
		// the stored user's 10000.00.
		assertEquals("10000.00", ((UserInfo) recharge.getBundleExtra("initValues").getSerializable("userInfo")).getBalance());
		click(screen, R.id.withdrawLayout);
		assertEquals(WithdrawalActivity.class.getName(), startedClass());
		click(screen, R.id.recordLayout);
		assertEquals(TradeRecordActivity.class.getName(), startedClass());
	}
}
