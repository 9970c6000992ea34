/*
 * Sizes the first preview image from the activity's previewTopOffset and pads it by the same
 * amount on all four sides.
 */
package com.mivinex.pingke.module.theme;

import android.widget.LinearLayout;

class PreviewLayoutRunnable implements Runnable {
    /** 差值边距 */
    private final int padding;
    final ThemeDetailActivity activity;

    PreviewLayoutRunnable(ThemeDetailActivity activity, int padding) {
        this.activity = activity;
        this.padding = padding;
    }

    @Override
    public void run() {
        // Height is previewTopOffset less 4 dp. Width is 0.648 of previewTopOffset, truncated, so
        // an offset of 500 px gives a 324 px width.
        int h = activity.previewTopOffset - activity.dpToPx(4);
        int w = (int) (activity.previewTopOffset * 0.648);

        // The cast needs the image's parent to be a LinearLayout; any other params type throws
        // ClassCastException.
        LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) activity.previewImageFirst
            .getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(w, h);
        } else {
            lp.width = w;
            lp.height = h;
        }

        activity.previewImageFirst.setPadding(padding, padding, padding, padding);
        // Setting the params again, even after changing them in place, makes the view request a
        // new layout.
        activity.previewImageFirst.setLayoutParams(lp);
    }
}
