/*
 * Background job that sets status 2 through the content resolver on every theme returned by
 * queryActive, matching rows by server id. Errors are printed and dropped.
 */
package com.mivinex.pingke.module.theme;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeStatusUpdater implements Runnable {

		final UseThemeList useThemeList;
		private final Context context;

		ThemeStatusUpdater(UseThemeList useThemeList, Context context) {
			this.useThemeList = useThemeList;
			this.context = context;
		}

		@Override
		public void run() {
			try {
				StyleDetailDbHelper dbHelper = new StyleDetailDbHelper(context);
				Cursor cursor = dbHelper.queryActive();
				if (cursor != null) {
					// Runs getCount times, reading a detail from the current row and then
					// advancing the cursor once per pass.
					for (int i = 0; i < cursor.getCount(); i++) {
						StyleDetail detail = dbHelper.readStyleDetail(cursor);
						ContentValues values = new ContentValues();
						values.put("status", 2);
						context.getContentResolver().update(StyleDetailDbHelper.STYLE_DETAIL_URI,values,
								"server_id=?" ,new String[]{detail.serverId});
						cursor.moveToNext();
					}
					if (!cursor.isClosed()) {
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
