/*
 * Volley image listener for one pager page, bound to that page's progress bar. An error hides the
 * bar and logs; a response hides the bar only in the cases below, then logs the immediate flag and
 * the bitmap under the detail activity's log tag.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.mivinex.pingke.common.log.Logger;

class ImageLoadListener implements ImageListener {
    final PhotoPagerAdapter adapter;
    private ProgressBar progressBar;

    public ImageLoadListener(PhotoPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        progressBar.setVisibility(View.GONE);
        Logger.d(adapter.activity.logTag, "onErrorResponse");
    }

    @Override
    public void onResponse(ImageContainer imagecontainer, boolean flag) {
        // An immediate callback keeps the bar visible even when it carries a cached bitmap; only a
        // later, non-immediate delivery with a bitmap hides it.
        if (!flag && imagecontainer.getBitmap() != null) {
            progressBar.setVisibility(View.GONE);
        }
        Logger.d(adapter.activity.logTag, (new StringBuilder("onResponse  isImmediate==>")).append(flag).toString());
        Logger.d(adapter.activity.logTag, (new StringBuilder("onResponse response.getBitmap==>")).append(imagecontainer.getBitmap()).toString());
    }
}
