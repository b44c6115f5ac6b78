/*
 * Runs a once-per-second countdown for ProjectDetailActivity and rewrites textView after prefix on
 * every tick. When time runs out, it turns activity.investButton orange and enables it, so the
 * button stays unusable until the countdown ends.
 */
package com.valvato.app.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

/**
 * Counts down to the opening time in textView; at the end shows finishText and enables investing.
 */
final class OpenCountDownTimer extends CountDownTimer {

	final ProjectDetailActivity activity;
	private final Context context;
	private final TextView textView;
	private final String prefix;
	private final String finishText;

	OpenCountDownTimer(ProjectDetailActivity activity, long millis, Context context, TextView textView,
			String prefix, String finishText) {
		// The second argument is the tick interval: one update every 1000 ms.
		super(millis, 1000);
		this.activity = activity;
		this.context = context;
		this.textView = textView;
		this.prefix = prefix;
		this.finishText = finishText;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Seconds are truncated, so 3,725,400 ms gives 3725 s, shown as 1时2分5秒 (3725/3600=1,
		// 125/60=2, 3725%60=5). Hours are not capped at 24.
		long seconds = millisUntilFinished / 1000;
		textView.setText(prefix + seconds / 3600 + "时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒");
	}

	@Override
	public final void onFinish() {
		textView.setText(finishText);
		activity.investButton.setBackgroundColor(ToastHelper.getColor(context, R.color.orange));
		activity.investButton.setEnabled(true);
	}
}
