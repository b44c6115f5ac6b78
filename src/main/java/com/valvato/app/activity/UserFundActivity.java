package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.valvato.app.MyApplication;
import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;

/**
 * 资金：账户余额与冻结金额，可查看收支明细
 */
public class UserFundActivity extends BaseActivity {

	private TextView closeView;
	private TextView balanceText;
	private TextView frozenText;
	private TextView detailView;

	Handler handler = new UserFundHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_fund);
		try {
			closeView = (TextView) findViewById(R.id.fund_close);
			balanceText = (TextView) findViewById(R.id.fund_balance);
			frozenText = (TextView) findViewById(R.id.fund_frozen);
			detailView = (TextView) findViewById(R.id.fund_detail);
			closeView.setOnClickListener(new UserFundCloseListener(this));
			detailView.setOnClickListener(new UserFundDetailClickListener(this));
			// If getUserInfo returns null, the dereference below throws and the exception is
			// caught; the two listeners are already attached by then, so only the amount texts
			// stay as laid out.
			UserInfo userInfo = ((MyApplication) getApplication()).getUserInfo();
			balanceText.setText(StringUtils.formatAmount(StringUtils.toDouble(userInfo.getBalance())) + "元");
			frozenText.setText(StringUtils.formatAmount(StringUtils.toDouble(userInfo.getFrozenAmount())) + "元");
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
