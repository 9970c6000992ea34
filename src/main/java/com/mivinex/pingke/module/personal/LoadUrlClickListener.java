/*
 * On click, loads the record page into the activity's web view, putting the stored mid into the
 * recordUrl format string.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

import com.mivinex.pingke.common.WapUrls;
import com.mivinex.pingke.common.util.SettingsStore;

class LoadUrlClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    LoadUrlClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mid is a long, so the format string needs a placeholder that accepts a long, such as
        // %d or %s.
        String url = String.format(WapUrls.recordUrl, SettingsStore.getMid(activity));
        activity.webView.loadUrl(url);
    }
}
