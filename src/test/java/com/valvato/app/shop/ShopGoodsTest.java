/*
 * Checks the shop tab of MainActivity. It loads a first page of three goods, adds a second page
 * with a drag up, and narrows the list with a tab. The filter panel's expandable groups are ticked
 * through choose, and filter_confirm applies them. Tapping a row starts the good's detail screen.
 * Each test sets main and list before the helpers read them.
 */
package com.valvato.app.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.activity.GoodDetailActivity;

import org.junit.Test;

/** Job 1: the goods of the shop tab, by type, price, sort and rush type, with paging; a good opens its detail. */
public class ShopGoodsTest extends ShopTest {

	/**
	 * Set by each test before choose or waitForGoods runs; both helpers read it.
	 */
	MainActivity main;
	ListView list;

	/**
	 * Picks a child as a user tap would. The group is expanded first, because a collapsed group's
	 * children have no flat position. The packed position is then turned into the flat index that
	 * performItemClick needs. For example, with group 0 collapsed and group 1 open, child 1 of
	 * group 1 sits at flat index 3: header 0, header 1, child 0 at 2, child 1 at 3.
	 */
	void choose(int group, int child) {
		ExpandableListView filters = (ExpandableListView) main.findViewById(R.id.filter_list);
		filters.expandGroup(group);
		int flat = filters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		filters.performItemClick(null, flat, 0);
	}

	/**
	 * Polls until the list shows exactly these names in this order; fewer rows, extra rows or
	 * reordered rows keep it waiting.
	 */
	void waitForGoods(String... names) {
		waitFor(() -> shown(list, R.id.good_name).equals(asList(names)));
	}

	@Test
	public void goodsPageFilterAndOpen() {
		main = start(MainActivity.class, values("flag", 3));
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.shop_refresh_list);
		list = pull.getRefreshableView();
		waitForGoods("【秒杀购】 华为 Mate 60 手机", "【限时购】 联想小新笔记本", "【自由购】 小米手环 8");
		pullUp(pull);
		// The second page adds three rows, so the count goes from 3 to 6, and row 4 belongs to
		// that page.
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals("￥158.00", shown(list, R.id.good_price).get(4));

		main.findViewById(R.id.view_tab_2).performClick();
		waitForGoods("【秒杀购】 华为 Mate 60 手机", "【自由购】 小米手环 8");

		main.findViewById(R.id.view_tab_1).performClick();
		waitFor(() -> list.getAdapter().getCount() == 3);
		main.findViewById(R.id.img_xiala).performClick();
		// Two options are ticked before a single confirm, and the list checked afterwards must
		// match both.
		choose(1, 1);
		choose(2, 4);
		main.findViewById(R.id.filter_confirm).performClick();
		waitForGoods("【限量购】 跑步鞋", "【未来购】 美的电饭煲", "【自由购】 小米手环 8");
		main.findViewById(R.id.img_xiala).performClick();
		choose(3, 4);
		main.findViewById(R.id.filter_confirm).performClick();
		waitForGoods("【限量购】 跑步鞋");
		main.findViewById(R.id.img_xiala).performClick();
		choose(0, 0);
		choose(3, 0);
		main.findViewById(R.id.filter_confirm).performClick();
		waitForGoods("【自由购】 小米手环 8");

		// The only row left is tapped, and its good's id reaches the detail intent as the string
		// "3".
		list.performItemClick(null, 0, 0);
		Intent detail = started(GoodDetailActivity.class);
		assertEquals("3", detail.getBundleExtra("initValues").getString("id"));
	}

	@Test
	public void nextPageKeepsTheListWhereItWas() {
		main = start(MainActivity.class, values("flag", 3));
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.shop_refresh_list);
		list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 3);
		pullUp(pull);
		// The position is read right after the drag, before the page arrives. It must be the same
		// once six rows are in, and above zero, so appending a page must not send the list back to
		// the top.
		int place = list.getFirstVisiblePosition();
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals(place, list.getFirstVisiblePosition());
		assertTrue(place > 0);
	}
}
