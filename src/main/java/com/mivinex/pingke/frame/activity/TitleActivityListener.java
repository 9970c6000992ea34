/*
 * Title-bar selection handler for BaseTitleActivity that forwards every event to the activity's
 * titleListener when one is set. Without one, selecting id 0 finishes the activity and other ids
 * do nothing. The view overload then uses SelectionListener's default, and deselection is ignored.
 */
package com.mivinex.pingke.frame.activity;

import android.view.View;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class TitleActivityListener extends SelectionListener {
    final BaseTitleActivity activity;

    TitleActivityListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int id) {
        // titleListener is read on every event, so setting it later takes effect at once.
        if (this.activity.titleListener == null) {
            switch (id) {
                case 0:
                    this.activity.finish();
                    break;
                default:
                    break;
            }
        } else {
            this.activity.titleListener.onSelected(id);
        }
    }

    @Override
    public void onSelected(View view, int id) {
        if (this.activity.titleListener == null) {
            super.onSelected(view, id);
        } else {
            this.activity.titleListener.onSelected(view, id);
        }
    }

    @Override
    public void onDeselected(int id) {
        if (this.activity.titleListener != null) {
            this.activity.titleListener.onDeselected(id);
        }
    }
}
