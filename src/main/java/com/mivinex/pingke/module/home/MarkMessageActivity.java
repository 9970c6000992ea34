/*
 * List of stored mark messages of types 1 and 2; opening the screen marks every message read.
 * createLoader builds a CursorLoader and also queries a cursor directly with the same selection.
 * It wraps that cursor in MessageCursorAdapter and hands both to a CursorLoaderAdapter. Tapping a
 * row opens a theme detail for type 1 or a lazy detail for type 2, and onDestroy closes the
 * queried cursor.
 */
package com.mivinex.pingke.module.home;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.AdapterView;

import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.frame.activity.BaseListActivity;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.pingke.module.lazy.LazyDetailActivity;

public class MarkMessageActivity extends BaseListActivity {
	private MessageCursorAdapter adapter;
	private Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("消息列表");

		// 标记所有消息为已读
		new MarkMessageTableHelper(getApplicationContext()).markAllRead();
	}

	@Override
	protected void onDestroy() {
		// Only the directly queried cursor is closed here, and only if still open.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		if (adapter != null) {
			adapter.ensureLoader();
		}

		super.onDestroy();
	}

	@Override
	protected void onListItemClick(AdapterView<?> l, View v, int position, long id) {
		// The clicked item is read as a Cursor; msg_type picks the target screen and data_id keys
		// it. Other types do nothing.
		Cursor c = (Cursor) l.getItemAtPosition(position);
		int type = c.getInt(c.getColumnIndex("msg_type"));
		String dataId = c.getString(c.getColumnIndex("data_id"));
		if (type == 1) {
			IntentRouter.startThemeDetail(getApplicationContext(), dataId);
		} else if (type == 2) {
			final LazyInfoTableHelper helper = new LazyInfoTableHelper(getApplicationContext());
			// Long.valueOf throws NumberFormatException when data_id is not a number.
			final long lazyId = Long.valueOf(dataId);
			LazyInfo info = helper.getLazyInfo(lazyId);
			Intent intent = new Intent(getApplicationContext(), LazyDetailActivity.class);
			// A locally stored LazyInfo is passed whole; otherwise only the id goes, so the detail
			// screen receives exactly one of the two extras.
			if (info != null) {
				intent.putExtra("lazy_pic_data", info);
			} else {
				intent.putExtra("lazy_id", lazyId);
			}
			startActivity(intent);
		}
	}

	@Override
	protected LoaderHost createLoader() {
		// The loader and the direct query share the URI and selection, with no projection,
		// arguments or sort order.
		CursorLoader cursorLoader = new CursorLoader(getApplicationContext(), MarkMessageTableHelper.MARK_MESSAGE_URI,
				null, "msg_type=1 or msg_type=2", null,
				null);

		cursor = getContentResolver().query(MarkMessageTableHelper.MARK_MESSAGE_URI, null,
				"msg_type=1 or msg_type=2", null,
				null);

		adapter = new MessageCursorAdapter(MarkMessageActivity.this.getApplicationContext(), cursor, true);
		CursorLoaderAdapter loaderAdapter = new CursorLoaderAdapter(cursorLoader, adapter, this);
		return loaderAdapter;
	}
}
