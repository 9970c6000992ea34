/*
 * Finishes a server-side theme delete started by ThemeOperator.deleteTheme. It dismisses the
 * progress dialog first. On success it marks the local style row as status 4 with a new buyTime;
 * on failure it shows a toast.
 */
package com.mivinex.pingke.module.theme;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.widget.Toast;

import com.mivinex.pingke.common.network.ResultCallback;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeDeleteCallback implements ResultCallback<Boolean> {

    private final ProgressDialog progressDialog;
    private final StyleDetail detail;
    final ThemeOperator manager;

    ThemeDeleteCallback(ThemeOperator manager, ProgressDialog dialog, StyleDetail styleDetail) {
        this.manager = manager;
        this.progressDialog = dialog;
        this.detail = styleDetail;
    }

    @Override
    public void onResult(int errorCode, Boolean data) {
        progressDialog.dismiss();
        // errorCode is not consulted; only the Boolean result picks the branch.
        if (data) {
            ContentValues values = new ContentValues();
            values.put("status", 4);
            // A buyType of 1 becomes 2, and any other buy type is left unchanged.
            if (detail.buyType == 1) {
                values.put("buyType", 2);
            }
            values.put("buyTime", System.currentTimeMillis());
            // Rows are matched by server_id, so every row carrying this theme's id gets the new
            // values.
            manager.activity.getContentResolver().update(StyleDetailDbHelper.STYLE_DETAIL_URI, values, "server_id=?", new String[] {detail.serverId});
        } else {
            Toast.makeText(manager.activity.getApplicationContext(), "主题删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
