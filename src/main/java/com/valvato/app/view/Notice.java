/*
 * The constructor builds a ViewPager, makes itself its adapter and adds it to the root's
 * layout_notice container, filling it; pages are then created from the current advert list on
 * demand. instantiateItem makes a fresh ImageView per page and loads the advert image through
 * BitmapUtils, and destroyItem removes it, so pages hold no state of their own. setAdverts and
 * show replace the list and notify the pager.
 */
package com.valvato.app.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.valvato.app.R;
import com.valvato.app.model.Advertisement;
import com.valvato.app.util.BitmapUtilsFactory;

import java.util.List;

/**
 * 广告横幅：可左右滑动的图片，图片取自广告的 downloadUrl；放进根视图的 layout_notice 中
 */
public final class Notice extends PagerAdapter {
	public View view;
	private final Context context;
	private final BitmapUtils bitmapUtils;
	private List<? extends Advertisement> adverts;

	public Notice(Context context, View root, List<? extends Advertisement> adverts) {
		this.context = context;
		// Must be non-null, because getCount reads its size.
		this.adverts = adverts;
		bitmapUtils = BitmapUtilsFactory.create(context.getApplicationContext());
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(this);
		view = pager;
		((ViewGroup) root.findViewById(R.id.layout_notice)).addView(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setAdverts(List<? extends Advertisement> adverts) {
		this.adverts = adverts;
		notifyDataSetChanged();
	}

	public void show(List<? extends Advertisement> adverts) {
		setAdverts(adverts);
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so the check compares
		// identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Advertisement advert = adverts.get(position);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setContentDescription(advert.getF03());
		bitmapUtils.display(image, advert.getDownloadUrl());
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
