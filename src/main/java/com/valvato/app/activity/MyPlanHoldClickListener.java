/*
 * Switches MyPlanActivity to the holding tab. It highlights the tapped button through
 * setButtonBackground and replaces the fragment in my_plan_fragment_container with a new
 * MyPlanHoldFragment.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.MyPlanHoldFragment;

/**
 * 持仓中页签
 */
final class MyPlanHoldClickListener implements View.OnClickListener {

	final MyPlanActivity activity;

	MyPlanHoldClickListener(MyPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setButtonBackground(v);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// A new fragment instance is built on each tap, so earlier state is not reused.
		ft.replace(R.id.my_plan_fragment_container, new MyPlanHoldFragment());
		ft.commit();
	}
}
