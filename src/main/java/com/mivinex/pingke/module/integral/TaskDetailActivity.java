/*
 * Shows one task app's details and drives its download, install and points flow. onCreate requires
 * an AppSummaryObject under the "ad" extra and finishes the activity otherwise. It then checks
 * whether the package is already installed, builds the views, registers this activity as a
 * listener with the xm.w.ts.os singletons, and starts loadAppDetail. showAppDetail stores the
 * loaded detail, rebuilds the three task steps, fills in placeholder screenshots and starts icon
 * loading. The download callbacks update the progress bar and the action button only for the
 * loaded ad's id. The two broadcast receivers, registered in onResume and unregistered in
 * onDestroy, share installedPackages.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.NotificationHelper;
import com.mivinex.pingke.db.TaskAppTableHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.TaskAppInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xm.w.ts.os.EarnPointsOrderList;
import xm.w.ts.os.df.AppDetailObject;
import xm.w.ts.os.df.AppSummaryObject;

/**
 * 展示应用详情
 */
public class TaskDetailActivity extends BaseTitleActivity implements
		View.OnClickListener, IconLoadListener, xm.w.ts.os.a, xm.w.ts.os.b,
		xm.w.ts.os.df.d {
	private static String simpleName = TaskDetailActivity.class
			.getSimpleName();
	/**
	 * One static handler carries every posted UI update: details, the icon, and error dialogs.
	 */
	private static final Handler mainHandler = new Handler();
	public AppSummaryObject appSummary;
	SwipeRefreshLayout refreshLayout;
	AppDetailObject appDetail;
	private ArrayList<Bitmap> screenshots;
	ImageView iconView;
	Button actionButton;
	TextView titleText;
	TextView descText;
	TextView categoryText;
	TextView sizeText;
	TextView developerText;
	private ProgressBar progressBar;
	private TextView progressText;
	ArrayList<TaskStep> taskSteps;
	private ListView stepsList;
	private RankListAdapter stepsAdapter;
	private TaskAppTableHelper taskInfoStore;
	/**
	 * Set once in onCreate from DeviceUtils; buildTaskSteps reads it to choose the step statuses.
	 */
	boolean isInstalled = false;
	/**
	 * Modified by both receivers; since they are registered without a handler, their onReceive
	 * runs on the main thread, the same thread as this activity's callbacks.
	 */
	List<String> installedPackages = new ArrayList<String>();
	private TaskDetailActivity$InstalledReceiver installedReceiver;
	private TaskDetailActivity$TaskUploadReceiver uploadReceiver;

	/**
	 * 展示应用信息
	 */
	void showAppDetail(AppDetailObject appDetail) {
		if (appDetail != null) {
			this.appDetail = appDetail;
			buildTaskSteps();

			// One placeholder bitmap is added per screenshot URL, so the list already has its
			// final length before any real image arrives.
			this.screenshots = new ArrayList<Bitmap>();
			for (int i = 0; i < this.appDetail.getScreenShotUrls().length; i++) {
				screenshots.add(BitmapFactory.decodeResource(getResources(), R.drawable.common_icon_default));
			}

			mainHandler.post(new DetailUpdateRunnable(this));

			int actualLength = this.appDetail.getScreenShotUrls().length;

			// 第一个为图标地址，其后为截图地址
			String[] urls = new String[actualLength + 1];

			urls[0] = this.appDetail.getIconUrl();

			if (this.appDetail.getScreenShotUrls() != null) {
				System.arraycopy(this.appDetail.getScreenShotUrls(), 0, urls, 1,
						actualLength);
			}

			// This activity is passed both as the context and as the IconLoadListener;
			// onIconLoaded reacts only to the icon URL.
			ImageTaskExecutor.loadIcons(this, this, urls);
		}
	}

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.task_refresh_layout);
		refreshLayout.setOnRefreshListener(new TaskDetailRefreshListener(this));
		refreshLayout.setColorScheme(android.R.color.holo_blue_bright,  
                android.R.color.holo_green_light, android.R.color.holo_orange_light,  
                android.R.color.holo_red_light); 

		iconView = (ImageView) findViewById(R.id.recom_detail_icon);
		titleText = (TextView) findViewById(R.id.recom_detail_title);
		sizeText = (TextView) findViewById(R.id.recom_detail_size);
		descText = (TextView) findViewById(R.id.recom_detail_desc);
		categoryText = (TextView) findViewById(R.id.recom_detail_catalog);
		developerText = (TextView) findViewById(R.id.recom_detail_develop);

		progressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
		progressBar.setVisibility(View.GONE);
		progressBar.setMax(100);
		progressText = (TextView) findViewById(R.id.download_progress_text);
		progressText.setVisibility(View.GONE);

		actionButton = (Button) findViewById(R.id.recom_detail_action);
		// updateActionButton changes the text, colour, enabled state and background but never the
		// visibility, so the button stays invisible here.
		actionButton.setVisibility(View.INVISIBLE);
		actionButton.setOnClickListener(this);
		// Reads appSummary, so onCreate must assign it before calling initViews.
		updateActionButton(appSummary.getAdTaskStatus());

		stepsList = (ListView) findViewById(R.id.recom_detail_steps_list);
		// Disabled so that the step rows only display information.
		stepsList.setEnabled(false);
		// Starts with no entries; showTaskSteps supplies them later.
		stepsAdapter = new RankListAdapter(this, null);
		stepsList.setAdapter(stepsAdapter);
	}

	/**
	 * 请求服务器相应的积分
	 */
	private synchronized void requestTaskPoints(String orderId) {
		try {
			ServerApi.pointFromTask(orderId, simpleName,
					new PointsAwardCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadAppDetail() {
		// The refresh spinner is turned on before the request, and AppDetailCallback receives the
		// result.
		refreshLayout.setRefreshing(true);
		xm.w.ts.os.df.e.a((Context) this).a(appSummary, new AppDetailCallback(this));
	}

	/**
	 * 展示应用执行步骤
	 */
	void showTaskSteps(List<TaskStep> steps) {
		// A null or empty step list hides the list instead of showing empty rows.
		if (steps == null || steps.isEmpty()) {
			stepsList.setVisibility(View.GONE);
		} else {
			stepsList.setVisibility(View.VISIBLE);
			stepsAdapter.setEntries(steps);
			stepsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 根据返回的参数构建应用执行步骤
	 */
	private void buildTaskSteps() {
		// The list is reused and cleared, so repeated calls replace the three steps rather than
		// appending more.
		if (taskSteps == null) {
			taskSteps = new ArrayList<TaskStep>();
		}
		taskSteps.clear();

		// 步骤1,下载应用
		// 步骤2,应用内任务步骤
		// 步骤3,返回任务应用积分

		int stepStatus; // 第二步和第三步的任务状态

		// Maps the ad task status to a step status: 2 or 4 gives 2, 1 gives 1, and any other value
		// gives 0.
		if (appDetail.getAdTaskStatus() != 2
				&& appDetail.getAdTaskStatus() != 4) {
			if (appDetail.getAdTaskStatus() == 1) {
				stepStatus = 1;
			} else {
				stepStatus = 0;
			}
		} else {
			stepStatus = 2;
		}

		TaskStep installStep = null;

		// When the app is not installed, all three steps get status 1 whatever the ad status is.
		// When it is installed, the first step gets 2 and the other two get stepStatus, so ad
		// status 1 yields 2, 1, 1.
		if (isInstalled) {
			installStep = new TaskStep(2, "下载并安装应用", 0);
		} else {
			installStep = new TaskStep(1, "下载并安装应用", 0);
		}
		TaskStep taskStep = null;
		if (isInstalled) {
			// Only the middle step carries the ad's points; the other two steps carry 0.
			taskStep = new TaskStep(stepStatus, appDetail.getTaskSteps(),
					appDetail.getPoints());
		} else {
			taskStep = new TaskStep(1,
					appDetail.getTaskSteps(), appDetail.getPoints());
		}

		TaskStep finishStep = null;
		if (isInstalled) {
			finishStep = new TaskStep(stepStatus, "返回本页面获取积分", 0);
		} else {
			finishStep = new TaskStep(1, "返回本页面获取积分", 0);
		}

		taskSteps.add(installStep);
		taskSteps.add(taskStep);
		taskSteps.add(finishStep);
	}

	/**
	 * 根据任务状态更新操作按钮
	 */
	final void updateActionButton(int adTaskStatus) {
		// Only statuses 1 and 2 change the button; any other value leaves its current look
		// unchanged.
		switch (adTaskStatus) {
		case 1:
			actionButton.setText(" 打 开 ");
			actionButton.setTextColor(Color.WHITE);
			actionButton.setEnabled(true);
			actionButton.setBackgroundResource(R.drawable.task_btn_open);
			break;

		case 2:
			actionButton.setEnabled(true);
			actionButton.setText("下载安装");
			actionButton.setTextColor(Color.WHITE);
			actionButton.setBackgroundResource(R.drawable.task_btn_install);
			break;

		default:
			break;
		}
	}

	@Override
	public void a(float pointsEarnedThisTime) {
		NotificationHelper.showPointsNotification(this);
	}

	/**
	 * 下载进度回调
	 */
	@Override
	public void a(int adId, long downloadedBytes,
			long totalBytes, int percent, long downloadId) {
		try {
			if (appDetail == null) {
				return;
			}
			// Events for other ads are ignored. While progress shows, the button is disabled and
			// blank and the text shows the percentage, for example "42%" for 42.
			if (appDetail.getAdId() == adId) {

				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(percent);
				progressText.setVisibility(View.VISIBLE);
				progressText.setText(percent + "%");

				actionButton.setEnabled(false);
				actionButton.setText("");
				actionButton.setTextColor(Color.WHITE);
			}
		} catch (Throwable e) {
			Log.d("Youmi", "", e);
		}
	}

	/**
	 * 积分订单回调，为第一个待处理的应用请求积分
	 */
	@Override
	public void a(Context context, EarnPointsOrderList orders) {
		// Works from the pending apps in the local table; only the first one is requested per
		// callback, and an empty table sends no request.
		List<TaskAppInfo> infos = taskInfoStore.queryPendingApps();
		if (infos.size() > 0) {
			requestTaskPoints(infos.get(0).packageName);
		}
	}

	/**
	 * 图标加载完成回调
	 */
	@Override
	public void onIconLoaded(String urlString, Bitmap bitmap) {
		try {
			// Screenshot URLs also arrive here, but only the icon URL leads to an update of
			// iconView.
			if (urlString.equals(appDetail.getIconUrl())) {
				mainHandler.post(new IconUpdateRunnable(this, bitmap));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b(int arg0) {

	}

	/**
	 * 下载完成
	 */
	@Override
	public void c(int adId) {
		// Clears the progress display and re-enables the button with an install prompt, but only
		// for the matching ad.
		try {
			if (appDetail == null) {
				return;
			}
			if (appDetail.getAdId() == adId) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);

				actionButton.setEnabled(true);
				actionButton.setText("下载成功,请安装!");
				actionButton.setTextColor(Color.WHITE);
			}
		} catch (Throwable e) {
			Log.d("Youmi", "", e);
		}
	}

	/**
	 * 下载失败
	 */
	@Override
	public void d(int adId) {
		// Performs the same reset as a finished download, but shows a message asking the user to
		// retry later.
		try {
			if (appDetail == null) {
				return;
			}

			if (appDetail.getAdId() == adId) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);

				actionButton.setEnabled(true);
				actionButton.setText("下载失败,请稍候重试!");
				actionButton.setTextColor(Color.WHITE);
			}
		} catch (Throwable e) {
			Log.d("Youmi", "", e);
		}
	}

	/**
	 * 应用安装完成
	 */
	@Override
	public void e(int adId) {
		// Switches the button to the open state, with the same text and background as
		// updateActionButton case 1.
		try {
			if (appDetail == null) {
				return;
			}
			
			if (appDetail.getAdId() == adId) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);

				actionButton.setEnabled(true);
				actionButton.setText(" 打 开 ");

				actionButton.setBackgroundResource(R.drawable.task_btn_open);

				actionButton.setTextColor(Color.WHITE);
			}
		} catch (Throwable e) {
			Log.d("Youmi", "", e);
		}

	}

	void runOnUi(final String message, final Object... params) {
		// The message and its params are handed to ErrorDialogRunnable and shown later on the
		// shared handler.
		mainHandler.post(new ErrorDialogRunnable(this, message, params));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recom_detail_action:
			// Before the detail has loaded, a tap does not reach the xm.w.ts.os call.
			if (appDetail != null) {
				xm.w.ts.os.df.e.a((Context) this).a(this, appDetail);
			}
			// The analytics event is chosen by the button's displayed text, so it must match the
			// label set in updateActionButton exactly.
			if ("下载安装".equals(actionButton.getText().toString())) {
				MobclickAgent.onEvent(this, "download_task_app");
			}

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.task_detail_page_title));
		setContentView(R.layout.activity_recommend_detail);
		Serializable serialObject = getIntent().getSerializableExtra("ad");
		// instanceof is false for null as well, so any missing or wrongly typed extra ends the
		// activity with its views and receivers unset.
		if (serialObject != null && serialObject instanceof AppSummaryObject) {
			appSummary = (AppSummaryObject) serialObject;

			isInstalled = DeviceUtils.isPackageExists(this,
					appSummary.getPackageName());

			initViews();
			
			// This activity is registered with three listener interfaces here; onDestroy removes
			// all three.
			xm.w.ts.os.c.a((Context) this).a((xm.w.ts.os.a) this);
			xm.w.ts.os.df.e.a((Context) this).a((xm.w.ts.os.df.d) this);
			xm.w.ts.os.c.a((Context) this).a((xm.w.ts.os.b) this);

			xm.w.ts.os.c.a((Context) this).a(false);
			xm.w.ts.os.c.a((Context) this).b(false);

			loadAppDetail();
			taskInfoStore = new TaskAppTableHelper(this);
			// The receivers are only created here; onResume registers them.
			installedReceiver = new TaskDetailActivity$InstalledReceiver(this);
			uploadReceiver = new TaskDetailActivity$TaskUploadReceiver(this);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		xm.w.ts.os.c.a((Context) this).b((xm.w.ts.os.b) this);
		xm.w.ts.os.c.a((Context) this).b((xm.w.ts.os.a) this);
		xm.w.ts.os.df.e.a((Context) this).b(this);
		// Each receiver is null when onCreate finished early, so the checks avoid unregistering a
		// receiver that was never created.
		if (installedReceiver != null) {
			unregisterReceiver(installedReceiver);
		}
		if (uploadReceiver != null) {
			unregisterReceiver(uploadReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both receivers are registered again on every onResume.
		IntentFilter installedFilter = new IntentFilter();
		installedFilter.addAction("app_installed_qc");
		registerReceiver(installedReceiver, installedFilter);
		IntentFilter filter = new IntentFilter();
		filter.addAction("service_upload_qc");
		registerReceiver(uploadReceiver, filter);
		// Paired with MobclickAgent.onPause in onPause, for analytics session tracking.
		MobclickAgent.onResume(this);
	}
}
