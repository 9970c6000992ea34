/*
 * Shows the purchase confirmation: it reads the price and day strings sent by openRemindPage,
 * builds an HTML line with the days highlighted, and renders it through Html.fromHtml. The button
 * gets a CloseClickListener for this activity.
 */
package com.mivinex.pingke.module.vip;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.frame.activity.BaseActivity;

public class VipRemindActivity extends BaseActivity {


    private TextView descText;
    private Button confirmButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_remind);


        descText = (TextView) findViewById(R.id.activity_vip_reminder_desc);
        confirmButton = (Button) findViewById(R.id.activity_vip_buy);

        String coin = getIntent().getStringExtra("vip_remind_price");
        String day = getIntent().getStringExtra("vip_remind_day");
        getIntent().getIntExtra("vip_entry", 0);

        // A missing extra shows up as the text null in the message.
        String desc = "消耗" + coin + "金币<br>恭喜您已获得<font color='#FB632D'>" + day + "天VIP</font>资格";
        descText.setText(Html.fromHtml(desc));
        confirmButton.setOnClickListener(new CloseClickListener(this));

    }

}
