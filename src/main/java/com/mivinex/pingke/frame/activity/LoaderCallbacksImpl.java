/*
 * Loader callbacks for CursorLoaderAdapter. They return the owner's prebuilt loader instead of
 * creating one, and move each loaded cursor into its adapter.
 */
package com.mivinex.pingke.frame.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.mivinex.pingke.common.log.Logger;

class LoaderCallbacksImpl implements LoaderManager.LoaderCallbacks<Cursor> {
    final CursorLoaderAdapter owner;

    LoaderCallbacksImpl(CursorLoaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Logger.debug(CursorLoaderAdapter.TAG, "on create finished");
        if (this.owner.adapter != null && cursor != null) {
            // changeCursor closes the previous cursor. A null cursor or a null adapter is ignored,
            // keeping the old data on screen.
            this.owner.adapter.changeCursor(cursor);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Logger.debug(CursorLoaderAdapter.TAG, "on create loader");
        return this.owner.loader;
    }

    @Override
    public void onLoaderReset(Loader loader) {
        Logger.debug(CursorLoaderAdapter.TAG, "on create reset");
        if (this.owner.adapter != null) {
            // swapCursor leaves the old cursor open, because the loader is the one that closes it
            // on reset.
            this.owner.adapter.swapCursor(null);
        }
    }
}
