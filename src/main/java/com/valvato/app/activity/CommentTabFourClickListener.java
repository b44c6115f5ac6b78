/*
 * Click handler for the fourth tab of GoodDetailMoreActivity. It hides the other three tab
 * layouts, shows the fourth, and then moves the tab indicator.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Tab 4: shows the comment tab layout (its tab is hidden in the layout) and moves the indicator under its tab.
 */
final class CommentTabFourClickListener implements View.OnClickListener {

	final GoodDetailMoreActivity activity;

	CommentTabFourClickListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// All four layouts are set on every click, so only this tab's layout stays visible,
		// whatever was shown before.
		activity.tabOneLayout.setVisibility(View.GONE);
		activity.tabTwoLayout.setVisibility(View.GONE);
		activity.tabThreeLayout.setVisibility(View.GONE);
		activity.tabFourLayout.setVisibility(View.VISIBLE);
		activity.moveTabIndicator(3);
	}
}
