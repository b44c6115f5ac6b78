/*
 * Opens plan screens: the plan detail by planId, its records page and the latest-plans page. It
 * checks every figure, the countdown and button that follow the plan's state, and where each link
 * leads. opened clicks a view, runs the main looper and returns the intent that the click started.
 * Expected dates are built from the plan's F11 in State rather than written out. Paging tests pull
 * up until the server has no more rows, and failure tests confirm that a refresh error keeps the
 * rows already shown.
 */
package com.valvato.app.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.AgreementActivity;
import com.valvato.app.activity.LastPlanInfoActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.PlanDetailActivity;
import com.valvato.app.activity.PlanExplainActivity;
import com.valvato.app.activity.PlanRecordActivity;
import com.valvato.app.activity.PlanSecurityActivity;
import com.valvato.app.util.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubserver.State;

public class PlanDetailTest extends PlansTest {

	@Test
	public void openPlanShowsItsFiguresCountsFeesAndFirstRecords() {
		PlanDetailActivity screen = detail("1");
		assertEquals("稳盈计划第1期", text(screen, R.id.tv_plan_detail_title));
		assertEquals("8.5%", text(screen, R.id.tv_plan_detail_earnings_rate));
		assertEquals("6", text(screen, R.id.tv_plan_detail_time));
		// Amount and unit sit in separate views, so they are joined before comparing.
		assertEquals("10.00万元", text(screen, R.id.tv_plan_detail_remaining_amount) + text(screen, R.id.tv_plan_detail_remaining_amount_unit));
		assertEquals("50.0%", text(screen, R.id.tv_plan_detail_progress));
		// The bar holds the same percentage as a whole number: 50.0% shows as a progress of 50.
		assertEquals(50, ((ProgressBar) screen.findViewById(R.id.pb_plan_detail_progress)).getProgress());
		assertEquals("￥20.00万元", text(screen, R.id.tv_plan_detail_financing_amount));
		assertEquals("本金保障", text(screen, R.id.tv_plan_detail_security_way));
		assertEquals("申请中", text(screen, R.id.tv_plan_detail_state));
		assertEquals("立即申请", text(screen, R.id.btn_plan_detail_operation));
		assertEquals("距离截止", text(screen, R.id.tv_plan_detail_show_time_text));
		assertEquals("5天0小时14分", text(screen, R.id.tv_plan_detail_show_time));
		assertEquals(StringUtils.formatDate(new Date(State.find("plans", "F01", "1").getLong("F11"))),
				text(screen, R.id.tv_plan_detail_lock_end_time));
		assertEquals("一次性还本付息", text(screen, R.id.tv_plan_detail_earnings_way));
		assertEquals("￥10.00万元", text(screen, R.id.tv_plan_detail_investment_amount));
		// The introduction begins with two ideographic spaces, U+3000, used as a first-line
		// indent.
		assertEquals("\u3000\u3000资金分散投向平台审核通过的借款项目，到期一次性还本付息。", text(screen, R.id.tv_plan_detail_introduce_text));
		assertEquals("10.00万元", text(screen, R.id.tv_plan_detail_total_amount));
		assertEquals("6次", text(screen, R.id.tv_plan_detail_total_people));
		assertEquals("50.0%", text(screen, R.id.tv_plan_detail_funds_utilization));
		assertEquals("0.00元", text(screen, R.id.tv_plan_detail_total_earnings));

		screen.findViewById(R.id.iv_plan_detail_rate).performClick();
		// The rates popup is taken from the application's shadow as the most recently opened popup
		// window.
		View rates = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
		assertEquals("加入费率0.1%", text(rates, R.id.tv_popupwindow_rate_join));
		assertEquals("服务费率0.2%", text(rates, R.id.tv_popupwindow_rate_service));
		assertEquals("退出费率2.0%", text(rates, R.id.tv_popupwindow_rate_exit));

		// The newest four joins; the rest are on the records page.
		ListView records = rows(screen, R.id.lv_list_record, 4);
		// Rows run newest first, so row 0 is the latest join.
		assertEquals("zhaoliu", row(records, 0, R.id.tv_plan_record_item_username));
		assertEquals("12000.00元", row(records, 0, R.id.tv_plan_record_item_amount));
		assertEquals("20000.00元", row(records, 3, R.id.tv_plan_record_item_amount));
	}

