/*
 * Counts taps on the about dialog's image in MoreMenuHelper.clickCount. On the seventh tap it
 * toasts the value from DeviceUtils.getAppName and resets the count.
 */
package com.mivinex.pingke.module.more;

import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.common.util.DeviceUtils;

class ChannelIdClickListener implements View.OnClickListener {
	
	final MoreMenuHelper owner;
	
	ChannelIdClickListener(MoreMenuHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.clickCount += 1;
		// A count above 6 means the seventh tap since the dialog opened or the last toast;
		// resetting to 0 starts a new run of seven.
		if (owner.clickCount > 6) {
			String channelId = DeviceUtils.getAppName(owner.activity);
			Toast.makeText(owner.activity, String.format("ChannelId : %s", channelId), Toast.LENGTH_LONG).show();
			owner.clickCount = 0;
		}
	}
}
