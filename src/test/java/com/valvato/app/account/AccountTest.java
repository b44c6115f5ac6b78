/*
 * Helpers the account tests share: they type into and tap views of a Robolectric activity, read
 * the toast a tap leaves, check the Intent it started, and look up rows in the stub server's
 * State, such as sent SMS codes and users. A tap goes through click(), which first drops earlier
 * started Intents, so open() afterwards sees only the screen that tap launched. wealthTab() and
 * back() wait until MainActivity's views agree with State before a test reads them.
 */
package com.valvato.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.MainActivity;
import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.ScreenTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** What the account tests share: typing and tapping, the screen a tap opened, the SMS code, the wealth tab. */
abstract class AccountTest extends ScreenTest {

	static MyApplication app() {
		return MyApplication.getInstance();
	}

	static String string(int id) {
		return app().getString(id);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the view, forgetting the screens started before. */
	static void click(Activity screen, int id) {
		// Empties the queue of started Intents; without this, open() after the tap could return a
		// screen an earlier tap launched.
		while (nextStarted() != null) {
		}
		screen.findViewById(id).performClick();
		// Runs the main looper's queued work so toasts and started screens from the click exist
		// before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view and returns the toast it (or the server's answer to it) shows. */
	static String tap(Activity screen, int id) {
		// Cleared so a tap that shows no toast is not credited with an older one.
		ShadowToast.reset();
		click(screen, id);
		return toast();
	}

	/** Starts the screen the last tap opened, with the Intent its starter built. */
	static <T extends Activity> T open(Class<T> screen) {
		Intent intent = nextStarted();
		// With no Intent started, the expected name is compared with null, so the failure names
		// the awaited screen.
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** The code the server sent by SMS to the phone for this type. */
	static String code(String phone, String type) {
		// Returns the first matching row in table order; a phone sent two codes of one type gets
		// that first row's code.
		for (Object row : State.table("codes")) {
			JSONObject sent = (JSONObject) row;
			if (phone.equals(sent.getString("phone")) && type.equals(sent.getString("type"))) {
				return sent.getString("code");
			}
		}
		throw new AssertionError("no code sent to " + phone);
	}

	/** A six-digit code other than the right one. */
	static String wrong(String code) {
		// Always differs from the argument and keeps six digits, so it passes the app's length
		// check and only the server refuses it: "111111" gives "222222", anything else gives
		// "111111".
		return "111111".equals(code) ? "222222" : "111111";
	}

	static PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** MainActivity on its wealth tab, once that has shown what the server holds (or the logged-out state). */
	static ActivityController<MainActivity> wealthTab() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app(), MainActivity.class)).setup();
		click(main.get(), R.id.tab_wealth);
		String userId = app().getUserId();
		// Both null (never logged in) and empty (after logout) count as logged out, and then
		// nothing is awaited.
		if (userId != null && !userId.isEmpty()) {
			waitFor(() -> State.user(userId).getString("accountName").equals(text(main.get(), R.id.tv_my_user_info_username)));
		}
		return main;
	}

	/** Back to MainActivity from another screen: the wealth tab loads again; until views show what they should. */
	static MainActivity back(ActivityController<MainActivity> main, int id, String text) {
		// Replays the lifecycle of a return from another screen, so the tab reloads before the
		// wait.
		main.pause().stop().restart().start().resume();
		waitFor(() -> text.equals(text(main.get(), id)));
		return main.get();
	}
}
