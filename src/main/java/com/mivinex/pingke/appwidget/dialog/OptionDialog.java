/*
 * Options menu with three rows (template, backup, about) that all forward their clicks to one
 * listener supplied at construction. The template row's label depends on CallThemeManager's
 * isActive state: when active it shows the disable text, otherwise the activate text. The same
 * listener instance is set on all three rows, so it must tell them apart by the clicked view.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.plugin.call.CallThemeManager;

public class OptionDialog extends Dialog {

    private View.OnClickListener itemClickListener;

    public OptionDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog3_forced);
        this.itemClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_option_main);
        LinearLayout templateView = (LinearLayout) findViewById(R.id.dialog_option_template);
        LinearLayout backupView = (LinearLayout) findViewById(R.id.dialog_option_backup);
        LinearLayout aboutView = (LinearLayout) findViewById(R.id.dialog_option_about);
        TextView textView = (TextView) findViewById(R.id.dialog_template_switch);
        // Read once in onCreate, so the label is not refreshed if the state changes while the
        // dialog stays created.
        if (CallThemeManager.getInstance(getContext()).isActive()) {
            textView.setText(getContext().getString(R.string.dialog_option_template_disable));
        } else {
            textView.setText(getContext().getString(R.string.dialog_option_template_active));
        }
        templateView.setOnClickListener(itemClickListener);
        backupView.setOnClickListener(itemClickListener);
        aboutView.setOnClickListener(itemClickListener);
        this.setCanceledOnTouchOutside(true);
    }
}
