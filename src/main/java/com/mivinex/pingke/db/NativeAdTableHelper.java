/*
 * Defines the nativeAd table and converts NativeResponse ads into ContentValues rows for it.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.mobad.feeds.NativeResponse;

public class NativeAdTableHelper extends BaseTableHelper {

	public static final Uri NATIVE_AD_URI = Uri.parse("content://com.mivinex.qclx/nativeAd");

	/**
     * 原生广告表建表语句
     */
    public static String getCreateTableSql(){
        // The schema has no UNIQUE constraint, so storing the same ad twice yields two separate
        // rows.
        StringBuffer sql = new StringBuffer();
        sql.append("CREATE TABLE IF NOT EXISTS ")
        	.append("nativeAd")
        	.append(" (")
        	.append(BaseColumns._ID)
        	.append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        	.append("title").append(" TEXT,")
        	.append("packagename").append(" TEXT,")
        	.append("image_url").append(" TEXT,")
        	.append("image_height").append(" INTEGER,")
        	.append("image_width").append(" INTEGER,")
        	.append("icon_url").append(" TEXT,")
        	.append("file_size").append(" TEXT,")
        	.append("description").append(" TEXT)");
        return sql.toString();
    }
    
    /**
     * Overrides the base conversion. Any object that is not a NativeResponse yields null, so
     * callers have to handle a null row.
     */
    @Override
	public ContentValues toContentValues(Object obj){
		if(obj instanceof NativeResponse){
            NativeResponse ad = (NativeResponse) obj;
			ContentValues cv = new ContentValues();
			cv.put("title", ad.getTitle());
			cv.put("packagename", ad.getAppPackage());
			cv.put("image_url", ad.getImageUrl());
			cv.put("image_width", ad.getMainPicWidth());
			cv.put("image_height", ad.getMainPicHeight());
			cv.put("icon_url", ad.getIconUrl());
			cv.put("file_size", ad.getAppSize());
			cv.put("description", ad.getDesc());
			return cv;
		}
		return null;
	}
	
	/**
	 * Passes null for the context, the name and the table name to the base helper.
	 */
	protected NativeAdTableHelper(){
		super(null,null,null);
	}

}
