/*
 * Handles numbered messages for the hot-themes screen on the activity's handler and updates views
 * and fields of HotThemeActivity. HotThemeDownloadListener posts 3 and 10, HotThemeApplyCallback
 * posts 9, and HotThemeNativeAdListener posts 11 and 12. Messages 11 and 12 set initialized, which
 * decides whether a later theme-list message also closes the progress dialog. Codes not listed
 * fall to default and are ignored.
 */
package com.mivinex.pingke.module.theme;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.ArrayList;
import java.util.List;

class HotThemeHandler extends Handler {
    final HotThemeActivity activity;

    HotThemeHandler(HotThemeActivity hotthemeactivity) {
        activity = hotthemeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // initialized is set only by messages 11 and 12, so the dialog stays up until the
                // ad result has come back.
                if (activity.initialized) {
                    activity.dismissProgress();
                }
                activity.progressBar.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                // Clearing first means each list message fully replaces the groups; an empty list
                // leaves none.
                activity.groupedThemes.clear();
                List list = (List) message.obj;
                List list1 = null;
                // group the themes into pages of nine
                for (int i = 0; i < list.size(); i++) {
                    if (list1 == null) {
                        list1 = new ArrayList();
                    }
                    list1.add((StyleDetail) list.get(i));
                    if (list1.size() % 9 == 0) {
                        activity.groupedThemes.add(list1);
                        list1 = null;
                    }
                    // Adds the short last group: 11 themes give groups of 9 and 2. When the count
                    // is a multiple of nine, list1 is already null here, so no empty group is
                    // added.
                    if (list1 != null && i == list.size() - 1 && list1.size() > 0) {
                        activity.groupedThemes.add(list1);
                    }
                }

                activity.adapter.notifyDataSetChanged();
                break;

            case 2:
                Log.e("TAG",message.obj+"");
                activity.loadThemes();
                break;
            case 3:
                activity.dismissProgress();
                // arg1 is the item position in the current group and arg2 the progress, written as
                // text, so 75 becomes "75".
                activity.setItemStatusText(activity.groupPosition, message.arg1, message.arg2 + "");
                break;

            case 5:
                // If a previous item, recorded in pendingGroup and pendingChild, lies in another
                // group and is not this item, its text is cleared and awaitingSelection is set
                // before the current item is updated.
                if (activity.pendingGroup != -1 && activity.pendingChild != -1 && activity.pendingGroup != activity.groupPosition && activity.pendingChild != message.arg1) {
                    activity.awaitingSelection = true;
                    activity.setItemStatusText(activity.pendingGroup, activity.pendingChild, "");
                }
                activity.setItemStatusText(activity.groupPosition, message.arg1, "");
                activity.adapter.notifyDataSetChanged();
                activity.dismissProgress();
                break;

            case 6:
                Toast.makeText(activity, activity.getString(2131165384), 0).show();
                break;

            case 8:
                activity.setItemStatusText(activity.groupPosition, message.arg1, "购买成功");
                activity.dismissProgress();
                break;
            case 9:
                //pay fail
                activity.dismissProgress();
                Toast.makeText(activity, "主题购买失败", 0).show();
                break;
            case 10:
                //download fail
                activity.dismissProgress();
                Toast.makeText(activity, "主题下载失败", 0).show();
                // After a failed download the item's text goes back to the "use now" label.
                activity.setItemStatusText(activity.groupPosition, message.arg1, "立即使用");
                break;
           
            case 11:
                activity.dismissProgress();
                activity.initialized = true;
                // message.obj is the non-empty ad list sent by HotThemeNativeAdListener.
                activity.adapter.setAds ((List) message.obj);
                activity.adapter.notifyDataSetChanged();
                break;

            case 12:
                activity.initialized = true;
                activity.dismissProgress();
                break;


        }
    }
}
