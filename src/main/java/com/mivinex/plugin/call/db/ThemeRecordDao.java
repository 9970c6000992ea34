/*
 * Inserts ThemeRecord rows into theme_record through the shared PluginDbHelper, each save adding a
 * new row.
 */
package com.mivinex.plugin.call.db;

import android.content.ContentValues;
import android.content.Context;

import com.mivinex.plugin.call.model.vo.ThemeRecord;

/**
 * Records each theme chosen with selectTheme.
 */
public class ThemeRecordDao {

	private final PluginDbHelper helper;

	public ThemeRecordDao(Context context) {
		helper = PluginDbHelper.getInstance(context);
	}

	public long save(ThemeRecord record) {
		ContentValues values = new ContentValues();
		values.put("theme_id", record.themeId);
		values.put("start_time", record.startTime);
		values.put("end_time", record.endTime);
		// Returns the new row id, or -1 when the insert fails.
		return helper.getWritableDatabase().insert("theme_record", null, values);
	}
}
