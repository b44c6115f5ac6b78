/*
 * Drives the good detail screen and the screens it opens, checking each against fixed expected
 * texts. The first test reads a good's prices and status, pages through its pictures, picks a
 * colour and a count, and checks what reaches order submission. The helper more opens a good's
 * detail page through the 详情 hint, and two tests use it to check buy records, comment paging and a
 * comment refresh. The last test checks that goods in other states have their buy button disabled.
 * Each later screen is built from the intent that started() caught, so a screen always gets
 * exactly what the app sent.
 */
package com.valvato.app.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.valvato.app.R;
import com.valvato.app.activity.GoodDetailActivity;
import com.valvato.app.activity.GoodDetailMoreActivity;
import com.valvato.app.activity.SubmitOrderActivity;
import com.valvato.app.activity.ViewPicActivity;
import com.valvato.app.model.GoodInfo;

import org.junit.Test;

/** Job 2: a good's detail, its pictures, colour and count chosen; its detail page, buy records and comments. */
public class ShopDetailTest extends ShopTest {

	@Test
	public void detailPicturesColourAndCount() {
		login("zhangsan", "abc123");
		GoodDetailActivity detail = start(GoodDetailActivity.class, values("id", "1"));
		// Polls until the detail has loaded; the assertions below would read empty views if they
		// ran before the title text arrived.
		waitFor(() -> text(detail, R.id.typeNameView).equals("【秒杀购】 华为 Mate 60 手机"));
		assertEquals("￥3599", text(detail, R.id.originalPriceView));
		// The original price is shown without decimals while the minimum price carries two, so the
		// two views are formatted differently.
		assertEquals("￥3299.00", text(detail, R.id.minPriceView));
		assertEquals("50件", text(detail, R.id.ratioView));
		assertEquals("抢购中", text(detail, R.id.statusView));
		assertEquals("手机数码", text(detail, R.id.shopNameTextView));
		assertTrue(detail.findViewById(R.id.buyButton).isEnabled());

		detail.findViewById(R.id.picView).performClick();
		// The viewer is built from the very intent the picture tap sent, so the picture list
		// reaches it the way the app hands it over.
		Intent pictures = started(ViewPicActivity.class);
		assertEquals(asList("http://www.app-host.example/upload/g1a.png", "http://www.app-host.example/upload/g1b.png"),
				pictures.getBundleExtra("initValues").getStringArrayList("pictures"));
		ViewPicActivity viewer = start(ViewPicActivity.class, pictures);
		// The counter reads current over total, counted from one: item 0 of two pictures shows
		// 1/2, and setCurrentItem(1) below shows 2/2.
		waitFor(() -> text(viewer, R.id.tv_pic_page).equals("1/2"));
		((ViewPager) viewer.findViewById(R.id.vp_pic_gallery)).setCurrentItem(1);
		waitFor(() -> text(viewer, R.id.tv_pic_page).equals("2/2"));

		detail.findViewById(R.id.buyButton).performClick();
		// The first buy tap only opens the selection panel; it is the addCartButton tap further
		// down that leaves for order submission.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.selectPanel).getVisibility());
		FlowLayout colours = (FlowLayout) detail.findViewById(R.id.tagFlowLayout);
		assertEquals("黑色", ((Button) colours.getChildAt(0)).getText().toString());
		// Tapping the second colour tag copies its label into tagView, and that label is what the
		// order bundle carries as attribute.
		colours.getChildAt(1).performClick();
		assertEquals("白色", text(detail, R.id.tagView));
		((EditText) detail.findViewById(R.id.quantityEdit)).setText("2");
		detail.findViewById(R.id.addCartButton).performClick();
		// The typed count reaches the order as the string "2", and the good travels as a
		// serialized GoodInfo whose id matches the id the detail was opened with.
		android.os.Bundle order = started(SubmitOrderActivity.class).getBundleExtra("initValues");
		assertEquals("白色", order.getString("attribute"));
		assertEquals("2", order.getString("buyCount"));
		assertEquals("1", ((GoodInfo) order.getSerializable("goodInfo")).getId());
	}

