/*
 * Click handler for a theme list item's buy action. It forwards the view and its StyleDetail to
 * onBuy on the adapter's listener.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeItemClickListener2 implements View.OnClickListener {

    final ThemeListAdapter outer;
    StyleDetail detail;

    public ThemeItemClickListener2(ThemeListAdapter outer, StyleDetail detail) {
        this.outer = outer;
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        // There is no null check here, so the adapter's listener must be set before this is
        // clicked.
        outer.listener.onBuy(view,detail);
    }
}
