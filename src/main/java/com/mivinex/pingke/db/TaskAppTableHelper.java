/*
 * Stores one row per app package in the taskapp table, with its install time, a point value and an
 * upload flag, all kept as text. saveApp inserts a row only when containsPackage finds no row with
 * that package name. updateUploadState rewrites the flag for a package. queryPendingApps and
 * isUploaded read the flag back: rows holding "0" are pending, and a package counts as uploaded if
 * any of its rows holds "1". createTableSql builds the CREATE statement from the same column
 * constants the queries use.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.mivinex.pingke.model.vo.TaskAppInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskAppTableHelper extends BaseTableHelper {

	public TaskAppTableHelper(Context context) {
		// The table name passed here equals TASK_APP_TABLE_NAME, so the inherited insert, update
		// and delete act on the same table as the queries below.
		super(context, "TaskAppTableHelper", "taskapp");

	}

	public static final String TASK_APP_TABLE_NAME = "taskapp";
	public static final String APP_PACKAGE_NAME = "app_package_name";
	public static final String APP_INSTALLED_TIME = "installed_time";
	public static final String APP_POINT = "point";
	public static final String APP_IS_UPLOAD = "is_upload";

	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();
		// For example, this builds CREATE TABLE IF NOT EXISTS taskapp (_id INTEGER PRIMARY KEY
		// AUTOINCREMENT,app_package_name TEXT,installed_time TEXT,point TEXT,is_upload TEXT).
		// Because every data column is TEXT, the upload flag is compared as a string.
		sb.append("CREATE TABLE IF NOT EXISTS ")
				.append(TASK_APP_TABLE_NAME).append(" (").append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
				.append(APP_PACKAGE_NAME).append(" TEXT,").append(APP_INSTALLED_TIME).append(" TEXT,")
				.append(APP_POINT).append(" TEXT,").append(APP_IS_UPLOAD).append(" TEXT)");

		return sb.toString();
	}

	public List<TaskAppInfo> queryPendingApps() {
		List<TaskAppInfo> list = new ArrayList<TaskAppInfo>();
		// Only rows whose is_upload equals the string "0" are read. A row with a null flag or any
		// other value is left out, because NULL never matches "= ?".
		Cursor cursor = database.query2(TASK_APP_TABLE_NAME,
				new String[] { APP_PACKAGE_NAME, APP_INSTALLED_TIME, APP_POINT },
				APP_IS_UPLOAD+" = ?", new String[] { "0" }, null, null, null,
				null);
		// A null or empty cursor yields an empty list, never null.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					TaskAppInfo info = new TaskAppInfo();
					info.packageName = cursor.getString(cursor
							.getColumnIndex(APP_PACKAGE_NAME));
					info.installedTime = cursor.getString(cursor
							.getColumnIndex(APP_INSTALLED_TIME));
					info.point = cursor.getString(cursor
							.getColumnIndex(APP_POINT));
					list.add(info);

				} while (cursor.moveToNext());
			}
		}
		return list;
	}

	public boolean saveApp(TaskAppInfo app) {
		// Duplicates are refused: if the package is already stored, nothing is written and false
		// is returned.
		if (!containsPackage(app.packageName))
		{
			ContentValues values = new ContentValues();
			values.put(APP_PACKAGE_NAME, app.packageName);
			values.put(APP_INSTALLED_TIME, app.installedTime);
			values.put(APP_POINT, app.point);
			// isUpload is stored as given, so queryPendingApps picks this row up later only if the
			// flag is "0".
			values.put(APP_IS_UPLOAD, app.isUpload);
			long result = database.insert2(TASK_APP_TABLE_NAME, values);
			// The insert result is treated as a row id, and any value above 0 counts as success.
			return result>0?true:false;
		}
		return false;
	}

	public boolean containsPackage(String packageName) {
		// Every row's package column is read and compared in Java rather than filtered in SQL, so
		// the cost grows with the table size.
		Cursor cursor = database.query2(TASK_APP_TABLE_NAME,
				new String[] { APP_PACKAGE_NAME }, null, null, null,
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String pkg = cursor.getString(cursor
							.getColumnIndex(APP_PACKAGE_NAME));
					if (pkg.equals(packageName))
						return true;
				} while (cursor.moveToNext());
			}
		}
		return false;
	}

	public boolean updateUploadState(String pkg, String isUpload) {
		ContentValues values = new ContentValues();
		values.put(APP_IS_UPLOAD, isUpload);
		// Updates every row with that package name. The result is the number of affected rows, so
		// false means no row matched.
		long result = database.update2(TASK_APP_TABLE_NAME, values,
				APP_PACKAGE_NAME+" = ?", new String[] { pkg });
		
		return result>0?true:false;
	}

	public boolean isUploaded(String packageName) {
		Cursor cursor = database.query2(TASK_APP_TABLE_NAME,
				new String[] { APP_IS_UPLOAD }, APP_PACKAGE_NAME+" = ?", new String[] { packageName }, null,
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String uploadState = cursor.getString(cursor
							.getColumnIndex(APP_IS_UPLOAD));
					// One row holding "1" is enough. A package with no row, or only other values,
					// gives false.
					if ("1".equals(uploadState))
						return true;
				} while (cursor.moveToNext());
			}
		}
		return false;
	}

}
