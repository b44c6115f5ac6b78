/*
 * Shows an invoice settings screen. It takes an optional preset title from the "initValues" bundle
 * and uses it to choose the starting radio selection. Back presses, radio changes and saving are
 * handled by listener objects. A title that is non-blank after trimming checks the title radio and
 * shows the title row. Otherwise the no-invoice radio is checked and the row is hidden.
 */
package com.valvato.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;
import com.valvato.app.util.StringUtils;

public class BillDetailActivity extends BaseActivity {
	private TextView backView;

	private TextView titleView;

	private TextView hiddenView;

	RadioButton invoiceTitleRadio;

	EditText invoiceTitleEdit;

	RelativeLayout titleLayout;

	private RadioButton noInvoiceRadio;

	private RadioGroup invoiceTypeGroup;

	private TextView saveView;
	private RadioButton taxRadio;

	private TextView titleLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bills);
		try {
			backView = (TextView) findViewById(R.id.back);
			titleView = (TextView) findViewById(R.id.title);
			hiddenView = (TextView) findViewById(R.id.skip);
			// The header's skip action is hidden on this screen.
			hiddenView.setVisibility(View.GONE);

			invoiceTypeGroup = (RadioGroup) findViewById(R.id.invoice_type_bill);
			noInvoiceRadio = (RadioButton) findViewById(R.id.rb_no_need);
			invoiceTitleRadio = (RadioButton) findViewById(R.id.rb_company);
			taxRadio = (RadioButton) findViewById(R.id.rb_person);
			saveView = (TextView) findViewById(R.id.save);

			titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
			invoiceTitleEdit = (EditText) findViewById(R.id.invoice_title_text);
			titleLabel = (TextView) findViewById(R.id.title_label);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			backView.setText("返回");
			titleView.setText("设置发票信息");

			Intent intent = getIntent();
			Bundle values = intent.getBundleExtra("initValues");
			if (values != null) {
				if (values.containsKey("billTitle")) {
					String title = values.getString("billTitle");
					invoiceTitleEdit.setText(title);
					// Places the cursor after the preset title. A "billTitle" key mapped to null
					// makes title.length() throw, which skips the rest of this block.
					invoiceTitleEdit.setSelection(title.length());
				}
			}
			// The choice uses the trimmed text, so a title of only spaces counts as empty. For
			// example, "  " checks noInvoiceRadio and hides titleLayout.
			String billTitleEditString = invoiceTitleEdit.getText().toString()
					.trim();
			if (!StringUtils.isEmpty(billTitleEditString)) {
				invoiceTitleEdit.setSelection(billTitleEditString.length());
				invoiceTitleRadio.setChecked(true);
				titleLayout.setVisibility(View.VISIBLE);
			} else {
				noInvoiceRadio.setChecked(true);
				titleLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		try {
			backView.setOnClickListener(new BillDetailCloseClickListener(this));
			invoiceTypeGroup
					.setOnCheckedChangeListener(new BillDetailStyleChangeListener(
							this));
			saveView.setOnClickListener(new BillDetailConfirmClickListener(this));

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
