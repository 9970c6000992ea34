/*
 * Relays item events from one row's ThemeListAdapter to ThemeGridAdapter's listener, adding the
 * row position this callback was built with.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeGridItemCallback implements ThemeItemListener {
    ThemeGridItemCallback(ThemeGridAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }

    /**
     * onItemBound maps to onItemBuyRequested, onBuy to onItemClicked, and onUse to
     * onItemButtonClicked. The last two take the item index from the clicked view's Integer tag.
     */
    @Override
    public void onItemBound(int index, StyleDetail detail) {
        adapter.listener.onItemBuyRequested(position, index,
                detail);
    }

    @Override
    public void onBuy(View v, StyleDetail detail) {
        adapter.listener.onItemClicked(position,
                (Integer) v.getTag(), detail);
    }

    @Override
    public void onUse(View v, StyleDetail detail) {
        adapter.listener.onItemButtonClicked(position,
                (Integer) v.getTag(), detail);
    }

    final ThemeGridAdapter adapter;
    private final int position;
}
