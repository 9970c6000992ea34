/*
 * Shows one stored theme, found by the "styleDetailId" extra, with a live call-theme preview, a
 * mute toggle and a use button. The use button applies the theme at once for the built-in theme or
 * statuses 1 to 3; otherwise checkPurchase compares the user's level with the "point" extra and
 * either buys, offers an exchange or reports a shortage. Results travel back as numbered messages
 * on handler, such as 1002, 1004 and 1005. onCreate must finish before any click, since
 * checkPurchase needs userInfo and themeManager.
 */
package com.mivinex.pingke.module.theme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;
import com.mivinex.pingke.appwidget.dialog.ConfirmDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.integral.IntegralActivity;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.ThemeViewCallback;
import com.mivinex.plugin.statistics.StatisticsAgent;

public class ThemeInfoActivity extends BaseActivity implements View.OnClickListener {

    final static String TAG = ThemeInfoActivity.class.getName();
    ThemeOperator themeManager;
    RelativeLayout useButton;
    FrameLayout pageLayout;
    StyleDetail styleDetail;
    ImageView useIcon;
    ImageView checkIcon;
    ProgressBar loadingBar;
    RelativeLayout container;
    LinearLayout buttonLayout;
    /**
     * Created with the activity itself, so messages and posted runnables reach this screen's
     * state.
     */
    Handler handler = new ThemeInfoHandler(this);
    StyleDetailDbHelper dbHelper;
    private ImageView backButton;
    private ImageView muteButton;
    Person userInfo;
    ProgressDialog progressDialog;
    MultiButtonDialog loadDialog;
    /**
     * Passed to every previewTheme call made here.
     */
    private ThemeViewCallback downloadListener = new ThemeLoadCallback(this);

    /**
     * Code 60002 posts IntegralShortageRunnable and then sends 1002; both go on the same queue, so
     * the runnable runs first. Any other code sends only 1005.
     */
    void handleResultCode(int code) {
        if (60002 == code) {
            handler.post(new IntegralShortageRunnable(this));
            handler.sendEmptyMessage(1002);
        } else {
            handler.sendEmptyMessage(1005);
        }
    }

    /**
     * first and second are passed to the format string in that order; showCountDialog(120, 30)
     * fills its two numbers with 120 and then 30.
     */
    void showCountDialog(int first, int second) {
        ConfirmDialog countDialog = new ConfirmDialog(this);
        countDialog.show();
        countDialog.setMessage(String.format(getString(2131165494), first, second));
    }

    /**
     * Previews the theme at url with no background image, using the stored preview-ring setting
     * for sound.
     */
    void downloadTheme(String url) {
        CallThemeManager.getInstance(this).previewTheme(url,null,SettingsStore.isPreviewRing(getApplicationContext()),downloadListener);
    }

    /**
     * The dialog is kept in progressDialog so other code can close it; the work then runs on a
     * cached pool thread, off the UI thread.
     */
    private void showLoading() {
        progressDialog = DialogManager.getInstance().showProgressDialog(this, getString(2131165459), false);
        ThreadPoolManager.getInstance().runOnCachedThread(new ThemeDownloadRunnable(this));
    }


    /**
     * Sets status 2 for each theme that queryActive returns, by its server_id column. An empty or
     * null cursor changes nothing.
     */
    private void queueDownloads() {
        Cursor activeTasks = dbHelper.queryActive();
        if (activeTasks != null && activeTasks.moveToFirst()) {
            do {
                themeManager.updateStatus(activeTasks.getString(activeTasks.getColumnIndex("server_id")), 2);
            } while (activeTasks.moveToNext());
        }
    }

    /**
     * 应用一个主题
     */
    final void applyTheme() {
        // The status update must come before useTheme so active themes are marked before the new
        // one is applied. Message 1004 follows 1500 ms later.
        queueDownloads();
        themeManager.useTheme(styleDetail.serverId, styleDetail.zipUrl);
        handler.sendEmptyMessageDelayed(1004, 1500);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903059);
        String styleDetailId = getIntent().getStringExtra("styleDetailId");

