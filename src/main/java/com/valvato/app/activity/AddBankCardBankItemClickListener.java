/*
 * Item click listener for the bank list in AddBankCardActivity. It closes the bank popup, copies
 * the chosen BankCard's name into the bank field, and stores its id in the activity's bankId,
 * which the submit listener later checks.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.BankCard;

final class AddBankCardBankItemClickListener implements
		AdapterView.OnItemClickListener {
	final AddBankCardActivity activity;

	AddBankCardBankItemClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		AddBankCardActivity.dismissPopup(activity.bankPopup);
		BankCard bank = activity.bankAdapter
				.getItemAt(position);
		this.activity.bankEdit.setText(bank.getBankName());
		this.activity.bankId = bank.getBankId();
	}
}
