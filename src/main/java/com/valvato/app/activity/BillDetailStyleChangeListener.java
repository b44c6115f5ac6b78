/*
 * Shows or hides BillDetailActivity's invoice title layout as the style radio selection changes;
 * choosing rb_company also prefills the title field with a fixed text.
 */
package com.valvato.app.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.valvato.app.R;

final class BillDetailStyleChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	final BillDetailActivity activity;

	BillDetailStyleChangeListener(BillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			return;
		case R.id.rb_no_need:
			this.activity.titleLayout.setVisibility(View.GONE);
			return;
		case R.id.rb_company:
			this.activity.titleLayout.setVisibility(View.VISIBLE);
			this.activity.invoiceTitleEdit.setText("个人");
			return;
		// rb_person has no statements of its own, so control leaves the switch and reaches the
		// final line, which hides the title layout as rb_no_need does; unknown ids return through
		// default with no change.
		case R.id.rb_person:
		}
		this.activity.titleLayout.setVisibility(View.GONE);
	}
}
