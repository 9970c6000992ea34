/*
 * Each instance wraps one named table of the shared CallDeskDbHelper. The constructor fetches that
 * helper through the application context and stores the table name. The insert, update, delete and
 * bulk-insert methods pass the table name on to the helper. When no helper is held, they return a
 * neutral value (false, 0 or -1) instead.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public class BaseTableHelper {
	public String name;
	public String tableName;
	protected CallDeskDbHelper database;
	/**
	 * The constructor sets mDatabase to the same object as database, so both names reach one
	 * helper.
	 */
	protected CallDeskDbHelper mDatabase;

	public BaseTableHelper(Context context, String name, String tableName) {
		this.name = name;
		this.tableName = tableName;
		database = CallDeskDbHelper.getInstance(context
				.getApplicationContext());
		mDatabase = database;
	}

	public ContentValues toContentValues(Object obj) {
		// Returns null here; a subclass that converts objects into rows overrides this.
		return null;
	}

	public boolean bulkInsert(List<ContentValues> list) {
		if (database != null)
			return database.bulkInsert(tableName, list);
		return false;

	}

	public int update(ContentValues values, String selection,
			String[] selectionArgs) {
		if (database != null)
			return database.update2(tableName, values,
					selection, selectionArgs);
		return 0;
	}

	public int delete(String whereClause, String[] whereArgs) {
		if (database != null)
			return database.delete2(tableName,
					whereClause, whereArgs);
		return 0;

	}

	public long insert(ContentValues value) {
		if (database != null)
			return database.insert2(tableName, value);
		// -1 follows the failure value of SQLiteDatabase.insert, so callers can treat a missing
		// helper as a failed insert.
		return -1;

	}

}
