/*
 * Makes an audio file the default phone ringtone through the MediaStore. setAsRingtone first tries
 * to flag an existing media row for the file's path. If none matches, it inserts a row with the
 * path, the file name and ringtone-only flags, then repeats the lookup so RingtoneManager gets the
 * new row's id.
 */
package com.mivinex.plugin.call.module.theme;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivinex.plugin.call.common.log.Logger;

import java.io.File;

public class RingtoneSetter {
	/**
	 * @return 如果设置成功返回true,否则返回false
	 */
	private boolean updateExistingRingtone(String path, Context context) {
		ContentValues values = new ContentValues();
		Uri mediaUri = MediaStore.Audio.Media.getContentUriForPath(path);
		Cursor cursor = context.getContentResolver().query(mediaUri, null, MediaStore.MediaColumns.DATA + "=?",
				new String[] { path }, null);
		boolean result = false;
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			String _id = cursor.getString(0);
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);
			context.getContentResolver().update(mediaUri, values, MediaStore.MediaColumns.DATA + "=?",
					new String[] { path });
			Uri uri = ContentUris.withAppendedId(mediaUri, Long.valueOf(_id));
			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
			result = true;
		}
		return result;
	}

	public void setAsRingtone(File file, Context context) {
		// 判断铃声文件是否存在
		if (!file.exists()) {
			Logger.info("music", "ring file not exitsts, setting ring fail");
			return;
		}
		// Setting the default needs the row id, so after inserting the lookup runs again to fetch
		// it; a second miss is only logged.
		if (!updateExistingRingtone(file.getAbsolutePath(), context)) {
			// set values
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, file.getName());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// Insert it into the database
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
			context.getContentResolver().insert(uri, values);

			if (!updateExistingRingtone(file.getAbsolutePath(), context)) {
				Logger.info("music", "设置铃声失败");
			}
		}
	}
}
