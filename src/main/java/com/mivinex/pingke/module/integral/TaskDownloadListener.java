/*
 * Relays download events for one list row to TaskActivity. Start clears the row text, progress
 * writes the number, and success records the task as downloading and labels the row with the name.
 * Pending and failure events are dropped.
 */
package com.mivinex.pingke.module.integral;

import com.mivinex.pingke.service.DownloadListener2;

class TaskDownloadListener implements DownloadListener2 {
    final TaskActivity activity;

    TaskDownloadListener(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String fileName, int position) {
        activity.updateItemText(position, "", null);
    }

    @Override
    public void onPending(String fileName, int position, int max) {
    }

    @Override
    public void onFailure(String packageName, int position, String cause) {
    }

    @Override
    public void onSuccess(String packageName, int position, String name, String url, int result) {
        activity.markTaskDownloading(name, url);
        activity.updateItemText(position, "", name);
    }

    @Override
    public void onProgress(String packageName, int position, int progress) {
        // The progress value, for example 42, becomes the string "42"; the empty append adds
        // nothing.
        activity.updateItemText(position, new StringBuilder(String.valueOf(progress)).append("").toString(), null);
    }
}
