/*
 * Chains two dialogs for DeliveryDetailActivity. A date dialog opens on today's date, and setting
 * a date writes it and opens a 24-hour time dialog on the current time, which writes the time.
 */
package com.valvato.app.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a delivery date, then a time, into dateView and timeView.
 */
final class DeliveryTimeClickListener implements View.OnClickListener {

	final DeliveryDetailActivity activity;

	DeliveryTimeClickListener(DeliveryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// now is read once per tap, so both dialogs start from the moment of the tap, not from
		// when the date was chosen.
		final Calendar now = Calendar.getInstance();
		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Calendar months are zero-based, hence month + 1. For example, month 2 and day 5
				// print as -03-05 after the year.
				activity.dateView.setText(String.format("%d-%02d-%02d", year, month + 1, day));
				// The date is written before this dialog opens, so cancelling the time dialog
				// leaves the new date beside whatever time text was there before.
				new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						activity.timeView.setText(String.format("%02d:%02d", hour, minute));
					}
				}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
	}
}
