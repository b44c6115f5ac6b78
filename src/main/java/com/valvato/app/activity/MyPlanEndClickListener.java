/*
 * Switches MyPlanActivity to the ended tab. It highlights the tapped button through
 * setButtonBackground and replaces the fragment in my_plan_fragment_container with a new
 * MyPlanEndFragment.
 */
package com.valvato.app.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valvato.app.R;
import com.valvato.app.fragment.MyPlanEndFragment;

/**
 * 已结束页签
 */
final class MyPlanEndClickListener implements View.OnClickListener {

	final MyPlanActivity activity;

	MyPlanEndClickListener(MyPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setButtonBackground(v);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// A new fragment instance is built on each tap, so earlier state is not reused.
		ft.replace(R.id.my_plan_fragment_container, new MyPlanEndFragment());
		ft.commit();
	}
}
