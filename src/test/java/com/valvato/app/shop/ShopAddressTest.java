/*
 * Tests the shop's address screens against the server's addresses table: listing, setting a
 * default, adding, deleting behind a confirm popup, refusals on the add screen, the login redirect
 * once the session ends, and adding again after a failed request. The list screen is built through
 * an ActivityController kept in a field, so a test can cycle its lifecycle to make it reload.
 */
package com.valvato.app.shop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valvato.app.R;
import com.valvato.app.activity.AddAddressActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MyAddressActivity;
import com.valvato.app.activity.ShopManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** Job 5: the addresses: add (empty fields refused), list, set the default, delete after confirming. */
public class ShopAddressTest extends ShopTest {

	static final String BEIJING = "北京市朝阳区建国路1号", SHANGHAI = "上海市浦东新区世纪大道2号";

	/**
	 * Kept so the tests can pause and restart the list screen, which reloads the addresses.
	 */
	ActivityController<MyAddressActivity> screen;
	ListView list;

	MyAddressActivity openAddresses() {
		ShopManageActivity manage = start(ShopManageActivity.class, null);
		manage.findViewById(R.id.addressLayout).performClick();
		// The address screen is built from the intent the manage screen started, which is why it
		// is expected to be a MyAddressActivity.
		screen = Robolectric.buildActivity(MyAddressActivity.class, started(MyAddressActivity.class)).setup();
		list = ((PullToRefreshListView) screen.get().findViewById(R.id.list)).getRefreshableView();
		return screen.get();
	}

	void type(AddAddressActivity add, String name, String phone, String address) {
		((EditText) add.findViewById(R.id.et_name)).setText(name);
		((EditText) add.findViewById(R.id.et_phone)).setText(phone);
		((EditText) add.findViewById(R.id.et_address)).setText(address);
		// Submitting right after filling the fields, so each call to type is one add attempt.
		add.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void listSetDefaultAddAndDelete() {
		login("zhangsan", "abc123");
		MyAddressActivity my = openAddresses();
		waitFor(() -> shown(list, R.id.address_detail).equals(asList(BEIJING, SHANGHAI)));
		assertEquals(asList("默认地址", "设为默认"), shown(list, R.id.address_default));

		// Row 1 is the non-default address; making it the default moves it to the top.
		row(list, 1).findViewById(R.id.address_default).performClick();
		waitForToast(my.getString(R.string.set_default_address_success));
		waitFor(() -> shown(list, R.id.address_detail).equals(asList(SHANGHAI, BEIJING)));
		// The address that lost its default now has F05 set to F on the server.
		assertEquals("F", State.find("addresses", "F01", "11").getString("F05"));

		my.findViewById(R.id.submitbutton).performClick();
		AddAddressActivity add = start(AddAddressActivity.class, started(AddAddressActivity.class));
		Spinner area = (Spinner) add.findViewById(R.id.sp_area);
		// The area list arrives from the server; there are three entries.
		waitFor(() -> area.getAdapter() != null && area.getAdapter().getCount() == 3);
		// Index 2 is the area whose name is put in front of the detail and whose areaId, 440000,
		// is stored with the address.
		area.setSelection(2);
		((CheckBox) add.findViewById(R.id.cb_default)).setChecked(true);
		type(add, "王五", "13900000000", "天河路3号");
		waitForToast("添加成功");
		waitFor(add::isFinishing);
		// Cycling the lifecycle makes the list reload, so the new address shows. Being the
		// default, it comes first.
		screen.pause().stop().restart().start().resume();
		waitFor(() -> shown(list, R.id.address_detail).equals(asList("广东省天河路3号", BEIJING, SHANGHAI)));
		assertEquals("440000", State.find("addresses", "F04", "广东省天河路3号").getString("areaId"));

		// Row 2 is the last address; it is deleted only after the popup is confirmed.
		row(list, 2).findViewById(R.id.address_delete).performClick();
		assertEquals("确认要删除收货地址吗？", popupText(R.id.popup_message));
		popupView(R.id.confirm_button).performClick();
		waitForToast(my.getString(R.string.delete_success));
		waitFor(() -> shown(list, R.id.address_detail).equals(asList("广东省天河路3号", BEIJING)));
		assertNull(State.find("addresses", "F01", "12"));
	}

	@Test
	public void addressRulesAndRefusals() {
		login("zhangsan", "abc123");
		AddAddressActivity add = start(AddAddressActivity.class, null);
		waitFor(() -> ((Spinner) add.findViewById(R.id.sp_area)).getAdapter() != null);
		// Each field is checked in order: an empty name, then a ten-digit phone, then a detail of
		// only a space.
		type(add, "", "13900000000", "天河路3号");
		assertEquals("请输入收货人", toast());
		type(add, "王五", "1390000000", "天河路3号");
		assertEquals("请输入正确的手机号", toast());
		type(add, "王五", "13900000000", " ");
		assertEquals("请输入详细地址", toast());
		// No refused attempt reached the server, so the table still holds its three rows.
		assertEquals(3, State.table("addresses").size());

		MyAddressActivity my = openAddresses();
		waitFor(() -> list.getAdapter().getCount() == 3);
		row(list, 0).findViewById(R.id.address_default).performClick();
		// Tapping the row that is already the default only shows a toast.
		assertEquals("已是默认地址", toast());
		row(list, 0).findViewById(R.id.address_delete).performClick();
		// Cancelling dismisses the popup, so its message can no longer be read, and nothing is
		// deleted.
		popupView(R.id.cancel_button).performClick();
		assertEquals(null, popupText(R.id.popup_message));
		assertEquals(3, State.table("addresses").size());

		// An empty token on the server ends the session, and the reload that follows sends the
		// screen to login.
		State.user("1").put("token", "");
		screen.pause().stop().restart().start().resume();
		started(LoginActivity.class);
	}

	@Test
	public void addressAddedAgainAfterAFailedRequest() {
		login("zhangsan", "abc123");
		AddAddressActivity add = start(AddAddressActivity.class, null);
		waitFor(() -> ((Spinner) add.findViewById(R.id.sp_area)).getAdapter() != null);
		// Requests to the add endpoint fail inside this block; the screen shows the retry toast
		// and stores nothing.
		whileFailing("/app/user/account/addAddress.htm", () -> {
			ShadowToast.reset();
			type(add, "王五", "13900000000", "天河路3号");
			assertEquals("请求失败，请稍后重试", toast());
		});
		// With requests answered again, the same input is accepted and the table grows to four.
		type(add, "王五", "13900000000", "天河路3号");
		waitForToast("添加成功");
		assertEquals(4, State.table("addresses").size());
	}
}
