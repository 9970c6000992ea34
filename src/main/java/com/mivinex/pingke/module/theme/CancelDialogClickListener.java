package com.mivinex.pingke.module.theme;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    CancelDialogClickListener(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // dialog must be non-null when this button is clicked.
        activity.dialog.cancel();
    }

    final MythemeActivity activity;
}
