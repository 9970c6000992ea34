/*
 * Handles taps on whole list items by reading the tapped row from the activity's adapter as a
 * LazyInfo. It then either calls the activity's downloadTheme or opens the detail view.
 */
package com.mivinex.pingke.module.lazy;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.mivinex.plugin.statistics.StatisticsAgent;
import com.mivinex.pingke.model.vo.LazyInfo;

class LazyItemClickListener implements AdapterView.OnItemClickListener {

    final EntrustActivity activity;

    LazyItemClickListener(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Cursor cursor = (Cursor) activity.listAdapter.getItem(position);
        if (cursor != null) {
            LazyInfo lazyInfo = LazyInfo.toLazyInfo(cursor);
            // With the feature setting on, the use is first reported to statistics under use_lazy
            // with the id, then downloadTheme runs. Otherwise only the detail view opens. A null
            // cursor from getItem ends the click silently.
            if (activity.themeDownloader.isFeatureEnabled()) {
                StatisticsAgent
                        .reportFlow(activity, "use_lazy", lazyInfo.lazyId + "", null);
                activity.downloadTheme(lazyInfo.lazyId, lazyInfo.themeUrl, lazyInfo.themeMd5, lazyInfo.themeSize);
            } else {
                EntrustActivity.accessOpenDetail(activity, lazyInfo);
            }
        }
    }
}
