/*
 * Tests joining a plan against the State tables. Each test logs in, opens a plan's detail, taps
 * its operation button and starts the join screen from the intent the detail asked a result for.
 * The detail and that pending request are kept in fields, so the first test can hand the join's
 * result back to the detail and watch it reload. Assertions read screen text through the PlansTest
 * helpers and check money against the server side: the user's balance and the plan records table.
 */
package com.valvato.app.plans;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.MyPlanActivity;
import com.valvato.app.activity.PlanDetailActivity;
import com.valvato.app.activity.PlanJoinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.State;

public class PlanJoinTest extends PlansTest {

	/**
	 * Set by open; the first test later hands the join screen's result back to this same detail.
	 */
	private PlanDetailActivity detail;
	/**
	 * The start request the detail made. Its intent is both started as the join screen and passed
	 * back to receiveResult.
	 */
	private IntentForResult request;

	/** Logged in as zhangsan, from the plan's detail through 立即申请, once the balance is shown. */
	private PlanJoinActivity open(String planId) {
		// Logging in comes first, so the detail and the join screen load with a session and the
		// join screen can show a balance.
		login("zhangsan", "abc123");
		detail = detail(planId);
		detail.findViewById(R.id.btn_plan_detail_operation).performClick();
		request = shadowOf(detail).getNextStartedActivityForResult();
		// The detail starts the join screen for a result with request code 1; a plain start would
		// leave request null here.
		assertEquals(1, request.requestCode);
		PlanJoinActivity join = start(PlanJoinActivity.class, request.intent);
		// The available-amount text is empty until the balance has been loaded, so a non-empty
		// value means the screen can be filled and confirmed.
		waitFor(() -> !text(join, R.id.tv_plan_detail_join_available_amount).isEmpty());
		return join;
	}

	/** Types the amount, taps 确认加入 and waits for the result popup. */
	private static PopupWindow join(PlanJoinActivity screen, String amount) {
		((EditText) screen.findViewById(R.id.et_plan_detail_join_amount)).setText(amount);
		screen.findViewById(R.id.btn_plan_detail_join_confirm).performClick();
		// Both outcomes, success and refusal, end in a popup, so this wait serves every join. It
		// waits on the newest popup, so a popup from an earlier join that has since been dismissed
		// does not satisfy it.
		waitFor(() -> popup() != null && popup().isShowing());
		return popup();
	}

	private static PopupWindow popup() {
		// The latest popup shown anywhere in the application, not only on the join screen.
		return shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
	}

	private static BigDecimal balance() {
		// The server-side record of user 1, the account the joins draw on and the refusals must
		// leave untouched.
		return State.user("1").getBigDecimal("balance");
	}

	@Test
	public void joinTakesTheBalanceLowersWhatIsLeftAndShowsInRecordsAndMyPlans() throws Exception {
		MainActivity main = launch();
		PlanJoinActivity screen = open("1");
		assertEquals("稳盈计划第1期", text(screen, R.id.tv_plan_detail_join_title));
		assertEquals("8.5%", text(screen, R.id.tv_plan_detail_join_earnings_rate));
		// The remaining amount and its unit sit in separate views, so they are joined before
		// comparing.
		assertEquals("10.00万元", text(screen, R.id.tv_plan_detail_join_remaining_amount) + text(screen, R.id.tv_plan_detail_join_remaining_amount_unit));
		assertEquals("￥10000.00元", text(screen, R.id.tv_plan_detail_join_available_amount));
		((EditText) screen.findViewById(R.id.et_plan_detail_join_amount)).setText("1000");
		// The fee text follows the amount as it is typed, before anything is confirmed: 1000 gives
		// 加入费1.00元.
		assertEquals("加入费1.00元", text(screen, R.id.tv_plan_detail_join_cost));

		View result = join(screen, "1000").getContentView();
		assertEquals("加入成功", text(result, R.id.tv_popupwindow_text));
		assertEquals("去首页", text(result, R.id.btn_popupwindow_operation1));
		assertEquals("我的金橙", text(result, R.id.btn_popupwindow_operation2));
		// compareTo ignores scale, so a stored 9000.00 still equals 9000: 10000 minus the 1000
		// joined.
		assertEquals(0, balance().compareTo(new BigDecimal("9000")));
		// The newest record is the last row of planRecords. F02 holds the plan id and F04 the
		// amount.
		JSONObject record = (JSONObject) State.table("planRecords").get(State.table("planRecords").size() - 1);
		assertEquals("1", record.getString("F02"));
		assertEquals(0, record.getBigDecimal("F04").compareTo(new BigDecimal("1000")));

		// Back on the detail, which reloads on the join's result.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Delivers the join screen's OK result and intent to the detail as if the join had closed,
		// which starts the detail's reload.
		shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		// 10.00万 is 100000; after the 1000 join, 99000 is shown in 万 as 9.90.
		waitFor(() -> text(detail, R.id.tv_plan_detail_remaining_amount).equals("9.90"));
		ListView records = list(detail, R.id.lv_list_record);
		waitFor(() -> row(records, 0, R.id.tv_plan_record_item_username).equals("zhangsan"));
		assertEquals("1000.00元", row(records, 0, R.id.tv_plan_record_item_amount));
		assertEquals("7次", text(detail, R.id.tv_plan_detail_total_people));

		MyPlanActivity mine = start(MyPlanActivity.class, null);
		// The list opens on the applying tab and holds two rows; the plan just joined comes first.
		ListView applying = rows(mine, R.id.lv_list_my_plan, 2);
		assertEquals("稳盈计划第1期", row(applying, 0, R.id.tv_my_plan_item_name));
		assertEquals("加入金额1000.00元", row(applying, 0, R.id.tv_my_plan_item_amount));
		assertEquals("进度50.5%", row(applying, 0, R.id.tv_my_plan_item_value));

		// 我的金橙 closes the plan screens and shows the wealth tab.
		result.findViewById(R.id.btn_popupwindow_operation2).performClick();
		// The button's navigation runs through the main looper, so it is drained before checking
		// which screens are finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing() && detail.isFinishing());
		assertTrue(main.wealthFragment.isVisible());
		// frozen while the plan is open: the seeded 9500.00 and these 1000
		assertEquals(asList("稳盈计划第1期", "买入1000.00元", "投资", "-1000.00元", "9000.00", "10500.00"), moneyShown());
	}

