/*
 * On click, hides the layout it was given. GONE also frees the space the layout took, unlike
 * INVISIBLE.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;
import android.widget.RelativeLayout;

class HideLayoutClickListener implements View.OnClickListener {
    final ThemeDetailActivity activity;
    private final RelativeLayout layout;

    HideLayoutClickListener(ThemeDetailActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        this.layout.setVisibility(View.GONE);
    }
}
