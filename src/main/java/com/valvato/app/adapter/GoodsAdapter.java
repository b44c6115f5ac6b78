/*
 * Binds GoodInfo products to item_good rows with a thumbnail, a title built from the rush type
 * name and F02, a price, and a reference low price. Thumbnails go through one BitmapUtils instance
 * created per adapter, and setData swaps the product list and redraws.
 */
package com.valvato.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valvato.app.R;
import com.valvato.app.enums.RushType;
import com.valvato.app.model.GoodInfo;
import com.valvato.app.util.BitmapUtilsFactory;
import com.valvato.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表adapter
 */
public final class GoodsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodInfo> goods;
	private BitmapUtils bitmapUtils;

	public GoodsAdapter(Context context, List<GoodInfo> goods) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = BitmapUtilsFactory.create(context.getApplicationContext());
		this.goods = goods != null ? goods : new ArrayList<GoodInfo>();
	}

	public void setData(List<GoodInfo> goods) {
		this.goods = goods != null ? goods : new ArrayList<GoodInfo>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good, null);
		}
		GoodInfo good = goods.get(position);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.good_thumb);
		if (StringUtils.isEmpty(good.getThumbUrl())) {
			// An empty URL sets the loading drawable explicitly, so a recycled row never keeps the
			// thumbnail of the product it showed before.
			thumb.setImageResource(R.drawable.img_loading);
		} else {
			bitmapUtils.display(thumb, good.getThumbUrl());
		}
		((TextView) convertView.findViewById(R.id.good_name)).setText("\u3010"
				+ RushType.parse(good.getRushType()).getName() + "\u3011 " + good.getF02());
		((TextView) convertView.findViewById(R.id.good_price)).setText("\uffe5"
				+ StringUtils.format(StringUtils.toDouble(good.getPrice()), "#####0.00"));
		((TextView) convertView.findViewById(R.id.good_low_price)).setText("\u5e95\u4ef7\u53c2\u8003 \uffe5"
				+ StringUtils.format(StringUtils.toDouble(good.getLowPrice()), "#####0"));
		return convertView;
	}
}
