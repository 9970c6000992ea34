/*
 * Click handler for a row's description and body. It builds a LazyInfo from the cursor's current
 * row when created and forwards clicks as onItemClick, doing nothing when no callback is set.
 */
package com.mivinex.pingke.module.lazy;

import android.database.Cursor;
import android.view.View;

import com.mivinex.pingke.model.vo.LazyInfo;

class ItemClickListener implements View.OnClickListener {

    final LazyAdapter adapter;
    LazyInfo info;

    public ItemClickListener(LazyAdapter adapter, Cursor cursor) {
        this.adapter = adapter;
        info = LazyInfo.toLazyInfo(cursor);
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(view, info);
        }
    }
}
