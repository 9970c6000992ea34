/*
 * Lists the downloadable task apps, drawn from the SoftwareDbHelper content provider. onCreate
 * sets up the title bar, binds to DownloadService, records whether the bind succeeded, and asks
 * ServerApi for the download list with TaskListCallback. createLoader builds the TaskCursorAdapter
 * once, over a direct query, and wraps it with a new CursorLoader on the same URI.
 * markTaskDownloading writes the downloading state into the matching row, and updateItemText
 * patches one visible row's button text without a requery. onDestroy releases the loader, the
 * dialog, the service binding, the cursor and any pending request tagged with logTag.
 */
package com.mivinex.pingke.module.integral;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.db.SoftwareDbHelper;
import com.mivinex.pingke.frame.activity.BaseListActivity;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.module.personal.PopupDropList;
import com.mivinex.pingke.service.DownloadListener2;
import com.mivinex.pingke.service.DownloadService;

public class TaskActivity extends BaseListActivity {

	/**
	 * Used both as the tag for getDownloadList and for cancelRequest in onDestroy, so the two
	 * calls refer to the same request.
	 */
	static final String logTag = TaskActivity.class.getName();
	private Cursor taskCursor;
	private TaskCursorAdapter taskAdapter;
	ProgressDialog progressDialog;
	PopupDropList accountManager;

	/**
	 * Holds the result of bindService; onDestroy unbinds only when this is true and clears it
	 * first, so the unbind happens at most once.
	 */
	private boolean isBound = false;
	private TaskActionListener adapterListener = new TaskItemClickListener(this);
	private ServiceConnection serviceConnection = new TaskServiceConnection(
			this);

	DownloadListener2 downloadCallback = new TaskDownloadListener(this);

	/**
	 * 任务状态变化后，更新表格上的状态提示文字
	 * 
	 * @param position
	 * @param text
	 * @param drawableName
	 */
	final void updateItemText(int position, String text, String drawableName) {
		// Just update the corresponding UI
		try {
			ListView taskListView = getListView();

			int first = taskListView.getFirstVisiblePosition();
			int count = taskListView.getCount();

			// Converts an adapter position to a child index: with the first visible position at 5,
			// position 7 gives child 2, and position 3 gives -2, which is skipped.
			int actualIndex = position - first;

			// count is the total number of items in the list, so a position at or beyond it cannot
			// refer to any row.
			if (actualIndex < 0 || position >= count) {
				// position is out of screen, ignore this, wait for list to
				// update UI
			} else {
				View listItem = taskListView.getChildAt(actualIndex);
				// getChildAt returns null when the index lies past the last visible child, for
				// example a row just below the screen.
				if (listItem != null) {
					TaskViewHolder taskViewHolder = (TaskViewHolder) listItem
							.getTag();
					// Only rows that carry a TaskViewHolder tag are changed; the rest are left for
					// the next list refresh.
					if (taskViewHolder != null) {
						taskViewHolder.actionButton.setText(text);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将数据库中的状态更新为下载中
	 * 
	 * @param path
	 * @param taskId
	 */
	final void markTaskDownloading(String path, String taskId) {
		try {
			// Long.valueOf rejects a taskId that is not numeric by throwing, which the catch below
			// absorbs, so no update is made; otherwise only the parsed number goes into the where
			// clause.
			String where = "taskId="+Long.valueOf(taskId);
			ContentValues val = new ContentValues();
			val.put("states", 1);
			// The row also records the current time in milliseconds and the local file path.
			val.put("downloadTile", System.currentTimeMillis());
			val.put("nativePath", path);
			getContentResolver().update(SoftwareDbHelper.CONTENT_URI, val, where, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupList() {

		accountManager = new PopupDropList(this);
		  
		setTitleText("精品推荐");
		setRightVisibility(View.VISIBLE);
		setRightBackground(R.drawable.title_network_btn_normal);
		setTitleListener(new TaskActionListener2(this));

		// A fully transparent selector hides the pressed highlight on the rows.
		getListView().setSelector(new ColorDrawable(0x00000000));

		Intent downloadIntent = new Intent(this, DownloadService.class);
		isBound = bindService(downloadIntent, serviceConnection,
				BIND_AUTO_CREATE);
	}

	private void loadTasks() {
		progressDialog = DialogManager.getInstance().showProgressDialog(this,
				getString(R.string.loading_data), true);
		ServerApi.getDownloadList(logTag, new TaskListCallback(this));
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View v,
			int position, long id) {
	}

	@Override
	protected LoaderHost createLoader() {

		// The adapter and its cursor are created only on the first call, so later calls reuse them
		// and only the CursorLoader is new each time.
		if (taskAdapter == null) {
			taskCursor = getContentResolver().query(
					SoftwareDbHelper.CONTENT_URI, null, null, null, null);
			taskAdapter = new TaskCursorAdapter(this, taskCursor, 2);
			taskAdapter.setItemActionListener(adapterListener);
		}

		CursorLoader loader = new CursorLoader(this,
				SoftwareDbHelper.CONTENT_URI, null, null, null, null);
		return new CursorLoaderAdapter(loader, taskAdapter, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupList();
		loadTasks();
	}

	@Override
	protected void onDestroy() {
		
		// Teardown order: the loader, the dialog, the service binding, the cursor, then the
		// pending network request, all before super.onDestroy.
		if (taskAdapter != null) {
			taskAdapter.releaseLoader();
		}
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		
		if (isBound) {
			isBound = false;
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The cursor from createLoader is closed here only if the adapter has not closed it
		// already.
		if (taskCursor != null && taskCursor.isClosed() == false) {
			taskCursor.close();
		}

		ServerApi.cancelRequest(logTag);
		super.onDestroy();
	}
}