	@Test
	public void stateCountdownAndButtonFollowThePlansState() {
		PlanDetailActivity presale = detail("2");
		assertEquals("预售中", text(presale, R.id.tv_plan_detail_state));
		assertEquals("预售中", text(presale, R.id.btn_plan_detail_operation));
		assertEquals("距离发售", text(presale, R.id.tv_plan_detail_show_time_text));
		// A presale plan counts down to its sale in days, hours and minutes.
		assertEquals("2天2小时25分", text(presale, R.id.tv_plan_detail_show_time));
		assertEquals("本息保障", text(presale, R.id.tv_plan_detail_security_way));
		assertEquals("每月付息", text(presale, R.id.tv_plan_detail_earnings_way));

		PlanDetailActivity full = detail("3");
		assertEquals("已满额", text(full, R.id.btn_plan_detail_operation));
		assertEquals("满额用时", text(full, R.id.tv_plan_detail_show_time_text));
		// A full plan shows how long it took to fill, down to seconds.
		assertEquals("1天2小时3分4秒", text(full, R.id.tv_plan_detail_show_time));
		// Nothing is left on a full plan, so it shows 0.00元 and 100.0% progress.
		assertEquals("0.00元", text(full, R.id.tv_plan_detail_remaining_amount) + text(full, R.id.tv_plan_detail_remaining_amount_unit));
		assertEquals("100.0%", text(full, R.id.tv_plan_detail_progress));

		// Closed before it was full: the time shown is how long the sale ran.
		PlanDetailActivity closed = detail("4");
		assertEquals("已截止", text(closed, R.id.tv_plan_detail_state));
		assertEquals("10天0小时0分0秒", text(closed, R.id.tv_plan_detail_show_time));
		// Because this plan closed before it was full, a nonzero amount is still shown as left.
		assertEquals("2.00万元", text(closed, R.id.tv_plan_detail_remaining_amount) + text(closed, R.id.tv_plan_detail_remaining_amount_unit));

		PlanDetailActivity settled = detail("5");
		assertEquals("已结清", text(settled, R.id.btn_plan_detail_operation));
		assertEquals("2天0小时0分0秒", text(settled, R.id.tv_plan_detail_show_time));
		// A settled plan shows the earnings it paid in total.
		assertEquals("1.00万元", text(settled, R.id.tv_plan_detail_total_earnings));
	}

	@Test
	public void linksOpenTheirScreensAndApplyingNeedsALogin() {
		PlanDetailActivity screen = detail("1");
		assertEquals(PlanExplainActivity.class.getName(), opened(screen, R.id.tv_plan_detail_explain).getComponent().getClassName());
		assertEquals(PlanSecurityActivity.class.getName(), opened(screen, R.id.tv_plan_detail_security_plan).getComponent().getClassName());
		assertEquals(LastPlanInfoActivity.class.getName(), opened(screen, R.id.tv_plan_detail_last_financial).getComponent().getClassName());
		Intent records = opened(screen, R.id.tv_plan_detail_record_more);
		assertEquals(PlanRecordActivity.class.getName(), records.getComponent().getClassName());
		// The records page gets the plan's id as planId in the initValues bundle.
		assertEquals("1", records.getBundleExtra("initValues").getString("planId"));
		Intent attorney = opened(screen, R.id.tv_plan_detail_power_attorney);
		assertEquals(AgreementActivity.class.getName(), attorney.getComponent().getClassName());
		// Both agreement links open AgreementActivity and differ only by the url in initValues.
		assertEquals("https://www.lending-platform.example/app/financial/yxlc/powerAttorney.htm",
				attorney.getBundleExtra("initValues").getString("url"));
		assertEquals("https://www.lending-platform.example/app/financial/yxlc/agreement.htm",
				opened(screen, R.id.tv_plan_detail_financial_agreement).getBundleExtra("initValues").getString("url"));
		// Without a login, the apply button opens the login screen.
		assertEquals(LoginActivity.class.getName(), opened(screen, R.id.btn_plan_detail_operation).getComponent().getClassName());

		screen.findViewById(R.id.rl_plan_detail_introduce).performClick();
		// Tapping the introduction row hides its text.
		assertEquals(View.GONE, screen.findViewById(R.id.rl_plan_detail_introduce_text).getVisibility());

		// Logged in, a plan not yet on sale can't be applied for.
		login("zhangsan", "abc123");
		// Drained so that the check below sees only what the button itself starts.
		while (nextStarted() != null) {
		}
		detail("2").findViewById(R.id.btn_plan_detail_operation).performClick();
		// A presale plan's button starts nothing, even for a logged-in user.
		assertNull(nextStarted());
	}

