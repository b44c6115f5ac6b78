/*
 * Click handler that flips the clicked view's selected state and shows one of two toasts chosen by
 * the new state.
 */
package com.valvato.app.activity;

import android.view.View;

import com.valvato.app.util.ToastHelper;

/**
 * There is no favourites request: the icon only toggles its selected state.
 */
final class FavoriteClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	FavoriteClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		v.setSelected(!v.isSelected());
		// isSelected is read after the toggle, so the toast matches the state just set.
		ToastHelper.showToast(activity.context, v.isSelected() ? "\u5df2\u6536\u85cf" : "\u5df2\u53d6\u6d88\u6536\u85cf");
	}
}
