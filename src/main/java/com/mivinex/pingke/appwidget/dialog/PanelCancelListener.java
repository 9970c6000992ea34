/*
 * Click handler that cancels the MultiButtonDialog it holds; the dialog attaches it to its close
 * button.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class PanelCancelListener
    implements android.view.View.OnClickListener
{

    final MultiButtonDialog dialog;

    PanelCancelListener(MultiButtonDialog multiButtonDialog)
    {
        dialog = multiButtonDialog;
    }

    public void onClick(View v)
    {
        dialog.cancel();
    }
}
