/*
 * Holds a grid cell's thumbnail, overlay and name views, so getView reaches them through the view
 * tag instead of searching again.
 */
package com.mivinex.pingke.module.photo;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class PhotoTypeViewHolder {
	NetworkImageView image;

    ImageView lockIcon;

    TextView text;

    final PhotoTypeAdapter adapter;

	PhotoTypeViewHolder(PhotoTypeAdapter photoTypeAdapter) {
		adapter = photoTypeAdapter;
	}
}
