/*
 * Forwards every list item click, with all four arguments unchanged, to onListItemClick of the
 * BaseListActivity given at construction.
 */
package com.mivinex.pingke.frame.activity;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseListActivity activity;

    ListItemClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.onListItemClick(parent, view, position, id);
    }
}
