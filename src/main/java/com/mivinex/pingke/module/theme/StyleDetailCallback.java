/*
 * Delete callback for theme items that asks MythemeActivity to show its delete dialog for the
 * given style; the view is not passed on.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

class StyleDetailCallback implements ThemeDeleteListener {
    StyleDetailCallback(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View v, StyleDetail style) {
        activity.showDeleteDialog(style);
    }

    final MythemeActivity activity;
}
