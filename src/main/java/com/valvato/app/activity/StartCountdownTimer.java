/*
 * Counts down to a good's start on GoodDetailActivity, rewriting textView once a second. At zero
 * it shows finishText and calls loadDetail so the page reloads.
 */
package com.valvato.app.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows "距开始还有：" + days/hours/minutes/seconds left; when done shows finishText and reloads the
 * good, whose status has changed.
 */
final class StartCountdownTimer extends CountDownTimer {

	final GoodDetailActivity activity;
	private final TextView textView;
	private final String tickPrefix;
	private final String finishText;

	StartCountdownTimer(GoodDetailActivity activity, long millis, Context context, TextView textView,
			String tickPrefix, String finishText) {
		// The tick interval is fixed at 1000 ms.
		super(millis, 1000);
		this.activity = activity;
		this.textView = textView;
		this.tickPrefix = tickPrefix;
		this.finishText = finishText;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Example: 90061000 ms gives 90061 s, which splits into 1 day (86400 s), 1 hour, 1 minute
		// and 1 second. The remainder steps keep hours below 24 and minutes and seconds below 60.
		long seconds = millisUntilFinished / 1000;
		textView.setText(tickPrefix + seconds / 86400 + "\u5929" + seconds % 86400 / 3600 + "\u65f6"
				+ seconds % 3600 / 60 + "\u5206" + seconds % 60 + "\u79d2");
	}

	@Override
	public final void onFinish() {
		textView.setText(finishText);
		activity.loadDetail();
	}
}
