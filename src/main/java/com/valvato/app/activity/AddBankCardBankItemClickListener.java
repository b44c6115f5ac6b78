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
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		AddBankCardActivity.dismissPopup(activity.bankPopup);
		// The chosen bank's name fills bankEdit. Its bankId becomes the value the submit check
		// requires to be non-empty.
		BankCard localBankCard = activity.bankAdapter
				.getItemAt(paramInt);
		this.activity.bankEdit.setText(localBankCard.getBankName());
		this.activity.bankId = localBankCard.getBankId();
	}
}
