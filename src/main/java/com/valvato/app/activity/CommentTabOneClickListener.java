/*
 * Click handler for the first tab of GoodDetailMoreActivity. It makes the first layout the only
 * visible one, then asks the activity to move the indicator.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Tab 1: shows the detail page and moves the indicator under its tab.
 */
final class CommentTabOneClickListener implements View.OnClickListener {

	final GoodDetailMoreActivity activity;

	CommentTabOneClickListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.tabOneLayout.setVisibility(View.VISIBLE);
		activity.tabTwoLayout.setVisibility(View.GONE);
		activity.tabThreeLayout.setVisibility(View.GONE);
		activity.tabFourLayout.setVisibility(View.GONE);
		activity.moveTabIndicator(1);
	}
}
