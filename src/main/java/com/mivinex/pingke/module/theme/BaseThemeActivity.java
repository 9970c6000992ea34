/*
 * Shared base for the cursor-backed theme grids: it wires in the ThemeCursorAdapter that a
 * subclass supplies, binds DownloadTaskService, and runs the buy, download and apply flows.
 * onCreate depends on its order: ThemeOperator and the db helper, then the pay helper, then the
 * subclass adapter, then the service binding, then initViews, which shows progress and starts
 * VipStatusChecker. Background tasks and callbacks report to the UI through ThemeHandler using the
 * msgCode values. pendingPosition and pendingDetail carry the theme being bought across to
 * onActivityResult. onDestroy undoes the setup step by step.
 */
package com.mivinex.pingke.module.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseGridActivity;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.service.CallbackRegistrar;
import com.mivinex.pingke.service.DownloadListener2;
import com.mivinex.pingke.service.DownloadTaskService;

import java.util.Timer;

/**
 * 主题基础类
 *
 *
 */
public abstract class BaseThemeActivity extends BaseGridActivity {

    /**
     * Built from this class rather than the subclass, so every page logs under the same tag.
     */
    public final String logTag = BaseThemeActivity.class.getName();

    private StyleDetailDbHelper themeDb;

    private ThemeCursorAdapter cursorAdapter;

    ProgressDialog progressDialog;

    private LinearLayout container = null;

    CallbackRegistrar themeService = null;

    private boolean isBound = false;

    protected ThemeOperator themeManager;

    /**
     * Set to the subclass's simple name in bindDownloadService, and used as the key for
     * startDownload and registerListener.
     */
    String themeType;

    private Intent serviceIntent;
    /**
     * Read from the is_set_photo extra; when it is true, applyTheme sends msgCode8 instead of
     * msgCode10.
     */
    protected boolean isSetPhoto = false;

    /**
     * 下载回调
     */
    protected DownloadListener2 downloadListener = new DownloadTaskListener(this);

    /**
     * 服务绑定
     */
    private ServiceConnection serviceConnection = new ThemeServiceConnection(this);

    /**
     * 消息控制
     */
    protected final int msgCode3 = 3;

    protected final int msgCode4 = 4;

    protected final int msgCode7 = 7;

    protected final int msgCode8 = 8;

    protected final int msgCode9 = 9;

    protected final int msgCode10 = 10;

    protected final int msgCode11 = 11;

    protected final int msgCode12 = 12;

    protected final int msgCode13 = 13;

    protected final int msgCode14 = 14;


    /**
     * 消息处理
     */
    protected Handler handler = new ThemeHandler(this);

    /**
     * 正在购买的主题位置和信息
     */
    private int pendingPosition = 0;

    private StyleDetail pendingDetail = null;

    /**
     * 延时应用主题的定时器
     */
    Timer timer = new Timer();


