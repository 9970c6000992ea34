/*
 * Process-wide facade of the call-theme plugin. Settings go to AppPrefs, while theme installs,
 * selections and previews run on TaskExecutor through ThemeInstallRunnable, ThemeSelectRunnable
 * and ThemePreviewRunnable. Previews come back through handler to the caller's ThemeViewCallback.
 * Those runnables read and write context, themeHelper and ringPath directly, and installs lock the
 * singleton. The context from the first getInstance call is kept for the singleton's lifetime.
 */
package com.mivinex.plugin.call;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mivinex.plugin.call.common.ServerUrls;
import com.mivinex.plugin.call.common.download.PopupManager;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.TaskExecutor;
import com.mivinex.plugin.call.db.CallShowDao;
import com.mivinex.plugin.call.model.vo.CallInfoDetail;
import com.mivinex.plugin.call.module.theme.CallShowController;
import com.mivinex.plugin.call.module.theme.RingPlayer;
import com.mivinex.plugin.call.module.theme.ThemeStore;

public class CallThemeManager {

	//TAG
	final String tag = CallThemeManager.class.getName();
	//上下文
	Context context = null;
	
	//回调接口
	private CallActionListener actionListener = null;

	/**
	 * Ring player created lazily wherever a ring is played or stopped; release sets it back to
	 * null.
	 */
	RingPlayer themeHelper;
	
	//来电铃声路径
	String ringPath;

	/**
	 * Install tasks also lock on this object, so only one install runs at a time.
	 */
	static CallThemeManager instance = null;
	
	/**
	 * Built in a field initializer, so the handler uses the looper of the thread that first calls
	 * getInstance; it receives code 1001 from previews.
	 */
	Handler handler = new CallThemeHandler(this);
	
	
	 /*
     * 得到来电秀管理对象
     */
    public synchronized static CallThemeManager getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (null == instance) {
            instance = new CallThemeManager(context);
        }
        
