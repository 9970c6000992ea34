/*
 * Keeps the lazy_info table of lazy pages, one row per lazy_id. Each row holds its theme zip's id,
 * name, URL, size and MD5, plus a use count, tag, detail and status. Lists of LazyInfo are
 * converted by toContentValues and written in one batch by insertAll. Single pages are read back
 * by lazy_id, while getAllLazyInfos returns only ids and statuses. updateLazyStatus changes a
 * status and then notifies observers of CONTENT_URI. Lookups use the shared database's query2,
 * whose cursor is already on its first row.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.mivinex.pingke.model.vo.LazyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 懒人页表
 */
public class LazyInfoTableHelper extends BaseTableHelper {

    /**
     * 请求的全路径url
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivinex.qclx/lazy_info");
    public static final String TABLE_NAME = "lazy_info";

    public LazyInfoTableHelper(Context context) {
        super(context, LazyInfoTableHelper.class.getSimpleName(), TABLE_NAME);
    }

    public static class Columns {
        // 懒人页id
        public static final String LAZY_ID = "lazy_id";
        // 缩略图
        public static final String PICTURE_URL = "picture_url";
        // 懒人页名字
        public static final String LAZY_NAME = "lazy_name";
        public static final String PREVIEW_URL = "preview_url";
        /**
         * This column name is zipUrl in camel case, unlike the others, and the schema and every
         * read and write use this exact text.
         */
        public static final String ZIP_URL = "zipUrl";
        public static final String THEME_ZIP_SIZE = "theme_zip_size";
        public static final String THEME_ID = "theme_id";
        public static final String THEME_MD5_CODE = "theme_md5_code";
        public static final String THEME_NAME = "theme_name";
        // 使用次数
        public static final String USE_NUM = "use_num";
        public static final String LAZY_TAG = "lazy_tag";
        public static final String LAZY_DETAIL = "lazy_detail";
        public static final String LAZY_STATUS = "lazy_status";
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();

        // UNIQUE lazy_id with ON CONFLICT REPLACE means that writing a lazy_id already stored
        // replaces the whole row. Any field not supplied then falls back to its default (0 for
        // lazy_tag and lazy_status) or to null.
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(Columns.LAZY_ID).append(" TEXT,")
                .append(Columns.THEME_ID).append(" TEXT,")
                .append(Columns.LAZY_NAME).append(" TEXT,")
                .append(Columns.PICTURE_URL).append(" TEXT,")
                .append(Columns.ZIP_URL).append(" TEXT,")
                .append(Columns.PREVIEW_URL).append(" TEXT,")
                .append(Columns.THEME_ZIP_SIZE).append(" INTEGER,")
                .append(Columns.THEME_MD5_CODE).append(" TEXT,")
                .append(Columns.THEME_NAME).append(" TEXT,")
                .append(Columns.USE_NUM).append(" INTEGER,")
                .append(Columns.LAZY_TAG).append(" INTEGER default 0,")
                .append(Columns.LAZY_DETAIL).append(" text,")
                .append(Columns.LAZY_STATUS).append(" INTEGER default 0,")
                .append("UNIQUE (").append(Columns.LAZY_ID)
                .append(") ON CONFLICT REPLACE);");

