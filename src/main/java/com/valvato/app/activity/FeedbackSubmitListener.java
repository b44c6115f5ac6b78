/*
 * Submit button of FeedbackActivity. While a submission is pending it only shows a toast;
 * otherwise it copies both inputs onto the activity and refuses blank content. When the content is
 * valid, it sets submitting and calls submitFeedback.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 提交意见反馈
 */
final class FeedbackSubmitListener implements View.OnClickListener {

	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.submitting) {
			ToastHelper.showToast(activity.context, R.string.submitting);
		} else {
			// Both fields are copied before validation, so even a rejected blank entry overwrites
			// the values saved on the activity.
			activity.content = activity.contentInput.getText().toString();
			activity.contact = activity.contactInput.getText().toString();
			// Only the content is checked; contact may be empty.
			if (StringUtils.isBlank(activity.content)) {
				ToastHelper.showToast(activity.context, R.string.feedback_empty);
			} else {
				activity.submitting = true;
				FeedbackActivity.submitFeedback(activity);
			}
		}
	}
}
