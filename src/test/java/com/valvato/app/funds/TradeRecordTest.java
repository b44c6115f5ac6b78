/*
 * Tests the trade record screen's three tabs, purchases, redemptions and transfers, each a
 * pull-to-refresh list fed by the server. The list helper waits for the expected row count before
 * returning, so every read sees a loaded page. Tapping a transfer row opens its detail, which is
 * then started from the Intent the tap produced.
 */
package com.valvato.app.funds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.activity.TradeRecordActivity;
import com.valvato.app.activity.TradeRecordDetailActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradeRecordTest extends FundsTest {

	private static PullToRefreshListView list(TradeRecordActivity screen, int rows) {
		waitFor(() -> {
			// The view is looked up anew on every poll, and the adapter may be absent until the
			// first load.
			ListView list = ((PullToRefreshListView) screen.findViewById(R.id.byb_list_view)).getRefreshableView();
			return list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		// Returns the pull-to-refresh view itself so that callers can pull it for the next page.
		return (PullToRefreshListView) screen.findViewById(R.id.byb_list_view);
	}

	private static String time(long millis) {
		// Formats in the JVM's default time zone, so the expected text follows the zone the tests
		// run in.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	@Test
	public void threeTabsListTheRecordsPageByPageAndOpenADetail() {
		login("zhangsan", "abc123");
		// opened as financial management's record entry opens it: no extras
		TradeRecordActivity screen = start(TradeRecordActivity.class,
				new Intent(MyApplication.getInstance(), TradeRecordActivity.class));
		ListView buys = list(screen, 5).getRefreshableView();
		assertEquals("经营周转 C02", row(buys, 0, R.id.record_item_title));
		assertEquals("买入400.00元", row(buys, 0, R.id.record_item_amount));
		assertEquals("已关闭", row(buys, 0, R.id.record_item_status));
		assertEquals(time(1765072800000L), row(buys, 0, R.id.record_item_date));
		// Row 3 has a different status from row 0, so two purchase states are covered on the first
		// page.
		assertEquals("已提交", row(buys, 3, R.id.record_item_status));
		pull(list(screen, 5), true);
		// One pull grows the purchase list from 5 to 7 rows.
		buys = list(screen, 7).getRefreshableView();
		assertEquals("车贷周转 A01", row(buys, 6, R.id.record_item_title));
		assertEquals("交易完成", row(buys, 6, R.id.record_item_status));

		// Switching tabs replaces the rows, so each tab's list is waited for at its own count.
		click(screen, R.id.record_tab_redemption);
		ListView redemptions = list(screen, 2).getRefreshableView();
		assertEquals("收到2012.50元", row(redemptions, 0, R.id.record_item_amount));
		assertEquals("待确认", row(redemptions, 0, R.id.record_item_status));

		click(screen, R.id.record_tab_transfer);
		ListView transfers = list(screen, 2).getRefreshableView();
		assertEquals("价格590.00元", row(transfers, 0, R.id.record_item_amount));
		assertEquals("申请中", row(transfers, 0, R.id.record_item_status));
		assertEquals("转让中", row(transfers, 1, R.id.record_item_status));

		// The position is passed as the id too, and no row view is given.
		transfers.performItemClick(null, 0, 0);
		Intent detail = nextStarted();
		assertEquals(TradeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
		TradeRecordDetailActivity shown = start(TradeRecordDetailActivity.class, detail);
		assertEquals("经营周转 C01", text(shown, R.id.record_detail_title));
		assertEquals("590.00元", text(shown, R.id.record_detail_amount));
		assertEquals("302", text(shown, R.id.record_detail_code));
		assertEquals(time(1765418400000L), text(shown, R.id.record_detail_time));
	}
}
