/*
 * Shows the lazy entries from the LazyInfoTableHelper content provider in a DrawerView and drives
 * theme download and apply. The list is loaded from the server when the table is empty or the
 * launch intent flags a new theme. Worker runnables and listener classes in this package reach
 * private methods through the static access* methods and post results to EntrustHandler, whose
 * case labels match the state constants. A DownloadTaskService is bound during setup and unbound
 * on destroy, and the user's profile is reloaded on every resume.
 */
package com.mivinex.pingke.module.lazy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.CursorLoader;
import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;
import com.mivinex.pingke.appwidget.dialog.ConfirmDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.appwidget.view.DrawerView;
import com.mivinex.pingke.appwidget.view.SelectionListener;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseTitleFragmentActivity;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.integral.IntegralActivity;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.pingke.module.theme.ThemeOperator;
import com.mivinex.pingke.module.vip.VipManager;
import com.mivinex.pingke.service.CallbackRegistrar;
import com.mivinex.pingke.service.DownloadListener2;
import com.mivinex.pingke.service.DownloadTaskService;
import com.mivinex.plugin.statistics.MivinexAgent;

public class EntrustActivity extends BaseTitleFragmentActivity {
	/**
	 * Passed as the request tag to ServerApi.pointReexchange in fetchUserPoints.
	 */
	final String fullClassName = EntrustActivity.class.getName();

	private CursorLoaderAdapter lazyController;
	private PersonalInfoStore userStore;
	Person userInfo;
	private VipManager vipController;
	ThemeOperator themeController;
	/**
	 * Applies themes through applyLazyTheme and updates an entry's status when the handler
	 * receives code 5.
	 */
	LazyManager themeDownloader;
	String selectedThemeId;
	/**
	 * Opened by downloadTheme and dismissed by handler codes 1, 2, 3 and 6; onStop cancels it if
	 * it is still showing.
	 */
	ProgressDialog progressDialog;
	/**
	 * Separate from progressDialog: it carries the list-loading message, is replaced only through
	 * showProgress and is closed by dismissProgress.
	 */
	private ProgressDialog messageDialog;
	


	LazyAdapter listAdapter;
	MultiButtonDialog confirmDialog;
	String simpleClassName;
	/**
	 * Message codes for handler. EntrustHandler switches on the literals 1 to 8, so these values
	 * must stay equal to its case labels.
	 */
	private final int refreshDoneState = 1;
	private final int dismissDownloadState = 2;
	private final int failedState = 3;
	private final int refreshState = 4;
	private final int downloadState = 5;
	private final int downloadFailedState = 6;
	private final int dismissState = 7;
	private final int adsLoadedState = 8;
	private Intent serviceIntent;
	
	
	DrawerView drawerView;
	/**
	 * onDestroy clears the listener registration only when this is non-null.
	 */
	CallbackRegistrar downloadBinder = null;
	/**
	 * Holds bindService's return value, so unbindService is called only after a successful bind.
	 */
	private boolean serviceBound = false;
	/**
	 * Set true by startDownload; nothing in this class resets it.
	 */
	boolean downloading = false;

	Handler handler = new EntrustHandler(this);

	private SelectionListener viewListener = new EntrustMenuListener(this);
	private boolean active = false;
	
	/**
	 * The target count fills the resource's first placeholder and the current count its second, so
	 * the string resource must keep that order.
	 */
	private void showCountDialog(int targetCount, int currentCount) {
		ConfirmDialog countDialog = new ConfirmDialog(EntrustActivity.this);
		countDialog.show();
		countDialog.setMessage(String.format(getString(R.string.pingke_lazyentrust_nopoint_buy), targetCount, currentCount));
	}

	// Accessors used by the helper classes of this package
	static void accessShowCountDialog(EntrustActivity activity, int targetCount, int currentCount) {
		activity.showCountDialog(targetCount, currentCount);
	}

	/**
	 * Shows a progress dialog, then runs LazyUseRunnable on a cached pool thread with the entry
	 * id, URL, checksum and size. The dialog stays up until a handler message with code 1, 2, 3 or
	 * 6 dismisses it or onStop cancels it.
	 */
	void downloadTheme(final long lazyId, final String url, final String md5, final long size) {
		progressDialog = DialogManager.getInstance().showProgressDialog(EntrustActivity.this, getString(R.string.pingke_lazyentrust_download_theme), true);
		ThreadPoolManager.getInstance().runOnCachedThread(new LazyUseRunnable(this, lazyId, url, md5, size));
	}

	private void openDetail(LazyInfo lazyInfo) {
		Intent intent = new Intent(this, LazyDetailActivity.class);
		intent.putExtra("lazy_pic_data", lazyInfo);
		startActivity(intent);
	}

