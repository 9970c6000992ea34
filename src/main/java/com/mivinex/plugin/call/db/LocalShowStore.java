/*
 * Keeps one version string per number in the show_version table, through the process-wide
 * PluginDbHelper, and reads them all back as a map.
 */
package com.mivinex.plugin.call.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The call-show version last seen for each number asked about.
 */
public class LocalShowStore {

	private final PluginDbHelper helper;

	public LocalShowStore(Context context) {
		helper = PluginDbHelper.getInstance(context);
	}

	public synchronized Map<String, String> getShowVersions() {
		Map<String, String> versions = new LinkedHashMap<String, String>();
		// Ordering by _id keeps the map in row order; because num replaces on conflict and _id
		// autoincrements, re-saving a number moves it to the end.
		Cursor cursor = helper.getReadableDatabase().query("show_version", new String[] { "num", "version" }, null,
				null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				versions.put(cursor.getString(0), cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
		return versions;
	}

	public synchronized void saveVersion(String num, String version) {
		ContentValues values = new ContentValues();
		values.put("num", num);
		values.put("version", version);
		// An existing num is replaced rather than duplicated, so each number keeps only its latest
		// version.
		helper.getWritableDatabase().insert("show_version", null, values);
	}
}
