/*
 * Routes grid button events to BaseThemeActivity: a click calls onGridBuy and a long click calls
 * onGridUse, each with the view and its StyleDetail.
 */
package com.mivinex.pingke.module.theme;

import android.view.View;

import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeItemClickListener3 implements ThemeCursorActionListener {

        final BaseThemeActivity activity;

        ThemeItemClickListener3(BaseThemeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onButtonClicked(View v, StyleDetail detail) {
            activity.onGridBuy(v, detail);
        }

        @Override
        public void onButtonLongClicked(View v, StyleDetail detail) {
            activity.onGridUse(v, detail);
        }
    }
