/*
 * Picture viewer: takes a list of picture URLs and a start index from the launching intent and
 * shows them in a GalleryViewPager through a UrlPagerAdapter. ViewPicPageChangeListener is
 * registered for page changes and ViewPicCloseListener for the close link.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 图片浏览：显示 "initValues" 中 "pictures"（图片地址列表），从 "position" 张开始
 */
public class ViewPicActivity extends BaseActivity {

	TextView pageText;
	private TextView closeView;
	private GalleryViewPager pager;
	List<String> pictures;

	private Handler handler = new ViewPicHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pic);
		try {
			pageText = (TextView) findViewById(R.id.tv_pic_page);
			closeView = (TextView) findViewById(R.id.tv_pic_close);
			pager = (GalleryViewPager) findViewById(R.id.vp_pic_gallery);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		try {
			int position = 0;
			Bundle initValues = getIntent().getBundleExtra("initValues");
			if (initValues != null) {
				pictures = initValues.getStringArrayList("pictures");
				position = initValues.getInt("position", 0);
			}
			// A missing bundle or a missing "pictures" key leaves pictures null; an empty list is
			// put in its place so the adapter always receives a list.
			if (pictures == null) {
				pictures = new ArrayList<String>();
			}
			UrlPagerAdapter adapter = new UrlPagerAdapter(this, pictures);
			adapter.setOnItemChangeListener(new ViewPicPageChangeListener(this));
			pager.setAdapter(adapter);
			// position is passed to setCurrentItem without any range check against the list size.
			pager.setCurrentItem(position);
			closeView.setOnClickListener(new ViewPicCloseListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