        return instance;
    }
	
	private CallThemeManager(Context context) {
		this.context = context;
	}
	

	/**
	 * @df 设置插件用户身份
	 * @param userId 用户id
	 * @param token 用户令牌
	 */
	public void init(String userId, String token) {
		AppPrefs.getInstance(context).setUserId(userId);
		AppPrefs.getInstance(context).setToken(token);
	}

	/**
	 * @df 设置图标地址
	 * @param iconUrl
	 */
	public void setIconUrl(String iconUrl) {
		AppPrefs.getInstance(context).setIconUrl(iconUrl);
	}

	public boolean isEnabled() {
		return AppPrefs.getInstance(context).isEnabled();
	}
	
	/**
	 * @df 设置 来电铃声启用开关
	 * @param enabled
	 */
	public void setRingtoneEnabled(boolean enabled) {
		AppPrefs.getInstance(context).setRingtoneEnabled(enabled);
	}

	public void setEnabled(boolean enabled) {
		AppPrefs.getInstance(context).setEnabled(enabled);
	}
	
	/**
	 * @df 配置日志开关及测试服务器开关
	 * @param enabled 是否启用Log
	 * @param testEnv 是否使用测试服务器
	 */
	public void configureLogging(boolean enabled, boolean testEnv) {
		Logger.enabled = enabled;
		ServerUrls.useTestServer = testEnv;
		// Hosts are configured after the flag is set so they follow the chosen server.
		ServerUrls.configureHosts(context);
	}
	
	/**
	 * @df 发送 调节开关 广播
	 * @param outgoCall 呼出开关
	 * @param incomingCall 来电开关
	 */
	public void sendAdjustSwitch(boolean outgoCall, boolean incomingCall) {
		// PhoneStateReceiver reads the switches from AppPrefs (1 on, 0 off)
		AppPrefs.getInstance(context).setIncomingPopSetting(incomingCall ? 1 : 0);
		AppPrefs.getInstance(context).setOutgoingPopSetting(outgoCall ? 1 : 0);
		// The same switches also go out as booleans in a broadcast that carries this package name.
		Intent intent = new Intent("com.mivinex.action.ADJUST_SWITCH");
		intent.putExtra("packageName", context.getPackageName());
		intent.putExtra("incomingCall", incomingCall);
		intent.putExtra("outgoCall", outgoCall);
		context.sendBroadcast(intent);
	}

	/**
	 * @df 添加拨打电话记录
	 * @return 是否添加成功
	 */
	public boolean addCallRecord(String number, String duration, String type, String date, 
			String calltype, String carrier){
		// Any result above -1 counts as success; -1 or lower gives false.
		return new CallShowDao(context).addRecord(number, duration, type, date, calltype, carrier) 
				> -1 ? true : false;
	}
	

	public boolean removeTheme(String path) {
		return CallShowController.getInstance(context).updatePicture(path);
	}
	
	public boolean isActive() { 
		return AppPrefs.getInstance(context).isActive();
	}
	
	/*-------------------动态主题start--------------------*/
	
	/**
	 * @df 主题是否已存在
	 * @param themePath
	 * @return
	 */
	public boolean isThemeExists(String themePath) {
		return ThemeStore.getInstance(context).hasTheme(themePath);
	}
	
	/**
	 * @df 应用动态主题
	 * @param codeStr 代码标识
	 * @param themeId 自定义主题唯一id
	 * @param themeName  要应用的主题文件夹名称
	 * @param themePath  要应用的主题文件夹名称路径
	 * @return
	 */
	public String applyTheme(String codeStr,String themeId,String themeName,String themePath){
		// The code is stored before the upload call, so it is set even if that call throws.
		AppPrefs.getInstance(context).setThemeCode(codeStr);
		return PopupManager.getInstance(context).uploadPicture(codeStr,themeId,themeName,themePath);
	}
	
	/**
	 * @df 应用自定义包
	 * @param codeStr 代码标识
	 * @return
	 */
	public String applyCustomTheme(String codeStr,String customThemePath,String themeName,String previewName,String carrierName,String themePath){
		AppPrefs.getInstance(context).setThemeCode(codeStr);
		return PopupManager.getInstance(context).settingPicture(customThemePath,themeName,previewName,carrierName,themePath);
	}
	
	/**
	 * @df 按动作编号(1-6)通知回调
	 * @param action
	 */
	public void dispatchAction(int action) {
		// With no listener every action is dropped; numbers outside 1 to 6 are ignored.
		if(actionListener != null){
			switch (action) {
				case 1:
					actionListener.onOutgoing();
					break;
				case 2:
					actionListener.onEndCall();
					break;
				case 3:
					actionListener.onOffHook();
					break;
				case 4:
					actionListener.onEndCallDownloadStart();
					break;
				case 5:
					actionListener.onEndCallDownloadFinish();
					break;
				case 6:
					actionListener.onStyleException();
					break;
			}
		}
	}
	
	/**
	 * @df 设置动作回调
	 * @param l 
	 */
	public void setActionListener(CallActionListener l) {
		this.actionListener = l;
	}
	
	/*-------------------动态主题end--------------------*/
	
	
	/*-------------------静态主题start--------------------*/
	
	/**
	 * @df 选择静态主题，并异步缓存主题包
	 * @param themeTag 主题标志
	 * @param themeId 主题id
	 * @param themeName 主题名
	 * @param themePath 主题路径
	 */
	public void selectTheme(String themeTag, final long themeId, String themeName, String themePath) {
		// An empty name or path throws before any preference changes.
		if(TextUtils.isEmpty(themeName) || TextUtils.isEmpty(themePath))
			throw new NullPointerException("themeTag and themePath cannot be null");
		
		AppPrefs.getInstance(context).setThemeCode(themeTag);
		AppPrefs.getInstance(context).setThemeDisabled(false);
		// The store is emptied so the install that follows registers the new theme in it.
		ThemeStore.getInstance(context).clearThemes();
		
		//缓存主题包
		saveThemeAsync(themeName, themePath);
		
		// The selection runs as its own task, separate from the install; the theme name is what
		// the install stores as its tag.
		TaskExecutor.getInstance().execute(new ThemeSelectRunnable(this, themeId));
	}
	
	/**
	 * @df 异步解压并保存主题包
	 * @param themeTag 主题标志
	 * @param zipPath 主题包路径
	 */
	public void saveThemeAsync(String themeTag, String zipPath) {

		TaskExecutor.getInstance().execute(new ThemeInstallRunnable(this, zipPath, themeTag));
	}
	
	/**
	 * @df 预览主题
	 * @param viewCallback 返回主题视图的回调接口
	 * @param playRing 预览时是否播放提示音
	 */
	public void previewTheme(String zipPath, String name, boolean playRing, ThemeViewCallback viewCallback) {
		// The call info is marked as a preview and given the theme name as its picture.
		CallInfoDetail info = CommonUtils.getAppCallInfo(context);
		info.picture = name;
		info.preview = true;
		showTheme(zipPath, playRing, viewCallback, info);
	}
	
	/**
	 * @df 显示主题视图，zipPath 为空时使用默认主题
	 * @param zipPath
	 * @param playRing
	 * @param viewCallback
	 * @param info
	 */
	public void showTheme(String zipPath, boolean playRing, ThemeViewCallback viewCallback, CallInfoDetail info) {
		
		// With no zip the default view is built and delivered at once on the caller's thread;
		// otherwise delivery happens later through handler.
		if (TextUtils.isEmpty(zipPath)) {
			View view = CallShowController.getInstance(context).createIncomingView(info, null);
			//默认主题
			viewCallback.onViewReady(view);
			return;
		}
		
		//开始预览
		TaskExecutor.getInstance().execute(new ThemePreviewRunnable(this, zipPath, info, playRing, viewCallback));
		
	}
	
	/**
     * @df 应用默认主题
     */
    public void resetTheme() {
    	// Only acts when a theme id above 0 is saved: id 5 becomes -1 with the code and store
    	// cleared, while id -1 leaves everything as is.
    	if(AppPrefs.getInstance(context).getThemeId() > 0L) {
    		AppPrefs.getInstance(context).setThemeCode(null);
    		AppPrefs.getInstance(context).setThemeId(-1L);
    		ThemeStore.getInstance(context).clearThemes();
    	}
    }
	
	/**
	 * 停用主题
	 */
    public void disableTheme() {
    	// The reset comes first, then the disabled flag, which makes later installs pick a new
    	// slot.
    	resetTheme();
		
    	AppPrefs.getInstance(context).setThemeDisabled(true);	
    }
    
    public void enableTheme() {
    	// The store is cleared only when themes were disabled, so repeated calls change nothing.
    	if(AppPrefs.getInstance(context).isThemeDisabled()) {
    		AppPrefs.getInstance(context).setThemeDisabled(false);
    		ThemeStore.getInstance(context).clearThemes();
    	}
    }
	
	/**
     * 主界面销毁时，调移除主题接口.
     */
    public void release() {
    	
    	// A player is created if needed so stop always runs before the reference is dropped.
    	if(themeHelper == null)
    		themeHelper = new RingPlayer();
    	
    	themeHelper.stop();
    	themeHelper = null;
    	CallShowController.getInstance(context).forceRemove(true);
    }
    
    //停止来电铃声
    public void startPlayback(){
    	
 		// The ring is stopped only when both the plugin and ringtone switches are on.
 		if(AppPrefs.getInstance(context).isEnabled() && AppPrefs.getInstance(context).isRingtoneEnabled() ){
 			
 			if(themeHelper == null)
 				themeHelper = new RingPlayer();
 			themeHelper.stop();
 		}
    }
    //播放来电铃声
    public void resumePlayback(){
    	// Needs ringPath, which is set by the install and preview tasks; before either has run,
    	// nothing plays.
    	if(AppPrefs.getInstance(context).isEnabled() && !TextUtils.isEmpty(ringPath)){
 			if(AppPrefs.getInstance(context).isRingtoneEnabled()){
 				if(themeHelper == null)
 	 				themeHelper = new RingPlayer();
 				themeHelper.play(ringPath);
 			}
 		}
    }
	
	/*-------------------静态主题end--------------------*/
	
}