        return sb.toString();
    }

    @Override
    public ContentValues toContentValues(Object obj) {
        ContentValues contentValues = null;

        if (obj instanceof LazyInfo) {
            LazyInfo lazyInfo = (LazyInfo) obj;

            contentValues = new ContentValues();
            contentValues.put(Columns.LAZY_ID, lazyInfo.lazyId);
            contentValues.put(Columns.THEME_ID, lazyInfo.themeId);
            contentValues.put(Columns.PICTURE_URL, lazyInfo.thumbnailUrl);
            contentValues.put(Columns.LAZY_NAME, lazyInfo.name);
            contentValues.put(Columns.PREVIEW_URL, lazyInfo.previewUrl);
            contentValues.put(Columns.THEME_MD5_CODE, lazyInfo.themeMd5);
            contentValues.put(Columns.THEME_NAME, lazyInfo.themeName);
            contentValues.put(Columns.ZIP_URL, lazyInfo.themeUrl);
            contentValues.put(Columns.THEME_ZIP_SIZE, lazyInfo.themeSize);
            contentValues.put(Columns.USE_NUM, lazyInfo.useNum);
            contentValues.put(Columns.LAZY_DETAIL, lazyInfo.lazyDetail);
            contentValues.put(Columns.LAZY_TAG, lazyInfo.lazyTag);
            contentValues.put(Columns.LAZY_STATUS, lazyInfo.lazyStatus);
        }

        return contentValues;
    }

    /**
     * The long id is quoted, so 42 becomes lazy_id='42' to match the TEXT column. Returns theme_id
     * from the first match, or null when none matches or database is null.
     */
    public String getThemeId(long lazyId) {
        String themeId = null;
        if (database != null) {
            String where = Columns.LAZY_ID + "=" + "'" + lazyId + "'";
            Cursor cursor = database.query2(TABLE_NAME, null, where, null, null, null, null, null);
            if (cursor != null) {
                themeId = cursor.getString(cursor.getColumnIndex(Columns.THEME_ID));

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return themeId;
    }

    /**
     * Sets lazy_status on rows with this lazyId, then notifies observers of CONTENT_URI whether or
     * not any row matched; context is used only for that notify.
     */
    public void updateLazyStatus(Context context, long lazyId, int lazyStatus) {

        ContentValues cv = new ContentValues();
        cv.put(Columns.LAZY_STATUS, lazyStatus);
        database.update2(LazyInfoTableHelper.TABLE_NAME, cv, LazyInfoTableHelper.Columns.LAZY_ID + " = ? ", new String[]{lazyId + ""});
        context.getContentResolver().notifyChange(CONTENT_URI, null);

    }

    /**
     * Converts each item and hands the list to the inherited bulkInsert. A null list returns false
     * without touching the table. Items whose lazy_id already exists replace their rows through
     * the table's conflict rule.
     */
    public boolean insertAll(List<LazyInfo> lazyInfoList){
        if(lazyInfoList != null){
            List<ContentValues> contentValuesList = new ArrayList<>();
            for (LazyInfo lazyInfo : lazyInfoList){
                contentValuesList.add(toContentValues(lazyInfo));
            }
            return bulkInsert(contentValuesList);
        }
       return false;
    }

    /**
     * Fills every field of a LazyInfo from the first row with this lazy_id, using the same quoted
     * lookup as getThemeId. Returns null when no row matches or database is null.
     */
    public LazyInfo getLazyInfo(long lazyId) {
        LazyInfo lazyInfo = null;
        if (database != null) {
            String where = Columns.LAZY_ID + "=" + "'" + lazyId + "'";
            Cursor cursor = database.query2(TABLE_NAME, null, where, null, null, null, null, null);
            if (cursor != null) {
                lazyInfo = new LazyInfo();
                lazyInfo.lazyDetail = cursor.getString(cursor.getColumnIndex(Columns.LAZY_DETAIL));
                lazyInfo.lazyId = cursor.getLong(cursor.getColumnIndex(Columns.LAZY_ID));
                lazyInfo.name = cursor.getString(cursor.getColumnIndex(Columns.LAZY_NAME));
                lazyInfo.previewUrl = cursor.getString(cursor.getColumnIndex(Columns.PREVIEW_URL));
                lazyInfo.themeId = cursor.getString(cursor.getColumnIndex(Columns.THEME_ID));
                lazyInfo.themeMd5 = cursor.getString(cursor.getColumnIndex(Columns.THEME_MD5_CODE));
                lazyInfo.themeName = cursor.getString(cursor.getColumnIndex(Columns.THEME_NAME));
                lazyInfo.themeSize = cursor.getLong(cursor.getColumnIndex(Columns.THEME_ZIP_SIZE));
                lazyInfo.themeUrl = cursor.getString(cursor.getColumnIndex(Columns.ZIP_URL));
                lazyInfo.thumbnailUrl = cursor.getString(cursor.getColumnIndex(Columns.PICTURE_URL));
                lazyInfo.useNum = cursor.getInt(cursor.getColumnIndex(Columns.USE_NUM));
                lazyInfo.lazyTag = cursor.getInt(cursor.getColumnIndex(Columns.LAZY_TAG));
                lazyInfo.lazyStatus = cursor.getInt(cursor.getColumnIndex(Columns.LAZY_STATUS));
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return lazyInfo;
    }

    /**
     * Queries only lazy_id and lazy_status, so every other field of each LazyInfo keeps its
     * default. Returns null, not an empty list, when the table has no rows.
     */
    public List<LazyInfo> getAllLazyInfos(){
        List<LazyInfo> list = null;
        Cursor cursor = database.query2(LazyInfoTableHelper.TABLE_NAME, new String[]{LazyInfoTableHelper.Columns.LAZY_ID, LazyInfoTableHelper.Columns.LAZY_STATUS}, null, null, null, null, null, null);
        // query2 has already moved to the first row, so moveToFirst here changes nothing and the
        // do-while starts from row one.
        if (cursor != null && cursor.moveToFirst()){
            list = new ArrayList<>();
            do {
                LazyInfo info = new LazyInfo();
                info.lazyId = cursor.getInt(cursor.getColumnIndex(LazyInfoTableHelper.Columns.LAZY_ID));
                info.lazyStatus = cursor.getInt(cursor.getColumnIndex(LazyInfoTableHelper.Columns.LAZY_STATUS));
                list.add(info);
            }while (cursor.moveToNext());
        }
        // Closes the cursor whether or not any rows were read.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Passes no where clause and no arguments to the inherited delete.
     */
    public void clearAll() {
        delete(null, null);
    }
}
