/*
 * Gives the cancel dialog's negative button a listener that does nothing; AlertDialog itself
 * dismisses the dialog on the tap.
 */
package com.mivinex.pingke.module.home;

import android.content.DialogInterface;

class NegativeButtonListener implements DialogInterface.OnClickListener {
	
	final UpdateManager manager;
	
    NegativeButtonListener(UpdateManager manager) {
    	this.manager = manager;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
