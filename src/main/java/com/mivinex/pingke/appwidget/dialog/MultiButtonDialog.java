/*
 * Panel dialog with an icon, a title and a subtitle, plus either a single primary button or a bar
 * holding left and right buttons. setPrimaryText and showDualButtons switch between these two
 * button modes by hiding one and showing the other. initViews binds every view during onCreate, so
 * setters must be called after the dialog is created; the listener setters silently do nothing
 * before then. The close button always cancels the dialog through PanelCancelListener.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinex.pingke.R;

public class MultiButtonDialog extends Dialog {
    private Activity activity;

    private ImageView iconView;
    private TextView titleText;
    private TextView subtitleText;
    private Button primaryButton;
    private Button closeButton;
    private LinearLayout buttonBar;
    private Button leftButton;
    private Button rightButton;

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }

    /**
     * A null listener is ignored rather than clearing an existing one; a call made before
     * initViews binds the button is skipped in the same way.
     */
    public void setPrimaryClickListener(View.OnClickListener listener) {
        if (null != primaryButton && null != listener) {
            primaryButton.setOnClickListener(listener);
        }
    }

    /**
     * Each call makes the title visible again; no method in this class hides it afterwards.
     */
    public void setTitleText(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void showDualButtons(String leftText, String rightText) {
        primaryButton.setVisibility(View.GONE);
        buttonBar.setVisibility(View.VISIBLE);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    /**
     * Switches the icon background between two drawables, replacing whatever background was set
     * before.
     */
    public void setIconSelected(boolean selected) {
        if (selected) {
            iconView.setBackgroundResource(R.drawable.yuyin_wre_b);
        } else {
            iconView.setBackgroundResource(R.drawable.yuyin_gre);
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (null != leftButton && null != listener) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setSubtitle(String title) {
        subtitleText.setVisibility(View.VISIBLE);
        subtitleText.setText(title);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (null != rightButton && null != listener) {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Reverses showDualButtons: it hides the button bar and shows only the primary button.
     */
    public void setPrimaryText(String text) {
        buttonBar.setVisibility(View.GONE);
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_panel_main);
        // Only outside touches are blocked; the back key can still cancel, because setCancelable
        // is never called.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public void initViews() {
        iconView = (ImageView) findViewById(R.id.panel_icon);
        primaryButton = (Button) findViewById(R.id.panel_bottom);
        buttonBar = (LinearLayout) findViewById(R.id.panel_btn);
        leftButton = (Button) findViewById(R.id.panel_btn_le);
        rightButton = (Button) findViewById(R.id.panel_btn_ri);

        titleText = (TextView) findViewById(R.id.panel_title);
        subtitleText = (TextView) findViewById(R.id.panel_title2);

        closeButton = (Button) findViewById(R.id.dialog_confirm_cancel);
        closeButton.setOnClickListener(new PanelCancelListener(this));
    }

    public MultiButtonDialog(Activity activity) {
        super(activity, R.style.dialog7);
        this.activity = activity;
    }
}
