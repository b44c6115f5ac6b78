/*
 * Before each test the server's State is reset and StubServer is started, so tests do not see each
 * other's data. The helpers drive Robolectric's main looper: waitFor polls a condition while
 * idling it, and toast, refresh, login, firstRow and moneyShown build on waitFor to let network
 * answers arrive. launch and start create activities, and whileFailing swaps in a route that
 * throws and restores the old one afterwards.
 */
package com.valvato.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.activity.BudgetDetailActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.TradeRecordActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Route;
import stubserver.State;
import stubserver.StubServer;

/** What the screen tests share: a fresh server stand-in, waiting for its answers, logging in through LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@Before
	public void startServer() {
		State.reset();
		StubServer.start();
	}

	/** Runs the main looper until the condition holds, as the server's answer lands. */
	public static void waitFor(BooleanSupplier condition) {
		// Fails after 10 seconds of wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Runs queued main-thread work, then sleeps 5 ms so background threads can deliver
			// their answers.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle runs any work posted by the answer that made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A package-private field of a screen (its helpers' state, such as an answer that has landed). */
	public static Object field(Object screen, String name) {
		try {
			// getDeclaredField sees only the runtime class itself, not its superclasses; a missing
			// field becomes an AssertionError.
			java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs body while the server answers path with an error (HTTP 500), as a server that is down does. */
	public static void whileFailing(String path, Runnable body) {
		// route returns the handler it replaces, which is kept so it can be restored.
		Route route = StubServer.route(path, params -> {
			throw new IllegalStateException("down");
		});
		try {
			body.run();
		} finally {
			// Restored even when body throws, so later steps get the normal answer.
			StubServer.route(path, route);
		}
	}

	/** Waits for a toast and returns its text. */
	public static String toast() {
		// Any toast shown earlier in the test already satisfies this wait.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Pulls the list down at its top and waits until its refreshing indicator is gone again. */
	public static void refresh(View list) {
		pull((PullToRefreshListView) list, false);
		// Treats the list's first child as the refreshing indicator; the wait ends once that child
		// is no longer visible.
		waitFor(() -> ((PullToRefreshListView) list).getChildAt(0).getVisibility() != View.VISIBLE);
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start and resume, and makes the window visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Logs in as a user would, through LoginActivity. */
	public static void login(String account, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.bt_login_button).performClick();
		// Times out if the login never closes the screen, for example when the password is
		// rejected.
		waitFor(login::isFinishing);
	}

	/** Starts the app as its users do: the manifest's launcher screen, which hands over to MainActivity. */
	public static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		// Advances the main looper's clock by 3 seconds so delayed work on the launcher screen,
		// including its handoff, runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The Intent the launcher screen started, used to build MainActivity with the same extras.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** A finger drag over a pull-to-refresh list, scrolled first: down at its top (up = false) or up at its end (up = true). */
	public static void pull(PullToRefreshListView list, boolean up) {
		ListView rows = list.getRefreshableView();
		// Scrolls to the first or last row so the pull starts at that edge.
		rows.setSelection(up ? rows.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Measures and lays out again at the current size so the selection takes effect before any
		// touch.
		rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
		long downTime = SystemClock.uptimeMillis();
		float from = up ? 300 : 20, to = up ? 20 : 300;
		// Each step is {action, time factor}: DOWN at 0 ms at from, then MOVE and UP at 50 ms at
		// to, with x fixed at 10. A down pull goes from y 20 to 300; an up pull goes from 300 to
		// 20.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
			MotionEvent event = MotionEvent.obtain(downTime, downTime + step[1] * 50, step[0], 10, step[1] == 0 ? from : to, 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The texts of views `ids` in the first row of the pull-to-refresh list `listId`, once it has rows. */
	static List<String> firstRow(Activity screen, int listId, int... ids) {
		ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Builds the first row from the adapter instead of reading a child on screen, so it works
		// without layout; each id must name a TextView.
		View row = list.getAdapter().getView(0, null, list);
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** What the user then finds of money moved: the newest trade record of the 购买 tab (title, amount) and of this month's
	 *  statement (type, amount), opened as their entries open them, and the wealth tab's 账户剩余金额 and 冻结金额. */
	public static List<String> moneyShown() {
		Context app = RuntimeEnvironment.getApplication();
		// The result holds, in order: record title, record amount, statement type, statement
		// amount, remaining amount and frozen amount.
		List<String> shown = firstRow(start(TradeRecordActivity.class, new Intent(app, TradeRecordActivity.class)),
				R.id.byb_list_view, R.id.record_item_title, R.id.record_item_amount);
		shown.addAll(firstRow(start(BudgetDetailActivity.class, new Intent(app, BudgetDetailActivity.class)),
				R.id.listView, R.id.budget_item_type, R.id.budget_item_amount));
		MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
		main.findViewById(R.id.tab_wealth).performClick();
		// A non-empty username shows that the user info answer has landed.
		waitFor(() -> ((TextView) main.findViewById(R.id.tv_my_user_info_username)).length() > 0);
		shown.add(((TextView) main.findViewById(R.id.tv_my_user_remaining_amount)).getText().toString());
		shown.add(((TextView) main.findViewById(R.id.tv_my_user_freeze_amount)).getText().toString());
		return shown;
	}

	/** The screen the app started last, as an Intent. */
	public static Intent nextStarted() {
		// Takes the Intent off the queue, so a second call returns the next one or null.
		return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
	}
}