	@Test
	public void recordsPageLoadsTheRestPageByPage() {
		PlanRecordActivity screen = start(PlanRecordActivity.class, withPlan(PlanRecordActivity.class, "1"));
		ListView records = rows(screen, R.id.lv_list_plan_record, 4);
		// Pulling up loads the next page, taking the list from 4 rows to 6; the next pull finds no
		// more rows and only shows a toast.
		pull(screen.findViewById(R.id.lv_list_plan_record), true);
		rows(screen, R.id.lv_list_plan_record, 6);
		assertEquals("lisi", row(records, 5, R.id.tv_plan_record_item_username));
		assertEquals("5000.00元", row(records, 5, R.id.tv_plan_record_item_amount));
		ShadowToast.reset();
		pull(screen.findViewById(R.id.lv_list_plan_record), true);
		assertEquals("已全部加载", toast());
		assertEquals(6, records.getAdapter().getCount());
	}

	@Test
	public void aFailedRefreshKeepsTheRecordsShown() {
		PlanRecordActivity page = start(PlanRecordActivity.class, withPlan(PlanRecordActivity.class, "1"));
		ListView records = rows(page, R.id.lv_list_plan_record, 4);
		whileFailing("/app/financial/yxlc/recordList.htm", () -> refresh(page.findViewById(R.id.lv_list_plan_record)));
		assertEquals(4, records.getAdapter().getCount());
		// The records page reports the failure with a toast while keeping its 4 rows.
		assertEquals("网络不给力，请检查网络", toast());
		PlanDetailActivity screen = detail("1");
		ListView first = rows(screen, R.id.lv_list_record, 4);
		// The detail screen's own record list uses the same endpoint and must also keep its 4
		// rows.
		whileFailing("/app/financial/yxlc/recordList.htm", () -> refresh(screen.findViewById(R.id.lv_list_record)));
		assertEquals(4, first.getAdapter().getCount());
	}

	@Test
	public void latestPlansPageByPageAndAPlanOpensItsDetail() {
		LastPlanInfoActivity screen = start(LastPlanInfoActivity.class, new Intent(MyApplication.getInstance(), LastPlanInfoActivity.class));
		ListView plans = rows(screen, R.id.lv_list_last_plan_info, 4);
		assertEquals("稳盈计划第3期", row(plans, 0, R.id.tv_plan_info_item_title));
		assertEquals("申请中", row(plans, 0, R.id.tv_plan_info_item_state));
		assertEquals("83.3%", row(plans, 0, R.id.tv_plan_info_item_progress));
		assertEquals("年年盈第1期", row(plans, 1, R.id.tv_plan_info_item_title));
		assertEquals("已结清", row(plans, 1, R.id.tv_plan_info_item_state));
		// The second page brings the list to 6 rows; row 4 is the presale plan.
		pull(screen.findViewById(R.id.lv_list_last_plan_info), true);
		rows(screen, R.id.lv_list_last_plan_info, 6);
		assertEquals("预售中", row(plans, 4, R.id.tv_plan_info_item_state));
		assertEquals("30.00万元", row(plans, 4, R.id.tv_plan_info_item_amount));

		plans.performItemClick(null, 4, 4);
		Intent detail = nextStarted();
		assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Tapping row 4 opens that plan's detail with planId 2.
		assertEquals("2", detail.getBundleExtra("initValues").getString("planId"));
	}

	private static Intent opened(PlanDetailActivity screen, int link) {
		screen.findViewById(link).performClick();
		// Idling runs the click's work so that the intent it starts is already recorded when
		// nextStarted reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted();
	}
}