    /**
     * 重载显示进度
     *
     * @param text
     */
    void setItemText(int position, String text) {

        try {

            // Adapter position is converted to a visible child index; with position 7 and first
            // visible 4, child 3 is updated. Cells off screen are skipped, and any failure is only
            // printed.
            int firstPosition = getGridView().getFirstVisiblePosition();

            int listCount = getGridView().getCount();

            int childPosition = position - firstPosition;

            if (childPosition >= 0 && position < listCount) {

                // 获取position所对应的view对象
                View view = getGridView().getChildAt(childPosition);

                if (view != null) {

                    ThemeViewHolder holder = (ThemeViewHolder) view.getTag();

                    if (holder != null) {

                        holder.actionButton.setText(text);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendStatusMessage(StyleDetail detail, int statusType) {

        // The message code is the status type, and the theme travels in obj.
        Message msg = new Message();

        msg.obj = detail;

        msg.what = statusType;

        handler.sendMessage(msg);
    }

    /**
     * 下载主题
     *
     * @param detail
     */
    void startDownload(StyleDetail detail, int position, int status) {

        // MythemeActivity starts the download without first writing status 1.
        if(!(this instanceof  MythemeActivity)){
            themeManager.updateStatus(detail.serverId, 1);
        }

        themeManager.startDownload(themeType, detail, position, status);

        // msgCode10 is sent right after each download request.
        handler.sendEmptyMessage(msgCode10);
    }

    /**
     * 进行购买和下载
     *
     * @param position
     * @param theme
     * @param text
     */
    void applyThemeAsync(StyleDetail theme, int position, final String text) {

        // The text is passed through to ThemeDownloadAndBuyTask; onActivityResult passes
        // "telecom".
        ThreadPoolManager.getInstance().runOnCachedThread(
                new ThemeDownloadAndBuyTask(this,theme,position,text));
    }

    /**
     * 显示进度并在单线程中执行初始化检查
     */
    private void initViews() {

        showProgress();

        // The single-thread executor queues this check, so it runs after any earlier single-thread
        // tasks.
        ThreadPoolManager.getInstance().runOnSingleThread(new VipStatusChecker(this));
    }

    /**
     * 绑定下载服务
     */
    private void bindDownloadService() {

        // Must run before any startDownload or registerListener, since themeType is their key.
        themeType = this.getClass().getSimpleName();

        serviceIntent = new Intent(this, DownloadTaskService.class);

        isBound = getApplicationContext().bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化适配器
     */
    private void initCursorAdapter() {

        cursorAdapter = initAdapter();

        // Grid buy and use clicks go through ThemeItemClickListener3 from this point.
        cursorAdapter.setActionListener(new ThemeItemClickListener3(this));

    }

    /**
     * 重置查询到的主题的下载状态
     */
    private void resetDownloadStatus() {

        // Every row returned by queryActive is set back to status 2 before a new theme is applied.
        Cursor cursor = themeDb.queryActive();

        if (cursor != null && cursor.moveToFirst()) {

            do {

                themeManager.updateStatus(cursor.getString(cursor.getColumnIndex("server_id")),
                        2);

            } while (cursor.moveToNext());
        }

    }

    /**
     * 设置页面显示情况
     *
     * @param visibility
     */
    protected void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    /**
     * 更新item显示和主题下载状态
     *
     * @param detail 主题
     */
    protected void startDownloadOrApply(int position, StyleDetail detail) {

        // When the local file matches its MD5, msgCode11 is sent and the theme is applied after
        // one second. Otherwise a download starts with status 1. msgCode3 is sent in both cases.
        boolean enble = FileUtils.checkFileMd5(detail.zipUrl, detail.themeMd5Code);

        if (enble) {

            Message msg = new Message();

            msg.what = msgCode11;

            msg.arg1 = position;

            handler.sendMessage(msg);

            // 如果存在，依然有1秒的缓冲
            timer.schedule(new DelayedThemeApplyTask(this, detail), 1000);

        } else {

            startDownload(detail, position, 1);
        }


        handler.sendEmptyMessage(msgCode3);
    }

    /**
     * grid 购买
     *
     * @param v
     * @param theme
     */
    protected void onGridBuy(View v, StyleDetail theme) {

        // The grid position comes from the clicked view, not from a stored index.
        int position = getGridView().getPositionForView(v);

        Logger.d(logTag, "grid buy position==>" + position);

        // The default_ios theme is applied as the default without going through a purchase.
        if("default_ios".equals(theme.serverId)) {

            applyTheme(theme.serverId, theme.zipUrl, true);
            
        }else{
        	
        	buyTheme(position, theme);
        }
    }

    /**
     * grid点击
     */
    @Override
    protected void onGridItemClick(AdapterView<?> parent, View v, int position, long id) {

        // The adapter item is the cursor moved to this position; its row is read into a
        // StyleDetail.
        Cursor cursor = (Cursor) getAdapter().getItem(position);

        StyleDetailDbHelper helper = new StyleDetailDbHelper(this);

        StyleDetail styleDetail = null;

        if (cursor != null) {

            styleDetail = helper.readStyleDetail(cursor);

        }

        Intent intent = new Intent(this, ThemeInfoActivity.class);

        intent.putExtra("styleDetailId", styleDetail.serverId);

        // ThemeInfoActivity gets the full subclass name, not the simple name stored in themeType.
        intent.putExtra("theme_type",this.getClass().getName());

        startActivity(intent);

    }


    /**
     * 应用主题
     *
     * @param themeServerId
     * @param zipUrl
     */
    protected void applyTheme(String themeServerId, String zipUrl, boolean isDefaultTheme) {

        resetDownloadStatus();

        themeManager.useTheme(themeServerId, zipUrl);

        // A default theme, or a page opened with is_set_photo, gets msgCode8; everything else gets
        // msgCode10.
        if (isDefaultTheme || isSetPhoto) {

            handler.sendEmptyMessage(msgCode8);

        } else {

            handler.sendEmptyMessage(msgCode10);
        }
    }

    /**
     * 购买主题
     */
    public void buyTheme(int position, StyleDetail theme) {

        if (theme != null)
            MivinexAgent.reportFlow(BaseThemeActivity.this, "theme_buy_btn_click_list2", theme.serverId, null);

        // When isBuyTypeChanged reports true, the grid is refreshed instead of buying.
        if (themeManager.isBuyTypeChanged(theme)) {

            refresh();

        } else if (!DeviceUtils.isNetworkAvailable(this)) {

            handler.sendEmptyMessage(msgCode7);

        } else {

            handler.sendEmptyMessage(msgCode4);

            pendingPosition = position;

            pendingDetail = theme;

            long mId = SettingsStore.getMid(getApplicationContext());

            if (mId > 0) {

                // Two callbacks are passed, one for mobile payment and one for the purchase
                // result, and both know the position and theme.
                themeManager.purchaseWithPrice(theme,
                        new ThemeMobilePayCallback(this, position, theme),
                        new ThemePurchaseCallback(this, position, theme));

            } else {

                handler.sendEmptyMessage(msgCode7);
            }
        }
    }

    /**
     * grid使用主题
     */
    protected void onGridUse(View v, StyleDetail theme) {

        int position = getGridView().getPositionForView(v);

        Logger.d(logTag, "grid use position==>" + position);

        // The dialog is attached to host(), and onStop dismisses it if it is still showing.
        progressDialog = DialogManager.getInstance().showProgressDialog(host(),
                getString(R.string.str_please_wait), true);

        ThreadPoolManager.getInstance().runOnCachedThread(new ThemeSelectTask(this, theme, position));

    }

    /**
     * 使用主题
     */
    protected void goToUse(int position, StyleDetail detail) {

        MivinexAgent.reportFlow(BaseThemeActivity.this, "use_theme", detail.serverId, null);

        Logger.d(logTag, "goToUse detail.status==>" + detail.status);

        boolean enble = FileUtils.checkFileMd5(detail.zipUrl, detail.themeMd5Code);

        Logger.d(logTag, "goToUse enble==>" + enble);

        // A theme with status 1, or with a missing or mismatched file, is downloaded with status
        // 2. A theme with status 2 or 3 and a good file is applied. Any other status does nothing.
        if (detail.status == 1 || !enble) {

            startDownload(detail, position, 2);

        } else if (detail.status == 2 || detail.status == 3) {

            applyTheme(detail.serverId, detail.zipUrl, false);

        }
    }

    /**
     * 提供初始化adapter接口
     *
     * @return
     */
    public abstract ThemeCursorAdapter initAdapter();

    /**
     * 接收反馈
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        Logger.d("BaseGridActivity", "requestCode==>" + requestCode);

        Logger.d("BaseGridActivity", "resultCode==>" + resultCode);

        // A result that comes back without an Intent is ignored entirely, whatever its codes.
        if (intent == null) {

            return;
        }

        // Result code 1005 counts as success without asking themeManager. Both success paths apply
        // pendingDetail at pendingPosition.
        if (resultCode == 1005) {

            applyThemeAsync(pendingDetail, pendingPosition, "telecom");

            Toast.makeText(this, "购买成功~", Toast.LENGTH_SHORT).show();

        } else if (this.themeManager.handlePayResult(requestCode, resultCode, intent)) {

            applyThemeAsync(pendingDetail, pendingPosition, "telecom");

        } else {

            Logger.info("buyvip", "电信支付失败");

            handler.sendEmptyMessage(msgCode10);

        }
    }

    /** The group the page sits in, or the page itself when it is started on its own. */
    private Activity host() {
        // Dialogs and helpers need the outer window when the page is embedded.
        return getParent() != null ? getParent() : this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        container = (LinearLayout) this.findViewById(R.id.main_container);

        // ThemeOperator and the db helper are built on host(), so inside a group they use the
        // parent activity.
        themeManager = new ThemeOperator(host());

        themeDb = new StyleDetailDbHelper(host());

        themeManager.initPayHelper();

        themeManager.registerPayHelper();

        isSetPhoto = this.getIntent().getBooleanExtra("is_set_photo",false);

        initCursorAdapter();

        bindDownloadService();

        initViews();
    }

    @Override
    protected void onDestroy() {

        themeManager.release();

        if (themeService != null) {
            try {

                // Passes null for this page's themeType. Any exception from the service is printed
                // and teardown continues.
                themeService.registerListener(themeType, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only unbinds when bindService reported success, and does it through the same application
        // context.
        if (isBound) {
            getApplicationContext().unbindService(serviceConnection);
        }

        Logger.d(logTag, "cursorAdapter++>" + cursorAdapter);

        if (cursorAdapter != null) {

            cursorAdapter.release();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestart() {

        super.onRestart();


        Logger.info(logTag, "BaseGridActivity onRestart");

        // The pay helper is set up again and the grid is refreshed, so changes made while the page
        // was stopped show up.
        themeManager.initPayHelper();

        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();
        }
    }
}
