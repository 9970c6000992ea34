/*
 * Turns message codes from the detail screen's workers and callbacks into dialog, toast, text and
 * navigation changes on ThemeDetailActivity. Most cases first dismiss the shared progressDialog if
 * it is showing, so a code that ends a long task also closes its spinner. Codes 5, 10 and 11 open
 * another screen, and codes 5 and 11 also finish this one. Codes without a case are ignored.
 */
package com.mivinex.pingke.module.theme;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.module.personal.SetPhotoActivity;

class ThemeDetailHandler extends Handler {
    final ThemeDetailActivity activity;

    ThemeDetailHandler(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {


        switch (msg.what) {
            // Work finished: closes the spinner and refreshes the buttons.
            case 1: {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.updateButtons();
                break;
            }

            case 4:
                // Download started: shows the downloading spinner and stores it, so later codes
                // can close it.
                activity.progressDialog = DialogManager.getInstance().showProgressDialog(activity, activity.getString(R.string.txt_downloading_theme), true);
                break;
            case 5: {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // obj must be a non-null Boolean, because unboxing null throws; false only closes
                // the spinner.
                Boolean status = (Boolean) msg.obj;
                if (status) {

                    Intent myIntent = new Intent(activity, SetPhotoActivity.class);
                    // The static flag is set before the activity starts; this screen then finishes
                    // with the page end animation.
                    SetPhotoActivity.isPhotoUpdated = true;
                    activity.startActivity(myIntent);
                    activity.overridePendingTransition(R.anim.page_end_enter, R.anim.page_end_exit);
                    activity.finish();
                }
                break;
            }
            case 7:
                // Detail loaded: binds styleDetail to the views.
                activity.bindDetail();
                break;
            case 8:
                // Shared failure code: shows the check-network text and closes any spinner.
                // ThemeBuyRunnable also sends it with a detail as obj, which is ignored here.
                Toast.makeText(activity, activity.getString(R.string.txt_check_network), 1500).show();
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 9:

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 10:

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // obj carries the theme path; a null or empty path is only logged and nothing
                // opens.
                Intent previewIntent = new Intent(activity, ThemePreviewActivity.class);
                String theme_path = (String) msg.obj;
                if (!TextUtils.isEmpty(theme_path)) {
                    previewIntent.putExtra("theme_path", theme_path);
                    activity.startActivity(previewIntent);
                } else {
                    Logger.d(ThemeDetailActivity.className, "preview path is null ");
                }
                break;
            case 11:
                // No theme was found for the requested id: goes to the theme list and closes this
                // screen.
                Intent tintent = new Intent(activity, ThemeActivityGroup.class);
                activity.startActivity(tintent);
                activity.finish();
                break;
            case 12:
                // Purchase done: closes the spinner, shows "purchase succeeded" on the buy text
                // and hides the size view. A view that is null is skipped.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (activity.buyText != null) {
                    activity.buyText.setText("购买成功");
                }
                if (activity.sizeView != null) {
                    activity.sizeView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }
}
