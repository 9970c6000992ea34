/*
 * Record of a downloadable app, filled in place from a database row by loadFromCursor, which
 * returns the same object so a new instance can be loaded and used in one expression.
 */
package com.mivinex.pingke.model.vo;

import android.database.Cursor;

/**
 * 下载软件详情
 *
 */
public class SoftwareInfo {
    public String name;
    public String describe;
    public String iconUrl;
    public int integral;
    public String apkUrl;
    public long downloadTime;
    public long taskId;
    public String packageName;
    public String nativePath;
    public int states;
    
    /**
     * Reads the cursor's current row, so the caller positions it first; the column names,
     * packgeName and downloadTile among them, must match the table exactly, and apkUrl comes from
     * softwareUrl.
     */
    public SoftwareInfo loadFromCursor(Cursor cursor) {
        taskId = cursor.getLong(cursor.getColumnIndex("taskId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        describe = cursor.getString(cursor.getColumnIndex("describe"));
        iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"));
        apkUrl = cursor.getString(cursor.getColumnIndex("softwareUrl"));
        integral = cursor.getInt(cursor.getColumnIndex("integral"));
        packageName = cursor.getString(cursor.getColumnIndex("packgeName"));
        states = cursor.getInt(cursor.getColumnIndex("states"));
        nativePath = cursor.getString(cursor.getColumnIndex("nativePath"));
        downloadTime = cursor.getLong(cursor.getColumnIndex("downloadTile"));
        return this;
    }
    
    @Override
    public String toString() {
        return "SoftwareInfo [taskId=" + taskId
                + ", name=" + name
                + ", desc=" + describe+", iconUrl="+iconUrl
                + ", apkUrl="+apkUrl+", integral="+integral+"]";
    }

}
