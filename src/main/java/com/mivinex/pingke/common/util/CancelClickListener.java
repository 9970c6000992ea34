/*
 * Click handler that cancels the MultiButtonDialog passed in; DialogManager attaches it to the
 * close button of the insufficient-points dialog.
 */
package com.mivinex.pingke.common.util;

import android.view.View;

import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;

class CancelClickListener implements View.OnClickListener
    {

        final DialogManager owner;
        private final MultiButtonDialog dialog;

        CancelClickListener(DialogManager dialogmanager, MultiButtonDialog dialog)
        {
            owner = dialogmanager;
        	this.dialog = dialog;
        }

        @Override
        public void onClick(View view)
        {
            dialog.cancel();
        }
    }
