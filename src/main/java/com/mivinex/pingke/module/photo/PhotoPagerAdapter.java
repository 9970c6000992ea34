/*
 * Pager adapter for the detail screen driven by the activity's cursor: the page count is the
 * cursor's row count, each page inflates a layout whose image view loads img_url through the
 * activity's image cache, and that URL becomes the view's tag. When a page is removed, the tag and
 * the container size rebuild the cache key and the cached bitmap is recycled. getPhotoBean copies
 * one row into a FileTaskInfo for the other handlers.
 */
package com.mivinex.pingke.module.photo;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.NetImageView;
import com.mivinex.pingke.model.vo.FileTaskInfo;

@SuppressWarnings("deprecation")
class PhotoPagerAdapter extends PagerAdapter {
	final PhotoDetailsActivity activity;

	PhotoPagerAdapter(PhotoDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returns null if the cursor cannot move to i. Columns map onto reused fields: img_id to
	 * downloaded, img_url to path, is_buy to paused, is_use to finished, img_name to url and
	 * img_type_id to total; each flag is true only for the value 1.
	 */
	public FileTaskInfo getPhotoBean(int i) {
		FileTaskInfo filetaskinfo = null;
		if (activity.cursor.moveToPosition(i)) {
			filetaskinfo = new FileTaskInfo();
			filetaskinfo.downloaded = activity.cursor.getLong(activity.cursor.getColumnIndex("img_id"));
			filetaskinfo.path = activity.cursor.getString(activity.cursor.getColumnIndex("img_url"));
			boolean flag;
			if (activity.cursor.getInt(activity.cursor.getColumnIndex("is_buy")) == 1) {
				flag = true;
			} else {
				flag = false;
			}
			filetaskinfo.paused = flag;
			filetaskinfo.finished = activity.cursor.getInt(activity.cursor.getColumnIndex("is_use")) == 1;
			filetaskinfo.url = activity.cursor.getString(activity.cursor.getColumnIndex("img_name"));
			filetaskinfo.total = activity.cursor.getLong(activity.cursor.getColumnIndex("img_type_id"));
		}
		return filetaskinfo;
	}

	public void destroyItem(ViewGroup container, int i, Object obj) {
		View view = (View) obj;
		container.removeView(view);
		String url;
		if (view.getTag() != null) {
			url = (String) view.getTag();
			if (!TextUtils.isEmpty(url)) {
				// Same key format as RequestThread's: a 720x1280 container and URL u give
				// "#W720#H1280u", so a container of another size yields a different key.
				String str = (new StringBuilder("#W")).append(container.getWidth()).append("#H").append(container.getHeight()).append(url).toString();
				Bitmap bitmap = activity.imageCache.getBitmap(str);
				// A bitmap already recycled is skipped, since recycling it twice is not needed.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	public int getCount() {
		return activity.cursor.getCount();
	}

	public Object instantiateItem(ViewGroup viewgroup, int i) {
		View view = activity.getLayoutInflater().inflate(R.layout.pic_details_ittem, null);
		NetImageView netimageview = (NetImageView) view.findViewById(R.id.pic_details_imageview);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);
		progressBar.setVisibility(View.VISIBLE);
		netimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		netimageview.setBackgroundResource(R.drawable.image_default_bg);
		// If the cursor cannot reach i, the page keeps the default background, gets no tag and its
		// progress bar stays visible, so destroyItem recycles nothing for it.
		if (activity.cursor.moveToPosition(i)) {
			String url = activity.cursor.getString(activity.cursor.getColumnIndex("img_url"));
			netimageview.setImageUrl(url, activity.imageCache.getImageLoader());
			view.setTag(url);
			netimageview.setImageListener(new ImageLoadListener(this,progressBar));
		}
		viewgroup.addView(view);
		return view;
	}

	/**
	 * Each page is identified by its own view, because instantiateItem returns the inflated view
	 * itself.
	 */
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
