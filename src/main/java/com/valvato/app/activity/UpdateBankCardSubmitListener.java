/*
 * Checks the change-bank-card form when the button is clicked. If every check passes, it asks the
 * activity to send the request with loadData(3).
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 发送更换银行卡请求
 * 
 * 
 */
final class UpdateBankCardSubmitListener implements View.OnClickListener {

	final UpdateBankCardActivity activity;

	UpdateBankCardSubmitListener(UpdateBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// submitting blocks double submits. It is set before validating and cleared on each failed
		// check. On the passing path it stays true, so later clicks only show the submitting
		// toast.
		if (activity.submitting) {
			ToastHelper.showToast(activity.context, R.string.submitting);
		} else {
			activity.submitting = true;
			// Checks run in order: bank, then area, then card number. Only the first missing value
			// is reported, and the card number is read only once bank and area are set.
			if (StringUtils.isEmpty(activity.bankId)) {
				ToastHelper.showToast(activity.context, R.string.bank_id_hint);
				activity.submitting = false;
			} else if (StringUtils.isEmpty(activity.areaCode)) {
				ToastHelper.showToast(activity.context, R.string.area_hint);
				activity.submitting = false;
			} else {
				activity.cardNumber = activity.cardNumberInput.getText().toString();
				if (StringUtils.isEmpty(activity.cardNumber)) {
					ToastHelper.showToast(activity.context, R.string.card_number_hint);
					activity.submitting = false;
				}else {
					activity.loadData(3);
				}
			}
		}
	}
}
