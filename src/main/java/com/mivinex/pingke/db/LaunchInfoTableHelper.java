/*
 * Stores launch-page entries in the launch_info table, one row per ver_id, each with an image URL,
 * a local image path and start and end times. Entries are inserted without a path, and
 * updateImgPath later fills it in for the same ver_id. getCurrentLaunchInfo picks an entry whose
 * time window covers the present moment, and getLatestVerId reports the first ver_id in descending
 * order. All access goes through the shared database's insert2, update2 and query2.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.mivinex.pingke.model.vo.LaunchInfo;

/**
 * 启动页
 */
public class LaunchInfoTableHelper extends BaseTableHelper {

    public static final String TABLE_NAME = "launch_info";

    public LaunchInfoTableHelper(Context context) {
        super(context, "LaunchPageTableHelper", TABLE_NAME);
    }

    public static class Columns {
        // verId
        public static final String VERSION_ID = "ver_id";
        //图片url
        public static final String IMG_URL = "img_url";
        //图片地址
        public static final String IMG_PATH = "img_path";
        //开始时间
        public static final String START_TIME = "start_time";
        //结束时间
        public static final String END_TIME = "end_time";
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();

        // UNIQUE ver_id with ON CONFLICT REPLACE means that inserting an existing ver_id deletes
        // the old row and writes a new one instead of failing.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(Columns.VERSION_ID).append(" TEXT not null,")
                .append(Columns.IMG_URL).append(" TEXT not null,")
                .append(Columns.START_TIME).append(" TEXT not null,")
                .append(Columns.END_TIME).append(" TEXT not null,")
                .append(Columns.IMG_PATH).append(" TEXT,")
                .append("UNIQUE (").append(Columns.VERSION_ID)
                .append(") ON CONFLICT REPLACE);");

        return sb.toString();
    }

    /**
     * img_path is not set here, so inserting a ver_id that is already present replaces its row and
     * leaves img_path null until updateImgPath runs again. Returns the row id, or -1 when database
     * is null or the insert fails.
     */
    public long insertLaunchInfo(LaunchInfo info) {
        long ret = -1;

        if (database != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(Columns.VERSION_ID, info.verId);
                contentValues.put(Columns.IMG_URL, info.imgUrl);
                contentValues.put(Columns.START_TIME, info.startTime);
                contentValues.put(Columns.END_TIME, info.endTime);
                ret = database.insert2(TABLE_NAME, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns the rows updated. It returns -1 when database is null or path is null or empty, and
     * 0 when no row has this verId.
     */
    public long updateImgPath(String verId, String path) {
        long ret = -1;
        try {
            if (database != null && !TextUtils.isEmpty(path)) {
                String where = Columns.VERSION_ID + "=?";
                ContentValues contentValues = new ContentValues();
                contentValues.put(Columns.IMG_PATH, path);
                ret = database.update2(TABLE_NAME, contentValues, where, new String[]{String.valueOf(verId)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public LaunchInfo getCurrentLaunchInfo() {
        LaunchInfo launchInfo = null;
        if (database != null) {
            try {
                long current = System.currentTimeMillis();
                // The current time in milliseconds is concatenated into the where clause; at time
                // 1000 it reads start_time<=1000 and end_time>=1000.
                String where = Columns.START_TIME + "<=" + current + " and " + Columns.END_TIME + ">=" + current;
                // There is no ordering, so when several windows cover the present moment, SQLite
                // decides which row comes first, and only that row is read.
                Cursor cursor = database.query2(TABLE_NAME, null, where, null, null, null, null, null);
                if (cursor != null) {
                    launchInfo = new LaunchInfo();
                    launchInfo.verId = cursor.getString(cursor.getColumnIndex(Columns.VERSION_ID));
                    launchInfo.imgUrl = cursor.getString(cursor.getColumnIndex(Columns.IMG_URL));
                    launchInfo.imgPath = cursor.getString(cursor.getColumnIndex(Columns.IMG_PATH));
                    launchInfo.startTime = cursor.getString(cursor.getColumnIndex(Columns.START_TIME));
                    launchInfo.endTime = cursor.getString(cursor.getColumnIndex(Columns.END_TIME));
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return launchInfo;
    }

    /**
     * Returns "0" for an empty table, and null when database is null or on an exception. Otherwise
     * it returns the ver_id of the first row in descending ver_id order; ver_id is a TEXT column,
     * so that is string order.
     */
    public String getLatestVerId() {
        String ret = null;
        try {
            if (database != null) {
                Cursor cursor = database.query2(TABLE_NAME, null, null, null, null, null, Columns.VERSION_ID + " DESC", null);
                ret = "0";
                if (cursor != null) {
                    ret = cursor.getString(cursor.getColumnIndex(Columns.VERSION_ID));
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

}
