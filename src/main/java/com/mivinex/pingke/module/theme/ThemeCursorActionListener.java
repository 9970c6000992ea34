/*
 * Callback for a click or long click on a theme item's button, given the view and its StyleDetail.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

public interface ThemeCursorActionListener {
    void onButtonClicked(View view, StyleDetail styleDetail);

    void onButtonLongClicked(View view, StyleDetail styleDetail);
}
