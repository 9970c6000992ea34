/*
 * Lists the user's themes whose status is neither 0 nor 4, newest buyTime first, through a
 * CursorLoader feeding ThemeAdapter, and controls the theme cycle mode. toggleCycle needs more
 * than one active theme; it then either asks for confirmation, when the lazy setting is on, or
 * activates cycling through themeManager. onResume reads the cycle state back from themeManager
 * and syncs the toggle button and badge. The remaining methods build prompt dialogs whose click
 * listeners call back into this activity. A delete hook passed in the Intent is handed a
 * ToggleCallback.
 */
package com.mivinex.pingke.module.theme;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;
import com.mivinex.pingke.appwidget.dialog.ImageTextDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.appwidget.dialog.TopAlertDialog;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.integral.IntegralActivity;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.pingke.module.vip.VipManager;
import com.mivinex.plugin.statistics.StatisticsManager;

public class MythemeActivity extends BaseThemeActivity {
    private static final String TAG = MythemeActivity.class.getSimpleName();
    private Cursor cursor;
    private ThemeAdapter adapter;
    Handler handler = new MythemeHandler(this);
    Person userInfo;
    private VipManager vipManager;
    /**
     * Single tracked confirm dialog; showConfirmDialog cancels the previous one before replacing
     * it.
     */
    MultiButtonDialog dialog;
    private LinearLayout container;
    Button toggleButton;
    ImageView badgeImage;
    boolean cycleOn;
    private PersonalInfoStore userInfoLoader;
    /**
     * onResume shows the VIP tip only while this is true and resets it to false afterwards.
     */
    private boolean pendingIntegralCheck = false;

    /**
     * The loader and the first query in initAdapter share this selection and sort order, so both
     * give the same rows.
     */
    private String selection = "status!=0 and status!=4";
    private String sortOrder = "buyTime DESC";

    void showCountDialog(int current, int max) {
        com.mivinex.pingke.appwidget.dialog.ConfirmDialog dialog = new com.mivinex.pingke.appwidget.dialog.ConfirmDialog(this);
        dialog.show();
        dialog.setMessage(String.format(getString(R.string.theme_max_count), current, max));
    }

    /**
     * The left (confirm) button runs PurchaseConfirmClickListener with the theme to delete; the
     * right button cancels.
     */
    void showDeleteDialog(StyleDetail theme) {
        MultiButtonDialog dialog = new MultiButtonDialog(this);
        dialog.show();
        dialog.setIconVisibility(View.GONE);
        dialog.setTitleText("删除后再次使用需重新购买");
        dialog.setSubtitle("确定删除主题？");
        dialog.showDualButtons(getString(R.string.btn_confirm), getString(R.string.dialog_btn_cancel));
        dialog.setLeftClickListener(new PurchaseConfirmClickListener(this, dialog, theme));
        dialog.setRightClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Buttons are ordered cancel then confirm, so the caller's listener goes on the right button.
     */
    void showConfirmDialog(String title, View.OnClickListener listener) {
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = new MultiButtonDialog(getParent());
        dialog.show();
        dialog.setIconVisibility(View.GONE);
        dialog.setTitleText(title);
        dialog.showDualButtons(getString(R.string.dialog_btn_cancel), getString(R.string.btn_confirm));
        dialog.setRightClickListener(listener);
        dialog.setLeftClickListener(new CancelDialogClickListener(this));
    }

    /**
     * Does nothing until the adapter exists. True hides the cycle container and turns on delete
     * buttons in the adapter; false shows the container. A fresh delete callback is set each time
     * before the list refreshes.
     */
    final void applyCycleMode(boolean bCycle) {
        if (adapter != null) {
            if (bCycle) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
            }
            adapter.setShowDelete(bCycle);
            adapter.setDeleteListener(new StyleDetailCallback(this));
            refresh();
        }
    }

    /**
     * Counts active themes for the stored mid. Example: 1 theme shows the too-few-themes dialog; 3
     * themes with the lazy setting on asks for confirmation; otherwise cycling turns on at once
     * and the badge hides.
     */
    final void toggleCycle() {
        StyleDetailDbHelper db = new StyleDetailDbHelper(getApplicationContext());
        long mid = SettingsStore.getMid(getApplicationContext());
        int count = db.countActive(mid);
        if (count > 1) {
            if (SettingsStore.isOpenLazy(MythemeActivity.this)) {
                showRevokeCycleDialog();
            } else {
                themeManager.activateTheme();
                toggleButton.setSelected(true);
                cycleOn = true;
                badgeImage.setVisibility(View.GONE);
                refresh();
            }
        } else {
            showThemeRequiredDialog();
        }
    }

    private void showFirstBuyDialog() {
        if (!isFinishing()) {
            TopAlertDialog dialog = new TopAlertDialog(this);
            dialog.show();
            dialog.setClickListener(new RemindClickListener(this, dialog));
        }
    }

    final void showExchangeDialog() {
        final AnimatedDialog dialog = new AnimatedDialog(getParent());
        dialog.show();
        dialog.setMessage("您的积分不足\n可以使用金币进行积分兑换");
        dialog.setPrimaryText("兑换积分");
        dialog.setPrimaryClickListener(new ConfirmClickListener(this, dialog));
    }

