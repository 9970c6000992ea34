/*
 * Stores Notification objects in the notification table, keyed by a_id with ON CONFLICT REPLACE,
 * and reads them back sorted by a_order. replaceAll empties the table through count() and then
 * bulk-inserts rows built by toContentValues. queryAll maps each row back with fromCursor.
 * markAsRead and deleteByIds address rows by a_id.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationTableHelper extends BaseTableHelper {

	public NotificationTableHelper(Context context) {
		super(context, NotificationTableHelper.class.getSimpleName(), "notification");
	}
	
	/**
	 * A second row whose a_id is already present replaces the first rather than failing.
	 */
	public static String getCreateTableSql(){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ")
			.append("notification").append(" (")
			.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
			.append("a_id").append(" INTEGER,")
			.append("a_type").append(" INTEGER,")
			.append("a_content").append(" TEXT,")
			.append("a_name").append(" TEXT,")
			.append("d_back_pic").append(" TEXT,")
			.append("d_show_type").append(" INTEGER,")
			.append("d_show_content").append(" TEXT,")
			.append("d_theme_id").append(" TEXT,")
			.append("a_download_url").append(" TEXT,")
			.append("d_download_url").append(" TEXT,")
			.append("a_img_url").append(" TEXT,")
			.append("a_order").append(" INTEGER,")
			.append("a_theme_id").append(" TEXT,")
			.append("a_wap_url").append(" TEXT,")
			.append("d_left_txt").append(" TEXT,")
			.append("s_edit_time").append(" TEXT,")
			.append("d_wap_url").append(" TEXT,")
			.append("d_home_url").append(" TEXT,")
			.append("d_right_txt").append(" TEXT,")
			.append("a_status").append(" INTEGER,")
			.append("UNIQUE (a_id ) ON CONFLICT REPLACE);");
		return sql.toString();
	}

	/**
	 * Copies each Notification field into its column, with editTime going into s_edit_time;
	 * anything that is not a Notification yields null.
	 */
	@Override
	public ContentValues toContentValues(Object obj) {
		if (obj instanceof Notification){
			Notification bean = (Notification) obj;
			ContentValues cv = new ContentValues();
			
			cv.put("a_id", bean.aId);
			cv.put("a_type", bean.aType);
			cv.put("a_content", bean.aContent);
			cv.put("a_name", bean.aName);
			cv.put("d_back_pic", bean.dBackPic);
			cv.put("d_show_type", bean.dShowType);
			cv.put("d_show_content", bean.dShowContent);
			cv.put("d_theme_id", bean.dThemeId);
			cv.put("a_download_url", bean.aDownloadUrl);
			cv.put("d_download_url", bean.dDownloadUrl);
			cv.put("a_img_url", bean.aImgUrl);
			cv.put("a_order", bean.aOrder);
			cv.put("a_theme_id", bean.aThemeId);
			cv.put("a_wap_url", bean.aWapUrl);
			cv.put("d_left_txt", bean.dLeftTxt);
			cv.put("d_right_txt", bean.dRightTxt);
			cv.put("s_edit_time", bean.editTime);
			cv.put("d_wap_url", bean.dWapUrl);
			cv.put("d_home_url", bean.dHomeUrl);
			cv.put("a_status", bean.aStatus);
			
			return cv;
		}
		return null;
	}
	
	/**
	 * Returns up to count notifications ordered by a_order ascending, or null when there is no
	 * database. The limit string means offset 0, so count 10 gives "0, 10" and the first ten rows,
	 * and the where clause 1 = 1 matches every row.
	 */
	public List<Notification> queryAll(int count) {
		if (database == null) {
			return null;
		}
		Cursor cursor = database.getReadableDatabase().query("notification", null, " 1 = 1 ",
				null, null, null, "a_order ASC", String.format("0, %d", count));
		List<Notification> results = null;
		if (cursor != null) {
			Logger.log("NotificationTableHelper", "queryAllNotification, cursor size : "
					+ cursor.getCount());
			results = new ArrayList<Notification>();
			// moveToNext starts from before the first row, so an empty result gives an empty list
			// rather than null.
			while (cursor.moveToNext()) {
				results.add(fromCursor(cursor));
			}
			Logger.log("NotificationTableHelper", "queryAllNotification, result size : "
					+ results.size());
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return results;
	}
	
	
	/**
	 * Deletes every row through a null where clause and returns what delete2 reports, or -1
	 * without a database; replaceAll calls it to empty the table.
	 */
	public long count(){
		if (database == null) {
			return -1;
		}
		return database.delete2("notification", null, null);
	}
	
	public boolean markAsRead(long id){
		if(database == null){
			return false;
		}
		// For id 42 this builds UPDATE notification SET a_status = 1 WHERE a_id = 42. The method
		// returns true once the statement is sent, without checking how many rows matched.
		String sql = String.format("UPDATE %s SET %s = %d WHERE %s = %d",
				"notification", "a_status", 1, "a_id", id);
		database.execSQL2(sql);
		return true;
	}

	/**
	 * The table is cleared before the null check, so a null list leaves it empty and returns
	 * false; otherwise the bulkInsert result is returned.
	 */
	public boolean replaceAll(List<Notification> notifys) {
		count();
		if (null != notifys) {
			List<ContentValues> cvs = new ArrayList<ContentValues>();
			for (Notification notify : notifys) {
				cvs.add(toContentValues(notify));
			}
			return bulkInsert(cvs);
		}
		return false;
	}
	
	/**
	 * 根据消息的ID删除相关信息
	 * @param ids 要删除消息的ID
	 * @return 成功删除的消息数，失败则返回-1
	 */
	public long deleteByIds(List<Long> ids) {
		if (database == null) {
			return -1;
		}
		
		// 将ID转换为字符串表示
		String params = null;
		// Ids [3, 7] become "3,7" once the trailing comma is cut, giving the clause a_id in (3,7).
		// A null or empty list leaves params null, and the method returns -1.
		if (ids != null && ids.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (Long id : ids) {
				sb.append(id).append(",");
			}
			params = sb.substring(0, sb.length() - 1);
		}
		
		if (!TextUtils.isEmpty(params)) {
			String where = String.format("%s in (%s)", "a_id", params);
			return database.delete2("notification", where, null);
		} else {
			return -1;
		}
	}
	
	/**
	 * Reads the cursor's current row, so the caller must already have positioned it; a null cursor
	 * gives null.
	 */
	public Notification fromCursor(Cursor cursor){
		if(cursor == null){
			return null;
		}
		Notification notify = new Notification();
		notify.aContent = cursor.getString(cursor.getColumnIndex("a_content"));
		notify.aId = cursor.getLong(cursor.getColumnIndex("a_id"));
		notify.aImgUrl = cursor.getString(cursor.getColumnIndex("a_img_url"));
		notify.aName = cursor.getString(cursor.getColumnIndex("a_name"));
		notify.aOrder = cursor.getInt(cursor.getColumnIndex("a_order"));
		notify.aThemeId = cursor.getString(cursor.getColumnIndex("a_theme_id"));
		notify.aType = cursor.getInt(cursor.getColumnIndex("a_type"));
		notify.aWapUrl = cursor.getString(cursor.getColumnIndex("a_wap_url"));
		
		notify.dBackPic = cursor.getString(cursor.getColumnIndex("d_back_pic"));
		notify.aDownloadUrl = cursor.getString(cursor.getColumnIndex("a_download_url"));
		notify.dDownloadUrl = cursor.getString(cursor.getColumnIndex("d_download_url"));
		notify.dLeftTxt = cursor.getString(cursor.getColumnIndex("d_left_txt"));
		notify.dRightTxt = cursor.getString(cursor.getColumnIndex("d_right_txt"));
		notify.dShowContent = cursor.getString(cursor.getColumnIndex("d_show_content"));
		notify.dShowType = cursor.getInt(cursor.getColumnIndex("d_show_type"));
		notify.dThemeId = cursor.getString(cursor.getColumnIndex("d_theme_id"));
		// s_edit_time maps back to editTime, mirroring toContentValues.
		notify.editTime = cursor.getString(cursor.getColumnIndex("s_edit_time"));
		notify.dWapUrl = cursor.getString(cursor.getColumnIndex("d_wap_url"));
		notify.dHomeUrl = cursor.getString(cursor.getColumnIndex("d_home_url"));
		notify.aStatus = cursor.getInt(cursor.getColumnIndex("a_status"));
		
		return notify;
	}
	
	
}
