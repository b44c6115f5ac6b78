/*
 * Keeps ViewPicActivity's page caption in step with the picture gallery, writing the one-based
 * page number over the size of the pictures list.
 */
package com.valvato.app.activity;

final class ViewPicPageChangeListener implements
        ru.truba.touchgallery.GalleryWidget.BasePagerAdapter.OnItemChangeListener {
    final ViewPicActivity activity;
    
    ViewPicPageChangeListener(ViewPicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemChange(int position) {
        // position is zero-based, so the first of five pictures shows as 1/5.
        activity.pageText.setText(new StringBuilder().append(position + 1)
                .append("/").append(activity.pictures.size()).toString());
    }
}
