/*
 * Builds and shows the incoming-call screen as a system overlay window. show stores the details
 * and listener, builds a view through createIncomingView and adds it to the window manager.
 * createIncomingView first tries the next stored theme, loaded from a dex file through
 * ReflectiveCallStyle, and falls back to the packaged view when themes are disabled, absent or
 * fail to load. Whichever view is built registers a listener with CallInfoManager so later
 * call-info updates reach it. forceRemove and the auto-dismiss timer both end in dismiss, which
 * tears down the views and window state and schedules the ringer unmute.
 */
package com.mivinex.plugin.call.module.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.appwidget.view.IosCallShowView;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.statistics.StatisticsReporter;
import com.mivinex.plugin.call.common.util.CallInfoManager;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.common.util.TimeoutTimer;
import com.mivinex.plugin.call.model.vo.CallInfoDetail;
import com.mivinex.plugin.call.model.vo.ThemeSetInfo;

import java.util.Observer;

public class CallShowController {

    final String tag = CallShowController.class.getName();
    /**
     * Process-wide single instance; the Context passed on the first getInstance call is kept for
     * all later calls.
     */
    private static CallShowController instance = null;

    Context context = null;
    private View rootView = null;

    /**
     * Set by loadStyleView and cleared by dismiss. It can stay non-null even when the theme view
     * failed to inflate and the fallback view was used, so both this and the fallback view may be
     * set at once.
     */
    CallStyle style = null;
    IosCallShowView iosView = null;

    private WindowManager windowManager = null;

    private CallInfoDetail detail;
    private XiaomiCallView xiaomiView;
    private Observer listener;

    private CallShowController(Context ctx) {
        context = ctx;
    }

    public static synchronized CallShowController getInstance(Context ctx) {
        if (instance == null) {
            instance = new CallShowController(ctx);
        }
        return instance;
    }

    /**
     * Builds a theme view with no call listener from a dex directory and file name, returning null
     * when either is empty or data is null. It also replaces the style field, so later updates go
     * to this new style.
     */
    public View createStyleView(CallInfoDetail data, String dexPath, String fileName) {
        return loadStyleView(context, data, null, dexPath, fileName);
    }

