/*
 * Runs on the looper that was current when EntrustActivity created it as a field, which is
 * normally the main thread. It turns numeric codes posted from worker threads into UI work:
 * closing progress dialogs, refreshing the adapter, showing failure toasts, updating an entry's
 * status and installing native ads.
 */
package com.mivinex.pingke.module.lazy;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.R;

import java.util.List;

class EntrustHandler extends Handler {
    final EntrustActivity activity;

    EntrustHandler(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // Code 1 dismisses the dialog but skips the refresh when the adapter or drawer is
                // not set yet.
                if (activity.listAdapter != null && activity.drawerView != null) {
                    activity.listAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    return;
                }
                return;
            case 3:
                Toast.makeText(activity, activity.getString(R.string.pingke_lazy_detail_failed_hint), 1500).show();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    return;
                }
                return;
            case 4:
                activity.listAdapter.notifyDataSetChanged();
                return;
            case 5:
                // msg.obj is the entry id; String.valueOf turns a null obj into the text "null"
                // instead of throwing.
                activity.themeDownloader.updateLazyStatus(activity, String.valueOf(msg.obj), 2);
                return;
            case 6:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity, "主题下载失败", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                activity.dismissProgress();
                return;
            case 8:
                activity.dismissProgress();
                // msg.obj must be a List, otherwise this cast throws ClassCastException on the
                // handler's thread.
                activity.listAdapter.setNativeAds((List) msg.obj);
                activity.listAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
