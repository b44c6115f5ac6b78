/*
 * Hosts the five order tabs qgz, dfh, dfk, yfh and yfk, each with its own fragment type and click
 * listener class. onCreate binds the tab labels, shows a QgzGoodFragment in R.id.goodsList and
 * then attaches the back listener and the tab listeners. setCurrentTab stores the active tab
 * index.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseFragmentActivity;
import com.valvato.app.fragment.DfhGoodFragment;
import com.valvato.app.fragment.DfkGoodFragment;
import com.valvato.app.fragment.QgzGoodFragment;
import com.valvato.app.fragment.YfhGoodFragment;
import com.valvato.app.fragment.YfkGoodFragment;
import com.valvato.app.util.ErrorLogger;

/**
 * 我的订单：抢购中、待发货、待付款、已发货、已付款五个页签
 */
public class UserGoodActivity extends BaseFragmentActivity {

	private TextView backView;
	TextView qgzTabText;
	TextView dfhTabText;
	TextView dfkTabText;
	TextView yfhTabText;
	TextView yfkTabText;

	/**
	 * One field per tab fragment; this class assigns only qgzGoodFragment.
	 */
	QgzGoodFragment qgzGoodFragment;
	DfhGoodFragment dfhGoodFragment;
	DfkGoodFragment dfkGoodFragment;
	YfhGoodFragment yfhGoodFragment;
	YfkGoodFragment yfkGoodFragment;

	/**
	 * Private with no getter here; it starts at 0, which matches the qgz fragment shown first.
	 */
	private int currentTab;

	Handler handler = new UserGoodHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_good);
		// The three steps each have their own try block, so a failed view lookup is logged and the
		// fragment setup still runs.
		try {
			backView = (TextView) findViewById(R.id.tv_back);
			qgzTabText = (TextView) findViewById(R.id.tab_qgz);
			dfhTabText = (TextView) findViewById(R.id.tab_dfh);
			dfkTabText = (TextView) findViewById(R.id.tab_dfk);
			yfhTabText = (TextView) findViewById(R.id.tab_yfh);
			yfkTabText = (TextView) findViewById(R.id.tab_yfk);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// Starts on the qgz tab.
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			qgzGoodFragment = new QgzGoodFragment();
			// Uses add without a back stack entry, so this first fragment is the base from which
			// Back leaves the activity.
			ft.add(R.id.goodsList, qgzGoodFragment);
			ft.commit();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			backView.setOnClickListener(new UserGoodCloseListener(this));
			qgzTabText.setOnClickListener(new UserGoodQgzTabListener(this));
			dfhTabText.setOnClickListener(new UserGoodDfhTabListener(this));
			dfkTabText.setOnClickListener(new UserGoodDfkTabListener(this));
			yfhTabText.setOnClickListener(new UserGoodYfhTabListener(this));
			yfkTabText.setOnClickListener(new UserGoodYfkTabListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * 0 qgz, 1 dfh, 2 dfk, 3 yfh, 4 yfk.
	 */
	void setCurrentTab(int tab) {
		currentTab = tab;
	}
}
