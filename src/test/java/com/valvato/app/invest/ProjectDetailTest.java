/*
 * Opens a product's detail screen and checks its figures, status, purchase records and agreement
 * pages. The screen is reached either from a list row or directly with the extras that detail
 * builds. detail and loaded are shared with InvestmentTest, which chains them before tapping
 * invest. loaded returns once either data or an error toast has arrived, so it serves both
 * outcomes. The second test chooses products whose status decides whether the invest button,
 * success_22, is enabled.
 */
package com.valvato.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.AgreementActivity;
import com.valvato.app.activity.ProjectActivity;
import com.valvato.app.activity.ProjectDetailActivity;
import com.valvato.app.activity.ProjectDetailMoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ProjectDetailTest extends InvestBase {

	/** The detail as a row of the product list opens it: initValues{"id", "type"}. */
	static ProjectDetailActivity detail(String id, int type) {
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putInt("type", type);
		return start(ProjectDetailActivity.class,
				new Intent(MyApplication.getInstance(), ProjectDetailActivity.class).putExtra("initValues", bundle));
	}

	static ProjectDetailActivity loaded(ProjectDetailActivity screen) {
		// A failed load sets no status, so the toast branch is what lets loaded return for an
		// unknown product instead of waiting indefinitely.
		waitFor(() -> !text(screen, R.id.status).isEmpty() || ShadowToast.getLatestToast() != null);
		return screen;
	}

	@Test
	public void detailRecordsAndAgreementFromTheList() throws Exception {
		ProjectActivity products = products(0);
		ListView list = list(products, R.id.listView, 3);
		list.performItemClick(null, 0, 0);
		ProjectDetailActivity screen = loaded(follow(ProjectDetailActivity.class));
		assertEquals("筹集进度\n60.0%", text(screen, R.id.progress));
		assertEquals("7.5%\n年化收益率", text(screen, R.id.annualrate));
		assertEquals("10.00万元", text(screen, R.id.targetamount));
		assertEquals("3个月", text(screen, R.id.period));
		assertEquals("等额本息", text(screen, R.id.projecttype));
		assertEquals("40000.00元", text(screen, R.id.remainingamount));
		assertEquals("申请中", text(screen, R.id.status));
		assertEquals("示例平台财计划协议", text(screen, R.id.protocol));
		assertEquals("4人\n已投资", text(screen, R.id.investcount));
		// Investing is allowed while the status is 申请中.
		assertTrue(screen.findViewById(R.id.success_22).isEnabled());
		// the purchase records, newest first, a page at a time
		click(screen, R.id.plan_layout);
		ProjectDetailMoreActivity records = follow(ProjectDetailMoreActivity.class);
		assertEquals("稳盈财计划1601期", text(records, R.id.amount_text));
		assertEquals("万元收益187.50元", text(records, R.id.rate_text));
		ListView deals = list(records, R.id.listview, 3);
		assertEquals("z***", row(deals, 0, R.id.deal_title));
		assertEquals("1000.00元", row(deals, 0, R.id.deal_amount));
		// The pull-up adds the next page of records, taking the list from 3 rows to 4.
		pullUp(records, R.id.listview);
		list(records, R.id.listview, 4);
		assertEquals("l***", row(deals, 3, R.id.deal_title));
		assertEquals("5000.00元", row(deals, 3, R.id.deal_amount));
		// the agreement opens its page
		click(screen, R.id.protocol_layout);
		AgreementActivity agreement = follow(AgreementActivity.class);
		String url = shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl();
		assertEquals("https://www.lending-platform.example/app/financial/protocol.htm", url);
		// Besides checking the address, the test reads the page it names to confirm that the
		// agreement text is served there.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("投资咨询与管理服务协议"));
		}
		click(screen, R.id.projectLink);
		agreement = follow(AgreementActivity.class);
		assertEquals("https://www.lending-platform.example/app/financial/contract.htm",
				shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
	}

	@Test
	public void statusDecidesWhetherOneMayInvest() {
		// not yet on sale: a countdown, no investing
		ProjectDetailActivity screen = detail("14", 0);
		// The wait checks only the prefix because the remaining time after it changes as the
		// countdown runs.
		waitFor(() -> text(screen, R.id.status).startsWith("开放投资倒计时："));
		assertFalse(screen.findViewById(R.id.success_22).isEnabled());
		// full
		ProjectDetailActivity full = loaded(detail("18", 3));
		assertEquals("已满额", text(full, R.id.status));
		assertEquals("6个月", text(full, R.id.period));
		assertFalse(full.findViewById(R.id.success_22).isEnabled());
		// a bid being repaid, and a 连计划 counted in days with its extra rate in the shown rate
		ProjectDetailActivity bid = loaded(detail("32", 4));
		assertEquals("还款中", text(bid, R.id.status));
		assertEquals("0.2%", text(bid, R.id.overduerate));
		ProjectDetailActivity days = loaded(detail("17", 3));
		assertEquals("30天", text(days, R.id.period));
		assertEquals("9.0%\n年化收益率", text(days, R.id.annualrate));
		assertEquals("本息连投", text(days, R.id.contract));
		assertTrue(days.findViewById(R.id.success_22).isEnabled());
		// no such product
		ShadowToast.reset();
		detail("99", 0);
		// loaded isn't used here; the toast itself is the result checked.
		assertEquals("数据加载失败", toast());
	}
}
