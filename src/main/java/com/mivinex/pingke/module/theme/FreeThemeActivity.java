/*
 * Grid of every row from INTEGRAL_DETAIL_URI with no filter, shown through ThemeCursorAdapter2. It
 * replaces the base grid-buy path with purchaseTheme and FreeThemeBuyCallback in place of the
 * priced purchase, and handleResultCode turns a purchase result into handler messages. Like the
 * other pages, it caches the adapter and closes its cursor on destroy.
 */
package com.mivinex.pingke.module.theme;

import android.database.Cursor;
import android.support.v4.content.CursorLoader;
import android.view.View;

import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.model.vo.StyleDetail;

public class FreeThemeActivity extends BaseThemeActivity {

	MultiButtonDialog dialog;

	private ThemeCursorAdapter2 themeAdapter;

	private Cursor cursor;

	// 购买结果
	final void handleResultCode(int result) {

		// Result 60002 sends code 10 and then posts ShowIntegralDialogTask to the same handler, so
		// the dialog task runs after message 10. Any other result sends code 7.
		if (60002 == result) {

			handler.sendEmptyMessage(10);

			handler.post(new ShowIntegralDialogTask(this));

		} else {

			handler.sendEmptyMessage(7);
		}
	}

	@Override
	protected void onGridBuy(View v, StyleDetail theme) {

		if (theme != null)
			MivinexAgent.reportFlow(FreeThemeActivity.this, "theme_buy_btn_click_list2", theme.serverId, null);

		// Unlike the base method, this path has no default_ios check and does not set
		// pendingPosition or pendingDetail.
		int position = getGridView().getPositionForView(v);

		if (themeManager.isBuyTypeChanged(theme)) {

			refresh();

		} else if (!DeviceUtils.isNetworkAvailable(this)) {

			handler.sendEmptyMessage(msgCode7);

		} else {

			handler.sendEmptyMessage(msgCode4);

			long mId = SettingsStore.getMid(getApplicationContext());

			if (mId > 0) {

				themeManager.purchaseTheme(theme, new FreeThemeBuyCallback(this, position, theme));

			} else {

				handler.sendEmptyMessage(msgCode7);
			}
		}
	}

	@Override
	protected void onDestroy() {

		// The dialog is cancelled before the base teardown runs.
		if (dialog != null) {

			dialog.cancel();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;

		}
		super.onDestroy();
	}

	@Override
	protected LoaderHost createLoader() {

		// No selection is given, so the loader returns every row of that URI.
		CursorLoader loader = new CursorLoader(this, StyleDetailDbHelper.INTEGRAL_DETAIL_URI, null, null, null, null);

		CursorLoaderAdapter result = new CursorLoaderAdapter(loader, initAdapter(), this);
		return result;
	}

	@Override
	public ThemeCursorAdapter initAdapter() {

		// Built only on the first call, so onCreate and createLoader share one adapter and one
		// cursor.
		if (themeAdapter == null) {

			cursor = getContentResolver().query(StyleDetailDbHelper.INTEGRAL_DETAIL_URI, null, null, null, null);

			themeAdapter = new ThemeCursorAdapter2(this, cursor, 2);
		}

		return themeAdapter;
	}

}
