/*
 * Receives result codes from the theme detail screen's background work and updates
 * ThemeInfoActivity on the handler's thread. Every message first dismisses the progress dialog.
 * Code 1001 hands a downloaded file path to downloadTheme, and 1003 shows a network toast and
 * closes the screen. Code 1005 shows the same toast and then falls into 1002's not-in-use display,
 * and 1004 shows the theme as in use.
 */
package com.mivinex.pingke.module.theme;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velmemex.ccd.R;
import com.mivinex.pingke.common.util.SettingsStore;

class ThemeInfoHandler extends Handler {

    final ThemeInfoActivity activity;

    ThemeInfoHandler(ThemeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Because this runs before the switch, even an unrecognised code ends the loading state.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1001://下载成功后处理
                // msg.obj must be the String path, as ThemeDownloadRunnable sends it.
                String url = (String) msg.obj;
                activity.downloadTheme(url);
                break;
            case 1003://下载失败后处理
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_notify_network_not_good), Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case 1005:
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.toast_notify_network_not_good), Toast.LENGTH_LONG).show();
                //提示后继续按1002处理
            case 1002:
                activity.useIcon.setImageResource(R.drawable.theme_used_icon);
                activity.loadingBar.setVisibility(View.GONE);
                activity.checkIcon.setVisibility(View.GONE);
                break;
            case 1004:
                // Making the use button unclickable stops a second apply of a theme already shown
                // as in use.
                activity.useButton.setClickable(false);
                activity.useIcon.setImageResource(R.drawable.theme_is_used);
                activity.loadingBar.setVisibility(View.GONE);
                activity.checkIcon.setVisibility(View.VISIBLE);

                //首次购买主题,判断是否跳转到主题列表
                boolean isFirst = SettingsStore.isFirstBuyTheme(activity.getApplicationContext());
                // The first-buy flag is cleared whatever the count, so the redirect below is tried
                // only on the first 1004 while the flag is set.
                if(isFirst){
                    int count = activity.dbHelper.countActive(SettingsStore.getMid(activity));
                    SettingsStore.setFirstBuyTheme(activity.getApplicationContext(),false);
                    // When fewer than two themes are counted as active (0 or 1), the user is sent
                    // to ThemeActivityGroup with type 2 and first_buy_theme true, and this screen
                    // closes. With two or more, the user stays here.
                    if(count < 2){
                        Intent intent = new Intent(activity,ThemeActivityGroup.class);
                        intent.putExtra("type",2);
                        intent.putExtra("first_buy_theme",isFirst);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                break;
        }
    }
}
