/*
 * Handles a tap in the bank list popup: it closes bankPopup, then copies the tapped adapter item's
 * bank name into bankNameText and its id into the activity's bankId field, so the label and the
 * stored id always come from the same row.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvato.app.model.BankCard;

/**
 * 银行选择之后，点击事件
 * 
 * 
 */
final class UpdateBankCardBankPickListener implements
		AdapterView.OnItemClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardBankPickListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
								  int position, long id) {
		// Stores the chosen bank. The submit listener requires bankId to be
		// non-empty.
		activity.hidePopup(activity.bankPopup);
		BankCard bankCard = activity.bankCardAdapter.getItem(position);
		activity.bankNameText.setText(bankCard.getBankName());
		activity.bankId = bankCard.getId();
	}
}
