/*
 * Binds trade records to list rows. The record type given to the constructor (1, 2 or 3) decides,
 * for every row, the icon rules, the amount prefix (买入, 收到 or 价格) and the color, and whether
 * status text comes from TransferStatus (type 3) or OrderStatus (types 1 and 2). getView keeps the
 * row's views in a RecordHolder on the view's tag and rebinds title, amount, date and status for
 * each position. setItems swaps the list and redraws. The type has no setter, so another kind of
 * record needs a new adapter.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.enums.BidType;
import com.valvato.app.enums.OrderStatus;
import com.valvato.app.enums.TransferStatus;
import com.valvato.app.model.TradeRecord;
import com.valvato.app.util.StringUtils;
import com.valvato.app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交易记录列表adapter
 * 
 */
public final class RecordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<TradeRecord> records;
	// 记录类型: 1, 2 或 3
	private int recordType;

	public RecordAdapter(Context context, List<TradeRecord> records,
			int recordType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		replaceRecords(records);

		// Read on every getView call. Values other than 1, 2 or 3 give rows with no icon and leave
		// the amount view untouched.
		this.recordType = recordType;
	}

	/**
	 * Null becomes an empty list. A given list is kept by reference, so later changes to it show
	 * up when the adapter next redraws.
	 */
	private void replaceRecords(List<TradeRecord> list) {
		if (null != list) {
			records = list;
		} else {
			records = new ArrayList<TradeRecord>();
		}
	}

	public TradeRecord getItemAt(int position) {
		// Throws IndexOutOfBoundsException for positions outside the list.
		return records.get(position);
	}

	public void setItems(List<TradeRecord> list) {
		replaceRecords(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			RecordHolder rHolder;
			if (convertView != null) {
				rHolder = (RecordHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_record_item, null);
				rHolder = new RecordHolder(this, (byte) 0);
				rHolder.titleView = (TextView) convertView
						.findViewById(R.id.record_item_title);
				rHolder.iconView = (ImageView) convertView
						.findViewById(R.id.record_item_icon);
				rHolder.amountView = (TextView) convertView
						.findViewById(R.id.record_item_amount);
				rHolder.dateView = (TextView) convertView
						.findViewById(R.id.record_item_date);
				rHolder.statusView = (TextView) convertView
						.findViewById(R.id.record_item_status);
				convertView.setTag(rHolder);
			}
			TradeRecord record = records.get(position);

			// 类型
			rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The icon was cleared just above, so a recycled row never keeps the previous record's
			// icon when no branch below sets one.
			if (recordType == 3) {
				rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.trade_icon_income, 0, 0, 0);
			}

			else if (recordType == 1) {
				// Bid type is checked before project type, so a BID record gets the purchase icon
				// whatever its project type. When no branch matches, the row shows no icon.
				if (BidType.BID.getValue() == StringUtils.toInt(record.getBidType())
						) {
					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_purchase, 0, 0, 0);

				}// 转让
				else if (BidType.BID_EXCHANGE.getValue() == StringUtils.toInt(record.getBidType())) {

					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_income, 0, 0, 0);
				} else if ("1".equals(record.getProjectType()) || "2".equals(record.getProjectType())
						|| "3".equals(record.getProjectType())) {
					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_redeem, 0, 0, 0);
				} else if ("4".equals(record.getProjectType())) {
					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_debt, 0, 0, 0);
				}

			}

			else if (recordType == 2) {
				// For type 2 only BID_REPAYMENT gets the purchase icon. Other bid types fall
				// through to the project-type checks, and unmatched types get no icon.
				if (BidType.BID_REPAYMENT.getValue() == StringUtils.toInt(record.getBidType())
						) {
					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_purchase, 0, 0, 0);

				} else if ("1".equals(record.getProjectType()) || "2".equals(record.getProjectType())
						|| "3".equals(record.getProjectType())) {
					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_redeem, 0, 0, 0);
				} else if ("4".equals(record.getProjectType())) {
					rHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.trade_icon_debt, 0, 0, 0);
				}

			}
			rHolder.titleView.setText(record.getTitle());

			// amount
			if (recordType == 1) {

				// The span starts just after 入 and ends before 元, so only the number is colored.
				// If formatAmount returns 100.00, the text is 买入100.00元 and the span covers
				// indices 2 to 8 exclusive, the six characters 100.00.
				String amount = "买入"
						+ StringUtils.formatAmount(StringUtils.toDouble(record.getAmount())
								.doubleValue()) + "元";

				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
						amount);
				ForegroundColorSpan span = new ForegroundColorSpan(
						ToastHelper.getColor(context,
								R.color.invest_form_line_grey));
				spanBuilder.setSpan(span, amount.indexOf("入") + 1,
						amount.indexOf("元"),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				rHolder.amountView.setText(spanBuilder);
			} else if (recordType == 2) {

				// Built the same way as type 1, with the prefix 收到 and base_accent_color2. The
				// span again begins right after the two-character prefix.
				String amount = "收到"
						+ StringUtils.formatAmount(StringUtils.toDouble(record.getAmount())
								.doubleValue()) + "元";

				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
						amount);
				ForegroundColorSpan span = new ForegroundColorSpan(
						ToastHelper.getColor(context,
								R.color.base_accent_color2));
				spanBuilder.setSpan(span, amount.indexOf("到") + 1,
						amount.indexOf("元"),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				rHolder.amountView.setText(spanBuilder);
			}

			else if (recordType == 3) {

				// Type 3 uses the prefix 价格 with the same color as type 2.
				String amount = "价格"
						+ StringUtils.formatAmount(StringUtils.toDouble(record.getAmount())
								.doubleValue()) + "元";

				SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
						amount);
				ForegroundColorSpan span = new ForegroundColorSpan(
						ToastHelper.getColor(context,
								R.color.base_accent_color2));
				spanBuilder.setSpan(span, amount.indexOf("格") + 1,
						amount.indexOf("元"),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				rHolder.amountView.setText(spanBuilder);

			}

			// 日期 (emptied first, with the status, as a time that is not numeric throws)
			rHolder.dateView.setText("");
			rHolder.statusView.setText("");
			// getTime must hold a decimal count of epoch milliseconds, the unit Date(long)
			// expects. It is shown as yyyy-MM-dd HH:mm:ss.
			rHolder.dateView.setText(StringUtils.formatDate(
					new Date(Long.parseLong(record.getTime())), "yyyy-MM-dd HH:mm:ss"));

			// status
			if (recordType == 3) {
				// name().equals returns false for a null status, so a missing status, like any
				// unknown one, shows 已关闭.
				if (TransferStatus.DSH.name().equals(record.getStatus())) {
					rHolder.statusView.setText("申请中");
				} else if (TransferStatus.ZRZ.name().equals(record.getStatus())) {
					rHolder.statusView.setText("转让中");
				} else {
					rHolder.statusView.setText("已关闭");
				}
			} else {
				// Types 1 and 2 share the OrderStatus mapping. The four known names get their own
				// text, and everything else, null included, shows 已关闭.
				if (OrderStatus.DTJ.name().equals(record.getStatus())) {
					rHolder.statusView.setText("待提交");
				} else if (OrderStatus.YTJ.name().equals(record.getStatus())) {
					rHolder.statusView.setText("已提交");
				} else if (OrderStatus.DQR.name().equals(record.getStatus())) {
					rHolder.statusView.setText("待确认");
				} else if (OrderStatus.CG.name().equals(record.getStatus())) {
					rHolder.statusView.setText("交易完成");
				} else {
					rHolder.statusView.setText("已关闭");
				}
			}

		} catch (Exception e) {
			// An exception, e.g. a non-numeric time string passed to Long.parseLong, returns the
			// row with its date and status left empty.
			return convertView;
		}

		return convertView;
	}
}
