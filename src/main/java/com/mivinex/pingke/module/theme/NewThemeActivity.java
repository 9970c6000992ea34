/*
 * Shows every row of NEW_DETAIL_URI, unfiltered and unsorted, through a CursorLoader wrapped with
 * an adapter from initAdapter. The adapter is built once from a synchronous query, so the grid has
 * data before the loader reports. That first cursor is closed in onDestroy.
 */
package com.mivinex.pingke.module.theme;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.AdapterView;

import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;

public class NewThemeActivity extends BaseThemeActivity {
    private ThemeCursorAdapter cursorAdapter;
    private Cursor cursor;

    @Override
    protected void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onGridItemClick(parent, view, position, id);
    }

    @Override
    protected LoaderHost createLoader() {
        final CursorLoader loader = new CursorLoader(this, StyleDetailDbHelper.NEW_DETAIL_URI,
                null, null, null, null);
        return new CursorLoaderAdapter(loader, initAdapter(), this);
    }

    @Override
    public ThemeCursorAdapter initAdapter() {
        if (cursorAdapter == null) {
            cursor = getContentResolver().query(StyleDetailDbHelper.NEW_DETAIL_URI,
                    null, null, null, null);
            cursorAdapter = new ThemeCursorAdapter(this, cursor, 2);
        }

        return cursorAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refresh();
    }

    @Override
    protected void onDestroy() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }
        super.onDestroy();
    }
}
