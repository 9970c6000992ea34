/*
 * Click handler for ConfirmDialog's confirm button; it cancels the dialog, exactly as the cancel
 * button's listener does.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class ConfirmCloseListener
    implements android.view.View.OnClickListener
{

    final ConfirmDialog dialog;

    ConfirmCloseListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.cancel();
    }
}
