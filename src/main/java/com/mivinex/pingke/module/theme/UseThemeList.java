/*
 * Keeps a process-wide list of used theme ids, loaded from a cache file on first access and
 * written back after each change. In cycle mode addTheme keeps up to three ids; otherwise it keeps
 * only the latest. syncDatabaseStatus runs ThemeStatusUpdater on a cached thread.
 */
package com.mivinex.pingke.module.theme;

import android.content.Context;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用过的主题列表工具类
 */
public class UseThemeList {
	
	private static UseThemeList instance;
	private final String fileName = "use_theme_list.dat";

	private List<String> themes;

	private UseThemeList() {
		
		// A null read result becomes an empty list, so themes is never null after construction.
		themes = (List<String>) FileUtils.readObjectFromFile(FileUtils.getFileCacheDir() + fileName);
		if (themes == null) {
			themes = new ArrayList<String>();
		}
	}
	
	public static synchronized UseThemeList getInstance(){
		if(instance==null){
			instance = new UseThemeList();
		}
		return instance;
	}
	
	/**
	 * 将使用过的主题状态同步到主题库状态里
	 */
	public void syncDatabaseStatus(Context context){
		ThreadPoolManager.getInstance().runOnCachedThread(
				new ThemeStatusUpdater(this, context));
	}

	public synchronized void addTheme(String themeId){
		if(SettingsStore.isThemeCycle(QclxApp.getAppContext())){
			// 轮换模式下最多保留 3 个主题
			if(themes.size()<3){
				themes.add(themeId);
			}else{
				themes.remove(0);
				themes.add(themeId);
			}
		}else{
			themes.clear();
			themes.add(themeId);
		}
		FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(), fileName, themes);
	}
	
	public void clearThemes(){
		if(themes!=null){
			themes.clear();
		}
		FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(), fileName, themes);
	}

	public boolean isThemeUsed(String themeId) {
		return themes.contains(themeId);
	}
	
	public List<String> getThemes(){
		// Returns the live list, so changes made by a caller affect it directly.
		return themes;
	}
}
