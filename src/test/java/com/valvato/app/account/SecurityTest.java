/*
 * Drives the security rows of MainActivity's wealth tab: binding a phone, real-name verification,
 * and setting or recovering the withdrawal password. Most tests log in as lisi through lisi(),
 * open a screen from its row, submit wrong and then right input, and check both the toast and the
 * user row in State. back() then restarts MainActivity and waits until the tab shows the new
 * masked value. Recovery flows take SMS codes of type "band" or "getoldpas" from State.
 */
package com.valvato.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.activity.BackWithdrawalPasswordActivity;
import com.valvato.app.activity.BindPhoneActivity;
import com.valvato.app.activity.FindPasswordActivity;
import com.valvato.app.activity.RealnameAuthenticationActivity;
import com.valvato.app.activity.ResetPasswordActivity;
import com.valvato.app.activity.SetWithdrawalPasswordActivity;
import com.valvato.app.activity.WithdrawalActivity;
import com.valvato.app.model.UserInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.State;

/** The wealth tab's security rows: phone, real name, withdrawal password. */
public class SecurityTest extends AccountTest {

	/** lisi on the wealth tab, its security panel open. */
	static ActivityController<MainActivity> lisi() {
		login("lisi", "lisi2024");
		ActivityController<MainActivity> main = wealthTab();
		// Opens the security panel, whose rows the tests tap next.
		click(main.get(), R.id.tv_my_user_manage_security);
		return main;
	}

	@Test
	public void aPhoneBoundWithItsCodeShowsMaskedOnTheWealthTab() {
		// Emptied first so the later check that a wrong code leaves it empty is meaningful.
		State.user("2").put("phone", "");
		ActivityController<MainActivity> main = lisi();
		click(main.get(), R.id.rl_my_user_bind_phone);
		BindPhoneActivity bind = open(BindPhoneActivity.class);
		assertEquals(string(R.string.bind_phone_title), text(bind, R.id.title));
		type(bind, R.id.phone, "13812345678");
		// This number is already bound to user 1, so the server refuses it.
		assertEquals("该手机号已被绑定", tap(bind, R.id.send_code));
		// The countdown starts even though the server refused the number.
		assertFalse("counting down", bind.findViewById(R.id.send_code).isEnabled());
		// Advances the main looper's clock by 60 seconds so the countdown ends and the button can
		// be tapped again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		type(bind, R.id.phone, "13700001111");
		assertEquals(string(R.string.send_code_success), tap(bind, R.id.send_code));
		String code = code("13700001111", "band");
		type(bind, R.id.code, "12345");
		assertEquals(string(R.string.verify_code_format_error), tap(bind, R.id.next_btn));
		type(bind, R.id.code, wrong(code));
		assertEquals("验证码错误", tap(bind, R.id.next_btn));
		assertEquals("", State.user("2").getString("phone"));
		type(bind, R.id.code, code);
		assertEquals(string(R.string.bind_phone_success), tap(bind, R.id.next_btn));
		assertTrue(bind.isFinishing());
		assertEquals("13700001111", State.user("2").getString("phone"));
		// Masking keeps the first three and last four digits: 13700001111 shows as 137****1111.
		back(main, R.id.tv_my_user_phone, "137****1111");
	}

	@Test
	public void realNameIsStoredAndTheWealthTabShowsItMasked() {
		ActivityController<MainActivity> main = lisi();
		// Before verification the row shows only the arrow string.
		assertEquals(string(R.string.my_user_right_arrow), text(main.get(), R.id.tv_my_user_realname));
		click(main.get(), R.id.rl_my_user_realname_authentication);
		RealnameAuthenticationActivity realname = open(RealnameAuthenticationActivity.class);
		type(realname, R.id.authentication_name, "李四");
		type(realname, R.id.authentication_id_card, "11010119900307663x");
		assertEquals(string(R.string.realname_success), tap(realname, R.id.authentication_submit_button));
		assertTrue(realname.isFinishing());
		assertEquals("李四", State.user("2").getString("realName"));
		// The lowercase final x is stored upper-cased.
		assertEquals("11010119900307663X", State.user("2").getString("idCard"));
		// With a two-character name only the first character stays: "李四" shows as "李*".
		back(main, R.id.tv_my_user_realname, "李*");
		click(main.get(), R.id.rl_my_user_realname_authentication);
		assertNull("verified: the row opens nothing", nextStarted());
	}

	@Test
	public void realNameRefusals() {
		login("lisi", "lisi2024");
		RealnameAuthenticationActivity realname = start(RealnameAuthenticationActivity.class, null);
		type(realname, R.id.authentication_name, "");
		// The empty name is reported while the ID field is still blank too.
		assertEquals(string(R.string.realname_null_hint), tap(realname, R.id.authentication_submit_button));
		type(realname, R.id.authentication_name, "李四");
		type(realname, R.id.authentication_id_card, "1101011990030766");
		assertEquals("身份证号码格式不正确", tap(realname, R.id.authentication_submit_button));
		// User 1's ID number is well formed but already verified, which gives the duplicate
		// refusal.
		type(realname, R.id.authentication_id_card, State.user("1").getString("idCard"));
		assertEquals("该身份证号码已被认证", tap(realname, R.id.authentication_submit_button));
		assertFalse(realname.isFinishing());
		assertEquals("", State.user("2").getString("realName"));
	}

