/*
 * Caches a row's child views. They are filled once in LazyAdapter.newView and read back from the
 * view tag in bindView, so rebinding skips findViewById.
 */
package com.mivinex.pingke.module.lazy;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ViewHolder {

    final LazyAdapter adapter;

    public RelativeLayout itemLayout;
    public RelativeLayout clickLayout;
    public NetworkImageView thumbnail;
    public TextView nameText;
    public TextView useCountText;
    public TextView descriptionText;
    public TextView actionButton;
    public FrameLayout nativeAdContainer;

    ViewHolder(LazyAdapter adapter) {
        this.adapter = adapter;
    }
}