        dbHelper = new StyleDetailDbHelper(this);
        styleDetail = dbHelper.findByServerId(styleDetailId);
        // finish() does not end this method, so the return is needed; without it
        // styleDetail.serverId below would throw.
        if (styleDetail == null) {
            finish();

            Logger.d(TAG, "not the theme");

            return;
        }


        StatisticsAgent.reportFlow(this, "page_theme_info", styleDetail.serverId, null);

        buttonLayout = (LinearLayout) findViewById(R.id.customized_layout_close);

        pageLayout = (FrameLayout) findViewById(R.id.theme_layout);
        backButton = (ImageView) findViewById(R.id.theme_info_title_back);
        muteButton = (ImageView) findViewById(R.id.theme_info_title_mute);
        useButton = (RelativeLayout) findViewById(R.id.theme_info_use);
        useIcon = (ImageView) findViewById(R.id.theme_info_use_icon);
        loadingBar = (ProgressBar) findViewById(R.id.theme_info_use_progress);
        checkIcon = (ImageView) findViewById(R.id.theme_info_check);
        backButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        useButton.setOnClickListener(this);

        // The icon must match the stored preview-ring setting, because onClick reads the same
        // setting to decide which way to toggle.
        if (SettingsStore.isPreviewRing(getApplicationContext())) {
            muteButton.setImageResource(2130837896);
        } else {
            muteButton.setImageResource(2130837897);
        }

        if(CallThemeManager.getInstance(this).isEnabled()){
            muteButton.setVisibility(View.VISIBLE);
        }else{
            muteButton.setVisibility(View.GONE);
        }



        themeManager = new ThemeOperator(this);
        themeManager.initPayHelper();
        // An already local theme shows the check mark, and the use button is made unclickable so
        // it cannot be applied twice.
        if (themeManager.isLocalTheme(styleDetail.serverId)) {
            useIcon.setImageResource(2130837899);
            loadingBar.setVisibility(View.GONE);
            checkIcon.setVisibility(View.VISIBLE);
            useButton.setClickable(false);
        } else {
            useIcon.setImageResource(2130837898);
            loadingBar.setVisibility(View.GONE);
            checkIcon.setVisibility(View.GONE);
            useButton.setClickable(true);
        }

        // Starts the download runnable while the progress dialog is shown.
        showLoading();

        SettingsStore.setGuideTheme(getApplicationContext(),false);

