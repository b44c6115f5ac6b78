/*
 * Checks what MainActivity's wealth tab shows and which screen each of its rows starts, both
 * logged in as zhangsan and logged out, plus the profile screen and ShopManageActivity. opens()
 * taps a view through click(), which drops earlier started Intents, and returns the class name of
 * the Intent that tap started, so each assertion sees only its own tap.
 */
package com.valvato.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.activity.BindPhoneActivity;
import com.valvato.app.activity.LoginActivity;
import com.valvato.app.activity.MyAddressActivity;
import com.valvato.app.activity.MyPlanActivity;
import com.valvato.app.activity.RechargeActivity;
import com.valvato.app.activity.SetWithdrawalPasswordActivity;
import com.valvato.app.activity.ShopManageActivity;
import com.valvato.app.activity.UpdateBankCardActivity;
import com.valvato.app.activity.UpdatePasswordActivity;
import com.valvato.app.activity.UserInfoActivity;
import com.valvato.app.activity.WithdrawalActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stubserver.State;

/** The wealth tab and the profile it opens. */
public class WealthTest extends AccountTest {

	/** The screen class the tap on the view opened. */
	static String opens(Activity screen, int id) {
		click(screen, id);
		android.content.Intent intent = nextStarted();
		// Null when the tap started nothing, as for an already verified real-name row.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void loggedInTheWealthTabShowsTheUsersFiguresAndItsRowsOpenTheirScreens() {
		login("zhangsan", "abc123");
		MainActivity main = wealthTab().get();
		// Amounts show two decimals, the phone keeps its first three and last four digits, and the
		// real name its first character.
		assertEquals("10000.00", text(main, R.id.tv_my_user_remaining_amount));
		assertEquals("2380.00", text(main, R.id.tv_my_user_total_earnings));
		assertEquals("138****5678", text(main, R.id.tv_my_user_info_phone));
		assertEquals("138****5678", text(main, R.id.tv_my_user_phone));
		assertEquals("张*", text(main, R.id.tv_my_user_realname));

		assertEquals(RechargeActivity.class.getName(), opens(main, R.id.btn_my_user_recharge));
		assertEquals(WithdrawalActivity.class.getName(), opens(main, R.id.btn_my_user_withdrawal));
		// The plan row sits in the financial panel and the bank-card row in the security panel, so
		// each panel is opened before its rows are tapped.
		click(main, R.id.tv_my_user_manage_financial);
		assertEquals(MyPlanActivity.class.getName(), opens(main, R.id.rl_my_user_plan));
		click(main, R.id.tv_my_user_manage_security);
		assertTrue(main.findViewById(R.id.rl_my_user_bank_card).isShown());
		// With a card bound, this row opens the card-update screen.
		assertEquals("a card is bound", UpdateBankCardActivity.class.getName(), opens(main, R.id.rl_my_user_bank_card));
		assertEquals(BindPhoneActivity.class.getName(), opens(main, R.id.rl_my_user_bind_phone));
		assertEquals(SetWithdrawalPasswordActivity.class.getName(), opens(main, R.id.rl_my_user_withdrawal_password));
		assertNull("verified already", opens(main, R.id.rl_my_user_realname_authentication));
	}

	@Test
	public void loggedOutItsLoginButtonAndRowsOpenLogin() {
		MainActivity main = wealthTab().get();
		// Logged out, the amount shows zero and every row tried opens LoginActivity instead of its
		// own screen.
		assertEquals("0.00", text(main, R.id.tv_my_user_remaining_amount));
		assertEquals(LoginActivity.class.getName(), opens(main, R.id.btn_login));
		assertEquals(LoginActivity.class.getName(), opens(main, R.id.rl_my_user_info));
		assertEquals(LoginActivity.class.getName(), opens(main, R.id.btn_my_user_recharge));
	}

	@Test
	public void profileShowsTheUserAndLogoutEndsTheSession() {
		login("zhangsan", "abc123");
		ActivityController<MainActivity> main = wealthTab();
		click(main.get(), R.id.rl_my_user_info);
		UserInfoActivity profile = open(UserInfoActivity.class);
		assertEquals("zhangsan", text(profile, R.id.tv_user_info_username));
		assertEquals("138****5678", text(profile, R.id.tv_user_info_phone));
		assertEquals(UpdatePasswordActivity.class.getName(), opens(profile, R.id.rl_user_info_update_password));

		assertEquals(string(R.string.logout_success), tap(profile, R.id.btn_logout));
		assertTrue(profile.isFinishing());
		// Logout leaves the stored user id empty rather than null and clears the server's token.
		assertEquals("", app().getUserId());
		assertEquals("", State.user("1").getString("token"));
		// back() waits for the zero amount, which shows the tab has reloaded in its logged-out
		// state.
		back(main, R.id.tv_my_user_remaining_amount, "0.00");
		assertEquals("", text(main.get(), R.id.tv_my_user_info_username));
		assertEquals(LoginActivity.class.getName(), opens(main.get(), R.id.rl_my_user_info));
	}

	@Test
	public void shopManagementOpensItsTwoRows() {
		// Nothing in the app starts ShopManageActivity: started as is.
		login("zhangsan", "abc123");
		ShopManageActivity manage = start(ShopManageActivity.class, null);
		assertEquals(string(R.string.shop_manage), text(manage, R.id.mainTitleCenterTV));
		// The two rows open the address list and the same UpdatePasswordActivity the profile
		// opens.
		assertEquals(MyAddressActivity.class.getName(), opens(manage, R.id.addressLayout));
		assertEquals(UpdatePasswordActivity.class.getName(), opens(manage, R.id.passwordLayout));
	}
}
