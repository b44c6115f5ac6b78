/*
 * Click handler for the second tab of GoodDetailMoreActivity. It shows only the second layout and
 * then asks the activity to move its indicator.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Tab 2: shows the buy records and moves the indicator under its tab.
 */
final class CommentTabTwoClickListener implements View.OnClickListener {

	final GoodDetailMoreActivity activity;

	CommentTabTwoClickListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// All four layouts are set each time, so switching from any tab leaves just this one
		// shown.
		activity.tabOneLayout.setVisibility(View.GONE);
		activity.tabTwoLayout.setVisibility(View.VISIBLE);
		activity.tabThreeLayout.setVisibility(View.GONE);
		activity.tabFourLayout.setVisibility(View.GONE);
		activity.moveTabIndicator(2);
	}
}
