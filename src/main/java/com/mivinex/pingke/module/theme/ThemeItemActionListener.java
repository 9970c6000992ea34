/*
 * Click handler for a theme list item's use action. It forwards the clicked view and its
 * StyleDetail to onUse on the adapter's listener, and does nothing when no listener is set.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeItemActionListener implements View.OnClickListener {

    final ThemeListAdapter outer;
    StyleDetail detail;

    public ThemeItemActionListener(ThemeListAdapter outer, StyleDetail detail) {
        this.outer = outer;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {

        // The listener is read at click time, so a listener set on the adapter after binding is
        // still called.
        if(outer.listener != null){
            outer.listener.onUse(view,detail);
        }
    }
}
