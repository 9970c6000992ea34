/*
 * Click handler for a theme row's delete button. It takes a copy of the row as a StyleDetail when
 * the listener is created and passes it to the adapter's delete listener on click.
 */
package com.mivinex.pingke.module.theme;

import android.database.Cursor;
import android.view.View;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeItemClickListener implements View.OnClickListener {
	final ThemeAdapter adapter;
	StyleDetail detail;
	public ThemeItemClickListener(ThemeAdapter adapter, Cursor cursor) {
		this.adapter = adapter;
		// The row is read now, while the cursor points at it; a cursor moved later does not change
		// the detail.
		detail = new StyleDetailDbHelper(adapter.context2).readStyleDetail(cursor);
	}
	@Override
	public void onClick(View view) {
		Logger.d(adapter.logTag, "use detail.title==>" + detail.title);
		Logger.d(adapter.logTag, "use deleteClickListener==>" + String.valueOf(adapter.deleteListener));
		
		// deleteListener is read at click time, so a listener set after binding still receives the
		// click; with none set, the click is only logged.
		if (adapter.deleteListener != null) {
			adapter.deleteListener.onDelete(view,detail);
		}

	}
	
}
