/*
 * Builds PhotoActivity's title bar and two-column grid, creates its type list and adapter, and
 * then starts loading. reload only redraws, and getAdapter hands the adapter to the caller.
 */
package com.mivinex.pingke.module.photo;

import android.widget.ListAdapter;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;

import java.util.ArrayList;

class PhotoActivityInitializer implements LoaderHost {
    final PhotoActivity activity;

	PhotoActivityInitializer(PhotoActivity photoActivity) {
		activity = photoActivity;
	}

	@Override
	public void init() {
		activity.titleView = (CustomTitle) activity.getLayoutInflater().inflate(R.layout.pk_title_layout_photogrid, null);
		activity.showExtraView(activity.titleView);
		activity.titleView.setTitleText("高清壁纸");
		activity.titleView.setCustomTitleListner(new PhotoTitleBackListener(this));

		activity.getGridView().setNumColumns(2);
		// The list and adapter must exist before initAdapter runs, since a cached list is copied
		// into typeList and the adapter notified during that call.
		activity.typeList = new ArrayList<PhotoTypeInfo>();
		activity.photoAdapter = new PhotoTypeAdapter(activity, activity.typeList);
		activity.initAdapter();
	}

	@Override
	public void reload() {
		activity.photoAdapter.notifyDataSetChanged();
	}

	@Override
	public ListAdapter getAdapter() {
		return activity.photoAdapter;
	}

}
