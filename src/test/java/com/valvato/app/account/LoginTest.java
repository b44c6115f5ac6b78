/*
 * Exercises LoginActivity and the RegisterActivity reached from it: each test types into the
 * fields, taps submit through tap(), and compares the toast with an app string or the server's own
 * message. It then checks the user id and token MyApplication stores and the user rows in State.
 * Empty fields, a short password or a mismatch are answered with the app's own strings, while
 * taken names, unknown invite codes and wrong passwords get the server's text.
 */
package com.valvato.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.R;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.RegisterActivity;

import org.junit.Test;

import stubserver.State;

public class LoginTest extends AccountTest {

	static String logIn(LoginActivity login, String account, String password) {
		type(login, R.id.et_login_account, account);
		type(login, R.id.et_login_password, password);
		return tap(login, R.id.bt_login_button);
	}

	@Test
	public void rightPasswordLogsInAndTheAccountIsFilledInNextTime() {
		LoginActivity login = start(LoginActivity.class, null);
		assertEquals(string(R.string.login_success), logIn(login, "zhangsan", "abc123"));
		assertTrue(login.isFinishing());
		assertEquals("1", app().getUserId());
		// The app must hold exactly the token the server issued to user 1, not merely some
		// non-empty value.
		assertEquals(State.user("1").getString("token"), app().getToken());
		assertFalse(app().getToken().isEmpty());
		assertEquals("zhangsan", text(start(LoginActivity.class, null), R.id.et_login_account));
	}

	@Test
	public void wrongPasswordGetsTheServersMessageAndEmptyFieldsTheScreens() {
		LoginActivity login = start(LoginActivity.class, null);
		assertEquals(string(R.string.account_null_hint), logIn(login, "", "abc123"));
		assertEquals(string(R.string.password_null_hint), logIn(login, "zhangsan", ""));
		// A wrong password and an unknown account get the same server message.
		assertEquals("用户名或密码错误", logIn(login, "zhangsan", "abc124"));
		assertEquals("用户名或密码错误", logIn(login, "zhangsan2", "abc123"));
		assertFalse(login.isFinishing());
		assertNull(app().getToken());
		// None of the failed attempts gave user 1 a token on the server.
		assertEquals("", State.user("1").getString("token"));
	}

	static RegisterActivity register() {
		LoginActivity login = start(LoginActivity.class, null);
		// The view tv_back_button is the one that leads to registration here.
		click(login, R.id.tv_back_button);
		return open(RegisterActivity.class);
	}

	static String register(RegisterActivity register, String account, String password, String again, String code) {
		type(register, R.id.register_account, account);
		type(register, R.id.register_password, password);
		type(register, R.id.register_new_password, again);
		type(register, R.id.register_code, code);
		return tap(register, R.id.register_button);
	}

	@Test
	public void registeringFromTheLoginScreenCreatesTheAccountAndLogsIn() {
		RegisterActivity register = register();
		// The fourth argument is the invite code; naming account zhangsan makes user 1 the
		// inviter.
		assertEquals(string(R.string.register_success), register(register, "wangwu", "wangwu88", "wangwu88", "zhangsan"));
		assertTrue(register.isFinishing());
		JSONObject user = State.find("users", "accountName", "wangwu");
		assertEquals("wangwu88", user.getString("password"));
		assertEquals("invited by zhangsan", "1", user.getString("inviter"));
		assertEquals(user.getString("id"), app().getUserId());
		assertEquals(user.getString("token"), app().getToken());
		login("wangwu", "wangwu88");
	}

	@Test
	public void registrationRefusals() {
		RegisterActivity register = register();
		// An empty invite code is accepted, so each refusal here comes from another field.
		assertEquals("该用户名已被注册", register(register, "lisi", "wangwu88", "wangwu88", ""));
		assertEquals("邀请码不存在", register(register, "wangwu", "wangwu88", "wangwu88", "nobody"));
		assertEquals(string(R.string.password_warn), register(register, "wangwu", "wang5", "wang5", ""));
		assertEquals(string(R.string.password_confirm), register(register, "wangwu", "wangwu88", "wangwu89", ""));
		((CheckBox) register.findViewById(R.id.register_agree)).performClick();
		assertEquals(string(R.string.register_agree_hint), register(register, "wangwu", "wangwu88", "wangwu88", ""));
		assertFalse(register.isFinishing());
		assertNull(State.find("users", "accountName", "wangwu"));
		assertNull(app().getUserId());
	}
}
