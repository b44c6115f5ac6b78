/*
 * Helpers shared by the invest tests. They build Intents that start screens as the app's own
 * entries do, read and tap views and rows, and wait on pull-to-refresh lists. Every helper that
 * clicks runs the main looper afterwards, so posted work is done before the test reads. follow
 * then takes the Intent the last action started and starts that screen after checking its class.
 */
package com.valvato.app.invest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.ScreenTest;
import com.valvato.app.activity.ProjectActivity;
import com.valvato.app.activity.UserFinancialActivity;
import com.valvato.app.model.Position;

import org.robolectric.shadows.ShadowToast;

/** What the invest tests share: the starters' Intents, reading and tapping views, lists and popups. */
abstract class InvestBase extends ScreenTest {

	/**
	 * TITLES and CODES are parallel and indexed by product type 0 to 5; any other type throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int[] TITLES = {R.string.financial_type1, R.string.financial_type2, R.string.financial_type3,
			R.string.financial_type4, R.string.financial_type5, R.string.financial_type6};
	static final String[] CODES = {"C", "C", "C", "L", "D", "Z"};

	/** ProjectActivity as a cell of the home grid opens it (FinancialItemClickListener): initValues{"product"}. */
	static ProjectActivity products(int type) {
		// Only type, title and code are set on the product passed to the screen.
		Position product = new Position();
		product.setType(type);
		product.setTitle(MyApplication.getInstance().getString(TITLES[type]));
		product.setCode(CODES[type]);
		Bundle bundle = new Bundle();
		bundle.putSerializable("product", product);
		return start(ProjectActivity.class, new Intent(MyApplication.getInstance(), ProjectActivity.class).putExtra("initValues", bundle));
	}

	/** Logs in as zhangsan; the greeting's toast is cleared. */
	static void logIn() {
		login("zhangsan", "abc123");
		// Clearing after login keeps the greeting from being read as the next toast.
		ShadowToast.reset();
	}

	/** My investments as the financial page opens it: initValues{"financialType": 1 projects, 2 debts}. */
	static UserFinancialActivity mine(int financialType) {
		Bundle bundle = new Bundle();
		bundle.putInt("financialType", financialType);
		return start(UserFinancialActivity.class,
				new Intent(MyApplication.getInstance(), UserFinancialActivity.class).putExtra("initValues", bundle));
	}

	/** Starts the screen the app asked for last. */
	static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = nextStarted();
		// A different screen fails the test, naming the class that was actually started.
		if (!screen.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		// The same Intent is reused, so its extras reach the started screen.
		return start(screen, intent);
	}

	/** The list of a pull-to-refresh view, once it shows `rows` rows. */
	static ListView list(Activity screen, int id, int rows) {
		ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		// The adapter can be null until the first load, hence the null check inside the wait.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of view `id` in row `position`, as the adapter draws it. */
	static String row(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	/** Taps view `id` in row `position`. */
	static void tapRow(ListView list, int position, int id) {
		// Clicks a freshly drawn row view, not the one on screen, so the tap reaches the screen
		// only through listeners that getView sets.
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
		idle();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static PopupWindow popup() {
		return shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
	}

	/** A finger dragging the list `id`, scrolled to its end, up, asking for the next page. */
	static void pullUp(Activity screen, int id) {
		// Passes true to the shared pull, the same flag the statement and record tests use to load
		// the next page.
		pull((PullToRefreshListView) screen.findViewById(id), true);
	}
}
