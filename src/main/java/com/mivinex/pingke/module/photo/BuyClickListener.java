/*
 * Click handler for the buy option that passes the held image to saveImageToServer and only then
 * cancels the option dialog, if the activity has one.
 */
package com.mivinex.pingke.module.photo;

import android.view.View;

import com.mivinex.pingke.model.vo.FileTaskInfo;

class BuyClickListener implements android.view.View.OnClickListener {
	final PhotoDetailsActivity activity;
	private final FileTaskInfo image;

	BuyClickListener(PhotoDetailsActivity photodetailsactivity, FileTaskInfo fileinfo) {
		activity = photodetailsactivity;
		image = fileinfo;
	}

	public void onClick(View view) {
		activity.saveImageToServer(image);
		if (activity.optionDialog != null) {
			activity.optionDialog.cancel();
		}
	}
}
