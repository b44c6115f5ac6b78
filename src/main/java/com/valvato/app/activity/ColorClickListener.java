/*
 * Makes the tapped colour button the only selected one in tagFlowLayout. It records the button's
 * text as selectedTag and shows it in tagView.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.Button;

import com.valvato.app.R;

/**
 * Selects the tapped colour button and shows its text in the bottom row.
 */
final class ColorClickListener implements View.OnClickListener {

	final GoodDetailActivity activity;

	ColorClickListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Every child is reset to the normal background first, so the previously chosen button
		// loses its highlight before the tapped one gets it.
		for (int i = 0; i < activity.tagFlowLayout.getChildCount(); i++) {
			activity.tagFlowLayout.getChildAt(i).setBackgroundResource(R.drawable.tag_button_normal);
		}
		v.setBackgroundResource(R.drawable.tag_button_selected);
		activity.selectedTag = ((Button) v).getText().toString();
		activity.tagView.setText(activity.selectedTag);
	}
}
