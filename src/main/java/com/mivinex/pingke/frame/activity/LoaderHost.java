/*
 * Contract for a helper that starts a load, re-runs it and exposes the resulting list adapter.
 */
package com.mivinex.pingke.frame.activity;

import android.widget.ListAdapter;

public interface LoaderHost {
    void init();

    void reload();

    ListAdapter getAdapter();
}
