/*
 * Helpers shared by the funds tests. They build the UserInfo the money screens receive, start
 * screens with it, and read, type, click and pick in those screens under Robolectric. Every helper
 * that clicks runs the main looper afterwards, so the screen's posted work is done before a test
 * reads anything.
 */
package com.valvato.app.funds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.MyApplication;
import com.valvato.app.ScreenTest;
import com.valvato.app.model.UserInfo;

import stubserver.State;

/** What the funds tests share: the user info the app's starters pass, reading and typing, pulling a list. */
abstract class FundsTest extends ScreenTest {

	/** The user as the account page holds it after getMyInfo.htm, which the money screens get under "userInfo". */
	static UserInfo userInfo(String id) {
		JSONObject user = State.user(id);
		UserInfo info = new UserInfo();
		info.setF01(id);
		info.setF02(user.getString("accountName"));
		info.setF04(user.getString("phone"));
		// setScale(2) with no rounding mode turns a balance of 10000 into "10000.00", and throws
		// ArithmeticException if the stored balance has more than two decimals.
		info.setZhye(user.getBigDecimal("balance").setScale(2).toPlainString());
		info.setRzF03(user.getString("realName"));
		info.setRzF04(user.getString("idCard"));
		return info;
	}

	/** The Intent of the starters: initValues{"userInfo"}. */
	static Intent withUser(Class<? extends Activity> screen, String id) {
		Bundle bundle = new Bundle();
		// A fresh UserInfo is built on every call, so a test that changes one never affects
		// another.
		bundle.putSerializable("userInfo", userInfo(id));
		return new Intent(MyApplication.getInstance(), screen).putExtra("initValues", bundle);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		// Searching from the decor view covers the whole window, not only the content view.
		return text(screen.getWindow().getDecorView(), id);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static PopupWindow popup() {
		return shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
	}

	/** Taps row `position` of the list `id` in the popup showing, once the list has that many rows. */
	static void pick(int id, int position) {
		ListView list = (ListView) popup().getContentView().findViewById(id);
		// Waits until the adapter has more than position rows, so the row to tap exists.
		waitFor(() -> list.getAdapter().getCount() > position);
		// The position doubles as the row id, and no row view is passed, so the list's listener
		// gets null for the view.
		list.performItemClick(null, position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The text of view `id` in row `position` of the list, as the adapter draws it. */
	static String row(ListView list, int position, int id) {
		// A null convertView makes the adapter draw a fresh row, so an earlier read never leaks
		// into this one.
		return text(list.getAdapter().getView(position, null, list), id);
	}
}
