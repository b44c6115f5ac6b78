/*
 * Tests adding and replacing a bank card against the server, reading the stored card back from
 * State. Forms are filled through the shared pick, type and click helpers. submit clears the
 * toasts, taps and returns the toast the tap produced, so each check sees only its own message.
 * One test follows a new card into the withdrawal screen's card list.
 */
package com.valvato.app.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valvato.app.R;
import com.valvato.app.activity.AddBankCardActivity;
import com.valvato.app.activity.UpdateBankCardActivity;
import com.valvato.app.activity.WithdrawalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class BankCardTest extends FundsTest {

	/** lisi has no card yet, so the account page's bank card row opens AddBankCardActivity. */
	private AddBankCardActivity open() {
		login("lisi", "lisi2024");
		return start(AddBankCardActivity.class, withUser(AddBankCardActivity.class, "2"));
	}

	/**
	 * Opens the area chooser and taps one row in each of its three lists in turn; each later list
	 * is picked only once it has rows, since pick waits for them.
	 */
	private static void pickArea(android.app.Activity screen, int field, int province, int city, int county) {
		click(screen, field);
		pick(R.id.province_list, province);
		pick(R.id.city_list, city);
		pick(R.id.county_list, county);
	}

	/**
	 * Resetting first matters: without it a check could read the previous submission's toast.
	 */
	private static String submit(android.app.Activity screen, int button) {
		ShadowToast.reset();
		click(screen, button);
		return toast();
	}

	@Test
	public void addedCardIsStoredAndListedByWithdrawal() {
		AddBankCardActivity screen = open();
		click(screen, R.id.add_bank_pick);
		// Row 1 of the bank list gives the name checked below; pick waits until the list has at
		// least two rows.
		pick(R.id.wxb_bank_list, 1);
		assertEquals("中国农业银行", text(screen, R.id.add_bank_pick));
		// Picks province row 2, city row 0 and county row 0. The three names are joined with no
		// separator, both in the field and in the stored City.
		pickArea(screen, R.id.add_bank_area_pick, 2, 0, 0);
		assertEquals("广东省广州市天河区", text(screen, R.id.add_bank_area_pick));
		type(screen, R.id.add_bank_bnumber, "6228481234567890123");
		type(screen, R.id.add_bank_branch, "天河支行");
		assertEquals("银行卡添加成功", submit(screen, R.id.next_btn));
		assertTrue(screen.isFinishing());
		JSONObject card = State.find("bankCards", "number", "6228481234567890123");
		assertEquals("2", card.getString("userId"));
		assertEquals("11", card.getString("BankID"));
		assertEquals("广东省广州市天河区", card.getString("City"));
		assertEquals("天河支行", card.getString("BankKhhName"));

		WithdrawalActivity withdrawal = start(WithdrawalActivity.class, withUser(WithdrawalActivity.class, "2"));
		ListView cards = (ListView) withdrawal.findViewById(R.id.lv_bank);
		waitFor(() -> cards.getAdapter().getCount() == 1);
		assertEquals("中国农业银行", row(cards, 0, R.id.view_choice_title));
		// The number is shown masked as the first four digits, eight asterisks and the last four,
		// for this 19-digit number as for the 16-digit one in WithdrawalTest.
		assertEquals("6228********0123", row(cards, 0, R.id.view_choice_stitle));
	}

	@Test
	public void addCardChecksTheFormAndServerRefusesABoundNumber() {
		AddBankCardActivity screen = open();
		// The checks run in form order and each submission stops at the first gap, so filling one
		// field moves the toast on to the next check.
		assertEquals("请选择开户银行", submit(screen, R.id.next_btn));
		click(screen, R.id.add_bank_pick);
		pick(R.id.wxb_bank_list, 0);
		assertEquals("请输入银行卡号", submit(screen, R.id.next_btn));
		type(screen, R.id.add_bank_bnumber, "62220212");
		// Eight digits are refused by the screen itself, while the sixteen-digit number below
		// passes on to the area check.
		assertEquals("银行卡号不正确", submit(screen, R.id.next_btn));
		type(screen, R.id.add_bank_bnumber, "6222021234567890");
		assertEquals("请选择开户地区", submit(screen, R.id.next_btn));
		pickArea(screen, R.id.add_bank_area_pick, 0, 0, 0);
		assertEquals("请输入开户支行", submit(screen, R.id.next_btn));
		type(screen, R.id.add_bank_branch, "朝阳支行");
		// zhangsan's card already
		assertEquals("该银行卡已被绑定", submit(screen, R.id.next_btn));
		// A failed request is told, and the form can be sent again.
		whileFailing("/app/user/account/addBankCard.htm", () -> assertEquals("请求失败，请稍后重试", submit(screen, R.id.next_btn)));
		// Sent again after the failure, the same number still meets the bound-card refusal, so the
		// failed request left the form usable.
		assertEquals("该银行卡已被绑定", submit(screen, R.id.next_btn));
		assertFalse(screen.isFinishing());
		// Neither refusal stored anything: the table still holds only the card that was there
		// before.
		assertEquals(1, State.table("bankCards").size());
	}

	@Test
	public void changedCardReplacesTheBoundOne() {
		login("zhangsan", "abc123");
		UpdateBankCardActivity screen = start(UpdateBankCardActivity.class, withUser(UpdateBankCardActivity.class, "1"));
		// With no bank chosen, the update form stops at its first check.
		assertEquals("请选择银行", submit(screen, R.id.update_bank_submit));
		click(screen, R.id.update_bank_name);
		pick(R.id.wxb_bank_list, 4);
		assertEquals("招商银行", text(screen, R.id.update_bank_name));
		assertEquals("请选择开户地区", submit(screen, R.id.update_bank_submit));
		pickArea(screen, R.id.update_bank_area, 0, 0, 0);
		assertEquals("北京市北京市朝阳区", text(screen, R.id.update_bank_area));
		type(screen, R.id.update_bank_number, "6225880000001111");
		assertEquals("银行卡更换成功", submit(screen, R.id.update_bank_submit));
		assertTrue(screen.isFinishing());
		// Card 1 is changed in place: the same record now carries the new number, bank name and
		// area.
		JSONObject card = State.find("bankCards", "id", "1");
		assertEquals("6225880000001111", card.getString("number"));
		assertEquals("招商银行", card.getString("Bankname"));
		assertEquals("北京市北京市朝阳区", card.getString("City"));
	}
}
