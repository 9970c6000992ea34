/*
 * Runs on the looper of the thread that creates it and updates the detail activity for three
 * message codes. Code 2 opens a loading progress dialog. Code 1 puts the loaded bitmaps into the
 * thumbnail views, builds a new pager adapter and closes the dialog. Code 3 closes the dialog and
 * shows a short failure toast. It reads and writes the activity's package-visible fields directly.
 */
package com.mivinex.pingke.module.lazy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.DialogManager;

class LazyDetailHandler extends Handler {

	final LazyDetailActivity activity;
	
	LazyDetailHandler(LazyDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case  1:
			if (activity.thumbnails != null && activity.bitmaps != null && activity.bitmaps.size() > 0) {
				// Thumbnails and bitmaps are paired by index, and the loop stops at the shorter
				// list; e.g. 5 thumbnails and 3 bitmaps fill only the first 3 views.
				for (int i = 0; i < activity.thumbnails.size() && i < activity.bitmaps.size(); i++) {
					activity.thumbnails.get(i).setImageBitmap(activity.bitmaps.get(i));
				}
			}
			// The adapter is rebuilt and set even when no bitmaps arrived, so message 1 always
			// gives the pager an adapter.
			activity.pagerAdapter = new LazyPagerAdapter(activity);
			activity.viewPager.setAdapter(activity.pagerAdapter);
			
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case  2:
			activity.progressDialog = DialogManager.getInstance().showProgressDialog(activity,
					activity.getString(R.string.pic_loading), false);
			break;
		case 3:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
