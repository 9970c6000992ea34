/*
 * Keeps DetailInfo messages in the mark_message table and tracks a read flag and a mark flag for
 * each message. Inserts copy each field into a differently named column and then prune stale rows
 * through deleteExpired. msg_id is unique with ON CONFLICT REPLACE, so a repeated value overwrites
 * the older row. Every method checks the inherited database field first, and when it is null it
 * returns a default or skips the write.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.model.vo.FlagSet;

import java.util.List;

/**
 * 标记消息表操作辅助类
 */
public class MarkMessageTableHelper extends BaseTableHelper{
	
	
	public static final Uri MARK_MESSAGE_URI = Uri.parse("content://com.mivinex.qclx/mark_message");
	
	/**
	 * IF NOT EXISTS lets the statement run on every open, and the UNIQUE clause makes an insert
	 * with an existing msg_id replace that row instead of failing.
	 */
	public static String getCreateTableSql(){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append("mark_message").append(" (")
			.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("msg_id").append(" TEXT not null,")
			.append("msg_type").append(" INTEGER not null,")
			.append("msg_title").append(" TEXT,")
			.append("msg_content").append(" TEXT,")
			.append("msg_icon").append(" TEXT,")
			.append("msg_time").append(" TEXT not null,")
			.append("msg_action").append(" TEXT,")
			.append("data_id").append(" TEXT,")
			.append("is_mark").append(" INTEGER default 0,")
			.append("msg_ver").append(" TEXT,")
			.append("end_time").append(" TEXT not null,")
			.append("is_read").append(" INTEGER default 0,")//0未读  1已读
			.append("UNIQUE (").append("msg_id").append(") ON CONFLICT REPLACE);");
		return sql.toString();
	}
	
