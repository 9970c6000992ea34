/*
 * Click handler that cancels the ImageTextDialog it holds; ImageTextDialog attaches it to its
 * close icon.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

class ImageTextCancelListener
    implements android.view.View.OnClickListener
{

    final ImageTextDialog dialog;

    ImageTextCancelListener(ImageTextDialog imageTextDialog)
    {
        this.dialog = imageTextDialog;
    }

    public void onClick(View v)
    {
        dialog.cancel();
    }
}
