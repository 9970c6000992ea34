/*
 * Shows the VIP page: it sets up the views, a looping title gradient thread, icon animations that
 * run while resumed, and a purchase dialog backed by a shared VipManager. Taps on the buy button
 * or the expiry bar call loadVipList, which shows a progress dialog and runs VipListLoader on a
 * pooled thread. The loader's result comes back through uiHandler as message 1, and VipListHandler
 * then opens vipDialog with the options. onResume restyles the page from the VIP state, and onStop
 * drops pending list messages and closes both dialogs.
 */
package com.mivinex.pingke.module.vip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.AnimationFactory;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.plugin.call.common.util.BitmapUtils;
import com.mivinex.plugin.statistics.StatisticsAgent;

public class VIPActivity extends BaseActivity {

    /**
     * Created on the main thread along with the activity, so the loader's message 1 is handled on
     * the UI thread.
     */
    Handler uiHandler = new VipListHandler(this);

    private Button buyButton;
    private ImageView levelIcon;

    private ImageView floatIconA;
    private ImageView floatIconB;
    private ImageView rotateIcon;
    private ImageView decorIcon;

    private ImageView bannerIcon;
    TextView titleText;
    /**
     * Read by the title gradient thread on every frame; cleared in onDestroy to stop that thread.
     */
    boolean alive = true;
    ScrollView scrollView;
    private RelativeLayout rootLayout2;
    private AnimationFactory animationFactory;
    /**
     * Keeps repeated onResume calls from restarting the animations; reset in onPause.
     */
    private boolean animating = false;

    private int screenWidth;
    private int screenHeight;

    /**
     * Null unless showExpireBar ran; ExpireBarClickListener is only created after this is
     * assigned.
     */
    LinearLayout l1;
    private TextView t1;

    MarkMessageTableHelper dbHelper;

    /**
     * Value of the "vip_entry" extra, 0 when absent. It is passed to the dialog, where any value
     * above 0 makes openRemindPage finish this activity.
     */
    int entrySource;

    VipManager vipState;

