/*
 * Pairs a caller-built CursorLoader with a CursorAdapter. init registers the loader under id 0
 * with the activity's LoaderManager, LoaderCallbacksImpl hands that same loader back and feeds its
 * cursors into the adapter, and reload forces a new query.
 */
package com.mivinex.pingke.frame.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.support.v4.widget.CursorAdapter;
import android.widget.ListAdapter;

/**
 * 通过Loader加载Cursor并提供Adapter
 */
public class CursorLoaderAdapter implements LoaderHost {
    static final String TAG = CursorLoaderAdapter.class.getName();
    /**
     * Package-private so LoaderCallbacksImpl can read the loader and adapter directly.
     */
    CursorLoader loader;
    CursorAdapter adapter;
    private FragmentActivity activity;

    public CursorLoaderAdapter(CursorLoader loader, CursorAdapter adapter, FragmentActivity activity) {
        super();
        this.loader = loader;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void init() {
        this.activity.getSupportLoaderManager().initLoader(0, null, new LoaderCallbacksImpl(this));
    }

    @Override
    public void reload() {
        if (this.loader != null) {
            this.loader.forceLoad();
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }
}
