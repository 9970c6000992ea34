package com.mivinex.plugin.call.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mivinex.plugin.call.model.vo.LazyImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the chosen lazy suit and where they were downloaded to.
 */
public class LazyImageStore {

	private final PluginDbHelper helper;

	public LazyImageStore(Context context) {
		helper = PluginDbHelper.getInstance(context);
	}

	/**
	 * True when pictures are stored and every one of them is downloaded.
	 */
	public synchronized boolean isSurplus() {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT COUNT(*), SUM(CASE WHEN img_path IS NULL OR img_path = '' THEN 1 ELSE 0 END) FROM lazy_image",
				null);
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0 && cursor.getInt(1) == 0;
		} finally {
			cursor.close();
		}
	}

	public synchronized long save(long id, String imgUrl, String name, String extra) {
		ContentValues values = new ContentValues();
		values.put("img_id", id);
		values.put("img_url", imgUrl);
		values.put("name", name);
		values.put("extra", extra);
		return helper.getWritableDatabase().insert("lazy_image", null, values);
	}

	public synchronized int updatePath(long id, String path) {
		ContentValues values = new ContentValues();
		values.put("img_path", path);
		return helper.getWritableDatabase().update("lazy_image", values, "img_id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * The pictures not downloaded yet.
	 */
	public synchronized List<LazyImageItem> getFailedDownloads() {
		List<LazyImageItem> items = new ArrayList<LazyImageItem>();
		Cursor cursor = helper.getReadableDatabase().query("lazy_image", null, "img_path IS NULL OR img_path = ''",
				null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				LazyImageItem item = new LazyImageItem();
				item.id = cursor.getLong(cursor.getColumnIndex("img_id"));
				item.imgUrl = cursor.getString(cursor.getColumnIndex("img_url"));
				item.name = cursor.getString(cursor.getColumnIndex("name"));
				item.extra = cursor.getString(cursor.getColumnIndex("extra"));
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	/**
	 * Ends a download round: pictures that still failed are dropped, so the next round lists the
	 * suit again.
	 */
	public synchronized void finishDownload() {
		helper.getWritableDatabase().delete("lazy_image", "img_path IS NULL OR img_path = ''", null);
	}

	public synchronized void clear() {
		helper.getWritableDatabase().delete("lazy_image", null, null);
	}
}
