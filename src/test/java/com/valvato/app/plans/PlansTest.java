/*
 * Helpers shared by the plan tests. withPlan builds the planId intent that detail and the other
 * starters use, and the text, list and row readers pull strings out of screens and pull-to-refresh
 * lists. rows and detail block through waitFor until the server's answer has been drawn.
 */
package com.valvato.app.plans;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.ScreenTest;
import com.valvato.app.activity.PlanDetailActivity;


/** What the plan tests share: the plan starters' Intent, reading views and lists, pulling a list. */
abstract class PlansTest extends ScreenTest {

	/** The Intent of the plan screens' starters: initValues{"planId"}. */
	static Intent withPlan(Class<? extends Activity> screen, String planId) {
		Bundle bundle = new Bundle();
		bundle.putString("planId", planId);
		// The plan screens read their arguments from a Bundle stored under the extra initValues,
		// not from top-level extras.
		return new Intent(MyApplication.getInstance(), screen).putExtra("initValues", bundle);
	}

	/** A plan's detail as MyPlan, LastPlanInfo and the records open it, once the server's answer is shown. */
	static PlanDetailActivity detail(String planId) {
		PlanDetailActivity screen = start(PlanDetailActivity.class, withPlan(PlanDetailActivity.class, planId));
		// The state text stays empty until the detail's request has been answered and drawn, so
		// reading it earlier would see nothing.
		waitFor(() -> !text(screen, R.id.tv_plan_detail_state).isEmpty());
		return screen;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Goes through the decor view so that one View-based reader serves both screens and popup
		// content views.
		return text(screen.getWindow().getDecorView(), id);
	}

	static ListView list(Activity screen, int id) {
		// The id names the pull-to-refresh wrapper; the adapter and rows belong to the ListView
		// inside it.
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** The list `id` once it holds `count` rows. */
	static ListView rows(Activity screen, int id, int count) {
		ListView list = list(screen, id);
		// Waits for exactly count rows, so a list that ends up with more than count never ends the
		// wait.
		waitFor(() -> list.getAdapter().getCount() == count);
		return list;
	}

	/** The text of view `id` in row `position` of the list, as the adapter draws it. */
	static String row(ListView list, int position, int id) {
		// getView with no recycled view inflates a fresh row from the adapter, so rows can be read
		// even when the list has not been laid out.
		return text(list.getAdapter().getView(position, null, list), id);
	}

	/** A finger drag over a pull-to-refresh list: down at its top (up = false) or up at its end (up = true). */
	static void pull(View list, boolean up) {
		ScreenTest.pull((PullToRefreshListView) list, up);
	}
}
