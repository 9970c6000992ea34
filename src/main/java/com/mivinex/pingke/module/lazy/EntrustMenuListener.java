/*
 * Menu selection handler for the activity: index 0 finishes it and index 1 opens
 * MarkMessageActivity. Any other index, and every deselection, is ignored.
 */
package com.mivinex.pingke.module.lazy;

import com.mivinex.pingke.appwidget.view.SelectionListener;
import com.mivinex.pingke.module.home.MarkMessageActivity;

class EntrustMenuListener extends SelectionListener {

    final EntrustActivity activity;

    EntrustMenuListener(EntrustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index) {
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.openActivity(MarkMessageActivity.class);
                break;
        }
    }

    @Override
    public void onDeselected(int index) {
    }
}