	/**
	 * Deletes rows whose end_time is set and already past, plus read, unmarked rows with msg_ver
	 * 0, and returns the count or 0 on failure. Example: with the clock at 5000, a row with
	 * end_time 4000 is deleted, while one with 0 or 6000 stays unless the second clause matches
	 * it.
	 */
	private int deleteExpired(){
		int count = 0;
		try {
			if (null != database) {
				String where = "(end_time>0 and end_time<" + System.currentTimeMillis() + ") or (msg_ver=0 and is_mark=0 and is_read=1)";
				count = database.delete2("mark_message", where, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	public void markReadByType(int type){
		if (null != database) {
			String where = "msg_type=" + type;
			ContentValues values = new ContentValues();
			values.put("is_read", 1);
			values.put("is_mark", 0);
			int count = database.update2("mark_message", values, where, null);
			// If the first update touches no rows, the same update is sent once more and its
			// result is not checked.
			if (count <= 0) {
				count = database.update2("mark_message", values, where, null);
			}
		}
	}
	
	/**
	 * Same as markReadByType(3); the two methods below pass 4 and 5.
	 */
	public void markType3Read(){
		markReadByType(3);
	}
	
	public void markType4Read(){
		markReadByType(4);
	}
	
	public void markType5Read(){
		markReadByType(5);
	}
	
	/**
	 * Sets is_read on every row but clears is_mark only for types 1 and 2, so marks on types 3 to
	 * 5 survive. Each update is retried once if it changes no rows.
	 */
	public void markAllRead(){
		try {
			if (null != database) {
				ContentValues values = new ContentValues();
				values.put("is_read", 1);
				int count = database.update2("mark_message", values, null, null);
				if (count <= 0) {
					count = database.update2("mark_message", values, null, null);
				}
				
				ContentValues values1 = new ContentValues();
				values1.put("is_mark", 0);
				int count1 = database.update2("mark_message", values1, "msg_type=1 or msg_type=2", null);
				if (count1 <= 0) {
					count1 = database.update2("mark_message", values1, "msg_type=1 or msg_type=2", null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Column names do not match the fields: updateTime becomes the unique msg_id, size becomes
	 * msg_time, startTime becomes msg_ver, and installed becomes is_mark as 1 or 0. Pruning runs
	 * only when insert2 returns more than -1.
	 */
	public void insert(DetailInfo info){
		try {
			if (null != database) {
				ContentValues values = new ContentValues();
				values.put("msg_content", info.describe);
				values.put("data_id", info.pack);
				values.put("msg_icon", info.iconUrl);
				values.put("msg_title", info.title);
				values.put("end_time", info.endTime);
				values.put("is_mark", info.installed?1:0);
				values.put("msg_ver", info.startTime);
				values.put("msg_id", info.updateTime);
				values.put("msg_time", info.size);
				values.put("msg_type", info.type);
				
				long result = database.insert2("mark_message", values);
				if (result > -1) {
					deleteExpired();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the last insert's result decides whether pruning runs once at the end. A null or empty
	 * list leaves result at -1, so nothing is pruned.
	 */
	public void insertAll(List<DetailInfo> list){
		try {
			long result = -1;
			if (null != database && null != list && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					DetailInfo info = list.get(i);
					ContentValues values = new ContentValues();
					values.put("msg_content", info.describe);
					values.put("data_id", info.pack);
					values.put("msg_icon", info.iconUrl);
					values.put("msg_title", info.title);
					values.put("end_time", info.endTime);
					values.put("is_mark", info.installed?1:0);
					values.put("msg_ver", info.startTime);
					values.put("msg_id", info.updateTime);
					values.put("msg_time", info.size);
					values.put("msg_type", info.type);
					
					result = database.insert2("mark_message", values);
				}
			}
			if (result > -1) {
				deleteExpired();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public DetailInfo getLatestType1Message(){
		return getLatestByType(1);
	}
	
	public DetailInfo getLatestType3Message(){
		return getLatestByType(3);
	}
	
	public long getLatestMsgVer(){
		long result = 0;
		try {
			if (null != database) {
				Cursor cursor = database.query2("mark_message", null, null, null, null, null, "msg_ver desc", null);
				if (null != cursor) {
					result = cursor.getLong(cursor.getColumnIndex("msg_ver"));
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads the columns back into the same fields insert filled them from, ordering the type's
	 * rows by msg_title descending. Returns null when the database or cursor is null or an
	 * exception occurs.
	 */
	public DetailInfo getLatestByType(int type){
		DetailInfo info = null;
		try {
			if (null != database) {
				String where = "msg_type=" + type;

				Cursor cursor = database.query2("mark_message", null, where, null, null, null, "msg_title DESC", null);
				if (null != cursor) {
					info = new DetailInfo();
					info.describe = cursor.getString(cursor.getColumnIndex("msg_content"));
					info.pack = cursor.getString(cursor.getColumnIndex("data_id"));
					info.endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
					info.iconUrl = cursor.getString(cursor.getColumnIndex("msg_icon"));
					info.installed = cursor.getInt(cursor.getColumnIndex("is_mark")) == 1;
					info.startTime = cursor.getLong(cursor.getColumnIndex("msg_ver"));
					info.updateTime = cursor.getLong(cursor.getColumnIndex("msg_id"));
					info.size = cursor.getLong(cursor.getColumnIndex("msg_time"));
					info.title = cursor.getString(cursor.getColumnIndex("msg_title"));
					info.type = cursor.getInt(cursor.getColumnIndex("msg_type"));
					
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Counts unread rows of types 1 and 2 through the cursor's row count; rows of other types
	 * never count.
	 */
	public int countUnread(){
		int count = 0;
		try {
			if (null != database) {
				Cursor cursor = database.query2("mark_message", new String[]{"is_read"}, "is_read=0 and (msg_type=1 or msg_type=2)", null, null, null, null, null);
				if (null != cursor) {
					count = cursor.getCount();
					if (null != cursor && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Type 1 sets enabled, 2 visible, 3 pending, 4 checked and 5 hidden, and other types are
	 * ignored. Unlike the other reads this method has no try/catch, so a database error reaches
	 * the caller.
	 */
	public FlagSet getMarkSummary(){
		FlagSet set = new FlagSet();
		if (null != database) {
			Cursor cursor = database.query2("mark_message", new String[]{"msg_type"}, "is_mark=1", null, null, null, null, null);
			if (null != cursor) {
				do {
					int type = cursor.getInt(cursor.getColumnIndex("msg_type"));
					if (type == 1) {
						set.enabled = true;
					} else if (type == 2) {
						set.visible = true;
					} else if (type == 3) {
						set.pending = true;
					} else if (type == 4) {
						set.checked = true;
					}  else if (type == 5) {
						set.hidden = true;
					}
				} while (cursor.moveToNext());
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return set;
	}

	public MarkMessageTableHelper(Context context){
		super(context,MarkMessageTableHelper.class.getSimpleName(),"mark_message");
	}
}
