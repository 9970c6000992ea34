package com.mivinex.plugin.call.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivinex.plugin.call.model.vo.CallShowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts' call-show pictures (one row per number) and my own call picture (one row).
 */
public class CallShowDao {

	private final PluginDbHelper helper;

	public CallShowDao(Context context) {
		helper = PluginDbHelper.getInstance(context);
	}

	/**
	 * Same as savePicture: records my call picture.
	 */
	public long addRecord(String oph, String imgUrl, String imgPath, String sign, String lastUpdate, String extra) {
		return savePicture(oph, imgUrl, imgPath, sign, lastUpdate, extra);
	}

	/**
	 * Replaces my call picture.
	 * @return the new row id, -1 on failure
	 */
	public synchronized long savePicture(String oph, String imgUrl, String imgPath, String sign, String lastUpdate,
			String extra) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("oph", oph);
		values.put("img_url", imgUrl);
		values.put("img_path", imgPath);
		values.put("sign", sign);
		values.put("last_update", lastUpdate);
		values.put("extra", extra);
		db.beginTransaction();
		try {
			db.delete("my_picture", null, null);
			long row = db.insert("my_picture", null, values);
			db.setTransactionSuccessful();
			return row;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores the call show of num, replacing the one stored before; imgKey is what updateImagePath
	 * later finds it by.
	 */
	public synchronized long saveCallShow(String num, String oph, String ver, String imgKey, String pop, String sta,
			String lastUpdate, String extra) {
		ContentValues values = new ContentValues();
		values.put("num", num);
		values.put("oph", oph);
		values.put("ver", ver);
		values.put("img_url", imgKey);
		values.put("pop", pop);
		values.put("sta", sta);
		values.put("last_update", lastUpdate);
		values.put("extra", extra);
		return helper.getWritableDatabase().insert("call_show", null, values);
	}

	public synchronized int updateImagePath(String imgKey, String path) {
		ContentValues values = new ContentValues();
		values.put("img_path", path);
		return helper.getWritableDatabase().update("call_show", values, "img_url = ?", new String[] { imgKey });
	}

	/**
	 * The call shows whose picture is not downloaded yet.
	 */
	public synchronized List<CallShowItem> getFailedDownloads() {
		List<CallShowItem> items = new ArrayList<CallShowItem>();
		Cursor cursor = helper.getReadableDatabase().query("call_show", null, "img_path IS NULL OR img_path = ''",
				null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				CallShowItem item = new CallShowItem();
				item.setNum(cursor.getString(cursor.getColumnIndex("num")));
				item.setOph(cursor.getString(cursor.getColumnIndex("oph")));
				item.setVer(cursor.getString(cursor.getColumnIndex("ver")));
				item.setImgUrl(cursor.getString(cursor.getColumnIndex("img_url")));
				item.setPop(cursor.getString(cursor.getColumnIndex("pop")));
				item.setSta(cursor.getString(cursor.getColumnIndex("sta")));
				item.setLastUpdateTime(cursor.getString(cursor.getColumnIndex("last_update")));
				item.setExtra(cursor.getString(cursor.getColumnIndex("extra")));
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	/**
	 * The last update time of num's call show, "0" when none is stored.
	 */
	public synchronized String getVersion(String num) {
		String version = queryOne("SELECT last_update FROM call_show WHERE num = ?", new String[] { num });
		return version == null ? "0" : version;
	}

	/**
	 * The downloaded picture of num's call show, or null.
	 */
	public synchronized String getImagePath(String num) {
		return queryOne("SELECT img_path FROM call_show WHERE num = ?", new String[] { num });
	}

	/**
	 * The last update time of my call picture, "0" when none is stored.
	 */
	public synchronized String getMyPictureVersions() {
		String version = queryOne("SELECT last_update FROM my_picture", null);
		return version == null ? "0" : version;
	}

	public synchronized int updateMyPicturePath(String path) {
		ContentValues values = new ContentValues();
		values.put("img_path", path);
		return helper.getWritableDatabase().update("my_picture", values, null, null);
	}

	private String queryOne(String sql, String[] args) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