	@Test
	public void withdrawalPasswordIsSetOnceFromTheWealthTab() {
		ActivityController<MainActivity> main = lisi();
		click(main.get(), R.id.rl_my_user_withdrawal_password);
		SetWithdrawalPasswordActivity set = open(SetWithdrawalPasswordActivity.class);
		type(set, R.id.set_withdrawal_passwordInput, "135790");
		type(set, R.id.set_withdrawal_confirmInput, "135791");
		// The mismatched confirmation is refused locally, before the first set succeeds.
		assertEquals(string(R.string.password_confirm), tap(set, R.id.add_goods_save));
		type(set, R.id.set_withdrawal_confirmInput, "135790");
		assertEquals(string(R.string.set_withdrawal_password_success), tap(set, R.id.add_goods_save));
		assertTrue(set.isFinishing());
		assertEquals("135790", State.user("2").getString("withdrawalPassword"));

		// A second visit still opens the screen; the server refuses, and the stored value stays
		// the first one.
		click(main.get(), R.id.rl_my_user_withdrawal_password);
		set = open(SetWithdrawalPasswordActivity.class);
		type(set, R.id.set_withdrawal_passwordInput, "246800");
		type(set, R.id.set_withdrawal_confirmInput, "246800");
		assertEquals("您已设置过提现密码", tap(set, R.id.add_goods_save));
		assertEquals("135790", State.user("2").getString("withdrawalPassword"));
	}

	@Test
	public void withdrawalPasswordIsRecoveredFromTheWithdrawalScreen() {
		login("zhangsan", "abc123");
		click(wealthTab().get(), R.id.btn_my_user_withdrawal);
		// On WithdrawalActivity the view tv_withdraw_all is what opens FindPasswordActivity.
		click(open(WithdrawalActivity.class), R.id.tv_withdraw_all);
		FindPasswordActivity find = open(FindPasswordActivity.class);
		assertEquals(string(R.string.find_pwd_title2), text(find, R.id.default_titleBar));
		type(find, R.id.findpassword_phoneInput, "13987654321");
		// The phone must match the one bound to the logged-in user.
		assertEquals("手机号与绑定的手机号不一致", tap(find, R.id.findpassword_sendCodeBtn));
		type(find, R.id.findpassword_phoneInput, "13812345678");
		assertEquals(string(R.string.get_verify_code_success), tap(find, R.id.findpassword_sendCodeBtn));
		// Codes for this flow have type "getoldpas", not the login flow's "getpas".
		type(find, R.id.findpassword_verifyCodeInput, code("13812345678", "getoldpas"));
		click(find, R.id.findpassword_nextBtn);
		ResetPasswordActivity reset = open(ResetPasswordActivity.class);
		assertEquals(string(R.string.reset_withdrawal_password), text(reset, R.id.mainTitleCenterTV));
		// Unlike the login-password reset, success here shows a toast, which reset() returns.
		assertEquals(string(R.string.reset_withdrawal_password_success), PasswordTest.reset(reset, "112233", "112233"));
		assertTrue(reset.isFinishing());
		assertEquals("112233", State.user("1").getString("withdrawalPassword"));
	}

	@Test
	public void withdrawalPasswordIsRecoveredInThreeSteps() {
		// Nothing in the app starts BackWithdrawalPasswordActivity: started with the extras its onCreate reads.
		login("zhangsan", "abc123");
		// The value given to setF04 is what the screen shows masked and sends the code for; no
		// phone is typed.
		UserInfo user = new UserInfo();
		user.setF04("13812345678");
		Bundle values = new Bundle();
		values.putSerializable("userInfo", user);
		BackWithdrawalPasswordActivity back = start(BackWithdrawalPasswordActivity.class,
				new Intent(app(), BackWithdrawalPasswordActivity.class).putExtra("initValues", values));
		assertEquals("138****5678", text(back, R.id.tv_back_withdrawal_password_phone));
		assertEquals(string(R.string.get_verify_code_success), tap(back, R.id.btn_get_verify_code));
		String code = code("13812345678", "getoldpas");
		type(back, R.id.et_back_withdrawal_password_verify_code, "12");
		assertEquals(string(R.string.verify_code_format_error), tap(back, R.id.btn_operation));
		// A wrong code still moves the screen to its second step; the server judges it only when
		// the new password is submitted.
		type(back, R.id.et_back_withdrawal_password_verify_code, wrong(code));
		click(back, R.id.btn_operation);
		assertEquals(View.VISIBLE, back.findViewById(R.id.ll_back_withdrawal_password_two).getVisibility());
		type(back, R.id.et_reset_password, "445566");
		type(back, R.id.et_reset_confirm_password, "445566");
		assertEquals("验证码错误", tap(back, R.id.btn_operation));
		// User 1's withdrawal password keeps its earlier value.
		assertEquals("654321", State.user("1").getString("withdrawalPassword"));

		// A fresh screen from the same extras starts again at step one, this time with the right
		// code.
		back = start(BackWithdrawalPasswordActivity.class, new Intent(app(), BackWithdrawalPasswordActivity.class).putExtra("initValues", values));
		type(back, R.id.et_back_withdrawal_password_verify_code, code);
		click(back, R.id.btn_operation);
		type(back, R.id.et_reset_password, "445566");
		type(back, R.id.et_reset_confirm_password, "445566");
		click(back, R.id.btn_operation);
		View done = back.findViewById(R.id.ll_back_withdrawal_password_three);
		// The third step appears only after the server has answered, hence the wait.
		waitFor(() -> done.getVisibility() == View.VISIBLE);
		assertEquals("445566", State.user("1").getString("withdrawalPassword"));
		// On the third step the same button closes the screen.
		click(back, R.id.btn_operation);
		assertTrue(back.isFinishing());
	}
}
