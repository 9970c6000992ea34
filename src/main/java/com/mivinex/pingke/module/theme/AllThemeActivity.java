/*
 * Shows the style-detail rows other than the one whose server_id is default_ios and those with
 * theme_type 2, on top of the shared grid behavior of BaseThemeActivity. The same selection feeds
 * both the CursorLoader built in createLoader and the direct query in initAdapter. The adapter is
 * created once and reused, and its cursor is closed in onDestroy.
 */
package com.mivinex.pingke.module.theme;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;

public class AllThemeActivity extends BaseThemeActivity {

	/**
	 * Shared by the loader and the direct query so both return the same rows.
	 */
	private String selection = "server_id!='default_ios' and theme_type!=2";

	private Cursor cursor;

	private ThemeCursorAdapter themeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The base onCreate calls initAdapter, so the adapter and its cursor exist before the next
		// line runs.
		super.onCreate(savedInstanceState);

		hideExtraContainer();

	}

	@Override
	protected void onDestroy() {

		// Closed before super.onDestroy, which releases the adapter that still holds this cursor;
		// the null check covers the case where initAdapter never ran.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onGridItemClick(parent, view, position, id);
	}

	@Override
	protected LoaderHost createLoader() {
		CursorLoader loader = new CursorLoader(this, StyleDetailDbHelper.STYLE_DETAIL_URI, null, selection, null,
				null);
		// initAdapter returns the cached instance, so the loader's results go to the adapter built
		// during onCreate.
		CursorLoaderAdapter result = new CursorLoaderAdapter(loader, initAdapter(), this);
		return result;
	}

	@Override
	public ThemeCursorAdapter initAdapter() {

		// Built only on the first call; later calls, such as the one from createLoader, reuse it
		// without querying again.
		if (themeAdapter == null) {

			cursor = getContentResolver().query(StyleDetailDbHelper.STYLE_DETAIL_URI, null, selection, null, null);

			themeAdapter = new ThemeCursorAdapter(this, cursor, 2);
		}

		return themeAdapter;
	}

	@Override
	public void onBackPressed() {

		Logger.d(logTag, "AllThemeActivity onBackPressed");

		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.d(logTag, "AllThemeActivity onKeyDown");
		return super.onKeyDown(keyCode, event);
	}
}
