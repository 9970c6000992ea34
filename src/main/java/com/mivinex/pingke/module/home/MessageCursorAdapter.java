/*
 * Binds message rows from a cursor to list items. newView inflates the row layout and stores a
 * MessageViewHolder in its tag, and bindView fills that holder from the msg_title, msg_content,
 * msg_time and msg_icon columns. Icons load through the ImageCacheManager created in the
 * constructor, which ensureLoader releases.
 */
package com.mivinex.pingke.module.home;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velmemex.ccd.R;
import com.mivinex.pingke.common.network.ImageCacheManager;

import java.text.SimpleDateFormat;
import java.util.Date;

//消息列表适配
public class MessageCursorAdapter extends CursorAdapter {
	
	private ImageCacheManager loader;
	
	public MessageCursorAdapter(Context context, Cursor c, boolean flag) {
		super(context, c, flag);
		createLoader();
	}
	
	/**
	 * Rounds the elapsed time up to whole days. For example, 3.5 days ago gives day 4 and the text
	 * "3天前". Anything up to 2 days, and any future time, shows month and day instead.
	 */
	private String formatTime(long time) {
		int day = 0;
		day = (int) Math.ceil((System.currentTimeMillis() - time) / (float) (1000 * 60 * 60 * 24));
		String timeInfo = (day - 1) + "天前";
		if (day <= 2) {
			timeInfo = new SimpleDateFormat("MM月dd日").format(new Date(time));
		}
		return timeInfo;
	}
	
	private void createLoader() {
		loader = new ImageCacheManager();
	}

	
	public void ensureLoader() {
		if (loader != null)
			loader.release();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		MessageViewHolder holder = (MessageViewHolder)view.getTag();
		// A view that has no holder in its tag is left unchanged.
		if (holder != null) {
			holder.title.setText(cursor.getString(cursor.getColumnIndex("msg_title")));
			holder.content.setText(cursor.getString(cursor.getColumnIndex("msg_content")));
			long time = cursor.getLong(cursor.getColumnIndex("msg_time"));
			holder.time.setText(formatTime(time));
			String url = cursor.getString(cursor.getColumnIndex("msg_icon"));
			holder.icon.setImageUrl(url, loader.getImageLoader());
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without a parent, so the layout params on the root of the XML layout
        // are not applied.
        View currentView = inflater.inflate(R.layout.list_item_message, null);
        MessageViewHolder messageViewHolder = new MessageViewHolder(this);
        messageViewHolder.icon = (NetworkImageView) currentView.findViewById(R.id.icon);
        messageViewHolder.title = (TextView) currentView.findViewById(R.id.title);
        messageViewHolder.content = (TextView) currentView.findViewById(R.id.message);
        messageViewHolder.time = (TextView) currentView.findViewById(R.id.time);
        currentView.setTag(messageViewHolder);
        return currentView;
	}

}