    /**
     * Runs addWindowView on the calling thread, which can block for 2 s, and dismisses whatever
     * was added if it throws. Statistics are reported even after a failure, which reads
     * data.phone, so data must be non-null.
     */
    public void show(CallInfoDetail data, Observer listener) {
        this.detail = data;
        this.listener = listener;
        try {
            addWindowView(data, listener);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
        StatisticsReporter.reportCallShow(context, data.phone, data.visit);
        StatisticsReporter.reportPictureSource(context, data.pictureSource);
    }

    /**
     * Finishes any previously bound call view, then builds a fresh screen from the details and
     * listener stored by the last show call and sets it as the new view's content. It therefore
     * relies on show having run first; dismiss does not clear those stored values.
     */
    public void bindIncomingView(XiaomiCallView view) {
        Logger.info(tag, "onBind view==>" + view);
        if (xiaomiView != null) {
            xiaomiView.finish();
            xiaomiView = null;
        }
        xiaomiView = view;
        rootView = createIncomingView(detail, listener);
        Logger.info(tag, "onBind incomView==>" + rootView);
        this.xiaomiView.setContentView(rootView);
    }

    /**
     * With true, the screen is removed at once. With false, each present view is asked whether it
     * is in visit mode: if so it switches to the visit view and the 8 s auto-dismiss is armed,
     * otherwise everything is dismissed. A dismiss from the fallback check clears style, so the
     * theme check is then skipped.
     */
    public void forceRemove(boolean forceRemove) {
        Logger.info(tag, "forceRemove==>" + forceRemove);
        if (forceRemove) {
            dismiss();
        } else {
            if (iosView != null) {
                if (iosView.isVisit()) {
                    iosView.showVisitView();
                    scheduleAutoDismiss();
                } else {
                    dismiss();
                }
            }

            if (style != null) {
                try {
                    if (style.isVisit()) {
                        style.showVisitView();
                        scheduleAutoDismiss();
                    } else {
                        // 不包含游离时隐藏界面
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The bound view is finished and the timer cancelled before the views are removed, and the
     * overlay is removed while rootView is still set; only then are the fields nulled. The unmute
     * is posted 3 s later through a Handler on the calling thread's looper. Any exception stops
     * the remaining steps and is swallowed.
     */
    final void dismiss() {
        try {
            if (xiaomiView != null) {
                xiaomiView.finish();
                xiaomiView = null;
            }

            TimeoutTimer.getInstance().cancel();

            new Handler().postDelayed(new UnmuteRunnable(this), 3000);

            if (iosView != null) {
                iosView.removeView();
            }

            if (style != null) {
                style.removeView();
            }

            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
            }

            style = null;
            windowManager = null;
            iosView = null;
            // A RelativeLayout root has its drawing cache and child views dropped before the
            // reference is released; any other root is only released.
            if (rootView != null && rootView instanceof RelativeLayout) {
                ((RelativeLayout) rootView).destroyDrawingCache();
                ((RelativeLayout) rootView).removeAllViews();
                rootView = null;
            } else {
                rootView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the overlay layout parameters, whose numeric type and flag values differ by SDK
     * level, and forces portrait. When either of two configured call apps is installed, the thread
     * sleeps 2 s before the view is built. After addView, the parameters now attached to the view
     * are read back, changed and reapplied with updateViewLayout.
     */
    private void addWindowView(CallInfoDetail data, Observer listener) {
        windowManager = (WindowManager) context.getSystemService(Constants.WINDOW_SERVICE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(2006, 32768);

        lp.flags = 131136;

        if (android.os.Build.VERSION.SDK_INT >= 14) {
            lp.flags = 132416;
            lp.type = 2010;
        }

        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // 安装了这些应用时，先等待一段时间再显示
        if (CommonUtils.isPackageInstalled(context, Constants.CALL_APP_PACKAGE_PRIMARY)
                || CommonUtils.isPackageInstalled(context, Constants.CALL_APP_PACKAGE_SECONDARY)) {
            SystemClock.sleep(2000);
        }
        rootView = createIncomingView(data, listener);
        windowManager.addView(rootView, lp);

        // 添加后再次更新窗口参数
        WindowManager.LayoutParams newLp = (WindowManager.LayoutParams) rootView.getLayoutParams();

        newLp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            newLp.flags = 131136;

        } else {
            newLp.type = 131136;

        }
        windowManager.updateViewLayout(rootView, newLp);

    }

    /**
     * Starts the shared timer only when it is not already running, so repeated switches to visit
     * mode neither restart nor stack it.
     */
    private void scheduleAutoDismiss() {
        if (!TimeoutTimer.getInstance().isRunning()) {
            TimeoutTimer.getInstance().start(new DismissCallback(this), 8000);
        }
    }

    /**
     * Loads the theme from themePath plus themeTag, adding a trailing slash first; for example
     * "/sdcard/t" and "a.dex" give "/sdcard/t/a.dex". themePath also serves as the loader's output
     * directory and as the inflate argument. Null fields on data are replaced with empty strings
     * as they are sent. When a call is already off-hook, visit mode is turned off before initView.
     * On any exception the view built so far is returned, and the refresh listener is registered
     * only if every step succeeded.
     */
    @SuppressLint("NewApi")
    private View loadStyleView(Context context, CallInfoDetail data, Observer listener, String themePath,
                               String themeTag) {
        View incomView = null;
        if (TextUtils.isEmpty(themePath) || data == null || TextUtils.isEmpty(themeTag)) {
            return incomView;
        }
        if (!themePath.endsWith("/")) {
            themePath = themePath + "/";
        }
        String dexPath = themePath + themeTag;
        Logger.info(tag, "dexPath==>" + themePath);
        Logger.info(tag, "fileName==>" + themeTag);
        Logger.info(tag, "stylePath==>" + dexPath);
        try {
            style = new ReflectiveCallStyle(context, dexPath, themePath);
            incomView = style.inflateView(themePath);
            if (isInCall()) {
                data.visit = false;
            }
            style.initView(data.visit);
            Logger.info(tag, "initView==>" + data.visit);
            if (data.picture == null) {
                data.picture = "";
            }
            if (data.pictureSource == null) {
                data.pictureSource = "";
            }
            style.setPicture(data.picture, data.pictureSource);
            Logger.info(tag, "setPicture==>" + data.picture);
            style.setCallListener(listener);
            if (data.extraParam == null) {
                data.extraParam = "";
            }
            if (data.extraInfo == null) {
                data.extraInfo = "";
            }
            style.setExtraParam(data.extraParam, data.extraInfo);
            Logger.info(tag, "setExtraParam==>" + data.extraInfo);
            if (data.name == null) {
                data.name = "";
            }
            if (data.phone == null) {
                data.phone = "";
            }
            style.setName(data.name, data.phone);
            if (data.location == null) {
                data.location = "";
            } else if (data.location.equals("未知地址")) {
                // 未知地址不做特殊处理
            }
            style.setLocation(data.location);
            if (data.sign == null) {
                data.sign = "";
            }
            style.setSign(data.sign);
            Logger.info(tag, "setSign==>" + data.sign);
            CallInfoManager.getInstance().addListener(new CallInfoRefreshListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return incomView;
    }

    /**
     * Fills the packaged view with the details as given, without the null-to-empty replacement the
     * theme path performs, then registers CallInfoUpdateListener for later updates.
     */
    private View createIosView(Context context, CallInfoDetail data, Observer listener) {
        View incomView = null;
        iosView = new IosCallShowView(context);
        incomView = iosView.inflateView(data.visit);

        iosView.setName(data.name, data.phone);
        iosView.setLocation(data.location);
        iosView.setSign(data.sign);
        iosView.setPicture(data.picture, data.pictureSource);
        iosView.setExtraParam(data.extraParam, data.extraInfo);
        iosView.setOnCallListener(listener);
        CallInfoManager.getInstance().addListener(new CallInfoUpdateListener(this));
        return incomView;
    }

    /**
     * A theme is tried only when themes are enabled. nextTheme may advance the stored rotation
     * position even if the chosen theme then fails to load. A null result from any step falls back
     * to the packaged view, and the elapsed milliseconds are logged.
     */
    public View createIncomingView(CallInfoDetail data, Observer listener) {
        long start = System.currentTimeMillis();
        View incomView = null;
        if (AppPrefs.getInstance(context).isThemeEnabled()) {
            ThemeSetInfo info = ThemeStore.getInstance(context).nextTheme();//根据一定顺序从主题库里获取下一个主题
            Logger.info(tag, "info==>" + info);
            if (info != null) {
                incomView = loadStyleView(context, data, listener, info.themePath, info.themeName);
                if (incomView == null) {
                    // 主题加载失败，通知主题管理器
                    CallThemeManager.getInstance(context).dispatchAction(6);
                }
            }
        }
        Logger.info(tag, "incomView==>" + incomView);
        if (incomView == null) {
            incomView = createIosView(context, data, listener);
        }
        long spendTime = System.currentTimeMillis() - start;
        Logger.info(tag, "load spend time ==>" + spendTime);
        Logger.info(tag, "incomView==>" + incomView);
        return incomView;
    }

    /**
     * True only in the off-hook state, meaning a call is already active. Ringing, idle, a missing
     * service or any exception all give false.
     */
    private boolean isInCall() {
        boolean result = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                result = (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the picture to the theme style if one exists, otherwise to the fallback view, always
     * with source "0". Returns false when neither view exists or the call throws.
     */
    public boolean updatePicture(String data) {
        boolean result = false;
        try {
            if (style != null) {
                style.setPicture(data, "0");
                result = true;
            } else if (iosView != null) {
                iosView.setPicture(data, "0");
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
