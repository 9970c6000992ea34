/*
 * Builds a filtered copy of the person's picture off the UI thread and saves it as a new file.
 * onPreExecute shows the loading bar. doInBackground loads a scaled bitmap from person.pictureUrl
 * and passes it through the optional ImageTarget. onPostExecute saves the result under the list
 * cache directory, sets photoPath to the saved file, and stores removeTheme's result in
 * isPhotoUpdated.
 */
package com.mivinex.pingke.module.personal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.imagefetcher.filter.ImageData;
import com.mivinex.pingke.common.imagefetcher.filter.ImageTarget;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.plugin.call.CallThemeManager;

public class PhotoBitmapTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * When this is null, the filter and render steps are skipped.
     */
    private ImageTarget processor = null;

    private Bitmap bitmap = null;

    private final SetPhotoActivity activity;

    public PhotoBitmapTask(SetPhotoActivity activity,
                           Activity hostActivity, ImageTarget processor) {
        this.activity = activity;
        this.processor = processor;
    }

    public Bitmap processImage(Void... params) {
        Bitmap result = null;
        ImageData target = null;
        try {
            if (activity.person != null) {
                // Recycles a bitmap left over from an earlier run before loading a new one.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                bitmap = BitmapUtil.loadScaledBitmap(
                        activity.person.pictureUrl, 2, 0, 0);
                target = new ImageData(bitmap);
                if (processor != null) {
                    target = processor.filter(target);
                    target.render();
                }
                // When person is null, result stays null, so onPostExecute saves nothing and only
                // hides the loading bar.
                result = target.getBitmap();
            }
        } catch (Exception e) {
            // On failure the filtered output is recycled, and result stays null because it is
            // assigned only after every step has succeeded.
            if (target != null && target.destBitmap != null
                    && !target.destBitmap.isRecycled()) {
                target.destBitmap.recycle();
                target.destBitmap = null;
                System.gc();
            }
        } finally {
            // The source bitmap held by target is recycled whether or not processing failed.
            if (target != null && target.srcBitmap != null
                    && !target.srcBitmap.isRecycled()) {
                target.srcBitmap.recycle();
                target.srcBitmap = null;
                System.gc();
            }
        }
        return result;
    }

    protected void showResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        if (bitmap != null && activity.person != null) {
            // The file name is the current time in milliseconds, so each run writes a new file
            // instead of overwriting an earlier one.
            activity.photoPath = BitmapUtil.saveBitmapToDir(
                    bitmap, PathConfig.listCacheDir,
                    String.valueOf(System.currentTimeMillis()));
            // The result bitmap is recycled once it has been saved, so it cannot be drawn after
            // this point.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            SetPhotoActivity.isPhotoUpdated = CallThemeManager.getInstance(
                    activity).removeTheme(activity.photoPath);
            Logger.debug("trace", "onPostExecute, isPhotoUpdate : " + SetPhotoActivity.isPhotoUpdated);
        }
        // The loading bar is hidden whether or not a bitmap was produced.
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        return processImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

}
