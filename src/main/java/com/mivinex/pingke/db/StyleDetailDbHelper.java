/*
 * Keeps style records from the server in the style_detail table, found in practice by the
 * server_id text rather than by _id. saveAll replaces the whole table with a new list, save
 * updates single rows by server_id, and markExpired sets status 4. countActive and queryActive
 * both skip status 0 and 4, so an expired record drops out of them. toContentValues and
 * readStyleDetail are the two-way mapping between fields and columns, with listType stored in the
 * type column. Methods that touch mDatabase check it for null first.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivinex.pingke.model.vo.StyleDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StyleDetailDbHelper extends BaseTableHelper {
    public static final Uri NEW_DETAIL_URI = Uri.parse("content://com.mivinex.qclx/style_detail/new");
    public static final Uri STYLE_DETAIL_URI = Uri.parse("content://com.mivinex.qclx/style_detail");
    public final static Uri INTEGRAL_DETAIL_URI = Uri.parse("content://com.mivinex.qclx/style_detail/integral");
    private static final String TABLE_NAME = "style_detail";
    private Context context;

    public StyleDetailDbHelper(Context paramContext) {
        super(paramContext, "StyleDetailTableHelper", TABLE_NAME);
        this.context = paramContext;
    }

    /**
     * server_id has no UNIQUE constraint, so nothing in the table itself prevents two rows with
     * the same server_id.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("server_id").append(" TEXT,");
        sb.append("title").append(" TEXT,");
        sb.append("type").append(" INTEGER,");
        sb.append("buyType").append(" INTEGER,");
        sb.append("level").append(" INTEGER,");
        sb.append("price").append(" INTEGER,");
        sb.append("optType").append(" INTEGER,");
        sb.append("status").append(" INTEGER,");
        sb.append("freeTime").append(" INTEGER,");
        sb.append("minCharisma").append(" INTEGER,");
        sb.append("rewardCharisma").append(" INTEGER,");
        sb.append("dcount").append(" INTEGER,");
        sb.append("picture_url").append(" TEXT,");
        sb.append("zipUrl").append(" TEXT,");
        sb.append("preview_url").append(" TEXT,");
        sb.append("theme_md5_code").append(" TEXT,");
        sb.append("theme_zip_size").append(" INTEGER,");
        sb.append("theme_tag").append(" INTEGER DEFAULT 0,");
        sb.append("buyTime").append(" INTEGER DEFAULT 0,");
        sb.append("integral").append(" INTEGER DEFAULT 0,");
        sb.append("theme_type").append(" INTEGER DEFAULT 0,");
        sb.append("expiredTime").append(" INTEGER DEFAULT 0);");
        return sb.toString();
    }

    /**
     * Counts every row by fetching the whole table and reading the cursor's count, then closes the
     * cursor. Returns 0 without a database or cursor.
     */
    public int countAll() {
        int i = 0;
        if (mDatabase == null) {
            return i;
        }
        Cursor localCursor = mDatabase.query2(TABLE_NAME, null, null, null, null, null, null, null);
        if (localCursor != null) {
            i = localCursor.getCount();
        }
        if (localCursor != null && !localCursor.isClosed()) {
            localCursor.close();
        }
        return i;
    }

    /**
     * Counts rows whose status is neither 0 nor 4, the same filter queryActive uses. For rows with
     * statuses 0, 1, 4 and 2 the result is 2.
     */
    public int countActive(long paramLong) {
        int i = 0;
        if (mDatabase == null) {
            return i;
        }
        Cursor localCursor = mDatabase.query2(TABLE_NAME, null, "status!=0 and status!=4", null, null, null, null, null);
        if (localCursor != null) {
            i = localCursor.getCount();
        }
        if (localCursor != null && !localCursor.isClosed()) {
            localCursor.close();
        }
        return i;
    }

    /**
     * Maps the detail and updates the rows with its serverId, bound as an argument so no quoting
     * is needed. Returns the update count, or -1 without a database.
     */
    public long save(StyleDetail paramStyleDetail) {
        ContentValues localContentValues = toContentValues(paramStyleDetail);

        if (mDatabase == null) {
            return -1;
        }
        int i = mDatabase.update2(TABLE_NAME, localContentValues, "server_id=?", new String[]{String.valueOf(paramStyleDetail.serverId)});
        if (i <= 0) {
            i = mDatabase.update2(TABLE_NAME, localContentValues, "server_id=?", new String[]{String.valueOf(paramStyleDetail.serverId)});
        }
        return i;
    }

    /**
     * Unlike the Person mapping, this one puts every field unconditionally, so null strings and
     * zero numbers overwrite stored values. Returns null for anything that is not a StyleDetail.
     */
    @Override
    public ContentValues toContentValues(Object paramObject) {
        ContentValues localContentValues = null;
        if (paramObject instanceof StyleDetail) {
            StyleDetail localStyleDetail = (StyleDetail) paramObject;
            localContentValues = new ContentValues();
            localContentValues.put("picture_url", localStyleDetail.pictureUrl);
            localContentValues.put("title", localStyleDetail.title);
            localContentValues.put("freeTime", localStyleDetail.freeTime);
            localContentValues.put("level", localStyleDetail.level);
            localContentValues.put("minCharisma", localStyleDetail.minCharisma);
            localContentValues.put("price", localStyleDetail.price);
            localContentValues.put("rewardCharisma", localStyleDetail.rewardCharisma);
            localContentValues.put("server_id", localStyleDetail.serverId);
            localContentValues.put("status", localStyleDetail.status);
            localContentValues.put("type", localStyleDetail.listType);
            localContentValues.put("buyType", localStyleDetail.buyType);
            localContentValues.put("dcount", localStyleDetail.dcount);
            localContentValues.put("zipUrl", localStyleDetail.zipUrl);
            localContentValues.put("expiredTime", localStyleDetail.expiredTime);
            localContentValues.put("optType", localStyleDetail.optType);
            localContentValues.put("buyTime", localStyleDetail.buyTime);
            localContentValues.put("preview_url", localStyleDetail.previewUrl);
            localContentValues.put("theme_md5_code", localStyleDetail.themeMd5Code);
            localContentValues.put("theme_zip_size", localStyleDetail.themeZipSize);
            localContentValues.put("theme_tag", localStyleDetail.themeTag);
            localContentValues.put("integral", localStyleDetail.integral);
            localContentValues.put("theme_type", localStyleDetail.themeType);
        }
        return localContentValues;
    }

    /**
     * Reads the row the cursor is currently on into a new StyleDetail, with the type column going
     * into listType. Returns null only for a null cursor.
     */
    public StyleDetail readStyleDetail(Cursor paramCursor) {
        StyleDetail localStyleDetail = null;
        if (paramCursor == null) {
            return localStyleDetail;
        }
        localStyleDetail = new StyleDetail();
        localStyleDetail.freeTime = paramCursor.getInt(paramCursor.getColumnIndex("freeTime"));
        localStyleDetail.level = paramCursor.getInt(paramCursor.getColumnIndex("level"));
        localStyleDetail.minCharisma = paramCursor.getLong(paramCursor.getColumnIndex("minCharisma"));
        localStyleDetail.pictureUrl = paramCursor.getString(paramCursor.getColumnIndex("picture_url"));
        localStyleDetail.price = paramCursor.getInt(paramCursor.getColumnIndex("price"));
        localStyleDetail.rewardCharisma = paramCursor.getLong(paramCursor.getColumnIndex("rewardCharisma"));
        localStyleDetail.serverId = paramCursor.getString(paramCursor.getColumnIndex("server_id"));
        localStyleDetail.status = paramCursor.getInt(paramCursor.getColumnIndex("status"));
        localStyleDetail.title = paramCursor.getString(paramCursor.getColumnIndex("title"));
        localStyleDetail.buyType = paramCursor.getInt(paramCursor.getColumnIndex("buyType"));
        localStyleDetail.listType = paramCursor.getInt(paramCursor.getColumnIndex("type"));
        localStyleDetail.dcount = paramCursor.getInt(paramCursor.getColumnIndex("dcount"));
        localStyleDetail.zipUrl = paramCursor.getString(paramCursor.getColumnIndex("zipUrl"));
        localStyleDetail.expiredTime = paramCursor.getLong(paramCursor.getColumnIndex("expiredTime"));
        localStyleDetail.optType = paramCursor.getInt(paramCursor.getColumnIndex("optType"));
        localStyleDetail.buyTime = paramCursor.getLong(paramCursor.getColumnIndex("buyTime"));
        localStyleDetail.previewUrl = paramCursor.getString(paramCursor.getColumnIndex("preview_url"));
        localStyleDetail.themeMd5Code = paramCursor.getString(paramCursor.getColumnIndex("theme_md5_code"));
        localStyleDetail.themeZipSize = paramCursor.getInt(paramCursor.getColumnIndex("theme_zip_size"));
        localStyleDetail.themeTag = paramCursor.getInt(paramCursor.getColumnIndex("theme_tag"));
        localStyleDetail.integral = paramCursor.getInt(paramCursor.getColumnIndex("integral"));
        localStyleDetail.themeType = paramCursor.getInt(paramCursor.getColumnIndex("theme_type"));
        return localStyleDetail;
    }

    /**
     * 以serverID查询
     */
    public StyleDetail findByServerId(String paramString) {
        // Quotes the id inline and doubles any single quote, so ab'c is matched as 'ab''c'. Reads
        // the row through readStyleDetail, then closes the cursor. Returns null when there is no
        // database or no cursor.
        StyleDetail localStyleDetail = null;
        if (mDatabase != null) {
            // 转义单引号，避免拼接SQL出错
            String str = String.format("%s = '%s'", "server_id", String.valueOf(paramString).replace("'", "''"));
            Cursor localCursor = mDatabase.query2(TABLE_NAME, null, str, null, null, null, null, null);
            if (localCursor != null) {
                localStyleDetail = readStyleDetail(localCursor);
                if ((localCursor != null) && (!localCursor.isClosed())) {
                    localCursor.close();
                }
            }
        }
        return localStyleDetail;
    }

    /**
     * Replaces the table contents with the list. A null or empty list returns false and leaves the
     * table unchanged.
     */
    public boolean saveAll(List<StyleDetail> paramList) {
        boolean flog = false;
        if ((paramList != null) && (paramList.size() > 0)) {
            // The lock is the TABLE_NAME literal, which Java interns, so concurrent saveAll calls
            // on any StyleDetailDbHelper instance take turns through the delete and the insert.
            synchronized (TABLE_NAME) {
                // 先删除所有
                deleteAll();
                List<ContentValues> localContentValues = new ArrayList<ContentValues>();
                Iterator<StyleDetail> localObject = paramList.iterator();
                while (localObject.hasNext()) {
                    StyleDetail localStyleDetail = (StyleDetail) localObject.next();
                    localContentValues.add(toContentValues(localStyleDetail));
                }
                // 批量插入
                return bulkInsert(localContentValues);
            }
        }
        return flog;
    }

    /**
     * 查询状态不为0和4的记录，按购买时间倒序
     */
    public Cursor queryActive() {
        // The cursor comes back open, and the caller reads and closes it. Returns null when there
        // is no database.
        Cursor cursor = null;
        if (mDatabase != null) {
            Cursor localCursor = mDatabase.query2(TABLE_NAME, null, "status!=0 and status!=4", null, null, null, "buyTime DESC", null);
            if (localCursor != null) {
                cursor = localCursor;
            }
        }
        return cursor;
    }

    /**
     * Quotes server_id the same way findByServerId does, reads theme_md5_code from the row the
     * cursor is on, and closes the cursor. Returns null with no database or cursor.
     */
    public String getThemeMd5ByServerId(String paramString) {
        String str = null;
        if (this.mDatabase != null) {
            // 转义单引号，避免拼接SQL出错
            String where = String.format("%s = '%s'", "server_id", String.valueOf(paramString).replace("'", "''"));
            Cursor localCursor = this.mDatabase.query2(TABLE_NAME, null, where, null, null, null, null, null);
            if (localCursor != null) {
                str = localCursor.getString(localCursor.getColumnIndex("theme_md5_code"));
                if ((localCursor != null) && (!localCursor.isClosed())) {
                    localCursor.close();
                }
            }
        }
        return str;
    }

    /**
     * A null where clause deletes every row. Returns delete2's result, or -1 without a database.
     */
    public long deleteAll() {
        long l = -1;
        if (mDatabase == null) {
            return l;
        }
        l = mDatabase.delete2(TABLE_NAME, null, null);
        return l;
    }

    /**
     * Status 4 is the value both active filters exclude. The id is bound as an argument, and -1 is
     * returned without a database.
     */
    public long markExpired(String serverId) {
        long l = -1;
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("status", Integer.valueOf(4));
        if (mDatabase == null) {
            return l;
        }
        l = mDatabase.update2(TABLE_NAME, localContentValues, "server_id=?", new String[]{serverId});
        return l;
    }
}
