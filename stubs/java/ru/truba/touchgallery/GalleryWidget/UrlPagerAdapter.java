// Stand-in for TouchGallery's UrlPagerAdapter (not the library): one page per picture URL, each an ImageView loading
// its picture; the listener set by setOnItemChangeListener (BasePagerAdapter) hears which page is shown.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

    private final Context context;
    private final List<String> urls;
    private final BitmapUtils bitmapUtils;

    public UrlPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        this.bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A plain ImageView, without TouchGallery's zoom or loading progress bar.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bitmapUtils.display(view, urls.get(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
