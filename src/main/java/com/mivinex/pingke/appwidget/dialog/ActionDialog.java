/*
 * A modal confirmation dialog: on create it sets its layout, attaches the caller's click listener
 * to the confirm button, and turns off cancelling.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ActionDialog extends Dialog {
	private Context context = null;
	private View.OnClickListener clicker = null;
	private Button cwl_confirmButton = null;

	public ActionDialog(Context context, View.OnClickListener clicker) {
		super(context, 2131230734);
		this.context = context;
		this.clicker = clicker;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903075);
		cwl_confirmButton = (Button) findViewById(2131296471);
		if (clicker != null) {
			cwl_confirmButton.setOnClickListener(clicker);
		}
		// Back presses and outside touches do nothing, so the confirm button's listener is the
		// only way out. With a null listener, nothing closes it.
		setCancelable(false);
	}
}
