/*
 * Opens the plugin's SQLite file through one process-wide instance that every store and DAO here
 * shares. onCreate builds the five tables the first time the file is made.
 */
package com.mivinex.plugin.call.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The plugin's own database file, call_plugin.db: contacts' call shows, my picture, the lazy
 * suit's pictures, the call-show versions asked for, and the chosen themes.
 */
class PluginDbHelper extends SQLiteOpenHelper {

	private static PluginDbHelper instance = null;

	private PluginDbHelper(Context context) {
		super(context, "call_plugin.db", null, 1);
	}

	static synchronized PluginDbHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the long-lived singleton from holding on to an
			// activity; the given context is used only when none is returned.
			instance = new PluginDbHelper(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A UNIQUE ON CONFLICT REPLACE column (num here and in show_version, img_id in lazy_image)
		// makes an insert for an existing key replace that row; theme_record has no such column,
		// so it only grows.
		db.execSQL("CREATE TABLE call_show (_id INTEGER PRIMARY KEY AUTOINCREMENT, num TEXT UNIQUE ON CONFLICT REPLACE, "
				+ "oph TEXT, ver TEXT, img_url TEXT, pop TEXT, sta TEXT, last_update TEXT, extra TEXT, img_path TEXT)");
		db.execSQL("CREATE TABLE my_picture (_id INTEGER PRIMARY KEY AUTOINCREMENT, oph TEXT, img_url TEXT, "
				+ "img_path TEXT, sign TEXT, last_update TEXT, extra TEXT)");
		db.execSQL("CREATE TABLE lazy_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, img_id INTEGER UNIQUE ON CONFLICT REPLACE, "
				+ "img_url TEXT, name TEXT, extra TEXT, img_path TEXT)");
		db.execSQL("CREATE TABLE show_version (_id INTEGER PRIMARY KEY AUTOINCREMENT, num TEXT UNIQUE ON CONFLICT REPLACE, "
				+ "version TEXT)");
		db.execSQL("CREATE TABLE theme_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, theme_id INTEGER, start_time INTEGER, "
				+ "end_time INTEGER)");
	}

	/**
	 * With the version fixed at 1 in the constructor, this is not called.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
