/*
 * Stores advertisement records (Advertise) in the advertise table and reads them back ordered by
 * a_order. Each save replaces the whole table: saveAll calls clear, then hands converted rows to
 * bulkInsert from BaseTableHelper. queryTop returns the first rows by ascending a_order.
 * toContentValues and toAdvertise are the two halves of the field-to-column mapping and must be
 * kept in step when a column is added.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.Advertise;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseTableHelper extends BaseTableHelper {
    /**
     * The UNIQUE (a_id) ON CONFLICT REPLACE clause makes an insert whose a_id is already present
     * delete the old row and store the new one. a_id therefore acts as the advertisement's
     * identity, while the replacing row gets a fresh _id from the autoincrement.
     */
    public static String createTableSql() {
		StringBuilder strBuf = new StringBuilder();
        strBuf.append("CREATE TABLE IF NOT EXISTS ")
        .append("advertise")
        .append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append("a_id").append(" INTEGER,")
        .append("a_type").append(" INTEGER,")
        .append("a_content").append(" TEXT,")
        .append("a_name").append(" TEXT,")
        .append("d_back_pic").append(" TEXT,")
        .append("d_show_type").append(" INTEGER,")
        .append("d_show_content").append(" TEXT,")
        .append("d_theme_id").append(" TEXT,")
        .append("a_download_url").append(" TEXT,")
        .append("d_download_url").append(" TEXT,")
        .append("a_img_url").append(" TEXT,")
        .append("a_order").append(" INTEGER,")
        .append("a_theme_id").append(" TEXT,")
        .append("a_wap_url").append(" TEXT,")
        .append("d_left_txt").append(" TEXT,")
        .append("s_edit_time").append(" TEXT,")
        .append("d_wap_url").append(" TEXT,")
        .append("d_home_url").append(" TEXT,")
        .append("d_right_txt").append(" TEXT,")
        .append("UNIQUE (a_id ) ON CONFLICT REPLACE")
        .append(");");
		return strBuf.toString();
	}
    
    public AdvertiseTableHelper(Context context) {
        super(context, "AdvertiseTableHelper", "advertise");
    }
    
	/**
	 * Returns null for any object that is not an Advertise. editTime is stored as s_edit_time, the
	 * one column whose name does not follow its field's name.
	 */
	@Override
	public ContentValues toContentValues(Object data) {
		ContentValues values = null;
		if(data instanceof Advertise) {
		    Advertise advertise = (Advertise)data;
			values = new ContentValues();
			values.put("a_id", advertise.aId);
			values.put("a_type", advertise.aType);
			values.put("a_content", advertise.aContent);
			values.put("a_name", advertise.aName);
			values.put("d_back_pic", advertise.dBackPic);
			values.put("d_show_type", advertise.dShowType);
			values.put("d_show_content", advertise.dShowContent);
			values.put("d_theme_id", advertise.dThemeId);
			values.put("a_download_url", advertise.aDownloadUrl);
			values.put("d_download_url", advertise.dDownloadUrl);
			values.put("a_img_url", advertise.aImgUrl);
			values.put("a_order", advertise.aOrder);
			values.put("a_theme_id", advertise.aThemeId);
			values.put("a_wap_url", advertise.aWapUrl);
			values.put("d_left_txt", advertise.dLeftTxt);
			values.put("d_right_txt", advertise.dRightTxt);
			values.put("s_edit_time", advertise.editTime);
			values.put("d_wap_url", advertise.dWapUrl);
			values.put("d_home_url", advertise.dHomeUrl);
		}
		return values;
	}
	
	/**
	 * Reads the current row without moving the cursor. Every column must be present: a missing one
	 * makes getColumnIndex return -1 and the getter fail. queryTop's null projection selects all
	 * columns, so this holds there.
	 */
	public Advertise toAdvertise(Cursor cursor) {
	    Advertise data = null;
		if(cursor != null) {
			data = new Advertise();
			data.aContent = cursor.getString(cursor.getColumnIndex("a_content"));
			data.aId = cursor.getLong(cursor.getColumnIndex("a_id"));
			data.aImgUrl = cursor.getString(cursor.getColumnIndex("a_img_url"));
			data.aName = cursor.getString(cursor.getColumnIndex("a_name"));
			data.aOrder = cursor.getInt(cursor.getColumnIndex("a_order"));
			data.aThemeId = cursor.getString(cursor.getColumnIndex("a_theme_id"));
			data.aType = cursor.getInt(cursor.getColumnIndex("a_type"));
			data.aWapUrl = cursor.getString(cursor.getColumnIndex("a_wap_url"));
			data.dBackPic = cursor.getString(cursor.getColumnIndex("d_back_pic"));
			data.aDownloadUrl = cursor.getString(cursor.getColumnIndex("a_download_url"));
			data.dDownloadUrl = cursor.getString(cursor.getColumnIndex("d_download_url"));
			data.dLeftTxt = cursor.getString(cursor.getColumnIndex("d_left_txt"));
			data.dRightTxt = cursor.getString(cursor.getColumnIndex("d_right_txt"));
			data.dShowContent = cursor.getString(cursor.getColumnIndex("d_show_content"));
			data.dShowType = cursor.getInt(cursor.getColumnIndex("d_show_type"));
			data.dThemeId = cursor.getString(cursor.getColumnIndex("d_theme_id"));
			data.editTime = cursor.getString(cursor.getColumnIndex("s_edit_time"));
			data.dWapUrl = cursor.getString(cursor.getColumnIndex("d_wap_url"));
			data.dHomeUrl = cursor.getString(cursor.getColumnIndex("d_home_url"));
		}
		return data;
	}
	
    /**
     * Returns up to num rows sorted by a_order ascending, or an empty list when there are none. It
     * returns null only when there is no database or no cursor. The limit string is "offset,
     * count": num = 5 gives "0, 5", the first five rows. SQLite treats a negative count as no
     * limit.
     */
    public List<Advertise> queryTop(int num) {
        if (database != null) {
            String sortStr = String.format("%s ASC", "a_order");
            Cursor c = database.query2(
                    "advertise", null, null, null, null, null, sortStr, String.format("0, %d", num));
            if (c != null) {
                Logger.debug("AdvertiseTableHelper",
                        "queryAllAdvertise, cursor size : " + c.getCount());
                List<Advertise> result = new ArrayList<Advertise>();
                // moveToFirst is false on an empty cursor, which skips the loop and leaves the
                // result empty but non-null.
                if (c.moveToFirst()) {
                    do {
                        Advertise advertise = toAdvertise(c);
                        result.add(advertise);
                    } while (c.moveToNext());
                }
                Logger.debug("AdvertiseTableHelper",
                        "queryAllAdvertise, result size : " + result.size());
                // The cursor is closed here because only the converted list leaves the method.
                if (!c.isClosed()) {
                    c.close();
                }
                return result;
            }
        }
        return null;
    }
    
    public void clear() {
        if(database != null) {
            database.execSQL2(String.format("DELETE FROM %s", "advertise"));
        }
    }
    
	/**
	 * clear runs before the null check, so a null list still empties the table and returns false.
	 * Because a_id is unique with REPLACE, a list with two entries that both have a_id 7 ends up
	 * as one row holding the later entry.
	 */
	public boolean saveAll(List<Advertise> list) {
		this.clear();
		if(list != null) {
			List<ContentValues> items = new ArrayList<ContentValues>();
			for(Advertise advertise : list) {
				items.add(toContentValues(advertise));
			}
			return bulkInsert(items);
		}
		return false;
	}

}
