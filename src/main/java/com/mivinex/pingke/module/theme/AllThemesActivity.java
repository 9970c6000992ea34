/*
 * Shows themes from the style-detail provider as rows of cells through ThemeGridAdapter, and
 * handles buying, downloading and applying them. onCreate binds the download service and builds
 * ThemeOperator and the adapter. onResume reloads the themes and the user profile each time the
 * page comes back. loadThemes reads the rows on the calling thread and hands the list to the
 * handler as code 1, or sends code 2 one second later when nothing is found. Clicks come back
 * through the ThemeGridActionListener methods, which store a row index in groupPosition before the
 * buy and use paths run.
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
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.AnimatedDialog;
import com.mivinex.pingke.appwidget.dialog.ConfirmDialog;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.integral.IntegralActivity;
import com.mivinex.pingke.module.lazy.LazyManager;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.pingke.service.CallbackRegistrar;
import com.mivinex.pingke.service.DownloadListener2;
import com.mivinex.pingke.service.DownloadTaskService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AllThemesActivity extends Activity implements ThemeGridActionListener {

	private static final String TAG = HotThemeActivity.class.getSimpleName();
	List<List<StyleDetail>> themeGroups;
	ListView listView;
	ProgressBar progressBar;
	ThemeGridAdapter gridAdapter;
	/**
	 * Row index of the item being acted on; the click callbacks set it before buyTheme, useTheme
	 * and postUseTask read it.
	 */
	int groupPosition = 0;
	/**
	 * Holds the row index of the theme last used, and lastChildPosition holds its cell index;
	 * onItemBuyRequested and updateBuyText set both so useTheme can reset that cell.
	 */
	int childPosition = -1;
	int lastChildPosition = -1;
	/**
	 * Server id of the theme last used; while it is null, useTheme has no earlier cell to reset.
	 */
	private String lastServerId = null;
	/**
	 * When true, the next updateBuyText call records its row and cell as the last used theme, then
	 * clears the flag.
	 */
	boolean pendingFlag = false;
	CallbackRegistrar themeService = null;
	String themeType = "all_theme";
	private boolean serviceBound = false;
	boolean isBound = false;
	Person userInfo;

	private StyleDetailDbHelper themeDb;
	private PersonalInfoStore personalManager;
	private Intent serviceIntent;

	private ThemeOperator themeManager;

	private LazyManager lazyAdLoader;

	private ProgressDialog progressDialog;

	/**
	 * Same filter as the cursor-based pages, so both show the same set of themes.
	 */
	private String selection = "server_id!='default_ios' and theme_type!=2";
	/**
	 * 服务绑定
	 */
	private ServiceConnection serviceConnection = new AllThemesServiceConnection(this);

	/**
	 * 消息处理
	 */
	Handler handler = new AllThemesHandler(this);

	/**
	 * 延时应用主题的定时器
	 */
	private Timer timer = new Timer();

	/**
	 * 绑定下载服务
	 */
	private void bindDownloadService() {

		serviceIntent = new Intent(this, DownloadTaskService.class);

		// Bound through the application context and unbound the same way in onDestroy.
		// serviceBound keeps the result so that onDestroy only unbinds after a successful bind.
		serviceBound = getApplicationContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 下载回调
	 */
	protected DownloadListener2 downloadListener = new AllThemesServiceCallback(this);

	/**
	 * 积分不足提示
	 * 
	 * @param virtual
	 * @param actual
	 */
	void showPointsDialog(int actual,int virtual) {

		// The dialog is created on getParent(), the activity this page is embedded in.
		ConfirmDialog confirmDialog = new ConfirmDialog(getParent());

		confirmDialog.show();

		confirmDialog.setMessage(String.format(getString(R.string.points_buy_fail),actual, virtual));
	}

	/**
	 * 下载主题
	 * 
	 * @param detail
	 * @param position
	 */
	private void startDownload(StyleDetail detail, int position, int status) {

		// Status 1 is written first; useThemeDetail treats that value as still needing a download.
		themeManager.updateStatus(detail.serverId, 1);

		themeManager.startDownload(themeType, detail, position, status);
	}

	private void showProgress(String message, boolean cancelable) {

		// Any earlier dialog is dismissed first, so progressDialog only ever tracks one dialog.
		dismissProgress();

		progressDialog = new ProgressDialog(this.getParent());

		progressDialog.setMessage(message);

		progressDialog.setCancelable(cancelable);

		progressDialog.show();
	}

	/**
	 * 解除服务绑定
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (serviceBound) {
			getApplicationContext().unbindService(serviceConnection);
		}

	}

	/**
	 * 加载本地数据库的主题
	 */
	final void loadThemes() {

		progressBar.setVisibility(View.VISIBLE);

		listView.setVisibility(View.GONE);

		// Runs on the calling thread; from onResume that is the main thread.
		Cursor cursor = getContentResolver().query(StyleDetailDbHelper.STYLE_DETAIL_URI, null, selection, null, null);

		List<StyleDetail> themes = new ArrayList<StyleDetail>();

		if (cursor != null) {

			// The list reaches the handler only when the cursor has at least one row. A null
			// cursor or an empty result both lead to code 2 after 1000 ms.
			if (cursor.moveToFirst()) {

				do {
					StyleDetail theme = new StyleDetail();
					
					theme = themeDb.readStyleDetail(cursor);
					
					themes.add(theme);

				} while (cursor.moveToNext());

				// The cursor is closed before sending, since every row has already been copied
				// into StyleDetail objects.
				cursor.close();

				Message msg = Message.obtain();

				msg.what = 1;

				// Code 1 carries the whole list in msg.obj. The handler was created with the
				// activity, so the list is handled on the main looper.
				msg.obj = themes;

				handler.sendMessage(msg);

			} else {

				handler.sendEmptyMessageDelayed(2, 1000);
			}
		} else {

			handler.sendEmptyMessageDelayed(2, 1000);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hot_all_theme);

		// 绑定服务
		bindDownloadService();

		// 主题操作类
		themeManager = new ThemeOperator(this);

		// 广告加载类
		lazyAdLoader = new LazyManager(this);

		// The pay helper is set up before the adapter exists, so purchases started from the first
		// clicks have it ready.
		themeManager.initPayHelper();

		listView = (ListView) findViewById(R.id.hot_all_theme_listview);

		progressBar = (ProgressBar) findViewById(R.id.hot_container_progress);

		themeGroups = new ArrayList<List<StyleDetail>>();

		themeDb = new StyleDetailDbHelper(this);

		gridAdapter = new ThemeGridAdapter(this, themeGroups);

		gridAdapter.setAdEnabled(false);

		listView.setAdapter(gridAdapter);

		// Clicks come back to onItemClicked, onItemButtonClicked and onItemBuyRequested.
		gridAdapter.setListener(this);

		loadFeedAd();
	}

	/**
	 * 加载信息流广告
	 *
	 */
	private void loadFeedAd() {

		new com.baidu.mobad.feeds.a(getParent(), "YOUR_BAIDU_AD_PLACE_ID", new NativeAdListener(this))
				.a(new com.baidu.mobad.feeds.h().a(1).a());

	}

	/**
	 * 显示兑换dialog
	 */

	private void showExchangeDialog() {

		final AnimatedDialog dialog = new AnimatedDialog(this.getParent());

		dialog.show();

		dialog.setMessage("您的积分不足\n可以使用金币进行积分兑换");

		dialog.setPrimaryText("兑换积分");

		dialog.setPrimaryClickListener(new DialogPrimaryClickListener(this, dialog));

	}

	/**
	 * 刷新积分
	 */
	final void refreshPoints() {

		ServerApi.pointReexchange(true, TAG, new PointsExchangeCallback(this));

	}

	/**
	 * 积分不足 不能购买
	 */
	private void showBuyFailDialog() {

		final AnimatedDialog dialog = new AnimatedDialog(this.getParent());

		dialog.show();

		dialog.setMessage("您的积分不足\n无法购买该主题");

		dialog.setPrimaryText("获取积分");

		dialog.setPrimaryClickListener(new DialogSecondaryClickListener(this, dialog));

	}

	/**
	 * 打开积分页面
	 */
	final void openIntegralPage() {

		Intent intent = new Intent(this, IntegralActivity.class);

		startActivity(intent);
	}

	/**
	 * 重置查询到的主题的下载状态
	 */
	private void resetDownloadStatus() {

		// Every row returned by queryActive is set back to status 2 before a new theme is applied;
		// useThemeDetail treats status 2 as ready to use.
		Cursor cursor = themeDb.queryActive();

		if (cursor != null && cursor.moveToFirst()) {

			do {

				themeManager.updateStatus(cursor.getString(cursor.getColumnIndex("server_id")), 2);

			} while (cursor.moveToNext());
		}
	}

	/**
	 * 关闭对话框
	 */
	final void dismissProgress(){
		// Dismisses only a dialog that is still showing and whose context is not restricted.
		// progressDialog is cleared only in that case.
		if (progressDialog != null && progressDialog.isShowing()  && !progressDialog.getContext().isRestricted()) {
			
			progressDialog.dismiss();	
			progressDialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so changes made elsewhere show up. userInfo is read again here,
		// and onItemClicked depends on it being set.
		loadThemes();

		personalManager = new PersonalInfoStore(this);
		userInfo = personalManager.loadPerson();

	}

	@Override
	public void onItemClicked(int groupPos, int childPos, StyleDetail data) {

		groupPosition = groupPos;

		// The default_ios theme is applied without any points check. For other themes, the user's
		// level is compared with price times 10. For a price of 5 the limit is 50: level 60 buys
		// the theme, level 40 with coins offers an exchange, and level 40 with no coins shows a
		// message.
		if("default_ios".equals(data.serverId)){
			
			useTheme(childPos, data.serverId, data.zipUrl, true);
			
		}else if (userInfo.level > (themeGroups.get(groupPos).get(childPos).price) * 10) {

			buyTheme(childPos, data);
		} else if (userInfo.level < (themeGroups.get(groupPos).get(childPos).price) * 10
				&& userInfo.goldCoin != 0) {

			showExchangeDialog();

		} else {

			if (userInfo.level < (themeGroups.get(groupPos).get(childPos).price) * 10
					&& userInfo.goldCoin == 0) {
				
				//切换悬浮按钮
				if(SettingsStore.isSoftwareBtnStatus(this)){
					showBuyFailDialog();
				}
				else{
					Toast.makeText(AllThemesActivity.this, "您的积分不足,请去签到赚钱积分吧!", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}

	/**
	 * 根据type更新为立即使用或购买
	 * 
	 * @param groupPosition
	 * @param childPosition
	 * @param text
	 */
	protected void updateBuyText(int groupPosition, int childPosition, String text) {

		try {
			// Converts the row index to an index among visible children. For example, with row 3
			// first on screen, row 5 is child 2. Rows that are scrolled off screen are left as
			// they are.
			int startPosition = listView.getFirstVisiblePosition();

			int internalPosition = groupPosition - startPosition;

			if (internalPosition >= 0 && groupPosition < themeGroups.size()) {

				if (pendingFlag == true) {

					this.childPosition = groupPosition;
					this.lastChildPosition = childPosition;
					pendingFlag = false;
				}
				// 获取position所对应的view对象
				View view = listView.getChildAt(internalPosition);

				if (view != null) {

					ThemeGridHolder viewHolder = (ThemeGridHolder) view.getTag();

					if (viewHolder != null) {

						// Any failure here, such as a cell that is not laid out, is caught below
						// and only printed.
						ThemeViewHolder2 holder = (ThemeViewHolder2) viewHolder.gridView.getChildAt(childPosition).getTag();

						holder.buyButton.setText(text);

						// Every label except the purchase-success text also switches the button to
						// the use style.
						if (!"购买成功".equals(text))
							holder.buyButton.setBackgroundResource(R.drawable.use_button_selector);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 购买主题
	 */
	public void buyTheme(int position, StyleDetail theme) {

		if (theme != null) {
			MivinexAgent.reportFlow(this, "theme_buy_btn_click_list2", theme.serverId, null);
		}

		// When isBuyTypeChanged reports true, the cell is switched to its use label without
		// buying.
		if (themeManager.isBuyTypeChanged(theme)) {

			updateBuyText(this.groupPosition, position, "立即使用");
		} else if (!DeviceUtils.isNetworkAvailable(this)) {

			// Code 6 is sent both when there is no network and when the stored member id is not
			// positive.
			handler.sendEmptyMessage(6);

		} else {

			// The dialog cannot be cancelled. ThemeBuyCallback gets the cell position and the
			// theme so it can report back for that cell.
			showProgress("正在购买主题...", false);

			long mId = SettingsStore.getMid(this);

			if (mId > 0) {

				themeManager.purchaseTheme(theme, new ThemeBuyCallback(this, position, theme));

			} else {

				handler.sendEmptyMessage(6);
			}
		}
	}

	/**
	 * 使用主题
	 * @param position
	 * @param serverId
	 * @param zipUrl
	 * @param isDefault
	 */
	protected void useTheme(int position, String serverId, String zipUrl, boolean isDefault) {

		resetDownloadStatus();

		// The cell used before, at row childPosition and cell lastChildPosition, goes back to
		// status 2 in both the database and the in-memory list.
		if (lastServerId != null) {

			themeManager.updateStatus(lastServerId, 2);

			themeGroups.get(childPosition).get(lastChildPosition).status = 2;

		}
		lastServerId = serverId;

		themeManager.useTheme(serverId, zipUrl);

		// The new cell is marked 3 in the row from the last click, and code 5 tells the handler
		// which cell changed.
		themeGroups.get(groupPosition).get(position).status = 3;

		Message msg = Message.obtain();

		msg.what = 5;

		msg.arg1 = position;

		handler.sendMessage(msg);

	}

	@Override
	public void onItemButtonClicked(int groupPos, int childPos, StyleDetail data) {

		// The dialog is shown before the work moves to a background thread in StyleApplyRunnable.
		showProgress("正在使用主题...", false);

		this.groupPosition = groupPos;

		postUseTask(childPos, data);
	}

	/**
	 * 应用主题或者启动下载
	 * 
	 * @param position
	 * @param data
	 */
	protected void downloadOrApply(int position, StyleDetail data) {

		// When the local file matches its MD5, code 7 is sent and the theme is applied one second
		// later on the Timer thread. Otherwise a download starts with status 1. Code 8 is sent in
		// both cases.
		if (FileUtils.checkFileMd5(data.zipUrl, data.themeMd5Code)) {

			Message msg = new Message();

			msg.what = 7;

			msg.arg1 = position;

			handler.sendMessage(msg);
			// 如果存在，依然有1秒的缓冲
			timer.schedule(new DelayedPositionThemeApplyTask(this, position, data), 1000);

		} else {

			startDownload(data, position, 1);
		}

		Message msg = Message.obtain();

		msg.what = 8;

		msg.arg1 = position;

		handler.sendMessage(msg);
	}

	@Override
	public void onItemBuyRequested(int groupPos, int childPos, StyleDetail data) {

		// The adapter reports the theme currently in use, so a later useTheme can reset that cell
		// to status 2.
		childPosition = groupPos;
		lastChildPosition = childPos;
		lastServerId = data.serverId;
		Log.e("TAG", "hot theme get last theme from adapter:" + lastServerId + ":parent:" + childPosition + ":"
				+ lastChildPosition);
	}

	/**
	 * 使用主题,更新主题的数据库信息
	 * 
	 * @param position
	 * @param data
	 */
	protected void postUseTask(int position, StyleDetail data) {

		// Runs on a cached pool thread, off the main thread.
		ThreadPoolManager.getInstance().runOnCachedThread(new StyleApplyRunnable(this, data, position));

	}

	/**
	 * 使用主题
	 */
	protected void useThemeDetail(int position, StyleDetail detail) {

		MivinexAgent.reportFlow(this, "use_theme", detail.serverId, null);

		boolean enble = FileUtils.checkFileMd5(detail.zipUrl, detail.themeMd5Code);

		// A theme with status 1, or with a missing or mismatched file, is downloaded with status
		// 2. A theme with status 2 or 3 and a good file is applied. Any other status does nothing.
		if (detail.status == 1 || !enble) {

			startDownload(detail, position, 2);

		} else if (detail.status == 2 || detail.status == 3) {

			useTheme(position, detail.serverId, detail.zipUrl, false);

		}
	}
}
