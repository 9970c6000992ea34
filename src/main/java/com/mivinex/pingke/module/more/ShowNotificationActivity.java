/*
 * Notification center that loads stored notifications through NotificationTableHelper.queryAll
 * into a list whose checkboxes edit each item's flag. Select-all sets every flag to 1, or to 0
 * when allSelected is true, and then sends message 2 to NotificationHandler. Delete removes the
 * flagged items from the list and from the database, and then sends message 1. Tapping a row marks
 * it read in the database and opens NotificationDetailActivity with that item.
 */
package com.mivinex.pingke.module.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.db.NotificationTableHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.plugin.statistics.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification center
 *
 */
public class ShowNotificationActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String tag = ShowNotificationActivity.class.getName();
	
	private ListView listView = null;
	private Button deleteButton = null;
	Button selectAllButton = null;
	
	NotificationAdapter adapter = null;
	/**
	 * Package-visible; select-all reads it to decide whether flags become 0 or 1.
	 */
	boolean allSelected = false;
	private NotificationHandler handler = null;
	
	private List<Notification> notifications = null;
	private NotificationTableHelper notificationDb = null;
	
	private void openDetail(Notification notification) {
		Intent intent = new Intent(this, NotificationDetailActivity.class);
		intent.putExtra("notification", notification);
		startActivity(intent);
	}
	
	private void init() {
		bindViews();
		loadNotifications();
	}
	
	private void bindViews() {
		listView = (ListView)findViewById(R.id.activity_notification_list);
		listView.setOnItemClickListener(this);
		
		deleteButton = (Button)findViewById(R.id.btn_lbs_delete_selected);
		deleteButton.setOnClickListener(this);
		selectAllButton = (Button)findViewById(R.id.btn_lbs_select_all);
		selectAllButton.setOnClickListener(this);
		
		titleBar.setTitleText(this.getText(R.string.sysNofication));
		rightIcon.setVisibility(View.GONE);
		leftIcon.setOnClickListener(new NotificationFinishListener(this));
	}
	
	private void loadNotifications() {
		// The handler is created before the query, so both buttons can send to it even when the
		// query returns null and no adapter is set.
		handler = new NotificationHandler(this, this);
		
		notificationDb = new NotificationTableHelper(getApplicationContext());
		notifications = notificationDb.queryAll(100);
		// On a null result no adapter is set and notifications stays null; the button paths check
		// for that null.
		if (null != notifications) {
				Logger.log(tag, "initilizeData, mNotifications size : " + notifications.size());
			adapter = new NotificationAdapter(this, notifications);
			listView.setAdapter(adapter);
		}
	}
	
	private void deleteSelected() {
		// Flagged items are collected first and removed afterwards, so the index loop is not
		// disturbed by removals while it walks the list.
		List<Long> ids = new ArrayList<Long>();
		List<Notification> tempList = new ArrayList<Notification>();
		if (notifications != null) {
			for (int i = 0; i < notifications.size(); i++) {
				Notification notification = notifications.get(i);
				if (notification != null) {
					if (notification.flag == 1) {
						tempList.add(notification);
						ids.add(notification.aId);
					}
				}
			}
			if (tempList != null && tempList.size() > 0) {
				for (Notification notification : tempList) {
					// The items are removed from the list the adapter holds, so the adapter's
					// count shrinks along with it.
					notifications.remove(notification);
				}
			}
			// deleteByIds is called even with an empty id list when nothing is flagged.
			notificationDb.deleteByIds(ids);
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_lbs_select_all) {
			if (notifications != null) {
				for (Notification n : notifications) {
					if (n != null) {
						// E.g. with allSelected false, every flag becomes 1, and each box shows
						// checked on its next bind.
						n.flag = allSelected ? 0 : 1;
					}
				}
			}
			// Message 2 is sent even when notifications is null.
			handler.sendEmptyMessage(2);
			StatisticsAgent.reportPage(this, "click_notify_all");
		} else if (id == R.id.btn_lbs_delete_selected) {
			deleteSelected();
			// The list has already been changed when message 1 is queued, so the handler sees the
			// shortened list.
			handler.sendEmptyMessage(1);
			StatisticsAgent.reportPage(this, "click_notify_clear");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_notification_list);
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the same list the adapter shows, since both share one list object.
		Notification notification = notifications.get(position);
		// The item is marked read in the database before the detail screen starts.
		notificationDb.markAsRead(notification.aId);
		openDetail(notification);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
