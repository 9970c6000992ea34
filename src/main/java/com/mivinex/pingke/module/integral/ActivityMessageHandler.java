/*
 * Applies task-list results to the YouMiTaskActivity views on the handler's thread. Message what 1
 * carries a list of new entries to append, and also ends both refresh spinners. Message what 2
 * only redraws the list after an icon has been set on an entry.
 */
package com.mivinex.pingke.module.integral;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class ActivityMessageHandler extends Handler {
    final YouMiTaskActivity activity;

    ActivityMessageHandler(YouMiTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            default:
                break;

            case 1:
                activity.listView.setVisibility(View.VISIBLE);
                ArrayList items = (ArrayList) message.obj;
                activity.adapter.addItems(items);
                activity.adapter.notifyDataSetChanged();
                activity.refreshLayout.setRefreshing(false);
                // The bottom push spinner is reset only while it runs, so a top refresh result
                // leaves it alone.
                if (activity.refreshLayout.pushRefreshing) {
                    activity.refreshLayout.setPushRefreshing(false);
                }
                break;

            case 2:
                activity.adapter.notifyDataSetChanged();
        }

    }
}
