/*
 * Keeps picture records in the picture_info table, one row per img_id, and offers two flag updates
 * and a count by type. Because img_id is UNIQUE with ON CONFLICT REPLACE, insertAll can run again
 * over the same items, and later rows replace earlier ones instead of failing. Each database call
 * sits inside a catch that only prints the stack trace, so callers never receive an exception.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivinex.pingke.model.vo.FileTaskInfo;

import java.util.List;

public class PictureInfoDbHelper extends BaseTableHelper {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivinex.qclx/picture_info");
    private final String className = PictureInfoDbHelper.class.getName();
    private static final String TABLE_NAME = "picture_info";

    public PictureInfoDbHelper(Context paramContext) {
        super(paramContext, "PictureTableHelper", TABLE_NAME);
    }

    public static String createTableSql() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
        localStringBuilder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        localStringBuilder.append("img_id").append(" INTEGER NOT NULL,");
        localStringBuilder.append("img_type_id").append(" INTEGER NOT NULL,");
        localStringBuilder.append("img_name").append(" TEXT,");
        localStringBuilder.append("img_url").append(" TEXT,");
        localStringBuilder.append("img_thumb").append(" TEXT,");
        localStringBuilder.append("is_buy").append(" INTEGER DEFAULT 0,");
        localStringBuilder.append("is_use").append(" INTEGER DEFAULT 0,");
        // For example, inserting img_id 7 twice leaves a single row that holds the second insert's
        // values.
        localStringBuilder.append("UNIQUE (").append("img_id").append(") ON CONFLICT REPLACE);");
        return localStringBuilder.toString();
    }

    /**
     * Sets is_buy to 1 on the row with this img_id. The id is a long concatenated into the where
     * clause, so it needs no quoting or selection arguments.
     */
    public void markBought(long id) {
        try {
            if (this.mDatabase != null) {
                String str = "img_id=" + id;
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("is_buy", Integer.valueOf(1));
                this.mDatabase.update2(TABLE_NAME, localContentValues, str, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each FileTaskInfo into a row: downloaded becomes img_id, total becomes img_type_id,
     * path becomes img_url, fileName becomes img_thumb and url becomes img_name. The paused and
     * finished flags become is_buy and is_use as 1 or 0. A null list or database inserts nothing.
     * The try surrounds the whole loop, so an exception keeps the items already inserted and skips
     * the rest.
     */
    public void insertAll(List<FileTaskInfo> infos) {
        try {
            if ((this.mDatabase != null) && (infos != null)) {
                for (int i = 0; i < infos.size(); i++) {
                    FileTaskInfo localPictureInfo = infos.get(i);
                    ContentValues localContentValues = new ContentValues();
                    localContentValues.put("img_id", Long.valueOf(localPictureInfo.downloaded));
                    localContentValues.put("img_url", localPictureInfo.path);
                    localContentValues.put("img_thumb", localPictureInfo.fileName);
                    localContentValues.put("img_name", localPictureInfo.url);
                    localContentValues.put("is_buy", Integer.valueOf(localPictureInfo.paused ? 1 : 0));
                    localContentValues.put("is_use", Integer.valueOf(localPictureInfo.finished ? 1 : 0));
                    localContentValues.put("img_type_id", Long.valueOf(localPictureInfo.total));
                    this.mDatabase.insert2(TABLE_NAME, localContentValues);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counterpart of markBought for the is_use flag.
     */
    public void markUsed(long id) {
        try {
            if (this.mDatabase != null) {
                String str = "img_id=" + id;
                ContentValues localContentValues = new ContentValues();
                localContentValues.put("is_use", Integer.valueOf(1));
                this.mDatabase.update2(TABLE_NAME, localContentValues, str, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the rows of one img_type_id, fetching only the img_id column. Returns 0 when there is
     * no database, no cursor, or an exception.
     */
    public int countByTypeId(long id) {
        int i = 0;
        try {
            if (this.mDatabase != null) {
                String str = "img_type_id=" + id;
                Cursor localCursor = this.mDatabase.query2(TABLE_NAME, new String[]{"img_id"}, str, null, null, null, null, null);
                if (localCursor != null) {
                    i = localCursor.getCount();
                }
                if ((localCursor != null) && (!localCursor.isClosed())) {
                    localCursor.close();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return i;
    }
}
