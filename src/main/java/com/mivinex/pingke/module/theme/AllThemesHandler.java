/*
 * Handles numbered messages for the all-themes grid on the activity's handler, writing straight
 * into AllThemesActivity fields: the theme list, per-item progress text, purchase and download
 * results, and ad results. Because it touches views, its looper must be the UI thread's. Messages
 * 11 and 12 set isBound, which later decides whether a theme-list message also dismisses the
 * progress dialog. Codes not listed fall to default and are ignored.
 */
package com.mivinex.pingke.module.theme;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.ArrayList;
import java.util.List;

class AllThemesHandler extends Handler {
    final AllThemesActivity activity;

    AllThemesHandler(AllThemesActivity allThemesactivity) {
        activity = allThemesactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // isBound is set only by messages 11 and 12, so the progress dialog stays up until
                // one of them has arrived.
                if (activity.isBound) {
                    activity.dismissProgress();
                }
                activity.progressBar.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // The old groups are dropped before regrouping, so an empty list leaves the grid
                // with no groups at all.
                activity.themeGroups.clear();
                // message.obj must be a List of StyleDetail, or the cast inside the loop fails.
                List list = (List) message.obj;
                List list1 = null;
                // group the themes into pages of nine
                for (int i = 0; i < list.size(); i++) {
                    if (list1 == null) {
                        list1 = new ArrayList();
                    }
                    list1.add((StyleDetail) list.get(i));
                    if (list1.size() % 9 == 0) {
                        activity.themeGroups.add(list1);
                        list1 = null;
                    }
                    // Flushes a short last group: 20 themes give groups of 9, 9 and 2. With 18
                    // themes the second full group already reset list1 to null, so no empty group
                    // is added.
                    if (list1 != null && i == list.size() - 1 && list1.size() > 0) {
                        activity.themeGroups.add(list1);
                    }
                }

                activity.gridAdapter.notifyDataSetChanged();
                break;

            case 2:
                activity.loadThemes();
                break;
            case 3:
                activity.dismissProgress();
                // arg1 is the item inside the current group and arg2 the progress number shown as
                // text, so a progress of 42 becomes "42".
                activity.updateBuyText(activity.groupPosition, message.arg1, message.arg2 + "");
                break;

            case 5:
                // When an earlier item, recorded in childPosition and lastChildPosition, sits in
                // another group and is not this item, its text is cleared and pendingFlag is set
                // before the current item is updated.
                if (activity.childPosition != -1 && activity.lastChildPosition != -1 && activity.childPosition != activity.groupPosition && activity.lastChildPosition != message.arg1) {
                    activity.pendingFlag = true;
                    activity.updateBuyText(activity.childPosition, activity.lastChildPosition, "");
                }
                activity.updateBuyText(activity.groupPosition, message.arg1, "");
                activity.gridAdapter.notifyDataSetChanged();
                activity.dismissProgress();
                break;

            case 6:
                Toast.makeText(activity, activity.getString(2131165384), 0).show();
                break;

            case 8:
                activity.updateBuyText(activity.groupPosition, message.arg1, "购买成功");
                break;
            case 9:
                activity.dismissProgress();
                Toast.makeText(activity, "主题购买失败", 0).show();
                break;
            case 10:
                activity.dismissProgress();
                Toast.makeText(activity, "主题下载失败", 0).show();
                activity.updateBuyText(activity.groupPosition, message.arg1, "立即使用");
                break;
            
            // Stores the ads from message.obj in the adapter and refreshes it. Like 12, it marks
            // isBound so a later theme list can close the dialog.
            case 11:
                activity.dismissProgress();
                activity.isBound = true;
                activity.gridAdapter.setAds ((List) message.obj);
                activity.gridAdapter.notifyDataSetChanged();
                break;

            case 12:
                activity.dismissProgress();
                activity.isBound = true;
                break;


        }
    }
}