	/** A good's detail page, as 详情 on the good's detail opens it once the good has loaded. */
	private static GoodDetailMoreActivity more(String id) {
		GoodDetailActivity detail = start(GoodDetailActivity.class, values("id", id));
		// Any non-empty title counts as loaded, so the helper works for every good id without
		// knowing its name.
		waitFor(() -> text(detail, R.id.typeNameView).length() > 0);
		detail.findViewById(R.id.hintView).performClick();
		// The detail page is built from the intent the hint tap sent, so it gets the good as the
		// app passes it.
		return start(GoodDetailMoreActivity.class, started(GoodDetailMoreActivity.class));
	}

	@Test
	public void detailPageRecordsAndComments() {
		GoodDetailMoreActivity more = more("1");
		// Reads the HTML last handed to loadDataWithBaseURL through the Robolectric shadow and
		// checks that it holds an img tag for the good's second picture.
		assertTrue(shadowOf((android.webkit.WebView) more.findViewById(R.id.wv_good_detail_more)).getLastLoadDataWithBaseURL().data
				.contains("<img src=\"http://www.mall.example/upload/g1b.png\"/>"));

		ListView records = ((PullToRefreshListView) more.findViewById(R.id.ls_download_record)).getRefreshableView();
		// Waits for the three buy records in this order; the results are then checked row by row
		// against the same rows.
		waitFor(() -> shown(records, R.id.record_username).equals(asList("lisi", "zhangsan", "zhangsan")));
		assertEquals(asList("未付款", "成功", "成功"), shown(records, R.id.record_result));

		PullToRefreshListView commentPull = (PullToRefreshListView) more.findViewById(R.id.ls_message_list);
		ListView comments = commentPull.getRefreshableView();
		waitFor(() -> shown(comments, R.id.comment_text).equals(asList("手机很好用", "发货很快", "屏幕清晰")));
		// The comment tab is chosen before the drag, so the drag up pages the comments. The list
		// then grows from three rows to four, and row 3 is the new one.
		more.findViewById(R.id.tab_order_three).performClick();
		pullUp(commentPull);
		waitFor(() -> comments.getAdapter().getCount() == 4);
		assertEquals("电池一般", shown(comments, R.id.comment_text).get(3));
		// The score is shown as a plain number string.
		assertEquals("3", shown(comments, R.id.comment_score).get(3));
	}

	@Test
	public void commentRefreshKeepsToTheGood() {
		// Good 3 has a single comment, so a refresh that brought in another good's comments would
		// change the list.
		GoodDetailMoreActivity more = more("3");
		PullToRefreshListView commentPull = (PullToRefreshListView) more.findViewById(R.id.ls_message_list);
		ListView comments = commentPull.getRefreshableView();
		waitFor(() -> shown(comments, R.id.comment_text).equals(asList("续航长")));
		more.findViewById(R.id.tab_order_three).performClick();
		// With false, pull refreshes from the top instead of asking for the next page as pullUp
		// does.
		pull(commentPull, false);
		// The header shows while the refresh goes on and hides once its answer is in the list.
		waitFor(() -> commentPull.getChildAt(0).getVisibility() == View.GONE);
		// After the refresh the list still holds only this good's one comment, with nothing
		// appended or duplicated.
		assertEquals(asList("续航长"), shown(comments, R.id.comment_text));
	}

	@Test
	public void goodsNotOnSaleCannotBeBought() {
		// Good 4 has not started yet: its status is 预抢购, its countdown counts to the start, and
		// its buy button is off.
		GoodDetailActivity coming = start(GoodDetailActivity.class, values("id", "4"));
		waitFor(() -> text(coming, R.id.statusView).length() > 0);
		assertEquals("预抢购", text(coming, R.id.statusView));
		assertTrue(text(coming, R.id.countdownView).startsWith("距开始还有："));
		assertFalse(coming.findViewById(R.id.buyButton).isEnabled());
		// Good 5 is sold out, and its buy button is likewise off.
		GoodDetailActivity soldOut = start(GoodDetailActivity.class, values("id", "5"));
		waitFor(() -> text(soldOut, R.id.statusView).length() > 0);
		assertEquals("已抢光", text(soldOut, R.id.statusView));
		assertFalse(soldOut.findViewById(R.id.buyButton).isEnabled());
	}
}
