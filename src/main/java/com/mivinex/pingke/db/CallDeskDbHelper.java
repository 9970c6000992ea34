/*
 * Owns the app's single SQLite database at schema version 8 and its fourteen tables. The
 * process-wide instance creates every table on first open, adds or rebuilds tables step by step on
 * upgrade, and drops and recreates all of them on downgrade. The other table helpers supply the
 * CREATE statements, and this class runs them. Reads and writes go through the *2 wrappers and
 * bulkInsert. Each one takes LOCK around its database call, prints and swallows exceptions, and
 * returns a neutral value (0, -1, false or null) instead of throwing.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.SettingsStore;

import java.util.List;

public class CallDeskDbHelper extends SQLiteOpenHelper {
	/**
	 * Shared monitor that guards both the lazy creation of the instance and each wrapper call on
	 * the database, so wrapper calls from different threads run one at a time.
	 */
	public static final Object LOCK = new Object();

	private static CallDeskDbHelper instance;
	private static final String DATABASE_NAME = "call_desk.db";

	/**
	 * Context from the first getInstance call; used only to reset values in SettingsStore during
	 * upgrade and downgrade.
	 */
	private Context context = null;

	private CallDeskDbHelper(Context context) {
		// onUpgrade's oldVersion thresholds are measured against this version 8, so raising it
		// needs a matching step there.
		super(context, DATABASE_NAME, null, 8);
		this.context = context;
	}

	/**
	 * Double-checked creation: only the first caller's context is kept, and contexts passed by
	 * later calls are ignored.
	 */
	public static CallDeskDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new CallDeskDbHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		createTables(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any downgrade rebuilds from scratch: both SettingsStore values go back to 0, then all
		// fourteen tables are dropped and created again empty.
		if (oldVersion > newVersion) {
			// 如果从高版本向低版本转，还是创建新的表
			SettingsStore.setMaxVer(context, 0L);
			SettingsStore.setAMaxVer(context, 0L);
			dropTables(db);
			createTables(db);
		}
	}

	private void createTables(SQLiteDatabase db) {
		db.execSQL(PersonDbHelper.createTableSql());
		db.execSQL(NotificationTableHelper.getCreateTableSql());
		db.execSQL(StyleDetailDbHelper.createTableSql());
		db.execSQL(AdvertiseTableHelper.createTableSql());
		db.execSQL(DownloadTableHelper.createTableSql());
		db.execSQL(StyleOrderDbHelper.createTableSql());
		db.execSQL(LazyInfoTableHelper.createTableSql());
		db.execSQL(LaunchInfoTableHelper.createTableSql());
		db.execSQL(MarkMessageTableHelper.getCreateTableSql());
		db.execSQL(PictureInfoDbHelper.createTableSql());
		db.execSQL(SoftwareDbHelper.createTableSql());
		db.execSQL(AdSwitchTableHelper.createTableSql());
		db.execSQL(TaskAppTableHelper.createTableSql());
		db.execSQL(NativeAdTableHelper.getCreateTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The steps are cumulative, not exclusive. An old version 5 runs the <=7, <=6 and <=5
		// blocks in that order, so person is dropped and recreated three times and style_detail
		// twice.
		if (oldVersion <= 7) {
			SettingsStore.setMaxVer(context, 0L);
			db.execSQL("DROP TABLE style_detail");
			db.execSQL(StyleDetailDbHelper.createTableSql());
			db.execSQL("DROP TABLE person");
			db.execSQL(PersonDbHelper.createTableSql());
			// Adds the software table for databases coming from version 7 or older.
			db.execSQL(SoftwareDbHelper.createTableSql());
		}
		if (oldVersion <= 6) {
			db.execSQL("DROP TABLE person");
			db.execSQL(PersonDbHelper.createTableSql());
		}
		if (oldVersion <= 5) {
			SettingsStore.setMaxVer(context, 0L);
			db.execSQL("DROP TABLE style_detail");
			db.execSQL(StyleDetailDbHelper.createTableSql());
			db.execSQL("DROP TABLE lazy_info");
			db.execSQL(LazyInfoTableHelper.createTableSql());
			db.execSQL("DROP TABLE person");
			db.execSQL(PersonDbHelper.createTableSql());
		}

		// Blocks from here down only create tables that are newer than the old version. For
		// example, an old version 3 gets mark_message and picture_info here, then launch_info
		// below.
		if (oldVersion <= 4) {
			db.execSQL(MarkMessageTableHelper.getCreateTableSql());
			db.execSQL(PictureInfoDbHelper.createTableSql());
		}

		if (oldVersion <= 3) {
			db.execSQL(LaunchInfoTableHelper.createTableSql());
		}

		if (oldVersion <= 2) {
			db.execSQL(LazyInfoTableHelper.createTableSql());
		}

		if (oldVersion == 1) {
			SettingsStore.setMaxVer(context, 0L);
			db.execSQL(DownloadTableHelper.createTableSql());
		}

		// Any real upgrade ends by resetting both SettingsStore values to 0, even when a step
		// above has already reset one of them.
		if (oldVersion < newVersion) {
			SettingsStore.setMaxVer(context, 0L);
			SettingsStore.setAMaxVer(context, 0L);
		}
	}

	private void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE person");
		db.execSQL("DROP TABLE notification");
		db.execSQL("DROP TABLE style_detail");
		db.execSQL("DROP TABLE advertise");
		db.execSQL("DROP TABLE download");
		db.execSQL("DROP TABLE style_order");
		db.execSQL("DROP TABLE lazy_info");
		db.execSQL("DROP TABLE launch_info");
		db.execSQL("DROP TABLE mark_message");// 标记
		db.execSQL("DROP TABLE picture_info");// 图片
		db.execSQL("DROP TABLE software");
		db.execSQL("DROP TABLE adswitch");
		db.execSQL("DROP TABLE taskapp");
		db.execSQL("DROP TABLE nativeAd");
	}

	/**
	 * Returns the number of rows changed, or 0 when the update throws; the exception is printed,
	 * not rethrown.
	 */
	public int update2(String table, ContentValues values, String whereClause,
			String[] whereArgs) {

		int ret = 0;

		try {
			synchronized (LOCK) {
				ret = getWritableDatabase().update(table, values, whereClause,
						whereArgs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns the number of rows deleted, or 0 on an exception.
	 */
	public int delete2(String table, String whereClause, String[] whereArgs) {

		int ret = 0;

		try {
			synchronized (LOCK) {
				ret = getWritableDatabase().delete(table, whereClause,
						whereArgs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or throws.
	 */
	public long insert2(String tableName, ContentValues values) {

		long ret = -1;

		try {
			synchronized (LOCK) {
				ret = getWritableDatabase().insert(tableName, null, values);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Unlike a plain query, a non-null cursor comes back already on its first row, so callers read
	 * columns without calling moveToFirst. null means no match, a null cursor or an exception. The
	 * caller must close any non-null result.
	 */
	public Cursor query2(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {

		Cursor cursor = null;

		try {
			synchronized (LOCK) {
				cursor = getWritableDatabase().query(table, columns, selection,
						selectionArgs, groupBy, having, orderBy, limit);

				if (cursor == null) {
					return null;
				}

				// An empty result is closed here and turned into null, so callers need only one
				// null check.
				if (!cursor.moveToFirst()) {
					if (!cursor.isClosed()) {
						cursor.close();
					}
					cursor = null;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

	public void execSQL2(String sql) {

		Logger.log("DBHelper", "DBHelper-execSQL, sql : " + sql);

		try {
			synchronized (LOCK) {
				getWritableDatabase().execSQL(sql);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All rows go in one transaction under LOCK. The result is true once every insert has run and
	 * the transaction is marked successful; an insert returning -1 does not stop the loop or
	 * change that result. An exception skips setTransactionSuccessful, so endTransaction in
	 * finally rolls back and the method returns false.
	 */
	public boolean bulkInsert(String tableName, List<ContentValues> values) {

		boolean ret = false;
		try {
			synchronized (LOCK) {
				SQLiteDatabase db = getWritableDatabase();
				try {
					db.beginTransaction();
					for (ContentValues value : values) {
						db.insert(tableName, null, value);
					}
					db.setTransactionSuccessful();
					ret = true;
				} finally {
					db.endTransaction();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Runs sql with no bind arguments and returns the cursor unpositioned, unlike query2. Returns
	 * null on an exception, and the caller closes any cursor returned.
	 */
	public Cursor rawQuery2(String sql) {

		Logger.log("DBHelper", "DBHelper-rawQuery, sql : " + sql);

		Cursor c = null;

		try {
			synchronized (LOCK) {
				c = getWritableDatabase().rawQuery(sql, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}
}