        // userInfo is loaded last; checkPurchase reads it only after a click.
        userInfo = new PersonalInfoStore(this).loadPerson();






    }


    final void openIntegralPage() {
        Intent intent = new Intent(this, IntegralActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BaseGridActivity", "requestCode==>" + requestCode);
        Logger.d("BaseGridActivity", "resultCode==>" + resultCode);
        // A pay result that themeManager accepts is reported under "telecom" on a pool thread. Any
        // other result sends 1002.
        if (themeManager.handlePayResult(requestCode, resultCode, data)) {
            reportTheme("telecom");
        } else {
            Logger.log("", "");
            handler.sendEmptyMessage(1002);
        }
    }


    /**
     * Runs ThemeBuyRunnable2 on a cached pool thread so the report does not block the UI.
     */
    private void reportTheme(String section) {
        ThreadPoolManager.getInstance().runOnCachedThread(new ThemeBuyRunnable2(this, section));
    }

    private void checkPurchase() {
        // Without an intent the point stays 0 and the id stays null, so any level above 0 goes to
        // purchase.
        int server_point = 0;
        String styleDetailId = null;
        if (getIntent() != null) {
            getIntent().getStringExtra("theme_type");
            server_point = getIntent().getIntExtra("point", 0);
            styleDetailId = getIntent().getStringExtra("styleDetailId");
        }
        Log.e("TAG", "point:" + server_point);

        // Worked cases: level 100 and point 50 buy directly; level 30 with point 50 and goldCoin 5
        // shows the exchange dialog; goldCoin 0 shows the no-purchase dialog or a toast. When the
        // level equals the point, no branch matches and nothing happens.
        if ("default_ios".equals(styleDetailId)) {
            applyTheme();
        } else if (userInfo.level > server_point) {
            //直接扣除积分购买
            themeManager.purchaseTheme(styleDetail,new ThemeInfoProgressListener(this));
        } else if (userInfo.level < server_point&&userInfo.goldCoin!=0) {
            //重新兑换
            showExchangeDialog();
        }else if (userInfo.level < server_point&&userInfo.goldCoin==0) {
        	  if(SettingsStore.isSoftwareBtnStatus(this)){
        		  showNoPurchaseDialog();
              }else{
                  Toast.makeText(this, "您的积分不足,请去签到赚钱积分吧!", Toast.LENGTH_SHORT).show();
              }
        }
    }

    final void refreshUserInfo() {
        // The exchange reply goes to IntegralExchangeCallback under this activity's TAG.
        ServerApi.pointReexchange(true, ThemeInfoActivity.TAG, new IntegralExchangeCallback(this));
    }






    private void showNoPurchaseDialog() {
        AnimatedDialog exchangeDialog = new AnimatedDialog(this);
        exchangeDialog.show();
        exchangeDialog.setMessage("您的积分不足\n无法购买该主题");
        exchangeDialog.setPrimaryText("获取积分");
        // The listener is given the dialog so it can act on that same instance.
        exchangeDialog.setPrimaryClickListener(new ThemeInfoAltConfirmListener(this, exchangeDialog));
    }



    private void showExchangeDialog(){
        AnimatedDialog exchangeDialog = new AnimatedDialog(this);
        exchangeDialog.show();
        exchangeDialog.setMessage("您的积分不足\n可以使用金币进行积分兑换");
        exchangeDialog.setPrimaryText("兑换积分");
        // As in showNoPurchaseDialog, the listener receives the dialog it belongs to.
        exchangeDialog.setPrimaryClickListener(new ThemeInfoConfirmListener(this,exchangeDialog));
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.theme_info_title_back:
                finish();
                break;
            case R.id.theme_info_title_mute:
                StatisticsAgent.reportPage(this, "but_theme_info_mute");

                // The icon and the stored setting always change together: turning preview ring off
                // calls startPlayback, and turning it on calls resumePlayback.
                if(SettingsStore.isPreviewRing(getApplicationContext())){
                    muteButton.setImageResource(2130837897);
                    SettingsStore.setPreviewRing(getApplicationContext(),false);
                    CallThemeManager.getInstance(this).startPlayback();

                }else{
                    muteButton.setImageResource(2130837896);
                    SettingsStore.setPreviewRing(getApplicationContext(),true);
                    CallThemeManager.getInstance(this).resumePlayback();
                }



                break;
            case R.id.theme_info_use:
                StatisticsAgent.reportPage(this, "but_theme_info_use");
                // The loading state is shown before the outcome is known; later messages on
                // handler change it.
                useIcon.setImageResource(2130837899);
                loadingBar.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.INVISIBLE);

                // The built-in theme and statuses 1, 2 and 3 skip the purchase check entirely.
                if ("default_ios".equals(styleDetail.serverId) || styleDetail.status == 1 || styleDetail.status == 2 || styleDetail.status == 3) {
                    applyTheme();
                } else {
                    checkPurchase();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is only cancelled if it was ever created.
        if (loadDialog != null) {
            loadDialog.cancel();
        }
        // Released even when onCreate returned early, so the preview manager is released on every
        // exit.
        CallThemeManager.getInstance(this).release();
        if (container != null) {
            container.destroyDrawingCache();
            container.removeAllViews();
            container = null;
        }
        // super.onDestroy runs last, after the views are cleared.
        super.onDestroy();
    }
}