    VipPurchaseDialog vipDialog;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.vip_activity_layout);

        StatisticsAgent.reportPage(this, "page_vip");

        initViews();

        loadUserInfo();

    }

    /**
     * Shows the expiry bar only when a latest type-3 message exists and its installed flag is set.
     */
    private void loadUserInfo() {
        dbHelper = new MarkMessageTableHelper(getApplicationContext());
        DetailInfo detailInfo = dbHelper.getLatestType3Message();
        if (detailInfo != null) {
            if (detailInfo.installed) {
                showExpireBar(detailInfo.describe);
            }
        }

    }


    private void showExpireBar(String content) {
        l1 = (LinearLayout) findViewById(R.id.activity_vip_tip_bar);
        t1 = (TextView) findViewById(R.id.activity_vip_tip_bar_text);
        l1.setVisibility(View.VISIBLE);
        t1.setText(content);

        l1.setOnClickListener(new ExpireBarClickListener(this));

    }

    private void initViews() {
        // vipState must exist before the dialog, which keeps a reference to it, and before the
        // title thread starts, because that thread reads it.
        vipState = new VipManager(this);
        vipDialog = new VipPurchaseDialog(this, vipState);
        entrySource = getIntent().getIntExtra("vip_entry", 0);

        scrollView = (ScrollView) findViewById(R.id.activity_vip_scroller);
        // Posted so the 150-pixel scroll runs from the view's message queue rather than during
        // setup.
        scrollView.post(new ScrollRunnable(this));

        animationFactory = new AnimationFactory();

        rootLayout2 = (RelativeLayout) findViewById(R.id.activity_vip_root2);
        levelIcon = (ImageView) findViewById(R.id.activity_vip_level);
        buyButton = (Button) findViewById(R.id.activity_vip_buy);
        titleText = (TextView) findViewById(R.id.activity_vip_title);
        bannerIcon = (ImageView) findViewById(R.id.activity_vip_buy_banner);

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        floatIconA = (ImageView) findViewById(R.id.activity_vip_img_star_a);
        floatIconB = (ImageView) findViewById(R.id.activity_vip_img_star_b);
        rotateIcon = (ImageView) findViewById(R.id.activity_vip_img_jinbi);
        decorIcon = (ImageView) findViewById(R.id.activity_vip_img_bg_icon);


        startTitleAnimation();

        buyButton.setOnClickListener(new BuyClickListener(this));

        // When the "vip_exp_type" extra is true, the expiry time is reset to 0 and the option list
        // loads at once.
        boolean explicitDismiss = getIntent().getBooleanExtra("vip_exp_type", false);

        if (explicitDismiss) {
            vipState.setVipExpireTime(0L);
            loadVipList();
        }

        vipState.initPay();
        vipState.registerPayService();

    }


    private void startTitleAnimation() {
        new Thread(new TitleGradientRunnable(this)).start();

    }

    private void startIconAnimations() {

        if (animating) {
            return;
        }
        animating = true;


        // Grows the coin icon from 0 to twice its size around its center over 1000 ms and back,
        // repeating forever (-1).
        ScaleAnimation scaleAnimation =
                animationFactory.createScaleAnimation(-0.0f, 2.0f, -0.0f, 2.0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 1000, -1, Animation.REVERSE);

        RotateAnimation rotateAnimation =
                animationFactory.createRotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, 2500, -1, Animation.RESTART);

        // Both sets share this rotation, a full turn every 2500 ms that restarts each time.
        AnimationSet animationSet = animationFactory.createAnimationSet(scaleAnimation, rotateAnimation, null, null);
        rotateIcon.startAnimation(animationSet);

        TranslateAnimation animationa =
                animationFactory.createTranslateAnimation(0f, BitmapUtils.dipToPx(this, 43.0f), 0,
                        BitmapUtils.dipToPx(this, 23.0f), 2000, -1, Animation.REVERSE);
        floatIconA.startAnimation(animationa);

        // Built directly so it can start 1000 ms late; it matches icon A's 43 dp sideways move but
        // goes 23 dp up instead of down.
        TranslateAnimation animationb =
                new TranslateAnimation(0f, BitmapUtils.dipToPx(this, 43.0f), 0, BitmapUtils.dipToPx(this, -23.0f));
        animationb.setDuration(2000);
        animationb.setRepeatCount(-1);
        animationb.setRepeatMode(Animation.REVERSE);
        animationb.setStartOffset(1000);


        AnimationSet animationSet2 = animationFactory.createAnimationSet(null, rotateAnimation, animationb, null);
        floatIconB.startAnimation(animationSet2);
    }

    /**
     * Package-private so both click listeners can call it; the progress dialog is stored so
     * VipListHandler and onStop can cancel it.
     */
    final void loadVipList() {

        progressDialog = DialogManager.getInstance().showProgressDialog(this, getString(R.string.common_loading), true);

        ThreadPoolManager.getInstance().runOnCachedThread(new VipListLoader(this));

    }

    public int dipToPx(int dip) {
        return BitmapUtils.dipToPx(this, dip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (vipDialog != null) {
            vipDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the title gradient loop before the manager is released.
        alive = false;
        vipState.release();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        startIconAnimations();

        // Active VIP means isVip is true and the current time is not past the end time; the same
        // test picks the title colors.
        if (vipState.isVip() && System.currentTimeMillis() <= vipState.getVipEndTime()) {

            rootLayout2.setBackgroundResource(R.drawable.vip_activty_bg2);
            buyButton.setText(getString(R.string.vip_btn2));

            // Types 1 to 4 map to the level drawables shown, and any other type falls back to
            // small_vip_level_1.
            switch (vipState.getVipType()) {
                case 1:
                    levelIcon.setBackgroundResource(R.drawable.small_vip_level_1);
                    break;
                case 2:
                    levelIcon.setBackgroundResource(R.drawable.small_vip_level_3);
                    break;
                case 3:
                    levelIcon.setBackgroundResource(R.drawable.small_vip_level_4);
                    break;
                case 4:
                    levelIcon.setBackgroundResource(R.drawable.small_vip_level_2);
                    break;
                default:
                    levelIcon.setBackgroundResource(R.drawable.small_vip_level_1);
                    break;

            }

        } else {
            buyButton.setBackgroundResource(R.drawable.yellow_normal_btn);
            rootLayout2.setBackgroundResource(R.drawable.vip_activty_bg);
            levelIcon.setBackgroundResource(R.drawable.small_vip_level_0);

            // Clears the enabled flag whenever the page resumes without an active VIP.
            vipState.setVipEnabled(false);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        rotateIcon.clearAnimation();
        floatIconA.clearAnimation();
        floatIconB.clearAnimation();
        // Reset so the next onResume starts the animations again.
        animating = false;

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops a list result that is still queued, so it cannot show the dialog after the page
        // has stopped.
        uiHandler.removeMessages(1);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.cancel();
        }
    }


}