	@Test
	public void screenRefusesAboveTheBalanceAndWhileOverdue() {
		// Set before open, so the join screen loads the overdue state together with the balance.
		State.user("1").put("overdue", true);
		PlanJoinActivity screen = open("1");
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.et_plan_detail_join_amount)).setText("10000.01");
		screen.findViewById(R.id.btn_plan_detail_join_confirm).performClick();
		// 10000.01 is one cent over the 10000 balance. The screen refuses it with a toast, not a
		// popup, so no request is made.
		assertEquals("可用余额不足", toast());
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.et_plan_detail_join_amount)).setText("1000");
		screen.findViewById(R.id.btn_plan_detail_join_confirm).performClick();
		assertEquals("您有逾期借款，暂不能加入", toast());
		shadowOf(Looper.getMainLooper()).idle();
		// Neither tap added a record or moved the balance; both refusals came from the screen
		// itself.
		assertEquals(15, State.table("planRecords").size());
		assertEquals(0, balance().compareTo(new BigDecimal("10000")));
	}

	@Test
	public void serverRefusesOddAmountsAndMoreThanIsLeftAndTheLastJoinFillsThePlan() {
		// Plan 6 has 2000.00 left, as the second refusal's text shows, so 3000 is too much and
		// 2000 fills it exactly.
		PlanJoinActivity screen = open("6");
		View result = join(screen, "150").getContentView();
		assertEquals("加入失败", text(result, R.id.tv_popupwindow_text));
		// 150 is not a multiple of 100. The server refuses it and the reason shows in the popup's
		// second text line.
		assertEquals("加入金额须为100元的整数倍", text(result, R.id.tv_popupwindow_text1));
		assertEquals("确认", text(result, R.id.btn_popupwindow_operation1));
		// A failure popup shows only its first button, labelled 确认; the second is hidden.
		assertEquals(View.GONE, result.findViewById(R.id.btn_popupwindow_operation2).getVisibility());
		result.findViewById(R.id.btn_popupwindow_operation1).performClick();
		assertFalse(popup().isShowing());

		assertEquals("加入金额不能超过剩余金额2000.00元", text(join(screen, "3000").getContentView(), R.id.tv_popupwindow_text1));
		result.findViewById(R.id.btn_popupwindow_operation1).performClick();
		// Both server refusals left the balance as it was.
		assertEquals(0, balance().compareTo(new BigDecimal("10000")));

		assertEquals("加入成功", text(join(screen, "2000").getContentView(), R.id.tv_popupwindow_text));
		// The 2000 that filled the plan is taken: 10000 − 2000 = 8000.
		assertEquals(0, balance().compareTo(new BigDecimal("8000")));
		// A fresh detail screen, so the filled state comes from a new load rather than the old
		// screen's reload.
		PlanDetailActivity full = detail("6");
		assertEquals("已满额", text(full, R.id.tv_plan_detail_state));
		assertEquals("满额用时", text(full, R.id.tv_plan_detail_show_time_text));

		// No longer applying: the plan is now held, first of three, two to a page.
		MyPlanActivity mine = start(MyPlanActivity.class, null);
		// Switching to the hold tab reloads the list through the main looper, hence the idle
		// before waiting for rows.
		mine.findViewById(R.id.tv_my_plan_hold).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView held = rows(mine, R.id.lv_list_my_plan, 2);
		assertEquals("稳盈计划第3期", row(held, 0, R.id.tv_my_plan_item_name));
		assertEquals("加入金额4000.00元", row(held, 0, R.id.tv_my_plan_item_amount));
		// Pulling up at the end asks for the next page; with two rows to a page the list grows to
		// three.
		pull(mine.findViewById(R.id.lv_list_my_plan), true);
		rows(mine, R.id.lv_list_my_plan, 3);
		assertEquals("月月盈第1期", row(held, 2, R.id.tv_my_plan_item_name));
	}
}
