/*
 * Maps ad-switch records (ADSwitchInfo) to and from rows of the adswitch table, and reads or
 * replaces that table as a whole. saveAll empties the table through clear before inserting the new
 * list, so after a successful save the table holds just that list. queryAll reads every row back
 * through toAdSwitchInfo. The database handle and bulkInsert come from BaseTableHelper.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.mivinex.pingke.model.vo.ADSwitchInfo;

import java.util.ArrayList;
import java.util.List;

public class AdSwitchTableHelper extends BaseTableHelper {
	
	public static final String TABLE_NAME 	= "adswitch";
	public static final String VER			= "ver";
	public static final String WALL			= "wall";
	public static final String NATIVE		= "native";
	public static final String BANNER		= "banner";
	public static final String INTERSTITIAL = "interstitial";
	public static final String CHANNEL		= "channel";
	
	/**
	 * Builds the schema: an autoincrement _id plus six TEXT columns, one per ADSwitchInfo field.
	 * IF NOT EXISTS lets the statement run again on an existing database without error.
	 */
	public static String createTableSql() {
		StringBuilder strBuf = new StringBuilder();
		strBuf.append("CREATE TABLE IF NOT EXISTS ")
		.append(TABLE_NAME)
		.append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
		.append(VER).append(" TEXT,")
		.append(WALL).append(" TEXT,")
		.append(NATIVE).append(" TEXT,")
		.append(BANNER).append(" TEXT,")
		.append(INTERSTITIAL).append(" TEXT,")
		.append(CHANNEL).append(" TEXT")
		.append(")");
		return strBuf.toString();
	}
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.mivinex.qclx/adswitch");
	
	public AdSwitchTableHelper(Context context) {
		super(context, "ADSwitchTableHelper", TABLE_NAME);
	}

	/**
	 * Returns null for anything that is not an ADSwitchInfo. _ID is left out, so the database
	 * assigns it.
	 */
	@Override
	public ContentValues toContentValues(Object data) {
		ContentValues values = null;
		if(data instanceof ADSwitchInfo) {
			ADSwitchInfo switchInfo = (ADSwitchInfo)data;
			values = new ContentValues();
			values.put(VER, switchInfo.ver);
			values.put(WALL, switchInfo.wall);
			values.put(NATIVE, switchInfo.nativeAd);
			values.put(INTERSTITIAL, switchInfo.interstitial);
			values.put(BANNER, switchInfo.banner);
			values.put(CHANNEL, switchInfo.channel);
		}
		return values;
	}
	
	/**
	 * Reads the row the cursor is already on and never moves it, so the caller must position it
	 * first. Each column looked up must be in the cursor's projection, which queryAll's column
	 * list ensures.
	 */
	public ADSwitchInfo toAdSwitchInfo(Cursor cursor) {
		ADSwitchInfo data = null;
		if(cursor != null) {
			data = new ADSwitchInfo();
			data.ver = cursor.getString(cursor.getColumnIndex(VER));
			data.wall = cursor.getString(cursor.getColumnIndex(WALL));
			data.nativeAd = cursor.getString(cursor.getColumnIndex(NATIVE));
			data.banner = cursor.getString(cursor.getColumnIndex(BANNER));
			data.interstitial = cursor.getString(cursor.getColumnIndex(INTERSTITIAL));
			data.channel = cursor.getString(cursor.getColumnIndex(CHANNEL));
		}
		return data;
	}
	
	/**
	 * Returns null, not an empty list, when the query yields no cursor or no rows; otherwise it
	 * returns one ADSwitchInfo per row, in cursor order.
	 */
	public List<ADSwitchInfo> queryAll() {
		Cursor cursor = database.query2(TABLE_NAME, 
				new String[] { VER, WALL, NATIVE, BANNER, INTERSTITIAL, CHANNEL }, 
				null, null, null, null, null, null);
		if(cursor != null && cursor.moveToFirst()) {
			List<ADSwitchInfo> items = new ArrayList<ADSwitchInfo>();
			do {
				ADSwitchInfo data = new ADSwitchInfo();
				data = toAdSwitchInfo(cursor);
				items.add(data);
			}while(cursor.moveToNext());
			return items;
		}
		return null;
	}
	
	/**
	 * clear runs before the null check, so saveAll(null) still leaves the table empty and returns
	 * false. Otherwise the result is whatever bulkInsert reports for the converted rows.
	 */
	public boolean saveAll(List<ADSwitchInfo> list) {
		clear();
		if(list != null) {
			List<ContentValues> items = new ArrayList<ContentValues>();
			for (ADSwitchInfo adSwitchInfo : list) {
				ContentValues values = toContentValues(adSwitchInfo);
				items.add(values);
			}
			return bulkInsert(items);
		}
		return false;
	}

	public void clear() {
		if(database != null) {
			database.execSQL2(String.format("DELETE FROM %s",TABLE_NAME));
		}
	}
	
}
