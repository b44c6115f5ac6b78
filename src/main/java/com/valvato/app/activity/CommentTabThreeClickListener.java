/*
 * Click handler for the third tab of GoodDetailMoreActivity. It shows only the third layout and
 * then calls moveTabIndicator on the activity.
 */
package com.valvato.app.activity;

import android.view.View;

/**
 * Tab 3: shows the comments and moves the indicator under its tab.
 */
final class CommentTabThreeClickListener implements View.OnClickListener {

	final GoodDetailMoreActivity activity;

	CommentTabThreeClickListener(GoodDetailMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// All four visibilities are written on each click, so exactly one layout remains visible
		// afterwards.
		activity.tabOneLayout.setVisibility(View.GONE);
		activity.tabTwoLayout.setVisibility(View.GONE);
		activity.tabThreeLayout.setVisibility(View.VISIBLE);
		activity.tabFourLayout.setVisibility(View.GONE);
		activity.moveTabIndicator(3);
	}
}
