/*
 * Callbacks from theme list rows: buy and use clicks with the row's detail, and binding of the
 * item in use.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

public interface ThemeItemListener {
    void onBuy(View v, StyleDetail detail);

    void onUse(View v, StyleDetail detail);

    void onItemBound(int position, StyleDetail detail);
}
