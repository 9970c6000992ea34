/*
 * Forwards every grid item click, with all four arguments unchanged, to onGridItemClick of the
 * BaseGridActivity given at construction.
 */
package com.mivinex.pingke.frame.activity;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final BaseGridActivity activity;

    GridItemClickListener(BaseGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.onGridItemClick(parent, view, position, id);
    }
}