    final void refreshPoints() {
        ServerApi.pointReexchange(true, TAG, new PointExchangeCallback(this));
    }

    /**
     * Passes the stored VIP type and the constant 5 to buyVipAsync; ResultHandlerCallback gets the
     * result.
     */
    final void checkVipStatus() {
        int localId = SettingsStore.getVipType(this);
        vipManager.buyVipAsync(localId, 5, new ResultHandlerCallback(this));
    }

    /**
     * Primary button runs ProceedClickListener with this dialog.
     */
    final void showCycleIntegralDialog() {
        final AnimatedDialog dialog = new AnimatedDialog(getParent());
        dialog.show();
        dialog.setMessage("您的积分不足50\n无法开启主题轮播模式");
        dialog.setPrimaryText("获取积分");
        dialog.setPrimaryClickListener(new ProceedClickListener(this, dialog));
    }

    final void openIntegralPage() {
        startActivity(new Intent(this, IntegralActivity.class));
    }

    /**
     * Primary button runs GroupLaunchClickListener with this dialog.
     */
    final void showThemeRequiredDialog() {
        final AnimatedDialog dialog = new AnimatedDialog(getParent());
        dialog.show();
        dialog.setMessage("您目前拥有的主题太少(2个以上)\n无法开启轮播模式");
        dialog.setPrimaryText("获取主题");
        dialog.setPrimaryClickListener(new GroupLaunchClickListener(this, dialog));
    }

    /**
     * Confirm runs ThemeConfirmClickListener and cancel runs DismissClickListener, each given this
     * dialog.
     */
    private void showRevokeCycleDialog() {
        final AnimatedDialog dialog = new AnimatedDialog(getParent());
        dialog.show();
        dialog.setMessage("您当前正在使用分类主题\n开启轮播模式后分类主题轮播效果将失效");
        dialog.setPrimaryText("确定");
        dialog.setSecondaryText("取消");
        dialog.setPrimaryClickListener(new ThemeConfirmClickListener(this, dialog));
        dialog.setSecondaryClickListener(new DismissClickListener(this, dialog));
    }

    @Override
    protected LoaderHost createLoader() {
        final CursorLoader loader = new CursorLoader(this, StyleDetailDbHelper.STYLE_DETAIL_URI, null,
                selection, null, sortOrder);
        return new CursorLoaderAdapter(loader, initAdapter(), this);
    }

    @Override
    public ThemeCursorAdapter initAdapter() {
        if (adapter == null) {
            cursor = getContentResolver().query(StyleDetailDbHelper.STYLE_DETAIL_URI, null,
                    selection, null, sortOrder);
            if (cursor != null && cursor.getCount() >= 2) {
                SettingsStore.setThemeCycleGuide(getApplicationContext(), false);
            }

            adapter = new ThemeAdapter(this, cursor, 2);
        }

        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vipManager = new VipManager(this);
        vipManager.initPay();
        setContainerVisibility(View.VISIBLE);
        refresh();

        StatisticsManager.onPageStart(this, "page_my_theme");

        badgeImage = (ImageView) findViewById(R.id.iv_mytheme_hot);
        if (SettingsStore.isThemeCycleGuide(getApplicationContext())) {
            badgeImage.setVisibility(View.VISIBLE);
        }
        container = (LinearLayout) findViewById(R.id.mytheme_cycle);
        toggleButton = (Button) findViewById(R.id.btn_cycle_ctrl);
        toggleButton.setOnClickListener(new CycleClickListener(this));

        // The delete hook is optional; when the "theme_delete" extra is absent nothing is
        // registered.
        IThemeDeleteListener deleteListener = (IThemeDeleteListener)
                getIntent().getSerializableExtra("theme_delete");
        if (deleteListener != null) {
            deleteListener.initDeleteListener(new ToggleCallback(this));
        }
        // A first-purchase launch shows the top alert, which showFirstBuyDialog skips if the
        // activity is finishing.
        boolean fistBuyTheme = getIntent().getBooleanExtra("first_buy_theme", false);
        if (fistBuyTheme) {
            showFirstBuyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        userInfoLoader = new PersonalInfoStore(this);
        userInfo = userInfoLoader.loadPerson();

        if (pendingIntegralCheck && SettingsStore.isVip(getApplicationContext())
                && !themeManager.isIntegralFlagSet()) {
            ImageTextDialog dialog = new ImageTextDialog(this);
            dialog.show();
            dialog.setIconResource(R.drawable.icon_logo);
            dialog.setMessage(R.string.vip_integral_theme_tip);
            dialog.setConfirmClickListener(new ThemeActionClickListener(this));
        }

        pendingIntegralCheck = false;
        cycleOn = themeManager.isIntegralFlagSet();
        if (cycleOn) {
            toggleButton.setSelected(true);
            badgeImage.setVisibility(View.GONE);
        } else {
            toggleButton.setSelected(false);
            badgeImage.setVisibility(View.VISIBLE);
        }
    }
}
