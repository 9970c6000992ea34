/*
 * Handles download requests from the web view by logging every argument. When the MIME type is not
 * empty and does not contain "application", it passes the URL to another app through an
 * ACTION_VIEW intent. Other downloads are only logged.
 */
package com.mivinex.pingke.module.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.mivinex.pingke.common.log.Logger;

class WebDownloadListener implements DownloadListener {
    private final WebViewActivity activity;

    WebDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        Logger.debug("WebView", "onDownloadStart, url : " + url + ", userAgent : " + userAgent
                + ", contentDisposition : " + contentDisposition
                + ", mimetype : " + mimetype + ", contentLength : " + contentLength);
        // For example, image/png opens a viewer through the intent, while application/pdf or an
        // empty MIME type is only logged.
        if (!TextUtils.isEmpty(mimetype) && !mimetype.contains("application")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
}
