/*
 * Maps menu selections onto TaskActivity: position 0 closes the activity and position 1 shows the
 * account manager anchored at the tapped view. The position-only select and deselect callbacks do
 * nothing.
 */
package com.mivinex.pingke.module.integral;

import android.view.View;

import com.mivinex.pingke.appwidget.view.SelectionListener;

class TaskActionListener2 extends SelectionListener {
    final TaskActivity activity;

    TaskActionListener2(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(View view, int pos) {
        switch (pos) {
            case 0:
                activity.finish();
                return;
            case 1:
                // accountManager may be unset, in which case position 1 is ignored.
                if (activity.accountManager != null) {
                    activity.accountManager.showAt(view);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onSelected(int pos) {
    }

    @Override
    public void onDeselected(int pos) {
    }
}
