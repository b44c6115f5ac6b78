/*
 * Toggles the colour and quantity selection panel on the goods detail page. Without a user id it
 * opens LoginActivity instead, and a visible panel is simply hidden. Otherwise the panel views are
 * looked up once, filled with the current selection and the colour buttons, and shown.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liangfeizc.flowlayout.FlowLayout;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;

/**
 * Opens (or closes) the colour / quantity panel; without a login it opens LoginActivity.
 */
final class BuyClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	BuyClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (StringUtils.isEmpty(activity.userId)) {
			activity.startActivity(new Intent(activity.context, LoginActivity.class));
			return;
		}
		View panel = activity.findViewById(R.id.selectPanel);
		// Tapping again while the panel is open closes it, so the buy button and the bottom row
		// both act as a toggle.
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			return;
		}
		// tagFlowLayout stays null until the first opening, so it marks whether the panel's views
		// have been bound. Later openings reuse the bound views, and the two button listeners are
		// attached only once.
		if (activity.tagFlowLayout == null) {
			activity.thumbView = (ImageView) activity.findViewById(R.id.thumbView);
			activity.titleView = (TextView) activity.findViewById(R.id.titleView);
			activity.popupPriceView = (TextView) activity.findViewById(R.id.popupPriceView);
			activity.subtitleView = (TextView) activity.findViewById(R.id.subtitleView);
			activity.dividerView = activity.findViewById(R.id.dividerView);
			activity.tagContainer = (LinearLayout) activity.findViewById(R.id.tagContainer);
			activity.tagFlowLayout = (FlowLayout) activity.findViewById(R.id.tagFlowLayout);
			activity.quantityEdit = (EditText) activity.findViewById(R.id.quantityEdit);
			activity.addCartButton = (Button) activity.findViewById(R.id.addCartButton);
			activity.shareButton = (Button) activity.findViewById(R.id.shareButton);
			activity.addCartButton.setOnClickListener(activity.clickListener);
			activity.shareButton.setOnClickListener(activity.clickListener);
		}
		GoodDetailActivity.showSelectInfo(activity);
		GoodDetailActivity.showColorButtons(activity);
		panel.setVisibility(View.VISIBLE);
	}
}
