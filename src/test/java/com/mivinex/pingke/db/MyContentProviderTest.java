package com.mivinex.pingke.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Theme rows written, listed, changed and removed through the app's provider URIs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyContentProviderTest {

	@Test
	public void themeRowsThroughProviderUris() {
		// A fresh install: no database helper kept from another test's application.
		org.robolectric.util.ReflectionHelpers.setStaticField(CallDeskDbHelper.class, "instance", null);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Cursor empty = resolver.query(StyleDetailDbHelper.STYLE_DETAIL_URI, null, null, null, null);
		// An empty table still gives a cursor, so a loader on it is told of later inserts.
		assertNotNull(empty);
		assertEquals(0, empty.getCount());
		empty.close();

		resolver.insert(StyleDetailDbHelper.STYLE_DETAIL_URI, style("new1", 32));
		resolver.insert(StyleDetailDbHelper.STYLE_DETAIL_URI, style("hot1", 1));
		Cursor news = resolver.query(StyleDetailDbHelper.NEW_DETAIL_URI, null, null, null, null);
		assertEquals(1, news.getCount());
		news.close();
		Cursor one = resolver.query(StyleDetailDbHelper.STYLE_DETAIL_URI, null, "server_id = ?",
				new String[] {"new1"}, null);
		one.moveToFirst();
		long id = one.getLong(one.getColumnIndex("_id"));
		one.close();

		Uri row = ContentUris.withAppendedId(StyleDetailDbHelper.STYLE_DETAIL_URI, id);
		ContentValues title = new ContentValues();
		title.put("title", "changed");
		// A row URI with a caller selection joins both conditions.
		assertEquals(1, resolver.update(row, title, "server_id = ?", new String[] {"new1"}));
		assertEquals(0, resolver.update(row, title, "server_id = ?", new String[] {"hot1"}));
		assertEquals(1, resolver.delete(row, "title = ?", new String[] {"changed"}));

		Cursor left = resolver.query(StyleDetailDbHelper.STYLE_DETAIL_URI, null, null, null, null);
		assertEquals(1, left.getCount());
		left.close();
	}

	private static ContentValues style(String serverId, int type) {
		ContentValues values = new ContentValues();
		values.put("server_id", serverId);
		values.put("title", serverId);
		values.put("type", type);
		return values;
	}
}
