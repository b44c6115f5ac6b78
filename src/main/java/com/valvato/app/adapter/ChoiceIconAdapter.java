/*
 * Shows bank cards as single-choice rows, each with a bank icon, name, detail text and a radio
 * button. The adapter holds the card list and one checked index. getView inflates a row once,
 * keeps its views in a ChoiceHolder stored as the view's tag, and rebinds them for each position
 * it draws. setItems swaps the list and redraws, while setCheckedPosition only records the index,
 * so the caller must refresh the list before the radio buttons change.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.BankCard;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 带图标的单选列表adapter
 * 
 */
public final class ChoiceIconAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BankCard> items;
	/**
	 * Starts at 0, so the first card is checked until told otherwise. setItems does not reset it,
	 * so after a shorter list arrives it may match no row, and then no radio button is checked.
	 */
	private int checkedPosition = 0;

	public ChoiceIconAdapter(Context context, List<BankCard> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		replaceItems(items);
	}

	/**
	 * A null list becomes an empty one, so getCount and getItemAt never dereference null. A
	 * non-null list is kept by reference, not copied.
	 */
	private void replaceItems(List<BankCard> list) {
		if (list != null) {
			items = list;
		} else {
			items = new ArrayList<BankCard>();
		}
	}

	public int getCheckedPosition() {
		return this.checkedPosition;
	}

	/** No card at that position (none bound) gives an empty card, whose empty id the screens check. */
	public BankCard getItemAt(int position) {
		// A negative position still reaches items.get and throws IndexOutOfBoundsException.
		return position < items.size() ? items.get(position) : new BankCard();
	}

	public void setItems(List<BankCard> items) {
		replaceItems(items);
		notifyDataSetChanged();
	}

	public void setCheckedPosition(int position) {
		// Does not call notifyDataSetChanged, so rows already drawn keep their old radio state
		// until the list redraws.
		checkedPosition = position;
	}

	@Override
	public int getCount() {
		return items.size();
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
			ChoiceHolder holder;
			// A recycled row already carries its ChoiceHolder as its tag, so the findViewById
			// lookups run only for newly inflated rows.
			if (convertView != null) {
				holder = (ChoiceHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.view_choice_item, null);
				holder = new ChoiceHolder(this, (byte) 0);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.view_choice_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.view_choice_title);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.view_choice_stitle);
				holder.checkBox = (RadioButton) convertView
						.findViewById(R.id.view_choice_checkbox);
				convertView.setTag(holder);
			}
			BankCard card = items.get(position);

			// Bank codes 10 to 34 use the drawable with the same number, e.g. "15" uses bank_15.
			// Any other code, or one that is not an integer, shows no icon.
			switch (StringUtils.toInt(card.getBankCode())) {
			case 10:
				holder.icon.setBackgroundResource(R.drawable.bank_10);
				break;
			case 11:
				holder.icon.setBackgroundResource(R.drawable.bank_11);
				break;
			case 12:
				holder.icon.setBackgroundResource(R.drawable.bank_12);
				break;
			case 13:
				holder.icon.setBackgroundResource(R.drawable.bank_13);
				break;
			case 14:
				holder.icon.setBackgroundResource(R.drawable.bank_14);
				break;
			case 15:
				holder.icon.setBackgroundResource(R.drawable.bank_15);
				break;
			case 16:
				holder.icon.setBackgroundResource(R.drawable.bank_16);
				break;
			case 17:
				holder.icon.setBackgroundResource(R.drawable.bank_17);
				break;
			case 18:
				holder.icon.setBackgroundResource(R.drawable.bank_18);
				break;
			case 19:
				holder.icon.setBackgroundResource(R.drawable.bank_19);
				break;
			case 20:
				holder.icon.setBackgroundResource(R.drawable.bank_20);
				break;
			case 21:
				holder.icon.setBackgroundResource(R.drawable.bank_21);
				break;
			case 22:
				holder.icon.setBackgroundResource(R.drawable.bank_22);
				break;
			case 23:
				holder.icon.setBackgroundResource(R.drawable.bank_23);
				break;
			case 24:
				holder.icon.setBackgroundResource(R.drawable.bank_24);
				break;
			case 25:
				holder.icon.setBackgroundResource(R.drawable.bank_25);
				break;
			case 26:
				holder.icon.setBackgroundResource(R.drawable.bank_26);
				break;
			case 27:
				holder.icon.setBackgroundResource(R.drawable.bank_27);
				break;
			case 28:
				holder.icon.setBackgroundResource(R.drawable.bank_28);
				break;
			case 29:
				holder.icon.setBackgroundResource(R.drawable.bank_29);
				break;
			case 30:
				holder.icon.setBackgroundResource(R.drawable.bank_30);
				break;
			case 31:
				holder.icon.setBackgroundResource(R.drawable.bank_31);
				break;
			case 32:
				holder.icon.setBackgroundResource(R.drawable.bank_32);
				break;
			case 33:
				holder.icon.setBackgroundResource(R.drawable.bank_33);
				break;
			case 34:
				holder.icon.setBackgroundResource(R.drawable.bank_34);
				break;
			default:
				// Resource 0 clears the background. Without it, a recycled row would keep showing
				// the previous card's bank icon.
				holder.icon.setBackgroundResource(0);
				break;
			}

			holder.title.setText(card.getBankName());
			holder.subtitle.setText(card.getDetail());

			// Both states are set because a recycled row keeps the checked state of whichever card
			// it showed before.
			if (checkedPosition == position) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} catch (Exception e) {
			// Any exception during binding returns the row as far as it was filled. If inflation
			// itself failed, this is whatever convertView was passed in.
			return convertView;
		}

		return convertView;
	}
}
