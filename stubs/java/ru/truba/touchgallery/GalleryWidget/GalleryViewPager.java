// Stand-in for TouchGallery's GalleryViewPager (not the library): a ViewPager that swipes between the pictures of a
// UrlPagerAdapter.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A plain ViewPager, without the pinch zoom that TouchGallery offers.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
