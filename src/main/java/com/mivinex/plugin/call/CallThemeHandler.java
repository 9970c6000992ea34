/*
 * Finishes a theme preview on the looper of the thread that built CallThemeManager. For code 1001
 * it builds a style view from the preview directory and style name, falls back to the default
 * incoming view, starts the ring when a path was sent, and hands the view to the ThemeViewCallback
 * carried in msg.obj.
 */
package com.mivinex.plugin.call;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivinex.plugin.call.common.StylePaths;
import com.mivinex.plugin.call.model.vo.CallInfoDetail;
import com.mivinex.plugin.call.module.theme.CallShowController;
import com.mivinex.plugin.call.module.theme.RingPlayer;

class CallThemeHandler extends Handler {
	
    final CallThemeManager    manager;

	CallThemeHandler(CallThemeManager manager) {
        this.manager = manager;
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 1001: 预览界面
		if (msg.what == 1001) {
		    CallInfoDetail info = (CallInfoDetail) msg.getData().getParcelable("theme_info");
		    String styleName = msg.getData().getString("stylename");
		    String ringPath = msg.getData().getString("ringpath");

		    // An empty style name ends here, so the callback is never called.
		    if (!TextUtils.isEmpty(styleName)) {
		    	ThemeViewCallback callback = (ThemeViewCallback) msg.obj;
		    	View view = CallShowController.getInstance(manager.context).createStyleView(info, 
		    			StylePaths.getPreviewDir(manager.context), styleName);
		    	if (view == null) {
		    		// 主题加载失败时使用默认主题
		    		view = CallShowController.getInstance(manager.context).createIncomingView(info, null);
		    	}
		    	// A null callback or a still-null view skips both the ring and the callback.
		    	if(callback != null && view != null)
		    	{
		    		if(!TextUtils.isEmpty(ringPath)) {
		    			// The player is created lazily and kept on the manager so release and the
		    			// playback methods can stop it.
		    			if(manager.themeHelper == null)
		    				manager.themeHelper = new RingPlayer();
		    			manager.themeHelper.play(ringPath);
		    		}
		    		
		    		callback.onViewReady(view);
		    	}
		    }
		}
	}
}
