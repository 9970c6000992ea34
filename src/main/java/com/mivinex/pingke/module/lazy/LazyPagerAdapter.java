/*
 * Feeds the detail pager from the activity's bitmaps list. The page count is the list size, and
 * each page is a fresh center-cropped ImageView added to the container and returned as its own
 * key, which isViewFromObject matches by identity.
 */
package com.mivinex.pingke.module.lazy;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class LazyPagerAdapter extends PagerAdapter {
    final LazyDetailActivity activity;

    LazyPagerAdapter(LazyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live, so changes to bitmaps must be followed by notifyDataSetChanged,
        // as PagerAdapter requires.
        return activity.bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(activity.bitmaps.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the bitmap stays in the list and is recycled by the activity.
        container.removeView((View) object);
    }
}
