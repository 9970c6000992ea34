/*
 * Loads the detail screen's data off the UI thread. It posts the start code, then takes the entry
 * from the launch intent or else from loadLazyInfo using lazy_id. It then decodes each preview
 * image listed in the entry's JSON array and posts done. It posts the failure code instead when no
 * entry is found or anything throws.
 */
package com.mivinex.pingke.module.lazy;

import android.graphics.Bitmap;

import com.mivinex.pingke.common.imagefetcher.cache.ImageFetcher;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.plugin.statistics.MivinexAgent;

import org.json.JSONArray;

class LazyDetailLoader implements Runnable {
    final LazyDetailActivity activity;

    LazyDetailLoader(LazyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.handler.sendEmptyMessage(2);
            activity.lazyInfo = (LazyInfo) activity.getIntent().getSerializableExtra("lazy_pic_data");
            if (activity.lazyInfo == null) {
                activity.lazyInfo = LazyDetailActivity.accessLoadLazyInfo(activity, activity.getIntent().getLongExtra("lazy_id", 0L));
            }
            if (activity.lazyInfo == null) {
                activity.handler.sendEmptyMessage(3);
                return;
            }
            MivinexAgent.reportFlow(activity, "lazy_detail", new StringBuilder(String.valueOf(activity.lazyInfo.lazyId)).toString(), null);
            JSONArray array = new JSONArray(activity.lazyInfo.previewUrl);
            // Stops at whichever is shorter, the URL array or the five image views; for example,
            // seven URLs load five images. previewUrls and bitmaps grow together, so their indexes
            // match.
            for (int i = 0; i < array.length() && i < activity.thumbnails.size(); i++) {
                activity.previewUrls.add(array.getString(i));
                // Reads the file ImageFetcher reports as the URL's local copy. The result is added
                // unconditionally, so bitmaps keeps one slot per loaded URL.
                Bitmap bmp = BitmapUtil.loadScaledBitmap(ImageFetcher.getInstance().getLocalPath(array.getString(i)), 2, 0, 0);
                activity.bitmaps.add(bmp);
                activity.thumbnails.get(i).setOnClickListener(activity);
            }
            activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(3);
        }
    }
}
