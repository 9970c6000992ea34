/*
 * Asks whether to leave: the OK button finishes the owning activity and the cancel button
 * dismisses the dialog. One onClick serves both buttons by switching on the clicked view's id, and
 * a touch outside the dialog also closes it.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivinex.pingke.R;

public class ExitDialog
        extends Dialog implements View.OnClickListener {
    private Activity activity;

    private Button confirmButton;
    private Button cancelButton;

    public ExitDialog(Activity activity) {
        super(activity, R.style.dialog4_forced);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch does not dismiss the dialog itself, and ids other than these two buttons are
        // ignored.
        if (id == R.id.dialog_exit_ok) {
            activity.finish();
        } else if (id == R.id.dialog_exit_cancel) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_main);

        confirmButton = (Button) findViewById(R.id.dialog_exit_ok);
        cancelButton = (Button) findViewById(R.id.dialog_exit_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(true);
    }
}
