/*
 * Extracts a theme zip into the preview directories off the caller's thread, then posts code 1001
 * to the manager's handler, which builds the view in CallThemeHandler. The bundle carries the call
 * info and style name, plus the ring path when a ring is wanted and allowed. The unzip result is
 * not checked; the message is posted either way.
 */
package com.mivinex.plugin.call;

import android.os.Bundle;
import android.os.Message;

import com.mivinex.plugin.call.common.StylePaths;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.ZipFileUtil;
import com.mivinex.plugin.call.model.vo.CallInfoDetail;

class ThemePreviewRunnable implements Runnable {
	
	private final CallInfoDetail info;
	
	private final String zipPath;
	
	private final boolean playRing;
	
	private final ThemeViewCallback callback;
	
    final CallThemeManager manager;
    
    ThemePreviewRunnable(CallThemeManager manager, String zipPath, CallInfoDetail info, boolean playRing, ThemeViewCallback callback)	{
		this.manager = manager;
    	this.zipPath = zipPath;
    	this.info = info;
    	this.playRing = playRing;
    	this.callback = callback;
    }
  
    @Override
    public void run() {

    	try {
        	String path = StylePaths.getPreviewDir(manager.context);		
    		String pngPath = CommonUtils.getRingingPreviewDir();
    		
    		ZipFileUtil.unzipFile(manager.context, zipPath, path, pngPath);
    		
    		String name = ZipFileUtil.getJarName(zipPath);
    					
    		String ring = ZipFileUtil.getMp3Path(zipPath);
    		Message msg = new Message();
    		Bundle bundle = new Bundle();
    		bundle.putParcelable("theme_info", info);
    		bundle.putString("stylename", name);
    		// The ring path is sent only when playRing is set and both plugin and ringtone
    		// switches are on.
    		if(playRing && AppPrefs.getInstance(manager.context).isEnabled()
    		 && AppPrefs.getInstance(manager.context).isRingtoneEnabled()){
    			bundle.putString("ringpath", ring);
    		}
	    		
    		// 1001: 预览界面
    		msg.what = 1001;
    		// The callback travels in msg.obj, where CallThemeHandler reads it back.
    		msg.obj = callback;
    		msg.setData(bundle);
    		manager.handler.sendMessage(msg);
    		// Set even when the ring was not sent, so resumePlayback can later play this theme's
    		// ring.
    		manager.ringPath = ring;
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
