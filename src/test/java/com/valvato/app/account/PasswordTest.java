/*
 * Covers three ways to change a login password: forgotten, via FindPasswordActivity or
 * BackPasswordActivity, which send an SMS code of type "getpas" and then open
 * ResetPasswordActivity; or changed while logged in, via UpdatePasswordActivity. Success on reset
 * or update shows a popup rather than a toast, so reset() and update() wait for either and return
 * null for the popup, whose login button then opens LoginActivity. Tests check the password in
 * State and that the old one stops working.
 */
package com.valvato.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valvato.app.R;
import com.valvato.app.activity.BackPasswordActivity;
import com.valvato.app.activity.FindPasswordActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.ResetPasswordActivity;
import com.valvato.app.activity.UpdatePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Answers;
import stubserver.State;

public class PasswordTest extends AccountTest {

	/** LoginActivity's forgot-password link, a code to the phone typed in; returns the screen with the code typed in. */
	static FindPasswordActivity codeFor(String phone) {
		click(start(LoginActivity.class, null), R.id.tv_login_forgot);
		FindPasswordActivity find = open(FindPasswordActivity.class);
		// The same screen serves the withdrawal-password flow under find_pwd_title2; this title
		// marks the login-password flow.
		assertEquals(string(R.string.find_pwd_title1), text(find, R.id.default_titleBar));
		type(find, R.id.findpassword_phoneInput, phone);
		assertEquals(string(R.string.get_verify_code_success), tap(find, R.id.findpassword_sendCodeBtn));
		// The code is read from the server's record of sent codes, since no SMS arrives in the
		// test.
		type(find, R.id.findpassword_verifyCodeInput, code(phone, "getpas"));
		return find;
	}

	static String reset(ResetPasswordActivity reset, String password, String again) {
		type(reset, R.id.passwordInput, password);
		type(reset, R.id.repasswordInput, again);
		// Cleared so the wait below is not satisfied by a toast from an earlier step.
		ShadowToast.reset();
		click(reset, R.id.registSubmitButton);
		// The answer can come after click() returns; on success only the popup appears, so the
		// returned text is null.
		waitFor(() -> ShadowToast.getLatestToast() != null || popup() != null && popup().isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void forgottenLoginPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
		click(codeFor("13812345678"), R.id.findpassword_nextBtn);
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		assertEquals(string(R.string.reset_password), text(reset, R.id.mainTitleCenterTV));
		assertNull("success shows the popup", reset(reset, "newpass1", "newpass1"));
		assertEquals("newpass1", State.user("1").getString("password"));
		popup().getContentView().findViewById(R.id.popupLoginButton).performClick();
		LoginActivity login = open(LoginActivity.class);
		assertTrue(reset.isFinishing());
		// The server must now refuse the old password.
		assertEquals("用户名或密码错误", LoginTest.logIn(login, "zhangsan", "abc123"));
		assertEquals(string(R.string.login_success), LoginTest.logIn(login, "zhangsan", "newpass1"));
	}

	@Test
	public void backPasswordScreenLeadsToTheSameReset() {
		// Nothing in the app starts BackPasswordActivity (LoginActivity's link opens FindPasswordActivity): started as is.
		BackPasswordActivity back = start(BackPasswordActivity.class, null);
		type(back, R.id.et_back_password_phone, "13987654321");
		assertEquals(string(R.string.get_verify_code_success), tap(back, R.id.btn_get_verify_code));
		type(back, R.id.et_back_password_verify_code, code("13987654321", "getpas"));
		click(back, R.id.btn_submit);
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		assertNull(reset(reset, "lisi2025", "lisi2025"));
		assertEquals("lisi2025", State.user("2").getString("password"));
	}

	@Test
	public void forgottenPasswordRefusals() {
		FindPasswordActivity find = start(FindPasswordActivity.class, null);
		type(find, R.id.findpassword_phoneInput, "1381234567");
		// A ten-digit number fails the app's format check; a well-formed but unregistered one
		// reaches the server.
		assertEquals(string(R.string.phone_format_error), tap(find, R.id.findpassword_sendCodeBtn));
		type(find, R.id.findpassword_phoneInput, "13700000000");
		assertEquals("该手机号未注册", tap(find, R.id.findpassword_sendCodeBtn));

		find = codeFor("13812345678");
		String code = code("13812345678", "getpas");
		type(find, R.id.findpassword_verifyCodeInput, "12345");
		assertEquals(string(R.string.verify_code_format_error), tap(find, R.id.findpassword_nextBtn));
		// A five-digit code is refused and no screen starts.
		assertNull(nextStarted());
		type(find, R.id.findpassword_verifyCodeInput, wrong(code));
		// A wrong six-digit code still opens the reset screen: the server judges the code only
		// when the new password is submitted.
		click(find, R.id.findpassword_nextBtn);
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		assertEquals(string(R.string.password_warn), reset(reset, "new", "new"));
		assertEquals(string(R.string.password_confirm), reset(reset, "newpass1", "newpass2"));
		// Only once the length and match checks pass does the request reach the server, which then
		// rejects the code.
		assertEquals("验证码错误", reset(reset, "newpass1", "newpass1"));
		assertEquals("abc123", State.user("1").getString("password"));
	}

	static String update(UpdatePasswordActivity update, String old, String password, String again) {
		type(update, R.id.oldPasswordInput, old);
		type(update, R.id.passwordInput, password);
		type(update, R.id.repasswordInput, again);
		ShadowToast.reset();
		click(update, R.id.updatePasswordSubmitButton);
		// Waits as reset() does, since success here also shows the popup instead of a toast.
		waitFor(() -> ShadowToast.getLatestToast() != null || popup() != null && popup().isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	static UpdatePasswordActivity updateScreen() {
		login("zhangsan", "abc123");
		return start(UpdatePasswordActivity.class, new Intent(app(), UpdatePasswordActivity.class));
	}

	@Test
	public void changedLoginPasswordLogsInAfterwards() {
		UpdatePasswordActivity update = updateScreen();
		assertNull("success shows the popup", update(update, "abc123", "newpass1", "newpass1"));
		assertEquals("newpass1", State.user("1").getString("password"));
		popup().getContentView().findViewById(R.id.popupLoginButton).performClick();
		assertTrue(update.isFinishing());
		open(LoginActivity.class);
		login("zhangsan", "newpass1");
	}

	@Test
	public void passwordChangeRefusalsAndAnEndedSession() {
		UpdatePasswordActivity update = updateScreen();
		// A wrong old password passes the local checks and is refused by the server; an old
		// password as short as "abc" is refused locally, like a short new one.
		assertEquals("原密码错误", update(update, "abc124", "newpass1", "newpass1"));
		assertEquals(string(R.string.password_warn), update(update, "abc", "newpass1", "newpass1"));
		assertEquals(string(R.string.password_warn), update(update, "abc123", "new", "new"));
		assertEquals(string(R.string.password_confirm), update(update, "abc123", "newpass1", "newpass2"));
		// Replacing the server's token ends the session the app holds, so the next request gets
		// the expired answer and the app opens LoginActivity.
		State.user("1").put("token", "ended elsewhere");
		assertEquals(Answers.EXPIRED, update(update, "abc123", "newpass1", "newpass1"));
		open(LoginActivity.class);
		assertEquals("abc123", State.user("1").getString("password"));
		assertFalse(update.isFinishing());
	}
}
