/*
 * Tests MyPlanActivity with its applied, held and ended tabs, reached from the main screen's
 * wealth tab or started directly. tab switches to a tab and waits for a given row count. lockEnd
 * builds expected dates from the plan's F11 in State, so the expectations follow the seeded data.
 * Other tests cover an expired session, recreating the screen without doubling its fragment, and
 * failed refreshes that must keep each tab's rows.
 */
package com.valvato.app.plans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MyPlanActivity;
import com.valvato.app.activity.PlanDetailActivity;
import com.valvato.app.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import stubserver.State;

public class MyPlanTest extends PlansTest {

	private static ListView tab(MyPlanActivity screen, int tab, int count) {
		screen.findViewById(tab).performClick();
		// Idling the main looper runs the click's work before rows counts the list.
		shadowOf(Looper.getMainLooper()).idle();
		return rows(screen, R.id.lv_list_my_plan, count);
	}

	private static String lockEnd(String planId) {
		// F11 is read as milliseconds for new Date and formatted with StringUtils.formatDate, so
		// the expected text follows the seeded plan rather than a fixed date.
		return StringUtils.formatDate(new Date(State.find("plans", "F01", planId).getLong("F11")));
	}

	@Test
	public void appliedHeldAndEndedPlansAndAnItemOpensItsPlan() throws Exception {
		login("zhangsan", "abc123");
		MainActivity main = launch();
		main.findViewById(R.id.tab_wealth).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Draining every intent started so far means the next nextStarted returns the one that the
		// plan entry's click starts.
		while (nextStarted() != null) {
		}
		main.findViewById(R.id.rl_my_user_plan).performClick();
		Intent mine = nextStarted();
		assertEquals(MyPlanActivity.class.getName(), mine.getComponent().getClassName());
		MyPlanActivity screen = start(MyPlanActivity.class, mine);
		ListView applying = rows(screen, R.id.lv_list_my_plan, 1);
		assertEquals("稳盈计划第3期", row(applying, 0, R.id.tv_my_plan_item_name));
		assertEquals("加入金额2000.00元", row(applying, 0, R.id.tv_my_plan_item_amount));
		assertEquals("年化8.0%", row(applying, 0, R.id.tv_my_plan_item_rate));
		assertEquals("进度83.3%", row(applying, 0, R.id.tv_my_plan_item_value));
		assertEquals("剩余6天12小时", row(applying, 0, R.id.tv_my_plan_item_time));

		ListView held = tab(screen, R.id.tv_my_plan_hold, 2);
		assertEquals("季季盈第1期", row(held, 0, R.id.tv_my_plan_item_name));
		assertEquals("年化7.5%", row(held, 0, R.id.tv_my_plan_item_rate));
		assertEquals("待收5093.75元", row(held, 0, R.id.tv_my_plan_item_value));
		// Held plans show their next payment date and ended ones their end date, both taken from
		// F11.
		assertEquals("下次回款" + lockEnd("3"), row(held, 0, R.id.tv_my_plan_item_time));
		assertEquals("待收10400.00元", row(held, 1, R.id.tv_my_plan_item_value));

		ListView ended = tab(screen, R.id.tv_my_plan_end, 1);
		assertEquals("年年盈第1期", row(ended, 0, R.id.tv_my_plan_item_name));
		assertEquals("加入金额20000.00元", row(ended, 0, R.id.tv_my_plan_item_amount));
		assertEquals("已获收益2000.00元", row(ended, 0, R.id.tv_my_plan_item_value));
		assertEquals("结束" + lockEnd("5"), row(ended, 0, R.id.tv_my_plan_item_time));

		ended.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
		// An ended plan's row opens its detail with planId 5 in the initValues bundle.
		assertEquals("5", detail.getBundleExtra("initValues").getString("planId"));
	}

	@Test
	public void anExpiredSessionSaysSoAndOpensLogin() {
		login("zhangsan", "abc123");
		while (nextStarted() != null) {
		}
		// Replacing the stored token makes the app's session stale before the screen loads.
		State.user("1").put("token", "another-session");
		start(MyPlanActivity.class, null);
		assertEquals("加载数据失败", toast());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aRecreatedScreenShowsOneList() {
		login("zhangsan", "abc123");
		ActivityController<MyPlanActivity> controller = Robolectric.buildActivity(MyPlanActivity.class).setup();
		rows(controller.get(), R.id.lv_list_my_plan, 1);
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreate the container holds exactly one child, so the restored fragment isn't
		// joined by a second copy.
		assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.my_plan_fragment_container)).getChildCount());
	}

	@Test
	public void aFailedRefreshKeepsEachTabsPlans() {
		login("zhangsan", "abc123");
		MyPlanActivity screen = start(MyPlanActivity.class, null);
		for (int[] tab : new int[][] {{R.id.tv_my_plan_apply, 1}, {R.id.tv_my_plan_hold, 2}, {R.id.tv_my_plan_end, 1}}) {
			ListView plans = tab(screen, tab[0], tab[1]);
			// All three tabs load from the same endpoint; whichever tab is current must keep its
			// row count through the failed refresh.
			whileFailing("/app/user/financial/myPlan.htm", () -> refresh(screen.findViewById(R.id.lv_list_my_plan)));
			assertEquals(tab[1], plans.getAdapter().getCount());
		}
	}
}
