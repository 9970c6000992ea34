/*
 * List adapter over a caller-owned list of Notification objects that it reads live on each call.
 * Each row is inflated once and later reused through a NotificationViewHolder kept in the view
 * tag. Every bind sets the content text and syncs the checkbox with the item's flag. Item ids are
 * the notifications' aId values.
 */
package com.mivinex.pingke.module.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.model.vo.Notification;

import java.util.List;

/**
 * Notification adapter
 *
 */
public class NotificationAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	/**
	 * The list is held by reference, not copied, so the activity's removals from the same list
	 * change what this adapter reports.
	 */
	private List<Notification> notifications = null;
	
	public NotificationAdapter(Context context, List<Notification> notifications) {
		inflater = LayoutInflater.from(context);
		this.notifications = notifications;
	}
	
	@Override
	public int getCount() {
		// A null list would throw here; the activity creates the adapter only for a non-null list.
		return notifications.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return notifications.get(arg0);
	}
	
	@Override
	public long getItemId(int arg0) {
		return notifications.get(arg0).aId;
	}
	
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		NotificationViewHolder viewHolder = null;
		if (converView == null) {
			viewHolder = new NotificationViewHolder(this);
			// The row is inflated with a null parent, so layout parameters on the item layout's
			// root are not applied.
			converView = inflater.inflate(R.layout.activity_notification_list_item, null);
			viewHolder.icon = (ImageView)converView.findViewById(R.id.icon);
			viewHolder.badge = (ImageView)converView.findViewById(R.id.iv_badge);
			viewHolder.contentText = (TextView)converView.findViewById(R.id.tv_notification_item_content);
			viewHolder.checkBox = (CheckBox)converView.findViewById(R.id.cb_selected);
			// The holder is stored in the tag so that recycled rows skip the four findViewById
			// lookups.
			converView.setTag(viewHolder);
		} else {
			viewHolder = (NotificationViewHolder)converView.getTag();
		}
		
		Notification notification = notifications.get(position);
		// The listener is replaced on every bind, before the box is set, so the box writes to the
		// notification now shown.
		viewHolder.checkBox.setOnCheckedChangeListener(new NotificationCheckListener(this, notification));
		// Any non-zero flag shows as checked; e.g. flag 1 from select-all checks the box, and flag
		// 0 unchecks it.
		if (notification.flag == 0) {
			viewHolder.checkBox.setChecked(false);
		} else {
			viewHolder.checkBox.setChecked(true);
		}
		viewHolder.contentText.setText(notification.aContent);
		return converView;
	}
}
