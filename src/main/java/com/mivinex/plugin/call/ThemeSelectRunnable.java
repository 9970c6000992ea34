/*
 * Records a theme selection off the calling thread: saves a ThemeRecord with zero start and end
 * times, clears the LazyImageStore when the id changed, then stores the new id.
 */
package com.mivinex.plugin.call;

import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.db.LazyImageStore;
import com.mivinex.plugin.call.db.ThemeRecordDao;
import com.mivinex.plugin.call.model.vo.ThemeRecord;

class ThemeSelectRunnable implements Runnable
{	
    private final long themeId;
    
    final CallThemeManager manager;
    
    ThemeSelectRunnable(CallThemeManager manager,final long themeId) {
    	this.manager = manager;
    	this.themeId = themeId;
    }
  
    @Override
    public void run() {

    	try {
    		ThemeRecordDao dao = new ThemeRecordDao(manager.context);
			ThemeRecord info = new ThemeRecord();
			info.themeId = themeId;
			info.endTime = 0L;
			info.startTime = 0L;
			dao.save(info);
			
			// Compared before the new id is stored, or it would never differ: stored 3 and new 7
			// clears the images, stored 7 keeps them.
			if(AppPrefs.getInstance(manager.context).getThemeId() != themeId) {
				new LazyImageStore(manager.context).clear();
			}
			
			AppPrefs.getInstance(manager.context).setThemeId(themeId);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
}
