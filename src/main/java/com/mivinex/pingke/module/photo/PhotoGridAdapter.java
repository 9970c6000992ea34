/*
 * Cursor adapter that shows each row's img_thumb as a NetworkImageView in a three-column grid.
 * Sizes are computed once at construction: the screen width minus 25dp is split into three
 * columns, and the item height scales the column width by 16/9. Every bound view loads through the
 * single ImageCacheManager the adapter creates, which releaseLoader frees.
 */
package com.mivinex.pingke.module.photo;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.plugin.call.common.util.BitmapUtils;

public class PhotoGridAdapter extends CursorAdapter {
	private int columnWidth, itemHeight;
	private ImageCacheManager imageLoader;

	@SuppressWarnings("deprecation")
	public PhotoGridAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
		initSizes(context);
	}

	@SuppressWarnings("deprecation")
	private void initSizes(Context context) {
		imageLoader = new ImageCacheManager();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		width -= BitmapUtils.dipToPx(context, 25.0F);
		columnWidth = width / 3;
		// Integer division runs first: a 350px column gives 350 / 9 = 38, then 38 * 16 = 608px.
		itemHeight = columnWidth / 9 * 16;
	}

	public void releaseLoader() {
		imageLoader.release();
	}

	@Override
	public void bindView(View view, Context mContext, final Cursor cursor) {
		if (view==null) {
			return;
		}
		NetworkImageView imageview = (NetworkImageView) view;
		String s = cursor.getString(cursor.getColumnIndex("img_thumb"));
		// Background and both placeholder images are set on every bind because a recycled view may
		// still show another row's state.
		imageview.setBackgroundColor(Color.parseColor("#ffffff"));
		imageview.setDefaultImageResId(R.drawable.image_default_bg);
		imageview.setErrorImageResId(R.drawable.image_default_bg);
		imageview.setImageUrl(s, imageLoader.getImageLoader());
	}

	@SuppressWarnings("deprecation")
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup arg2) {
		NetworkImageView imageView = new NetworkImageView(mContext);
		// Only the minimum height is set from the precomputed itemHeight; no width is set here.
		imageView.setMinimumHeight(itemHeight);
		return imageView;
	}

}
