/*
 * Unpacks a theme zip into a style slot on a TaskExecutor thread while holding the singleton's
 * monitor, so installs do not overlap. It uses slot 0, or the store's next index while themes are
 * disabled, and extracts into that style directory plus the ringing-setting directory. The slot is
 * added to ThemeStore only when unzip succeeds, and a bundled mp3 becomes the ringtone when both
 * switches allow it. Once extraction returns, the theme is marked ready and the ring path saved
 * even if unzip reported false. Exceptions are printed and swallowed.
 */
package com.mivinex.plugin.call;

import android.text.TextUtils;

import com.mivinex.plugin.call.common.StylePaths;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.ZipFileUtil;
import com.mivinex.plugin.call.model.vo.ThemeSetInfo;
import com.mivinex.plugin.call.module.theme.RingPlayer;
import com.mivinex.plugin.call.module.theme.ThemeStore;

class ThemeInstallRunnable implements Runnable
{    
    private final String zipPath;
    
    private final String themeTag;
    
    final CallThemeManager manager;
    
    ThemeInstallRunnable(CallThemeManager manager, String zipPath,String themeTag)	{
    	this.manager = manager;
    	this.zipPath = zipPath;
    	this.themeTag = themeTag;
    }
  
    @Override
    public void run() {

        try {
        	
        	int setIndex = 0;
        	
        	// The instance is set by the time any manager exists to submit this task, so the lock
        	// object is not null.
        	synchronized(CallThemeManager.instance)
            {
	        	// Example: with themes enabled every install reuses slot 0 and overwrites it; when
	        	// disabled the store supplies a fresh index.
	        	if(AppPrefs.getInstance(manager.context).isThemeDisabled())
	        		setIndex = ThemeStore.getInstance(manager.context)
	        				.computeNextIndex();
	        	
	        	Logger.log(manager.tag, "setIndex==>"+setIndex);
	        	
	        	String path = StylePaths.getStyleDir(manager.context, setIndex);
	    		Logger.log(manager.tag, "path==>"+path);
	    		
	    		String pngPath = CommonUtils.getRingingSettingDir();
	    		
	    		boolean zip = ZipFileUtil.unzipFile(manager.context, zipPath, path, pngPath);
	
	    		String name = ZipFileUtil.getJarName(zipPath);
    					
	    		String ring = ZipFileUtil.getMp3Path(zipPath);
				// An empty mp3 path leaves the system ringtone unchanged but is still saved as
				// ringPath.
				if(!TextUtils.isEmpty(ring)){
				
					if(AppPrefs.getInstance(manager.context).isEnabled() 
							&& AppPrefs.getInstance(manager.context).isRingtoneEnabled()){
						if(manager.themeHelper == null)
			        		manager.themeHelper = new RingPlayer();
						
						//设置系统默认铃声
						manager.themeHelper.setAsRingtone(ring, manager.context);
					}
				}
	    		
	    		Logger.log(manager.tag, "zip==>"+zip);
	    		Logger.log(manager.tag, "name==>"+name);
	    		
	    		
	    		if(zip) {
	    			ThemeSetInfo info = new ThemeSetInfo();
	    			info.themeIndex = setIndex;
	    			info.themeTag = themeTag;
	    			info.themePath = path;
	    			info.themeName = name;
	    			ThemeStore.getInstance(manager.context).addTheme(info);
	    		}
	    			
	    		AppPrefs.getInstance(manager.context).setThemeReady(true);
	    		// Saved for resumePlayback; an empty value there means no ring plays.
	    		manager.ringPath = ring;
            }
		} catch (Exception e) {
			
			e.printStackTrace();
		}
    	
    }
}
