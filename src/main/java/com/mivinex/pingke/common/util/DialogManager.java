/*
 * One shared instance builds dialogs for a given activity. It makes progress dialogs and keeps the
 * latest one, and it makes a two-button dialog whose left button opens IntegralActivity and whose
 * right button closes the dialog.
 */
package com.mivinex.pingke.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

public class DialogManager {
    private static DialogManager instance;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog = null;

    private DialogManager() {

    }

    public static DialogManager getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public ProgressDialog showProgressDialog(Activity activity, String msg, boolean cancel) {
        // Each call overwrites the stored reference; an earlier dialog is not touched here.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancel);
        // When the activity is finishing, the dialog is still built and returned but not shown.
        if (activity != null && !activity.isFinishing()) {
            progressDialog.show();
        }

        return progressDialog;
    }

    public void showIntegralDialog(Activity act) {
        final MultiButtonDialog dialog = new MultiButtonDialog(act);
        dialog.show();
        dialog.setIconVisibility(View.GONE);
        dialog.setTitleText("积分不足");
        dialog.showDualButtons("获取积分", act.getString(R.string.string_icon_text_close));
        dialog.setLeftClickListener(new IntegralClickListener(this, act, dialog));
        dialog.setRightClickListener(new CancelClickListener(this, dialog));
    }
}
