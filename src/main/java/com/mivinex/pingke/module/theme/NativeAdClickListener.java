/*
 * ThemeGridAdapter.fillAdView attaches this to an ad container. A click is handed, with the
 * clicked view, to the native ad response so the ad library handles it.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;

class NativeAdClickListener implements View.OnClickListener {
    NativeAdClickListener(ThemeGridAdapter adapter,
                          NativeResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        response.handleClick(v);
    }

    final ThemeGridAdapter adapter;
    private final NativeResponse response;
}
