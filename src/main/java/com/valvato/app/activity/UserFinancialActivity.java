/*
 * Hosts the finance screen's three tabs: apply, hold and redemption. Each tab uses a project or a
 * debt fragment, chosen by financialType. onCreate reads financialType from the "initValues"
 * extras and adds the matching apply fragment to R.id.content. It then gives each tab label its
 * own listener class; those listeners call setCurrentTab and swap fragments in the same container.
 * The fragment fields are not private so the listeners in this package can assign them.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseFragmentActivity;
import com.valvato.app.fragment.ApplyDebtFragment;
import com.valvato.app.fragment.ApplyProjectFragment;
import com.valvato.app.fragment.HoldDebtFragment;
import com.valvato.app.fragment.HoldProjectFragment;
import com.valvato.app.fragment.RedemptionDebtFragment;
import com.valvato.app.fragment.RedemptionProjectFragment;
import com.valvato.app.util.ErrorLogger;

/**
 * 我的理财：申请中 / 持有中 / 已赎回，financialType 为 1 时是项目，否则是债权
 */
public class UserFinancialActivity extends BaseFragmentActivity {

	private TextView backView;
	TextView applyTabText;
	TextView holdTabText;
	TextView redemptionTabText;

	/**
	 * Stays 0 when the extra is absent, which selects the debt fragments; only 1 selects the
	 * project fragments.
	 */
	int financialType;
	/**
	 * Private and written only through setCurrentTab; 0 is the apply tab.
	 */
	private int currentTab;

	ApplyProjectFragment projectFragment;
	ApplyDebtFragment debtFragment;
	public HoldProjectFragment holdProjectFragment;
	public HoldDebtFragment holdDebtFragment;
	RedemptionProjectFragment redemptionProjectFragment;
	RedemptionDebtFragment redemptionDebtFragment;

	private Handler handler = new UserFinancialHandler(this);

	final void setCurrentTab(int tab) {
		currentTab = tab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_financial);
		try {
			backView = (TextView) findViewById(R.id.user_financial_back);
			applyTabText = (TextView) findViewById(R.id.user_financial_apply);
			holdTabText = (TextView) findViewById(R.id.user_financial_hold);
			redemptionTabText = (TextView) findViewById(R.id.user_financial_redemption);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		// 默认显示申请中
		try {
			Bundle initValues = getIntent().getBundleExtra("initValues");
			// The containsKey check keeps financialType at 0 when the key is missing, so the debt
			// apply fragment is shown.
			if (initValues != null && initValues.containsKey("financialType")) {
				financialType = initValues.getInt("financialType");
			}
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (financialType == 1) {
				projectFragment = new ApplyProjectFragment();
				// The first fragment is added without a back stack entry, so pressing Back from it
				// leaves the activity; the tab listeners later use replace together with the back
				// stack.
				transaction.add(R.id.content, projectFragment);
			} else {
				debtFragment = new ApplyDebtFragment();
				transaction.add(R.id.content, debtFragment);
			}
			transaction.commit();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			backView.setOnClickListener(new UserFinancialCloseListener(this));
			applyTabText.setOnClickListener(new UserFinancialApplyTabListener(this));
			holdTabText.setOnClickListener(new UserFinancialHoldTabListener(this));
			redemptionTabText.setOnClickListener(new UserFinancialRedemptionTabListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
