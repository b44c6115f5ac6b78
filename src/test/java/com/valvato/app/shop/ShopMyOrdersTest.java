/*
 * Walks the order tabs of UserGoodActivity. The first tab has its own list, byb_list_view, while
 * the other tabs show borrow_list, so each wait names the list along with the expected order
 * numbers. The second test makes the order request fail, then answer with HTML, and checks that
 * every tab stops refreshing and shows the network toast. Each test sets orders before the helpers
 * read it.
 */
package com.valvato.app.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.R;
import com.valvato.app.activity.GoodDetailActivity;
import com.valvato.app.activity.UserGoodActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Answers;
import stubserver.Route;
import stubserver.StubServer;

/** Job 6: my orders, one tab per state, with paging; an order opens its good. */
public class ShopMyOrdersTest extends ShopTest {

	UserGoodActivity orders;

	ListView waitForOrders(int listId, String... orderIds) {
		// The list may not exist until the tab's view is built; the null check keeps list() from
		// dereferencing a missing view while the wait polls.
		waitFor(() -> orders.findViewById(listId) != null && shown(list(listId), R.id.order_id).equals(asList(orderIds)));
		return list(listId);
	}

	ListView list(int listId) {
		return ((PullToRefreshListView) orders.findViewById(listId)).getRefreshableView();
	}

	@Test
	public void fiveTabsWithPagingOpenTheGood() {
		login("zhangsan", "abc123");
		orders = start(UserGoodActivity.class, null);
		// The first tab opens on its own list, holding a single order.
		ListView qgz = waitForOrders(R.id.byb_list_view, "订单号：501");
		assertEquals(asList("小米手环 8"), shown(qgz, R.id.order_name));
		orders.findViewById(R.id.tab_dfh).performClick();
		waitForOrders(R.id.borrow_list, "订单号：502");
		orders.findViewById(R.id.tab_dfk).performClick();
		waitForOrders(R.id.borrow_list, "订单号：508", "订单号：507", "订单号：504");
		// Paging on the third tab adds one order to its three, and the amount is read from that
		// new fourth row.
		pullUp((PullToRefreshListView) orders.findViewById(R.id.borrow_list));
		waitForOrders(R.id.borrow_list, "订单号：508", "订单号：507", "订单号：504", "订单号：503");
		assertEquals("￥699.00", shown(list(R.id.borrow_list), R.id.order_money).get(3));
		orders.findViewById(R.id.tab_yfh).performClick();
		waitForOrders(R.id.borrow_list, "订单号：505");
		orders.findViewById(R.id.tab_yfk).performClick();
		// The last tab's only order is tapped, and its good's id, "1", goes out to the detail
		// screen.
		waitForOrders(R.id.borrow_list, "订单号：506").performItemClick(null, 0, 0);
		assertEquals("1", started(GoodDetailActivity.class).getBundleExtra("initValues").getString("id"));
	}

	/** The list has stopped refreshing and the screen said why; the toast is cleared for the next load. */
	void failed(int listId) {
		assertEquals("网络异常，请检查网络", toast());
		// Child 0 of the pull-to-refresh view is its header; GONE means the refresh has ended
		// rather than hanging.
		assertEquals(View.GONE, ((ViewGroup) orders.findViewById(listId)).getChildAt(0).getVisibility());
		// Without this reset, the next call would pass on the toast left over from this one.
		ShadowToast.reset();
	}

	@Test
	public void orderListsThatFailOrAnswerNoJson() {
		login("zhangsan", "abc123");
		String path = "/app/user/shop/userOrder.htm";
		// Each tab switch starts a fresh order load, so each list is checked for the failure in
		// turn.
		whileFailing(path, () -> {
			ShadowToast.reset();
			orders = start(UserGoodActivity.class, null);
			failed(R.id.byb_list_view);
			orders.findViewById(R.id.tab_dfh).performClick();
			failed(R.id.borrow_list);
			orders.findViewById(R.id.tab_dfk).performClick();
			failed(R.id.borrow_list);
		});
		// The Route that route returns is kept in own and handed back to route in finally, so the
		// HTML answer is undone even when an assertion fails.
		Route own = StubServer.route(path, p -> Answers.file("<html>502 Bad Gateway</html>".getBytes("UTF-8"), "text/html"));
		try {
			// A page that is not JSON must end the refresh the same way a failed request does, on
			// every tab.
			pull((PullToRefreshListView) orders.findViewById(R.id.borrow_list), false);
			failed(R.id.borrow_list);
			orders.findViewById(R.id.tab_dfh).performClick();
			failed(R.id.borrow_list);
			orders.findViewById(R.id.tab_qgz).performClick();
			failed(R.id.byb_list_view);
		} finally {
			StubServer.route(path, own);
		}
	}
}