	static void accessOpenDetail(EntrustActivity activity, LazyInfo lazyInfo) {
		activity.openDetail(lazyInfo);
	}

	static void accessShowConfirmDialog(EntrustActivity activity, String message, View.OnClickListener rightClickListener) {
		activity.showConfirmDialog(message, rightClickListener);
	}

	static void accessShowCarouselWarning(final EntrustActivity activity, final String themeId, final String themeUrl) {
		// Called from the use and download worker threads too: the dialog is built on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showCarouselWarning(themeId, themeUrl);
			}
		});
	}

	private void showConfirmDialog(String message, View.OnClickListener rightClickListener) {
		// Only one confirm dialog is tracked, so the previous one is dismissed before the field is
		// overwritten rather than left on screen.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		confirmDialog = new MultiButtonDialog(this);
		confirmDialog.show();
		confirmDialog.setIconVisibility(View.GONE);
		confirmDialog.setTitleText(message);
		confirmDialog.showDualButtons(getString(R.string.pingke_lazyentrust_confirm_dialog_right), getString(R.string.pingke_lazyentrust_confirm_dialog_left));
		confirmDialog.setRightClickListener(rightClickListener);
		confirmDialog.setLeftClickListener(new CancelClickListener(this));
	}

	private void showCarouselWarning(final String themeId, final String themeUrl) {
		// When this activity is embedded in a parent activity, the dialog is built on the parent's
		// context.
		final AnimatedDialog carouselDialog = new AnimatedDialog(getParent() != null ? getParent() : this);
		carouselDialog.show();
		carouselDialog.setMessage("您当前正在使用主题轮播模式\n开启分类主题后主题轮播模式将失效");
		carouselDialog.setPrimaryText("确定");
		carouselDialog.setSecondaryText("取消");
		// The primary button goes on through ThemeDownloadClickListener with the theme id and URL;
		// the secondary button only dismisses the dialog.
		carouselDialog.setPrimaryClickListener(new ThemeDownloadClickListener(this, themeId, themeUrl, carouselDialog));
		carouselDialog.setSecondaryClickListener(new DismissClickListener(this, carouselDialog));
	}

	private void showProgress(final String msg, final boolean cancelable) {
		// Any earlier message dialog is closed first, so messageDialog tracks at most one.
		dismissProgress();
		messageDialog = new ProgressDialog(getParent() != null ? getParent() : this);
		messageDialog.setMessage(msg);
		messageDialog.setCancelable(cancelable);
		messageDialog.show();
	}

	static boolean accessApplyDefaultTheme(EntrustActivity activity, String lazyId) {
		return activity.applyDefaultTheme(lazyId);
	}

	private void startDownload(LazyInfo assignedLazy) {
		if (assignedLazy != null) {
			downloading = true;
			downloadTheme(assignedLazy.lazyId, assignedLazy.themeUrl, assignedLazy.themeMd5, assignedLazy.themeSize);
		}
	}

	static void accessStartDownload(EntrustActivity activity, LazyInfo assignedLazy) {
		activity.startDownload(assignedLazy);
	}

	/**
	 * Only the built-in theme id "default_ios" is applied here, straight from the local style
	 * table and without a download. A true result tells callers the entry was handled. If no style
	 * row exists, nothing is applied but the refresh message is still posted.
	 */
	private boolean applyDefaultTheme(final String lazyId) {
		LazyInfoTableHelper lazyDb = new LazyInfoTableHelper(getApplicationContext());
		// Long.valueOf throws NumberFormatException if lazyId is not a decimal number, for example
		// "12a".
		String themeId = lazyDb.getThemeId(Long.valueOf(lazyId));
		boolean usingDefault = "default_ios".equals(themeId);
		if (usingDefault) {
			StyleDetailDbHelper styleDb = new StyleDetailDbHelper(getApplicationContext());
			StyleDetail themeInfo = styleDb.findByServerId(themeId);
			if (themeInfo != null) {
				String themePath = themeInfo.zipUrl;
				themeDownloader.applyLazyTheme(Long.valueOf(lazyId), lazyId, themePath);
			}
			handler.sendEmptyMessage(refreshDoneState);
		}
		return usingDefault;
	}

	private void loadThemeList() {
		showProgress("正在加载主题列表...", false);
		ThreadPoolManager.getInstance().runOnCachedThread(new LoadLazyListRunnable(this));
	}

	private void loadAd() {
		new com.baidu.mobad.feeds.a(getParent() != null ? getParent() : this, "", new NativeAdLoadListener(this))
				.a(new com.baidu.mobad.feeds.h().a(1).a());
	}

	private void initViews() {
		// If createListAdapter triggers loadThemeList, that second showProgress replaces this
		// dialog, because showProgress dismisses the current one first.
		showProgress("正在加载主题列表...", false);
		// The managers are created before the listeners and adapters that use them, and
		// lazyController.init() runs last, after the service bind.
		themeDownloader = new LazyManager(this);
		vipController = new VipManager(this);
		themeController = new ThemeOperator(this);
		drawerView = (DrawerView) findViewById(R.id.lazy_gridview);
		drawerView.init();
		listAdapter = createListAdapter();
		listAdapter.setShowNativeAds(false);
		lazyController = new CursorLoaderAdapter(createCursorLoader(), listAdapter, this);
		drawerView.setAdapter(listAdapter);
		loadAd();
		drawerView.setOnItemClickListener(new LazyItemClickListener(this));
		listAdapter.setItemListener(new LazyItemActionListener(this));
		// Used as the key in onDestroy to clear this activity's registration with the download
		// service.
		simpleClassName = EntrustActivity.class.getSimpleName();
		serviceIntent = new Intent(this, DownloadTaskService.class);
		// Bound on the application context, so onDestroy must unbind with the same context and
		// connection.
		serviceBound = getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		lazyController.init();
	}

	private LazyAdapter createListAdapter() {
		Cursor cursor = getContentResolver().query(LazyInfoTableHelper.CONTENT_URI, null, null, null, null);
		boolean hasNewTheme = getIntent().getBooleanExtra("is_notify_start", false);
		// The server load runs when the query returns null, when the table has no rows, or when
		// the launch intent carries is_notify_start=true. The cursor, possibly null, is still
		// handed to the adapter.
		if (cursor == null || cursor.getCount() <= 0 || hasNewTheme) {
			loadThemeList();
		}
		return new LazyAdapter(this, cursor, true);
	}

	
	

	final void showInsufficientPointsDialog() {
		AnimatedDialog pointsDialog = new AnimatedDialog(getParent() != null ? getParent() : this);
		pointsDialog.show();
		pointsDialog.setMessage("您的积分不足\n可以使用金币进行积分兑换");
		pointsDialog.setPrimaryText("兑换积分");
		pointsDialog.setPrimaryClickListener(new PrimaryActionClickListener(this, pointsDialog));
	}

	final void fetchUserPoints() {
		// PointExchangeCallback handles the reply.
		ServerApi.pointReexchange(true, fullClassName, new PointExchangeCallback(this));
	}

	final void showCannotBuyDialog() {
		AnimatedDialog cannotBuyDialog = new AnimatedDialog(getParent() != null ? getParent() : this);
		cannotBuyDialog.show();
		cannotBuyDialog.setMessage("您的积分不足\n无法购买该主题");
		cannotBuyDialog.setPrimaryText("获取积分");
		cannotBuyDialog.setPrimaryClickListener(new SecondaryActionClickListener(this, cannotBuyDialog));
	}

	final void openIntegralPage() {
		startActivity(new Intent(this, IntegralActivity.class));
	}

	private CursorLoader createCursorLoader() {
		return new CursorLoader(this, LazyInfoTableHelper.CONTENT_URI, null, null, null, null);
	}

	final void dismissProgress() {
		// Dismisses only a dialog that is showing and whose context is not restricted. Otherwise
		// messageDialog keeps its reference and the next showProgress tries again.
		if (messageDialog != null && messageDialog.isShowing() && !messageDialog.getContext().isRestricted()) {
			messageDialog.dismiss();
			messageDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingke_lazyentrust);
		initViews();
		hideContent();
		MivinexAgent.reportPage(this, "page_lazy");
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new store reads the profile each time, so changes made while this activity was paused
		// are picked up.
		userStore = new PersonalInfoStore(this);
		userInfo = userStore.loadPerson();
	}
		
	@Override
	protected void onDestroy() {
		selectedThemeId = null;
		if(downloadBinder!=null){
			try {
				// Registers null under simpleClassName, replacing this activity's listener entry
				// before the service is unbound.
				downloadBinder.registerListener(simpleClassName, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (serviceBound){
			getApplicationContext().unbindService(serviceConnection);
		}
		
		// Stops pending image loads so they do not update a destroyed screen.
		if (listAdapter != null) {
			listAdapter.cancelImageLoading();
		}
		super.onDestroy();
	}

	/**
	 * Field initializers run before onCreate, so both objects exist by the time initViews binds
	 * the service.
	 */
	protected DownloadListener2 downloadListener = new DownloadTaskListener(this);
	private ServiceConnection serviceConnection = new DownloadServiceConnection(this);

	@Override
	protected void onStop() {
		super.onStop();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
