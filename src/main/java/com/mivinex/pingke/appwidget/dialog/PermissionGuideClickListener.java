/*
 * Routes PermissionGuideDialog's button clicks. Two ids dismiss the guide and turn its remind flag
 * off, and two others open settings screens.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.view.View;

import com.mivinex.pingke.common.util.SettingsStore;

class PermissionGuideClickListener implements View.OnClickListener{

	final PermissionGuideDialog guide;

	PermissionGuideClickListener(PermissionGuideDialog guide){
		this.guide = guide;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 以后不再提示
			case 2131296526:

			case 2131296527:
				guide.guideDialog.dismiss();
				SettingsStore.setXmRemind(guide.context, false);
				break;
			case 2131296547:
				guide.openAppSettings(guide.context);
				break;
			case 2131296548:
				guide.openMiuiPermissionSettings(guide.context);
				break;
			default:
				break;
		}
	}
}
