/*
 * Wires the four bottom tab labels to one click handler, indexed by the int constants, and colors
 * the chosen tab orange and the rest gray. The 更多 tab is switched here directly through a fragment
 * transaction, the others through MainActivity.switchTab. refresh appends the unread count from
 * activity.userInfo to the 更多 label.
 */
package com.valvato.app.view;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valvato.app.MainActivity;
import com.valvato.app.R;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

/**
 * 首页底部的四个标签：理财、财富、更多、商城
 */
public final class TabBarView implements View.OnClickListener {
	public static final int FINANCIAL = 0;
	public static final int WEALTH = 1;
	public static final int MORE = 2;
	public static final int SHOP = 3;

	private final MainActivity activity;
	private final TextView[] tabs = new TextView[4];
	private final CharSequence moreText;

	public TabBarView(MainActivity activity) {
		this.activity = activity;
		tabs[FINANCIAL] = (TextView) activity.findViewById(R.id.tab_financial);
		tabs[WEALTH] = (TextView) activity.findViewById(R.id.tab_wealth);
		tabs[MORE] = (TextView) activity.findViewById(R.id.tab_more);
		tabs[SHOP] = (TextView) activity.findViewById(R.id.tab_shop);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Read once, before any refresh, so the count is appended to the plain label instead of
		// piling up.
		moreText = tabs[MORE].getText();
		select(FINANCIAL);
	}

	/** 高亮选中的标签 */
	public void select(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(ToastHelper.getColor(activity, i == index ? R.color.text_orange : R.color.text_gray));
		}
	}

	/** 用户信息到达后，在“更多”上标出未读消息数 */
	public void refresh() {
		int count = activity.userInfo == null ? 0 : StringUtils.toInt(activity.userInfo.getUnReadCount());
		// For example, unReadCount "3" shows the label followed by (3); a null userInfo or a count
		// of 0 shows the plain label.
		tabs[MORE].setText(count > 0 ? moreText + "(" + count + ")" : moreText);
	}

	@Override
	public void onClick(View v) {
		if (v == tabs[MORE]) {
			// MainActivity.switchTab 只切换另外三个标签
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.show(activity.moreFragment);
			transaction.hide(activity.financialFragment);
			transaction.hide(activity.wealthFragment);
			transaction.hide(activity.shopFragment);
			// Allows the commit after state has been saved, where a plain commit would throw.
			transaction.commitAllowingStateLoss();
			select(MORE);
			activity.currentTab = MORE;
		} else {
			// Any other clicked view maps to FINANCIAL.
			activity.switchTab(v == tabs[WEALTH] ? WEALTH : v == tabs[SHOP] ? SHOP : FINANCIAL);
		}
	}
}
