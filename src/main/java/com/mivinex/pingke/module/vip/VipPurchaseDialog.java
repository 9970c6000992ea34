/*
 * Presents up to four VIP options over the VIP page and completes purchases. After the first show,
 * bindVipOptions attaches a VipOptionClickListener to each option, and that listener fills the
 * selection fields and starts payment. Payment callbacks and onActivityResult then call
 * onPaySuccess and setVipLevelFromSelection, which read those fields. The expiry line is refreshed
 * on create and on every show.
 */
package com.mivinex.pingke.module.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.model.vo.VipInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VipPurchaseDialog extends Dialog {


    private ImageView closeButton;

    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout option3Layout;
    private LinearLayout option4Layout;

    private TextView expireText;
    VipManager vipState;

    private TextView option1Text;
    private TextView option2Text;
    private TextView option3Text;
    private TextView option4Text;
    Activity ownerActivity;


    /**
     * Set by bindVipOptions; any value above 0 makes openRemindPage finish the owner activity.
     */
    private int vipEntry;

    /**
     * Resource id of the last tapped option layout; it stays 0 until a tap, and
     * setVipLevelFromSelection maps that to level 1.
     */
    int selectedButtonId = 0;
    VipInfo selectedVip;
    long selectedVipId = 0L;

    /**
     * Created along with the dialog, so it is bound to the building thread; it receives code 1001
     * from the payment callbacks.
     */
    Handler messageHandler = new VipDialogHandler(this);


    public VipPurchaseDialog(Activity context, VipManager state) {
        super(context);
        ownerActivity = context;
        vipState = state;
    }

    /**
     * Turns VIP on and sets the end time, starts PayRetryTask on a pooled thread to confirm with
     * the given id and channel, then closes the dialog and opens the remind page.
     */
    void onPaySuccess(long vipId, String channel) {
        vipState.setVipEnabled(true);
        // VIP stays valid for 90 days from now
        vipState.setVipExpireTime(System.currentTimeMillis() + 7776000000L);

        ThreadPoolManager.getInstance().runOnCachedThread(new PayRetryTask(this, vipId, channel));
        this.cancel();
        openRemindPage();
    }


    private void refreshExpireText() {
        // Does nothing until onCreate has found expireText.
        if (expireText != null) {
            if (vipState.isVip()) {
                long expTime = vipState.getVipEndTime();
                Logger.d("vip", "expTime==>" + expTime);
                // Formats the end time as a date in the default time zone and locale.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(expTime);
                String expTimeTxt = formatter.format(date);
                expireText.setVisibility(View.VISIBLE);
                // A VIP whose end time has passed is switched off here, and the text reports the
                // date it expired.
                if (System.currentTimeMillis() > expTime) {
                    vipState.setVipEnabled(false);
                    String content = "你的VIP资格已于" + expTimeTxt + " 过期";
                    expireText.setText(content);
                } else {
                    String content = "你的VIP资格将于" + expTimeTxt + " 过期";
                    expireText.setText(content);
                }
            } else {
                // For a non-VIP, a positive end time means an earlier VIP that lapsed; an end time
                // of 0, as the vip_exp_type path sets, hides the line.
                if (vipState.getVipEndTime() > 0) {
                    expireText.setText("你的VIP资格已失效");
                } else {
                    expireText.setVisibility(View.GONE);
                }
            }
        }
    }

    final void openRemindPage() {
        Intent intent = new Intent(ownerActivity, VipRemindActivity.class);
        // Price and days are sent as strings, which VipRemindActivity reads with getStringExtra.
        intent.putExtra("vip_remind_price", selectedVip.cost + "");
        intent.putExtra("vip_remind_day", selectedVip.exp_days + "");
        intent.putExtra("vip_entry", vipEntry);
        ownerActivity.startActivity(intent);

        if (vipEntry > 0) {
            ownerActivity.finish();
        }
    }

    /**
     * Maps the tapped slot to a level, slot 1 to level 1 up to slot 4 to level 4; anything else,
     * including no tap, gives level 1.
     */
    public void setVipLevelFromSelection() {
        if (selectedButtonId == R.id.vip_dialog_1) {
            vipState.setVipStatus(1);
        } else if (selectedButtonId == R.id.vip_dialog_2) {
            vipState.setVipStatus(2);
        } else if (selectedButtonId == R.id.vip_dialog_3) {
            vipState.setVipStatus(3);
        } else if (selectedButtonId == R.id.vip_dialog_4) {
            vipState.setVipStatus(4);
        } else {
            vipState.setVipStatus(1);
        }
    }



    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored entirely, whatever the result code.
        if (data != null) {

            // Result code 1005 counts as success without asking the manager; otherwise
            // handleActivityResult decides. Both success paths record the channel "telecom" and
            // the selected id.
            if (resultCode == 1005) {
                onPaySuccess(selectedVipId, "telecom");
                setVipLevelFromSelection();

                Toast.makeText(ownerActivity, "购买成功~", Toast.LENGTH_SHORT).show();
            } else if (vipState.handleActivityResult(requestCode, resultCode, data)) {
                onPaySuccess(selectedVipId, "telecom");
                setVipLevelFromSelection();
            } else {
                Logger.error("buyvip", "电信支付失败");
            }
        }
    }



    /**
     * Fills the slots in list order, entry 0 into option 1 up to entry 3 into option 4. Entries
     * past the fourth are ignored, and slots without an entry keep the layout's visibility.
     * onCreate must have run first.
     */
    public void bindVipOptions(List<VipInfo> list, int entry) {
        vipEntry = entry;
        for (int i = 0; i < list.size(); i++) {
            VipInfo info = list.get(i);
            if (i == 0) {
                option1Text.setText(info.name);
                option1Layout.setVisibility(View.VISIBLE);
                option1Layout.setOnClickListener(new VipOptionClickListener(this, info));

            } else if (i == 1) {
                option2Text.setText(info.name);
                option2Layout.setVisibility(View.VISIBLE);
                option2Layout.setOnClickListener(new VipOptionClickListener(this, info));
            } else if (i == 2) {
                option3Text.setText(info.name);
                option3Layout.setVisibility(View.VISIBLE);
                option3Layout.setOnClickListener(new VipOptionClickListener(this, info));
            } else if (i == 3) {
                option4Text.setText(info.name);
                option4Layout.setVisibility(View.VISIBLE);
                option4Layout.setOnClickListener(new VipOptionClickListener(this, info));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.vip_dialog);
        // Taps outside the dialog don't dismiss it; it closes through the close button's listener
        // or through cancel.
        setCanceledOnTouchOutside(false);

        closeButton = (ImageView) findViewById(R.id.vip_dialog_close);
        closeButton.setOnClickListener(new VipOptionClickListener(this, null));

        expireText = (TextView) findViewById(R.id.vip_dialog_expire_txt);

        option1Layout = (LinearLayout) findViewById(R.id.vip_dialog_1);
        option2Layout = (LinearLayout) findViewById(R.id.vip_dialog_2);
        option3Layout = (LinearLayout) findViewById(R.id.vip_dialog_3);
        option4Layout = (LinearLayout) findViewById(R.id.vip_dialog_4);

        option1Text = (TextView) findViewById(R.id.vip_dialog_1_txt);
        option2Text = (TextView) findViewById(R.id.vip_dialog_2_txt);
        option3Text = (TextView) findViewById(R.id.vip_dialog_3_txt);
        option4Text = (TextView) findViewById(R.id.vip_dialog_4_txt);

        refreshExpireText();
    }


    @Override
    public void show() {
        super.show();
        refreshExpireText();
    }

}
