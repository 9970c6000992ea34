/*
 * Click handler for an error dialog button that only dismisses the dialog; the stored helper
 * reference is not used here.
 */
package com.mivinex.pingke.common.unionpay;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
	
	final UnionPayHelper owner;
	
    ErrorDialogListener(UnionPayHelper unionpayhelper)
    {
        owner = unionpayhelper;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
