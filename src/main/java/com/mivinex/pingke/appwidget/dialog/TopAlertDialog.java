/*
 * Alert with a single button, drawn on a transparent window and pinned near the top of the screen.
 * Clicking the button cancels the dialog and then calls the listener given to setClickListener.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mivinex.pingke.R;

public class TopAlertDialog extends Dialog {
    private Button closeButton;

    View.OnClickListener clickListener;

    public TopAlertDialog(Context context) {
        super(context);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_top_alert_main);
        setCanceledOnTouchOutside(false);
        closeButton = (Button) findViewById(R.id.dialog_exit_ok);
        closeButton.setOnClickListener(new TopAlertClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        // Placement is reapplied on every show. With TOP gravity, y is an offset from the top
        // edge; for example, a display 1920 pixels tall gives y = (int)(0.14 * 1920) = 268.
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = (int) (0.14f * getWindow().getWindowManager().getDefaultDisplay().getHeight());
        getWindow().setAttributes(params);
    }
}
