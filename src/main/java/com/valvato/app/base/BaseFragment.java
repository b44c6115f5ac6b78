/*
 * A base fragment that keeps its host activity in two fields. Both are set in onAttach, so they
 * are null before the fragment is attached.
 */
package com.valvato.app.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：activity 与 context 取自宿主界面
 */
public class BaseFragment extends Fragment {
	public View rootView;
	public View view;
	public Activity activity;
	public Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.context = activity;
	}
}
