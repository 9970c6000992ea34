/*
 * Shows a title and a service phone line, with a confirm button and a close icon, each wired to a
 * listener class in this package. Both paths cancel the dialog. The confirm path then calls
 * confirmClickListener, while the close icon and the back key call cancelListener with null
 * instead of the dialog. Views are bound in onCreate, so the text setters need the dialog to be
 * created first.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.pingke.R;

public class ServiceDialog extends Dialog {
    private TextView titleText;
    private TextView serviceText;
    private Button closeButton;
    private ImageView closeIcon;

    /**
     * ServiceCancelListener and ServiceConfirmListener read these fields directly; either may be
     * null until its setter is called.
     */
    OnCancelListener cancelListener;
    View.OnClickListener confirmClickListener;

    public ServiceDialog(Context context) {
        super(context);
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setServicePhone(CharSequence phone) {
        serviceText.setText("客服电话：" + phone);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which cancels the dialog because it stays cancelable;
        // cancelListener receives null, not this dialog.
        if (cancelListener != null) {
            cancelListener.onCancel(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_service_main);
        setCanceledOnTouchOutside(false);
        titleText = ((TextView) findViewById(R.id.dialog_exit_msg));
        serviceText = ((TextView) findViewById(R.id.dialog_service));
        closeButton = (Button) findViewById(R.id.dialog_exit_ok);
        closeButton.setOnClickListener(new ServiceConfirmListener(this));
        closeIcon = (ImageView) findViewById(R.id.dialog_exit_close);
        closeIcon.setOnClickListener(new ServiceCancelListener(this));
    }


}
