/*
 * Shows an icon and a message taken from resource ids, with a close icon that cancels the dialog
 * and a confirm button. onCreate binds both. setMessage and setIconResource use views bound in
 * onCreate, so they only work once the dialog has been created.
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

public class ImageTextDialog extends Dialog {
    private ImageView closeIcon;
    private Button confirmButton;

    private ImageView iconView;
    private TextView messageText;

    /**
     * Only stored by the setter; onCreate gives the confirm button a DismissClickListener built
     * from this dialog, not this field.
     */
    View.OnClickListener confirmClickListener;

    public ImageTextDialog(Context context) {
        super(context);
    }

    public void setMessage(int messageResId) {
        messageText.setText(getContext().getString(messageResId));
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setIconResource(int iconResId) {
        iconView.setBackgroundResource(iconResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows, with no
        // window background behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.dialog_image_text_main);
        setCanceledOnTouchOutside(true);
        messageText = (TextView) findViewById(R.id.dialog_img_text_msg);
        iconView = (ImageView) findViewById(R.id.dialog_img_text_img);
        closeIcon = (ImageView) findViewById(R.id.dialog_exit_close);
        closeIcon.setOnClickListener(new ImageTextCancelListener(this));
        confirmButton = (Button) findViewById(R.id.dialog_img_text_ok);
        confirmButton.setOnClickListener(new DismissClickListener(this));
    }

}
