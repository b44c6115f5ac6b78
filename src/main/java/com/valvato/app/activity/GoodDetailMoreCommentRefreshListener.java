/*
 * Drives the comment list's pull gestures. Pulling down reloads with 111, pulling up appends with
 * 112 after the last comment, and when nothing is left it only ends the pull.
 */
package com.valvato.app.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.valvato.app.R;
import com.valvato.app.util.ToastHelper;

final class GoodDetailMoreCommentRefreshListener implements OnRefreshListener2<ListView> {

	final GoodDetailMoreActivity activity;

	GoodDetailMoreCommentRefreshListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh() {
		activity.loadComments(111);
	}

	@Override
	public final void onPullUpToRefresh() {
		if (activity.hasMoreComments) {
			if (activity.comments.size() > 0) {
				// getF06 of the last loaded comment becomes the paging cursor; with an empty list
				// the previous lastCommentId is kept.
				activity.lastCommentId = activity.comments.get(activity.comments.size() - 1).getF06();
			}
			activity.loadComments(112);
		} else {
			ToastHelper.showToast(activity.context, R.string.load_over);
			// 113 makes GoodDetailMoreHandler call onRefreshComplete on the comment list, which
			// closes the pull footer.
			activity.handler.sendEmptyMessage(113);
		}
	}
}
