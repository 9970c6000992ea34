/*
 * Maps DownloadTask objects to and from rows of the download table, looked up and updated by URL.
 * createTableSql supplies the schema that CallDeskDbHelper runs. toContentValues and fromCursor
 * convert between tasks and rows, and findByUrl and updateTask use them with the shared database
 * through query2 and the inherited update.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.mivinex.pingke.model.vo.DownloadTask;

/**
 * 下载表
 */
public class DownloadTableHelper extends BaseTableHelper {

    public static final String TABLE_NAME = "download";

    public DownloadTableHelper(Context context) {
        super(context, "DownloadTableHelper", TABLE_NAME);
    }

    public static class Columns {
        // 地址
        public static final String URL = "url";
        // 本地存储路径
        public static final String LOCAL_PATH = "local_path";
        // 文件大小
        public static final String SIZE = "size";
        // 文件已经下载的大小
        public static final String DOWN_LOAD_SIZE = "down_load_size";
        // 创建时间
        public static final String CREATE_TIME = "create_time";
        // 编辑时间
        public static final String EDIT_TIME = "edit_time";
        // 状态
        public static final String STATUS = "status";
        // md5码
        public static final String MD5_CODE = "md5_code";
    }

    /**
     * _id is the only key and url is not unique, so several rows may share one URL.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(Columns.URL).append(" TEXT,")
                .append(Columns.LOCAL_PATH).append(" TEXT,")
                .append(Columns.SIZE).append(" INTEGER,")
                .append(Columns.DOWN_LOAD_SIZE).append(" INTEGER,")
                .append(Columns.CREATE_TIME).append(" INTEGER,")
                .append(Columns.EDIT_TIME).append(" INTEGER,")
                .append(Columns.STATUS).append(" INTEGER,")
                .append(Columns.MD5_CODE).append(" TEXT);");

        return sb.toString();
    }

    @Override
    public ContentValues toContentValues(Object obj) {
        ContentValues contentValues = null;

        if (obj instanceof DownloadTask) {
            DownloadTask downloadTask = (DownloadTask) obj;
            contentValues = new ContentValues();
            contentValues.put(Columns.URL, downloadTask.url);
            contentValues.put(Columns.LOCAL_PATH, downloadTask.localPath);
            contentValues.put(Columns.SIZE, downloadTask.size);
            contentValues.put(Columns.DOWN_LOAD_SIZE, downloadTask.downloadSize);
            contentValues.put(Columns.CREATE_TIME, downloadTask.createTime);
            contentValues.put(Columns.EDIT_TIME, downloadTask.editTime);
            contentValues.put(Columns.STATUS, downloadTask.status);
            contentValues.put(Columns.MD5_CODE, downloadTask.md5);
        }

        return contentValues;
    }

    /**
     * Reads the row the cursor points at without moving it, so it needs a cursor that is already
     * positioned, as query2 returns. A null cursor gives null.
     */
    public DownloadTask fromCursor(Cursor cursor) {
        DownloadTask downloadTask = null;
        if (cursor != null) {
            downloadTask = new DownloadTask();
            downloadTask.createTime = cursor.getLong(cursor.getColumnIndex(Columns.CREATE_TIME));
            downloadTask.downloadSize = cursor.getLong(cursor.getColumnIndex(Columns.DOWN_LOAD_SIZE));
            downloadTask.localPath = cursor.getString(cursor.getColumnIndex(Columns.LOCAL_PATH));
            downloadTask.editTime = cursor.getLong(cursor.getColumnIndex(Columns.EDIT_TIME));
            downloadTask.size = cursor.getLong(cursor.getColumnIndex(Columns.SIZE));
            downloadTask.status = cursor.getInt(cursor.getColumnIndex(Columns.STATUS));
            downloadTask.url = cursor.getString(cursor.getColumnIndex(Columns.URL));
            downloadTask.md5 = cursor.getString(cursor.getColumnIndex(Columns.MD5_CODE));
        }
        return downloadTask;
    }

    /**
     * Returns the first row with this URL, or null when none matches or database is null; the
     * cursor is closed here.
     */
    public DownloadTask findByUrl(String url) {
        DownloadTask downloadTask = null;
        if (database != null) {
            String where = Columns.URL + "=?";
            String[] args = new String[]{url};
            Cursor cursor = database.query2(TABLE_NAME, null, where, args, null, null, null, null);
            if (cursor != null) {
                downloadTask = fromCursor(cursor);
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return downloadTask;
    }


    /**
     * Rewrites every column of all rows whose url matches. String.valueOf turns a null url into
     * the text "null", which matches only rows holding that literal text.
     */
    public void updateTask(DownloadTask downloadTask) {
        if (database != null) {
            update(toContentValues(downloadTask), Columns.URL + "=?", new String[]{String.valueOf(downloadTask.url)});
        }
    }
}
