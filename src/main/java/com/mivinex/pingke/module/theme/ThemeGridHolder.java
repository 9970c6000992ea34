/*
 * View holder kept as the tag of each ThemeGridAdapter row, so getView looks up the inner grid and
 * ad container only once per inflated view.
 */
package com.mivinex.pingke.module.theme;

import android.widget.FrameLayout;

import com.mivinex.pingke.appwidget.view.ThemeGridView;

class ThemeGridHolder {
    ThemeGridHolder(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }

    ThemeGridView gridView;
    FrameLayout adContainer;
    final ThemeGridAdapter adapter;
}
