/*
 * Click handler that cancels the ConfirmDialog it was built with; ConfirmDialog attaches it to its
 * cancel button.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class ConfirmCancelListener implements android.view.View.OnClickListener
{

    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.cancel();
    }
}
