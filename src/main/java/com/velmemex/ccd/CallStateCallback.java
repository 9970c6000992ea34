/*
 * Receives call events from CallThemeManager for QclxApp. Most events are only logged. A style
 * exception re-applies themes, and the end of a call counts the call and starts a server sync at
 * most about once a day.
 */
package com.velmemex.ccd;

import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.module.theme.UseThemeList;
import com.mivinex.plugin.call.CallActionListener;

import java.util.List;

class CallStateCallback implements CallActionListener{

	final QclxApp owner;
	
	CallStateCallback(QclxApp owner){
		this.owner = owner;
	}
	
	
	@Override
	public void onStyleException() {
		Logger.d("PingKeApp", "initialize, styleException.");
		StyleDetailDbHelper styleHelper = new StyleDetailDbHelper(QclxApp.getAppContext());
		// In cycle mode, every theme id in UseThemeList is applied again. Otherwise the current
		// style id is applied, or "default_ios" when none is stored.
		if (SettingsStore.isThemeCycle(QclxApp.getAppContext())){
			List<String> styleIds = UseThemeList.getInstance().getThemes();
			for (int i = 0; i < styleIds.size(); i++){
				owner.applyStyle(styleHelper, styleIds.get(i));
			}
		}else{
			String styleId = SettingsStore.getCurrStyleId(QclxApp.getAppContext());
			styleId = TextUtils.isEmpty(styleId) ? "default_ios" : styleId;
			owner.applyStyle(styleHelper, styleId);
		}
		
	}

	@Override
	public void onOutgoing() {
		Logger.log("PingKeApp", "initialize, outgoing.");
	}

	@Override
	public void onOffHook() {
		Logger.log("PingKeApp", "initialize, offHook.");
	}

	@Override
	public void onEndCallDownloadStart() {
		Logger.log("PingKeApp", "initialize, endCallDownloadStart.");
	}

	@Override
	public void onEndCallDownloadFinish() {
		Logger.log("PingKeApp", "initialize, endCallDownloadFinish.");
	}

	@Override
	public void onEndCall() {
		Logger.log("PingKeApp", "initialize, endCall.");
		// The pending count grows by one per ended call and is cleared only by StyleSyncTask after
		// a successful upload.
		int callCountIncrement = SettingsStore.getCallCountIncrement(owner.baseContext);
		SettingsStore.setCallCountIncrement(owner.baseContext, callCountIncrement + 1);
		long uploadTime = SettingsStore.getCallCountUploadTime(owner.baseContext);
		// 1000 * 24 * 3600 = 86,400,000 ms. An upload time of zero or less means none has been
		// recorded yet, so the first ended call triggers a sync.
		if (uploadTime <=0 || System.currentTimeMillis() - uploadTime > 1000 * 24 * 3600){
			// 距上次上传已超过一天
			SettingsStore.setCallCountUploadTime(owner.baseContext, System.currentTimeMillis());
			// 更新服务器通话时长
			ThreadPoolManager.getInstance().runOnSingleThread(owner.syncTask);
		}
	}

	
}
