/*
 * Click handler for an ad container that passes the click to its NativeResponse through
 * handleClick, letting the ad library process it.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;

class NativeAdClickListener implements View.OnClickListener {

    final LazyAdapter adapter;
    private final NativeResponse response;

    NativeAdClickListener(LazyAdapter adapter, NativeResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        response.handleClick(view);
    }
}
