/*
 * Title-bar selection handler for BaseTitleFragmentActivity that hands each event to the
 * activity's titleListener if present. With no listener, id 0 finishes the activity and other ids
 * are dropped. The view overload then falls back to SelectionListener's own handling, and
 * deselection does nothing.
 */
package com.mivinex.pingke.frame.activity;

import android.view.View;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class TitleFragmentActivityListener extends SelectionListener {
    final BaseTitleFragmentActivity activity;

    TitleFragmentActivityListener(BaseTitleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int id) {
        // The listener is checked on each call, so one set after construction is picked up
        // immediately.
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
