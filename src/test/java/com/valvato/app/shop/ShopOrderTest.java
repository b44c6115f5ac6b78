/*
 * Runs orders end to end. A good goes from the detail screen to SubmitOrderActivity, whose
 * address, invoice and delivery bars each start a screen for a result that answer hands back. The
 * submit tap then starts OrderPayOnlineActivity, and the order behind it is looked up in State to
 * check what was stored. The paying tests start the pay screen directly, then check the balance
 * and the order's state in State after paying by balance or through the UnionPay plugin. The
 * refusal tests change State, or the server's answers, under open screens and check the messages
 * shown.
 */
package com.valvato.app.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unionpay.uppay.PayActivity;
import com.valvato.app.R;
import com.valvato.app.activity.BillDetailActivity;
import com.valvato.app.activity.DeliveryDetailActivity;
import com.valvato.app.activity.GoodDetailActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.OrderPayOnlineActivity;
import com.valvato.app.activity.SelectAddressActivity;
import com.valvato.app.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.State;

/** Jobs 3 and 4: submitting an order (address, invoice, delivery time) and paying it. */
public class ShopOrderTest extends ShopTest {

	@Test
	public void submitOrderWithAddressInvoiceAndDeliveryTime() {
		login("zhangsan", "abc123");
		GoodDetailActivity detail = start(GoodDetailActivity.class, values("id", "1"));
		waitFor(() -> text(detail, R.id.typeNameView).length() > 0);
		// No colour is picked here, so the order keeps the first colour, as the stored attribute
		// shows at the end.
		detail.findViewById(R.id.buyButton).performClick();
		((EditText) detail.findViewById(R.id.quantityEdit)).setText("2");
		detail.findViewById(R.id.addCartButton).performClick();
		SubmitOrderActivity submit = start(SubmitOrderActivity.class, started(SubmitOrderActivity.class));
		waitFor(() -> text(submit, R.id.address_detail).equals("北京市朝阳区建国路1号"));
		assertEquals("【秒杀购】 华为 Mate 60 手机", text(submit, R.id.goods_name));
		// Two items of the good at 3299.00 give 6598.00.
		assertEquals("实付款：￥6598.00", text(submit, R.id.pay_total));

		submit.findViewById(R.id.address_bar).performClick();
		Intent request = started(SelectAddressActivity.class);
		SelectAddressActivity picker = start(SelectAddressActivity.class, request);
		((PullToRefreshListView) picker.findViewById(R.id.addressListView)).getRefreshableView().performItemClick(null, 1, 1);
		// Hands the picker's result back to the submit screen, as the system would when the picker
		// finishes.
		answer(submit, request, picker);
		assertEquals("上海市浦东新区世纪大道2号", text(submit, R.id.address_detail));

		submit.findViewById(R.id.bill_bar).performClick();
		request = started(BillDetailActivity.class);
		BillDetailActivity bill = start(BillDetailActivity.class, request);
		bill.findViewById(R.id.rb_company).performClick();
		// Choosing the company option still leaves the title field reading 个人 until a name is
		// typed over it.
		assertEquals("个人", text(bill, R.id.invoice_title_text));
		((EditText) bill.findViewById(R.id.invoice_title_text)).setText("某某科技有限公司");
		bill.findViewById(R.id.save).performClick();
		answer(submit, request, bill);
		// The invoice bar shows 明细 joined with the typed title.
		assertEquals("明细-某某科技有限公司", text(submit, R.id.bill_style));

		submit.findViewById(R.id.pay_bar).performClick();
		request = started(DeliveryDetailActivity.class);
		DeliveryDetailActivity delivery = start(DeliveryDetailActivity.class, request);
		delivery.findViewById(R.id.pickTime).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 11 is the twelfth month and shows as 12 in the pay
		// bar below.
		date.updateDate(2026, 11, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the date leads to the time dialog; the test waits until that dialog is the
		// latest one shown.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(10, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(delivery, R.id.time).length() > 0);
		// Back leaves the chosen date and time as the screen's result, and answer passes that
		// result to the submit screen.
		delivery.findViewById(R.id.backBtn).performClick();
		answer(submit, request, delivery);
		// The pay bar joins the payment way with the picked date and time.
		assertEquals("在线支付-2026-12-20 10:30", text(submit, R.id.pay_type));

		submit.findViewById(R.id.submit).performClick();
		Intent pay = started(OrderPayOnlineActivity.class);
		// The orderId handed to the pay screen finds the stored row in the orders table.
		JSONObject order = State.find("orders", "orderId", pay.getBundleExtra("initValues").getString("orderId"));
		assertEquals("6598.00", pay.getBundleExtra("initValues").getString("totalPrice"));
		// The fields are joined with slashes so one assertion covers them all: good 1, count 2,
		// the first colour, address 12, the amount, the typed invoice title and the stored state.
		assertEquals("1/2/黑色/12/6598.00/某某科技有限公司/3", order.getString("goodId") + "/" + order.getString("num") + "/"
				+ order.getString("attribute") + "/" + order.getString("addressId") + "/" + order.getString("amount") + "/"
				+ order.getString("invoiceTitle") + "/" + order.getString("state"));
	}

	@Test
	public void payByBalanceOrThroughUnionPay() {
		login("zhangsan", "abc123");
		OrderPayOnlineActivity pay = start(OrderPayOnlineActivity.class, values("totalPrice", "699.00", "orderId", "503"));
		// The balance is shown with a single decimal.
		waitFor(() -> text(pay, R.id.tv_my_balance_value).equals("账户余额 10000.0元"));
		assertTrue(pay.findViewById(R.id.rl_my_balance).isClickable());
		pay.findViewById(R.id.rl_my_balance).performClick();
		// Paying 699.00 out of 10000.00 leaves 9301.00, and order 503 moves to state 5.
		waitFor(() -> "支付成功".equals(popupText(R.id.tv_pay_status_text)));
		assertEquals(new BigDecimal("9301.00"), State.user("1").getBigDecimal("balance"));
		assertEquals("5", State.find("orders", "orderId", "503").getString("state"));

		OrderPayOnlineActivity union = start(OrderPayOnlineActivity.class, values("totalPrice", "398.00", "orderId", "504"));
		waitFor(() -> text(union, R.id.tv_my_balance_value).equals("账户余额 9301.0元"));
		union.findViewById(R.id.rl_pay_machine).performClick();
		Intent plugin = started(PayActivity.class);
		// The plugin is started with the tn stored on order 504.
		assertEquals(State.find("orders", "orderId", "504").getString("tn"), plugin.getStringExtra("tn"));
		// The plugin screen is built and set up from the very intent that was sent, and its result
		// goes back to the pay screen. After that the order reads state 3 while the balance stays
		// at 9301.00.
		answer(union, plugin, Robolectric.buildActivity(PayActivity.class, plugin).setup().get());
		assertEquals("3", State.find("orders", "orderId", "504").getString("state"));
		assertEquals(new BigDecimal("9301.00"), State.user("1").getBigDecimal("balance"));
	}

	@Test
	public void paymentsTheServerRefuses() {
		login("lisi", "lisi2024");
		OrderPayOnlineActivity poor = start(OrderPayOnlineActivity.class, values("totalPrice", "3299.00", "orderId", "509"));
		waitFor(() -> text(poor, R.id.tv_my_balance_value).equals("账户余额 0.0元"));
		// A zero balance leaves the balance row unclickable, so this account cannot pay by
		// balance.
		assertFalse(poor.findViewById(R.id.rl_my_balance).isClickable());

		login("zhangsan", "abc123");
		OrderPayOnlineActivity paid = start(OrderPayOnlineActivity.class, values("totalPrice", "3299.00", "orderId", "506"));
		waitFor(() -> text(paid, R.id.tv_my_balance_value).length() > 0);
		paid.findViewById(R.id.rl_my_balance).performClick();
		// Order 506 is refused with the popup's failure text and reason, and the balance stays at
		// 10000.00.
		waitFor(() -> "支付失败".equals(popupText(R.id.tv_pay_status_text)));
		assertEquals("该订单已支付", popupText(R.id.tv_pay_status_detail));
		assertEquals(new BigDecimal("10000.00"), State.user("1").getBigDecimal("balance"));

		// With the stored token emptied, opening the pay screen must start LoginActivity and leave
		// order 503 at state 3.
		State.user("1").put("token", "");
		start(OrderPayOnlineActivity.class, values("totalPrice", "699.00", "orderId", "503"));
		started(LoginActivity.class);
		assertEquals("3", State.find("orders", "orderId", "503").getString("state"));
	}

	@Test
	public void ordersTheScreenOrTheServerRefuses() {
		login("zhangsan", "abc123");
		GoodDetailActivity detail = start(GoodDetailActivity.class, values("id", "3"));
		waitFor(() -> text(detail, R.id.typeNameView).length() > 0);
		detail.findViewById(R.id.buyButton).performClick();
		detail.findViewById(R.id.addCartButton).performClick();
		Intent order = started(SubmitOrderActivity.class);
		SubmitOrderActivity soldOut = start(SubmitOrderActivity.class, order);
		waitFor(() -> text(soldOut, R.id.address_detail).length() > 0);
		// The good's row, the one whose F01 is 3, is changed after the submit screen has loaded.
		// The refusal can therefore only come from the submit request, and the popup shows the
		// failure and its reason.
		State.find("goods", "F01", "3").put("F06", "YSX");
		soldOut.findViewById(R.id.submit).performClick();
		waitFor(() -> "生成订单失败".equals(popupText(R.id.status_text)));
		assertEquals("该商品当前不在抢购中", popupText(R.id.desc));

		// With this user's addresses removed, the screen shows its no-address view, and submit
		// gives only the select_delivery_address toast.
		State.table("addresses").removeIf(a -> "1".equals(((JSONObject) a).getString("userId")));
		SubmitOrderActivity noAddress = start(SubmitOrderActivity.class, order);
		waitFor(() -> noAddress.findViewById(R.id.no_delivery_address).isShown());
		noAddress.findViewById(R.id.submit).performClick();
		assertEquals(noAddress.getString(R.string.select_delivery_address), toast());
		// A count of nine checks that neither refused submit left a stored order behind.
		assertEquals(9, State.table("orders").size());
	}

	@Test
	public void addressPickerOpenedWithoutAListLoadsOne() {
		login("zhangsan", "abc123");
		// Started with no intent, the picker is handed no list, so a refresh pull must load the
		// user's two addresses on its own.
		SelectAddressActivity picker = start(SelectAddressActivity.class, null);
		PullToRefreshListView addresses = (PullToRefreshListView) picker.findViewById(R.id.addressListView);
		pull(addresses, false);
		waitFor(() -> shown(addresses.getRefreshableView(), R.id.address_detail).equals(
				asList("北京市朝阳区建国路1号", "上海市浦东新区世纪大道2号")));
	}

	@Test
	public void orderSubmittedAgainAfterAFailedRequest() {
		login("zhangsan", "abc123");
		GoodDetailActivity detail = start(GoodDetailActivity.class, values("id", "1"));
		waitFor(() -> text(detail, R.id.typeNameView).length() > 0);
		detail.findViewById(R.id.buyButton).performClick();
		detail.findViewById(R.id.addCartButton).performClick();
		SubmitOrderActivity submit = start(SubmitOrderActivity.class, started(SubmitOrderActivity.class));
		waitFor(() -> text(submit, R.id.address_detail).length() > 0);
		// The first submit fails with the network toast. The same screen must then submit again
		// and reach the pay screen, so a failed request must not keep it from retrying.
		whileFailing("/app/shop/submitOrder.htm", () -> {
			ShadowToast.reset();
			submit.findViewById(R.id.submit).performClick();
			assertEquals("网络异常，请检查网络", toast());
		});
		submit.findViewById(R.id.submit).performClick();
		started(OrderPayOnlineActivity.class);
	}
}
