// Stand-in for TouchGallery's BasePagerAdapter (not the library): the picture pager's adapter base, whose
// OnItemChangeListener (set by setOnItemChangeListener) hears onItemChange(position) with the zero-based position of the
// picture shown.
package ru.truba.touchgallery.GalleryWidget;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends PagerAdapter {

    private OnItemChangeListener listener;
    private int current = -1;

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != current) {
            current = position;
            if (listener != null) {
                listener.onItemChange(position);
            }
        }
    }

    public interface OnItemChangeListener {

        void onItemChange(int currentPosition);
    }
}
