/*
 * Validates the add-bank-card form on submit and, once every check passes, asks
 * AddBankCardActivity to send request type 3. The activity's submitting flag guards against repeat
 * taps: it is set before the checks, reset on each failed check so the user can retry, and left
 * set when the request goes out. Checks run in the order bank, card number present, card number
 * format, area, branch name, and the first failure shows its toast and stops.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

final class AddBankCardSubmitClickListener implements View.OnClickListener {
	final AddBankCardActivity activity;

	AddBankCardSubmitClickListener(AddBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (this.activity.submitting) {
			ToastHelper.showToast(this.activity.context, R.string.submitting);
			return;
		}
		this.activity.submitting = true;
		if (StringUtils.isEmpty(this.activity.bankId)) {
			ToastHelper.showToast(this.activity.context, R.string.bank_null_hint);
			this.activity.submitting = false;
			return;
		}
		// The card number is stored on the activity before it is validated, so it stays there even
		// when a later check fails.
		this.activity.cardNumber = this.activity.numberEdit.getText()
				.toString();
		if (StringUtils.isEmpty(this.activity.cardNumber)) {
			ToastHelper.showToast(this.activity.context, R.string.card_number_null_hint);
			this.activity.submitting = false;
			return;
		}
		if (!StringUtils.isBankCardNumber(this.activity.cardNumber)) {
			ToastHelper.showToast(this.activity.context, R.string.card_number_error);
			this.activity.submitting = false;
			return;
		}
		// areaCode is expected to be set on the activity already; this listener does not read it
		// from an input.
		if (StringUtils.isEmpty(this.activity.areaCode)) {
			ToastHelper.showToast(this.activity.context, R.string.area_null_hint);
			this.activity.submitting = false;
			return;
		}
		this.activity.subbranchName = this.activity.subbranchEdit.getText().toString();
		if (StringUtils.isEmpty(this.activity.subbranchName)) {
			ToastHelper.showToast(this.activity.context, R.string.branch_null_hint);
			this.activity.submitting = false;
			return;
		}
		this.activity.sendRequest(3);
	}
}
