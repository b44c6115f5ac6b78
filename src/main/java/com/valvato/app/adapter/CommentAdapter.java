/*
 * Lists GoodComment records in item_good_comment rows, writing getName, getF05, getF04 and getF06
 * into the name, score, text and time views. The constructor only stores the list, while setItems
 * also calls notifyDataSetChanged, so replacement lists go through setItems to reach the screen.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.model.GoodComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表adapter
 */
public final class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodComment> items;

	public CommentAdapter(Context context, List<GoodComment> items) {
		inflater = LayoutInflater.from(context);
		this.items = items != null ? items : new ArrayList<GoodComment>();
	}

	public void setItems(List<GoodComment> items) {
		this.items = items != null ? items : new ArrayList<GoodComment>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good_comment, null);
		}
		GoodComment comment = items.get(position);
		((TextView) convertView.findViewById(R.id.comment_name)).setText(comment.getName());
		((TextView) convertView.findViewById(R.id.comment_score)).setText(String.valueOf(comment.getF05()));
		((TextView) convertView.findViewById(R.id.comment_text)).setText(comment.getF04());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getF06());
		return convertView;
	}
}
