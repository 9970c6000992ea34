/*
 * Shows themes read from a content provider as rows of grids and turns taps into buy, download or
 * apply steps. onCreate binds the download service and builds the ThemeOperator that handles
 * status updates, purchases, downloads and theme switching. onResume reloads the themes and the
 * user profile, and load results reach the handler as messages. Fields groupPosition,
 * pendingGroup, pendingChild and currentServerId carry the chosen cell between callbacks, so
 * groupPosition must be set before switchTheme or setItemStatusText index groupedThemes. Dialogs
 * are built on getParent(), the hosting parent activity.
 */
package com.mivinex.pingke.module.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.pingke.service.CallbackRegistrar;
import com.mivinex.pingke.service.DownloadListener2;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.plugin.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HotThemeActivity extends Activity implements ThemeGridActionListener {
    ListView listView;
    ThemeGridAdapter adapter;
    /**
     * Rows of the list, each inner list being one row's grid, indexed as
     * groupedThemes.get(group).get(child); starts empty in onCreate.
     */
    List<List<StyleDetail>> groupedThemes;
    private com.mivinex.pingke.db.StyleDetailDbHelper themeDb;
    ProgressBar progressBar;
    private PersonalInfoStore userInfoLoader;
    Person userInfo;
    private Intent serviceIntent;
    private ThemeOperator downloadManager;
    private static final String TAG = HotThemeActivity.class.getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Row of the last tapped cell, set by onItemClicked and onItemButtonClicked and used by
     * switchTheme.
     */
    int groupPosition = 0;
    /**
     * Cell whose status switchTheme resets to 2 when a previous currentServerId exists; stays -1
     * until onItemBuyRequested or setItemStatusText records a cell.
     */
    int pendingGroup = -1;
    int pendingChild = -1;
    private String currentServerId = null;
    /**
     * When true, the next setItemStatusText call on a visible row records its cell in
     * pendingGroup/pendingChild and clears this flag.
     */
    boolean awaitingSelection = false;
    CallbackRegistrar taskService = null;
    String themeSource = "hot_theme";
    /**
     * Holds the bindService result so onDestroy unbinds only a connection that was actually made.
     */
    private boolean serviceBound = false;

    boolean initialized = false;
    Handler handler = new HotThemeHandler(this);
    protected DownloadListener2 downloadListener = new HotThemeDownloadListener(this);
    private ServiceConnection serviceConnection = new HotThemeServiceConnection(this);

    /**
     * One shared timer for the delayed HotThemeRefreshTask scheduled by downloadTheme.
     */
    private Timer timer = new Timer();

    /**
     * Binds through the application context, so onDestroy must unbind through that same context,
     * as it does.
     */
    private void bindDownloadService() {
        serviceIntent = new Intent(this, DownloadTaskService.class);
        serviceBound = getApplicationContext()
                .bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fills the theme_max_count format string with the current and max counts.
     */
    void showCountDialog(int current, int max) {
        com.mivinex.pingke.appwidget.dialog.ConfirmDialog dialog = new com.mivinex.pingke.appwidget.dialog.ConfirmDialog(getParent());
        dialog.show();
        dialog.setMessage(String.format(getString(R.string.theme_max_count), current, max));
    }

    /**
     * Marks the theme as status 1 before the download starts; lastAction is 1 when called from
     * downloadTheme and 2 from activateTheme.
     */
    private void startDownload(StyleDetail theme, int position, int lastAction) {
        downloadManager.updateStatus(theme.serverId, 1);
        downloadManager.startDownload(themeSource, theme, position, lastAction);
    }

    /**
     * Dismisses any earlier dialog first so only one progress dialog is tracked; the flag goes to
     * setCancelable, and every caller here passes false.
     */
    private void showProgress(String text, boolean blocking) {
        dismissProgress();
        progressDialog = new ProgressDialog(getParent());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(blocking);
        progressDialog.show();
    }

    /**
     * Reads every row of NEW_DETAIL_URI on the calling thread. With rows it posts message 1
     * carrying the list at once; with an empty or null cursor it posts message 2 with a reason
     * string after 1000 ms.
     */
    final void loadThemes() {
        showProgress("正在加载主题...", false);
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        Cursor result = getContentResolver().query(
                com.mivinex.pingke.db.StyleDetailDbHelper.NEW_DETAIL_URI, null, null, null, null);
        List<StyleDetail> themes = new ArrayList<StyleDetail>();
        if (result != null) {
            if (result.moveToFirst()) {
                do {
                    StyleDetail detail = new StyleDetail();
                    // readStyleDetail maps the cursor's current row into a StyleDetail.
                    themes.add(themeDb.readStyleDetail(result));
                } while (result.moveToNext());
                result.close();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = themes;
                handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = "cursor move to first is null";
                handler.sendMessageDelayed(msg, 1000);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = "cursor is null";
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    private void loadAd() {
        com.baidu.mobad.feeds.a ad = new com.baidu.mobad.feeds.a(getParent(), "YOUR_AD_PLACE_ID", new HotThemeNativeAdListener(this));
        ad.a(new com.baidu.mobad.feeds.h().a(1).a());
    }

    /**
     * Shown when points fall short but gold coins are non-zero; the primary button runs
     * HotThemeRetryListener with this dialog.
     */
    private void showExchangeDialog() {
        final com.mivinex.pingke.appwidget.dialog.AnimatedDialog dialog = new com.mivinex.pingke.appwidget.dialog.AnimatedDialog(getParent());
        dialog.show();
        dialog.setMessage("您的积分不足\n可以使用金币进行积分兑换");
        dialog.setPrimaryText("兑换积分");
        dialog.setPrimaryClickListener(new HotThemeRetryListener(this, dialog));
    }

    /**
     * Requests a point re-exchange tagged with TAG; HotThemePointCallback receives the result.
     */
    final void refreshPoints() {
        ServerApi.pointReexchange(true, TAG, new HotThemePointCallback(this));
    }

    /**
     * Shown when both points and gold coins are short and the software-button setting is on; the
     * primary button runs HotThemeExchangeListener.
     */
    private void showBuyFailedDialog() {
        final com.mivinex.pingke.appwidget.dialog.AnimatedDialog dialog = new com.mivinex.pingke.appwidget.dialog.AnimatedDialog(getParent());
        dialog.show();
        dialog.setMessage("您的积分不足\n无法购买该主题");
        dialog.setPrimaryText("获取积分");
        dialog.setPrimaryClickListener(new HotThemeExchangeListener(this, dialog));
    }

    final void openIntegralPage() {
        startActivity(new Intent(this, com.mivinex.pingke.module.integral.IntegralActivity.class));
    }

    /**
     * Sets every row returned by queryActive to status 2 through the operator, so that switchTheme
     * then leaves only the newly applied cell at status 3.
     */
    private void resetDownloadStatus() {
        Cursor cs = themeDb.queryActive();
        if (cs != null) {
            if (cs.moveToFirst()) {
                do {
                    String sid = cs.getString(cs.getColumnIndex("server_id"));
                    downloadManager.updateStatus(sid, 2);
                } while (cs.moveToNext());
            }
        }
    }

    /**
     * Dismisses only a dialog that is showing and whose context is not restricted; otherwise the
     * reference is kept.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing() &&
                !progressDialog.getContext().isRestricted()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onItemClicked(int g, int c, StyleDetail theme) {
        groupPosition = g;
        if ("default_ios".equals(theme.serverId)) {
            switchTheme(c, theme.serverId, theme.zipUrl, true);
        } else if (userInfo.level > groupedThemes.get(g).get(c).price * 10) {
            buyOrUseTheme(c, theme);
        } else if (userInfo.level < groupedThemes.get(g).get(c).price * 10 && userInfo.goldCoin != 0) {
            showExchangeDialog();
        } else if (userInfo.level < groupedThemes.get(g).get(c).price * 10 && userInfo.goldCoin == 0) {
            if (SettingsStore.isSoftwareBtnStatus(HotThemeActivity.this)) {
                showBuyFailedDialog();
            } else {
                Toast.makeText(HotThemeActivity.this, "您的积分不足,请去签到赚钱积分吧!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Maps the row to its on-screen child by subtracting the first visible position, so rows
     * scrolled above the top (pos < 0) are skipped. The button background is reset unless the text
     * is the purchase-success string. Any exception, such as a missing grid cell, is printed and
     * ignored.
     */
    protected void setItemStatusText(int groupPosition, int childPosition, String str) {
        try {
            int first = listView.getFirstVisiblePosition();
            int pos = groupPosition - first;
            if (pos >= 0 && groupPosition < groupedThemes.size()) {
                if (awaitingSelection) {
                    pendingGroup = groupPosition;
                    pendingChild = childPosition;
                    awaitingSelection = false;
                }
                View view = listView.getChildAt(pos);
                if (view != null) {
                    ThemeGridHolder gridHolder = (ThemeGridHolder)view.getTag();
                    if (gridHolder != null) {
                        View item = gridHolder.gridView.getChildAt(childPosition);
                        ThemeViewHolder2 holder = (ThemeViewHolder2)item.getTag();
                        holder.buyButton.setText(str);
                        if (!"购买成功".equals(str)) {
                            holder.buyButton.setBackgroundResource(R.drawable.btn_theme);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the operator reports a changed buy type, only the label changes. Otherwise, with no
     * network or no login (mid not above 0), message 6 is posted. Else a progress dialog shows and
     * purchaseTheme reports to HotThemeApplyCallback.
     */
    public void buyOrUseTheme(int childPosition, StyleDetail theme) {
        if (theme != null) {
            StatisticsManager.onEventAction(this, "theme_buy_btn_click_list2", theme.serverId, null);
        }
        if (downloadManager.isBuyTypeChanged(theme)) {
            setItemStatusText(groupPosition, childPosition, "立即使用");
        } else {
            if (!DeviceUtils.isNetworkAvailable(HotThemeActivity.this)) {
                handler.sendEmptyMessage(6);
            } else {
                showProgress("正在购买主题...", false);
                boolean isLogin = SettingsStore.getMid(HotThemeActivity.this) > 0;
                if (isLogin) {
                    downloadManager.purchaseTheme(theme, new HotThemeApplyCallback(this, childPosition, theme));
                } else {
                    handler.sendEmptyMessage(6);
                }
            }
        }
    }

    /**
     * The order matters: active themes are reset to 2, then the previously used id and its pending
     * cell are reset, then the new id is recorded and applied, and the tapped cell becomes 3.
     * Message 5 then carries the child position to the handler.
     */
    protected void switchTheme(int childPosition, String serverId, String path, boolean isDefault) {
        resetDownloadStatus();
        if (currentServerId != null) {
            downloadManager.updateStatus(currentServerId, 2);
            groupedThemes.get(pendingGroup).get(pendingChild).status = 2;
        }
        currentServerId = serverId;
        downloadManager.useTheme(serverId, path);

        this.groupedThemes.get(this.groupPosition).get(childPosition).status = 3;

        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = childPosition;
        handler.sendMessage(msg);
    }

    @Override
    public void onItemButtonClicked(int group, int child, StyleDetail theme) {
        showProgress("正在使用主题...", false);

        this.groupPosition = group;
        queueThemeTask(child, theme);
    }

    /**
     * If the local file matches the MD5, message 7 is posted and a refresh task runs after 1000
     * ms; otherwise a download starts with lastAction 1. Message 8 is posted in both cases.
     */
    protected void downloadTheme(int childPosition, StyleDetail theme) {
        boolean isExist = FileUtils.checkFileMd5(theme.zipUrl, theme.themeMd5Code);
        if (isExist) {
            Message msg = new Message();
            msg.what = 7;
            msg.arg1 = childPosition;
            handler.sendMessage(msg);
            timer.schedule(new HotThemeRefreshTask(this, childPosition, theme), 1000);
        } else {
            startDownload(theme, childPosition, 1);
        }
        Message message = Message.obtain();
        message.what = 8;
        message.arg1 = childPosition;
        handler.sendMessage(message);
    }

    @Override
    public void onItemBuyRequested(int group, int child, StyleDetail theme) {
        pendingGroup = group;
        pendingChild = child;
        currentServerId = theme.serverId;
    }

    /**
     * Runs HotThemeApplyTask on the shared cached thread pool, keeping the MD5 file check off the
     * UI thread.
     */
    protected void queueThemeTask(int childPostion, final StyleDetail theme) {
        ThreadPoolManager.getInstance().runOnCachedThread(new HotThemeApplyTask(this, theme, childPostion));
    }

    /**
     * Status 1 or a missing or mismatched file leads to a download with lastAction 2. Status 2 or
     * 3 with a valid file switches to the theme, so re-tapping the theme in use (status 3) applies
     * it again. Any other status does nothing.
     */
    protected void activateTheme(int childPosition, StyleDetail theme) {
        StatisticsManager.onEventAction(this, "use_theme", theme.serverId, null);
        boolean isExist = FileUtils.checkFileMd5(theme.zipUrl, theme.themeMd5Code);
        if (theme.status == 1 || !isExist) {
            startDownload(theme, childPosition, 2);
        } else if (theme.status == 2 || theme.status == 3) {
            switchTheme(childPosition, theme.serverId, theme.zipUrl, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_theme);
        bindDownloadService();
        downloadManager = new ThemeOperator(this);
        downloadManager.initPayHelper();
        listView = (ListView) this.findViewById(R.id.lv_hot_theme);
        progressBar = (ProgressBar) this.findViewById(R.id.progress);
        groupedThemes = new ArrayList<List<StyleDetail>>();
        themeDb = new com.mivinex.pingke.db.StyleDetailDbHelper(this);
        adapter = new ThemeGridAdapter(this, groupedThemes);
        adapter.setAdEnabled(false);

        listView.setAdapter(adapter);
        adapter.setListener(this);
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            getApplicationContext().unbindService(serviceConnection);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reloads the themes and profile on every resume, so a points change made on another page is
     * seen by onItemClicked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadThemes();

        userInfoLoader = new PersonalInfoStore(this);
        userInfo = userInfoLoader.loadPerson();
    }
}
