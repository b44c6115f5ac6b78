/*
 * Shows the user's total assets split into a holding part and a cash part, using a UserInfo passed
 * in the initValues bundle. onCreate looks up the views, computes the amounts and percentage
 * rates, and writes them along with a round progress bar. It then attaches click listeners. Each
 * step runs in its own try block, so a failure in one still lets the later ones run.
 */
package com.valvato.app.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.model.UserInfo;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;
import com.valvato.app.view.RoundProgressBar;

public class TotalAssetsActivity extends BaseActivity {

	private TextView titleText;

	private TextView subtitleText;

	private TextView totalAssetsText;

	private TextView holdingRateText;

	private TextView holdingAmountText;

	private RelativeLayout holdingLayout;

	private TextView cashRateText;

	private TextView cashAmountText;

	private RelativeLayout cashLayout;

	private RoundProgressBar assetProgressBar;

	private UserInfo userInfo;

	/**
	 * Built with this activity during field initialisation.
	 */
	private Handler handler = new TotalAssetsHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_total_assets);
		try {
			titleText = (TextView) findViewById(R.id.auth_realname);
			subtitleText = (TextView) findViewById(R.id.pink_float_text);

			totalAssetsText = (TextView) findViewById(R.id.total_assets);

			holdingRateText = (TextView) findViewById(R.id.holding_rate);
			holdingAmountText = (TextView) findViewById(R.id.holding_amount);

			cashRateText = (TextView) findViewById(R.id.bank_account_rate);
			cashAmountText = (TextView) findViewById(R.id.bank_account_amount);

			assetProgressBar = (RoundProgressBar) findViewById(R.id.assets_progress);
			holdingLayout = (RelativeLayout) findViewById(R.id.holding_detail_layout);
			cashLayout = (RelativeLayout) findViewById(R.id.bank_amount_layout);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		try {
			Bundle bundle = getIntent().getBundleExtra("initValues");
			if (bundle != null) {
				if (bundle.containsKey("userInfo")) {
					userInfo = (UserInfo) bundle.getSerializable("userInfo");
				}
			}
			subtitleText.setText(R.string.total_assets_top_hint);

			// Holding is the invested plus frozen amount, and cash is what remains of total
			// assets. A null userInfo throws here and the catch skips every figure.
			Double totalAssets = StringUtils.toDouble(userInfo.getTotalAssets());
			Double holdingAmount = StringUtils.toDouble(userInfo.getInvestedAmount())
					+ StringUtils.toDouble(userInfo.getFrozenAmount());
			Double cashAmount = totalAssets - holdingAmount;

			Double holdingRate = 0.0;
			Double cashRate = 0.0;

			// Both rates stay 0 when total assets are 0, which avoids dividing by zero. Example:
			// total 1000, invested 600 and frozen 100 give holding 700, cash 300, and rates 0.7
			// and 0.3.
			if (totalAssets != 0.0) {
				holdingRate = holdingAmount / totalAssets;
				cashRate = cashAmount / totalAssets;
			}

			// Highlight the amount after the "（元）" label
			String totalAssetsTitle = "总资产（元）\n" + StringUtils.formatAmount(totalAssets);
			// Both spans run from just after the full-width closing bracket to the end of the
			// text, so the newline and the amount get the white colour and the small amount size.
			SpannableStringBuilder totalAssetsSS = new SpannableStringBuilder(
					totalAssetsTitle);
			totalAssetsSS.setSpan(new ForegroundColorSpan(ToastHelper.getColor(context,
					R.color.white) ), totalAssetsTitle.indexOf("）") + 1,
					totalAssetsTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalAssetsSS.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
					ToastHelper.getDimen(context,R.dimen.assets_progress_small_amount), null, null),
					totalAssetsTitle.indexOf("）") + 1, totalAssetsTitle.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalAssetsText.setText(totalAssetsSS);

			// Progress is the holding percent cut to an int, so a rate of 0.706 gives 70.
			assetProgressBar.setProgress((int) (holdingRate * 100));

			// Rates are shown with one decimal place, so 0.706 becomes 70.6%.
			holdingRateText.setText(StringUtils.format(
					holdingRate * 100, "#####0.0")
					+ "%");
			holdingAmountText.setText(StringUtils.formatAmount(holdingAmount) + "元");

			cashRateText.setText(StringUtils.format(
					cashRate * 100, "#####0.0")
					+ "%");
			cashAmountText.setText(StringUtils.formatAmount(cashAmount) + "元");

		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		try {
			titleText.setOnClickListener(new TitleClickListener(this));
			holdingLayout.setOnClickListener(new HoldingClickListener(this));
			cashLayout.setOnClickListener(new CashClickListener(this));
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
	}

}
