/*
 * Button handler for TopAlertDialog: it cancels the dialog, then forwards the click to the
 * dialog's clickListener when one has been set.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class TopAlertClickListener
    implements android.view.View.OnClickListener
{

    final TopAlertDialog dialog;

    TopAlertClickListener(TopAlertDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.cancel();
        if(dialog.clickListener!=null) {
            dialog.clickListener.onClick(v);
        }
    }
}
