/*
 * Shows a message with cancel and confirm buttons, and both buttons only cancel the dialog through
 * their listeners. onCreate inflates the layout, turns off cancelling by back key and by outside
 * touch, then binds the views. Because of this order, setMessage works only once the dialog has
 * been created, for example after show.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivinex.pingke.R;

public class ConfirmDialog extends Dialog {
    private Activity activity;

    private TextView messageText;
    private Button cancelButton;
    private Button confirmButton;

    public ConfirmDialog(Activity activity) {
        super(activity, R.style.dialog7);
        this.activity = activity;
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; onCreate
     * calls it last for that reason.
     */
    public void initViews() {
        confirmButton = (Button) findViewById(R.id.dialog_confirm_ok);
        messageText = (TextView) findViewById(R.id.dialog_confirm_message);
        cancelButton = (Button) findViewById(R.id.dialog_confirm_cancel);
        cancelButton.setOnClickListener(new ConfirmCancelListener(this));
        confirmButton.setOnClickListener(new ConfirmCloseListener(this));
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_main);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }
}
