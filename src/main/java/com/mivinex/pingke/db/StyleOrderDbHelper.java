/*
 * Stores ordered lists of style server ids, grouped by type, in the style_order table. saveAll
 * replaces the stored list for one type by deleting that type's rows and then bulk inserting the
 * new entries built by toContentValues.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;

import com.mivinex.pingke.model.vo.StyleOrder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StyleOrderDbHelper extends BaseTableHelper {
    private static final String TABLE_NAME = "style_order";

    public StyleOrderDbHelper(Context paramContext) {
        super(paramContext, "StyleOrderTableHelper", TABLE_NAME);
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("server_id").append(" TEXT,");
        sb.append("type").append(" INTEGER,");
        sb.append("order_index").append(" INTEGER);");
        return sb.toString();
    }

    /**
     * Returns null for anything but a StyleOrder; otherwise all three fields are always put.
     */
    @Override
    public ContentValues toContentValues(Object o) {
        ContentValues localContentValues = null;
        if ((o instanceof StyleOrder)) {
            StyleOrder localStyleOrder = (StyleOrder) o;
            localContentValues = new ContentValues();
            localContentValues.put("server_id", localStyleOrder.serverId);
            localContentValues.put("type", localStyleOrder.type);
            localContentValues.put("order_index", localStyleOrder.orderIndex);
        }
        return localContentValues;
    }

    /**
     * Formats the integer type into the SQL, so type 2 gives DELETE FROM style_order WHERE type =
     * 2. Returns true whenever execSQL2 returns without throwing.
     */
    public boolean deleteByType(int paramInt) {
        String sql = String.format("DELETE FROM %s WHERE %s = %d", TABLE_NAME, "type", paramInt);
        mDatabase.execSQL2(sql);
        return true;
    }

    /**
     * 保存一组StyleOrder
     */
    public boolean saveAll(List<StyleOrder> paramList) {
        // A null or empty list returns false. Only the first element's type is cleared, so the
        // list is expected to hold a single type; entries of any other type are added alongside
        // that type's existing rows.
        boolean flog = false;
        if ((paramList != null) && (paramList.size() > 0)) {
            // 先删除同一类的
            deleteByType(paramList.get(0).type);

            List<ContentValues> localContentValues = new ArrayList<ContentValues>();
            Iterator<StyleOrder> localObject = paramList.iterator();
            while (localObject.hasNext()) {
                StyleOrder localStyleOrder = (StyleOrder) localObject.next();
                localContentValues.add(toContentValues(localStyleOrder));
            }

            // 批量插入
            return bulkInsert(localContentValues);
        }
        return flog;
    }
}
