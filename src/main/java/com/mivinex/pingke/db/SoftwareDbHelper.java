/*
 * Defines the software table, maps SoftwareInfo objects into its columns and finds rows by package
 * name. Rows are unique by taskId, and ON CONFLICT REPLACE makes a second row with the same taskId
 * replace the first.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivinex.pingke.model.vo.SoftwareInfo;

public class SoftwareDbHelper extends BaseTableHelper {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivinex.qclx/software");
    private static final String TABLE_NAME = "software";

    public SoftwareDbHelper(Context paramContext) {
        super(paramContext, "SoftwareTable", TABLE_NAME);
    }

    /**
     * Static mapper for writing rows. apkUrl goes into softwareUrl and packageName into the
     * packgeName column, and downloadTile is never set here. softwareUrl and packgeName are NOT
     * NULL in the schema, so a null apkUrl or packageName violates that constraint.
     */
    public static ContentValues toContentValues(SoftwareInfo paramSoftwareInfo) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("taskId", Long.valueOf(paramSoftwareInfo.taskId));
        localContentValues.put("name", paramSoftwareInfo.name);
        localContentValues.put("describe", paramSoftwareInfo.describe);
        localContentValues.put("iconUrl", paramSoftwareInfo.iconUrl);
        localContentValues.put("softwareUrl", paramSoftwareInfo.apkUrl);
        localContentValues.put("integral", Integer.valueOf(paramSoftwareInfo.integral));
        localContentValues.put("packgeName", paramSoftwareInfo.packageName);
        localContentValues.put("states", Integer.valueOf(paramSoftwareInfo.states));
        localContentValues.put("nativePath", paramSoftwareInfo.nativePath);
        return localContentValues;
    }

    public static String createTableSql() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
        localStringBuilder.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        localStringBuilder.append("taskId").append(" INTEGER not null,");
        localStringBuilder.append("name").append(" TEXT,");
        localStringBuilder.append("describe").append(" TEXT,");
        localStringBuilder.append("iconUrl").append(" TEXT,");
        localStringBuilder.append("nativePath").append(" TEXT,");
        localStringBuilder.append("softwareUrl").append(" TEXT not null,");
        localStringBuilder.append("integral").append(" INTEGER default 0,");
        localStringBuilder.append("downloadTile").append(" TEXT,");
        localStringBuilder.append("packgeName").append(" TEXT not null,");
        localStringBuilder.append("states").append(" INTEGER default 0,");
        localStringBuilder.append("UNIQUE (");
        localStringBuilder.append("taskId");
        localStringBuilder.append(") ON CONFLICT REPLACE);");
        return localStringBuilder.toString();
    }

    /**
     * Matches the package name as an inline quoted literal, doubling any quote so that com.x'y
     * becomes 'com.x''y'. A new SoftwareInfo is returned whenever query2 yields a cursor, filled
     * by its own loadFromCursor.
     */
    public SoftwareInfo findByPackageName(String paramString) {
        // 转义单引号，避免拼接SQL出错
        String str = "packgeName=" + "'" + String.valueOf(paramString).replace("'", "''") + "'";
        Cursor localCursor = this.mDatabase.query2(TABLE_NAME, null, str, null, null, null, null, null);
        SoftwareInfo localSoftwareInfo = null;
        if (localCursor != null) {
            localSoftwareInfo = new SoftwareInfo();
            localSoftwareInfo.loadFromCursor(localCursor);
        }
        return localSoftwareInfo;
    }
}
