/*
 * Buy button listener for one ThemeCursorAdapter row. When created, it copies the row's theme into
 * a StyleDetail. On click it logs the title and passes the view and the detail to the adapter's
 * listener.
 */
package com.mivinex.pingke.module.theme;

import android.database.Cursor;
import android.view.View;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;

class BuyClickListener implements View.OnClickListener {
    StyleDetail detail;
    final ThemeCursorAdapter owner;

    public BuyClickListener(ThemeCursorAdapter owner, Cursor cursor) {
        this.owner = owner;
        // The cursor must already be on this button's row; the detail is read once here, so later
        // cursor moves do not change it.
        this.detail = new StyleDetailDbHelper(owner.context).readStyleDetail(cursor);
    }

    @Override
    public void onClick(View v) {

        // 点击购买按钮
        Logger.d(owner.logTag, "buy detail.title==>" + detail.title);
        Logger.d(owner.logTag, "buy butClickListener==>" + owner.listener);
        // With no listener set, a click only logs.
        if (owner.listener != null) {
            owner.listener.onButtonClicked(v, detail);
        }


    }

}
