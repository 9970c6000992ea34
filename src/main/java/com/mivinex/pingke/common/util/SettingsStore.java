/*
 * Stores app flags, counters, identifiers and paths as key-value pairs in the package's default
 * SharedPreferences, with a static getter or setter per key. Most methods reach the store through
 * the application context, so any Context may be passed in. Each write opens an editor, puts one
 * key and calls commit. commit writes to disk on the calling thread, and its boolean result is
 * discarded. Each getter passes a fallback that it returns until the key is first written or after
 * clearAll, so those fallbacks decide first-run behaviour. Keys are literal strings shared by
 * paired methods, so renaming one in a single place orphans data already stored.
 */
package com.mivinex.pingke.common.util;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.mivinex.pingke.common.log.Logger;

/**
 * Holds no fields; every method takes the Context it needs, so nothing is cached between calls.
 */
public final class SettingsStore {
	
	/**
	 * 插屏广告开关
	 * @param context
	 * @param status
	 */
	public static void setInterstitialAd(Context context, boolean status) {
		// Because commit is synchronous, the value is on disk before this returns.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("interstitial_ad", status);
		e.commit();
	}
	
	 /**
	 * 是否是移动支付
	 * @param context
	 * @return
	 */
	public static boolean isMobilePay(Context context){
		 // The key moble_pay must match setMobilePay exactly, spelling included, or the two will
		 // read and write different entries. The default is true, so a fresh install reports this
		 // payment option as on.
		 return PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).getBoolean("moble_pay", true);
	}
	
	/**
	 * 是否是电信支付
	 * @param context
	 * @return
	 */
	public static boolean isTelecomPay(Context context){
		 // Defaults to true like isMobilePay and isUnicomPay, so all three read as on until their
		 // setters store false.
		 return PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).getBoolean("telecom_pay", true);
	}
	
	/**
	 * 是否是联通支付
	 * @param context
	 * @return
	 */
	public static boolean isUnicomPay(Context context){
		 return PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).getBoolean("unicom_pay", true);
	}
	
	/**
	 * 版本号
	 * @param context
	 * @return
	 */
	public static int getVersionCode(Context context){
		 // Reads version_code, which setVersionCode writes; 0 means nothing was stored. getVersion
		 // reads a different key, cur_code_ver, so the two version getters never see each other's
		 // values.
		 return PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).getInt("version_code", 0);
	}
	
	/**
	 * 设置版本号
	 * @param context
	 * @param versionCode
	 */
	public static void setVersionCode(Context context, int versionCode) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("version_code", versionCode);
		e.commit();
	}
	
	/**
	 * 渠道号
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context){
		 // Returns the empty string rather than null when nothing was stored, so callers can use
		 // the result directly.
		 return PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).getString("channel_id", "");
	}
	
	/**
	 * 设置渠道号
	 * @param context
	 * @param channelId
	 */
	public static void setChannelId(Context context, String channelId) {
		// Passing null to putString acts as a removal, so after setChannelId(context, null)
		// getChannelId returns the empty string again.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("channel_id", channelId);
		e.commit();
	}

	/**
	 * Writes the same moble_pay key that isMobilePay reads.
	 */
	public static void setMobilePay(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("moble_pay", status);
		e.commit();
	}
	
	public static void setTelecomPay(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("telecom_pay", status);
		e.commit();
	}
	
	public static void setUnicomPay(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("unicom_pay", status);
		e.commit();
	}
	
	/**
	 * Defaults to false until setWxPayResult writes true.
	 */
	public static boolean isWxPayResult(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("wx_pay_result", false);
	}
	
	public static void setWxPayResult(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("wx_pay_result", status);
		e.commit();
	}
	
	/**
	 * The key is the camel-case isRssi, unlike most keys here; the default is true.
	 */
	public static boolean isRssi(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("isRssi", true);
	}

	public static void setRssi(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("isRssi", status);
		e.commit();
	}
	
	/**
	 * Defaults to false and is written only by setSoftwareBtnStatus.
	 */
	public static boolean isSoftwareBtnStatus(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("software_btn_status", false);
	}

	public static void setSoftwareBtnStatus(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("software_btn_status", status);
		e.commit();
	}
	
	/**
	 * Written by setLoginGift; false until then.
	 */
	public static boolean isLoginGift(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("login_gift", false);
	}
	
	/**
	 * Defaults to true, and setGuideHome(false) turns it off. The guide_theme key written by
	 * setGuideTheme is separate and does not change this value.
	 */
	public static boolean isGuideHome(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("guide_home", true);
	}
	
	public static void setGuideHome(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("guide_home", status);
		e.commit();
	}
	
	public static void setGuideTheme(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("guide_theme", status);
		e.commit();
	}
	
	/**
	 * Defaults to true until setPreviewRing stores false.
	 */
	public static boolean isPreviewRing(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("preview_ring", true);
	}
	
	public static void setPreviewRing(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("preview_ring", status);
		e.commit();
	}
	
	/**
	 * Defaults to true, so it reads as a first purchase until setFirstBuyTheme stores false.
	 */
	public static boolean isFirstBuyTheme(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("first_buy_theme", true);
	}
	
	public static void setFirstBuyTheme(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("first_buy_theme", status);
		e.commit();
	}
	
	/**
	 * The call_switch_in and call_switch_out keys are independent, and both default to true.
	 */
	public static boolean isCallSwitchIn(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("call_switch_in", true);
	}
	
	public static void setCallSwitchIn(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("call_switch_in", status);
		e.commit();
	}
	
	public static boolean isCallSwitchOut(Context context){
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("call_switch_out", true);
	}
	
	public static void setCallSwitchOut(Context context, boolean status) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("call_switch_out", status);
		e.commit();
	}
	
	/**
	 * Returns 0 when nothing was stored, the same value as a stored 0.
	 */
	public static int getPayVipDays(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getInt("pay_vip_days", 0);
	}
	
	public static void setPayVipDays(Context context, int l) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("pay_vip_days", l);
		e.commit();
	}

	/**
	 * Takes the int before the Context, the reverse of most setters here; since the types differ,
	 * swapped arguments fail to compile. getVersion reads this key back.
	 */
	public static void setCurCodeVer(int CurCodeVer, Context context) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("cur_code_ver", CurCodeVer);
		e.commit();
	}

	/**
	 * Writes old_code_ver, using the same argument order as setCurCodeVer.
	 */
	public static void setOldCodeVer(int OldCodeVer, Context context) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("old_code_ver", OldCodeVer);
		e.commit();
	}
	
	/**
	 * 第一次进入个人中心
	 * 
	 * @return
	 */
	public static int getFirstIntoPersonal(Context context){
		// Unlike most methods here, this passes context itself rather than its application
		// context. The default preferences file is chosen per package, so it still reads what
		// setFirstIntoPersonal wrote. Returns 0 when nothing was stored.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("first_into_personal", 0);
	}
	
	/**
	 * 第一次进入个人中心
	 */
	public static void setFirstIntoPersonal(Context context, int first) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("first_into_personal", first);
		e.commit();
	}
	
	/**
	 * 清除所有的SharedPreferences缓存文件
	 * 
	 * @param context
	 */
	public static void clearAll(Context context) {
		// Removes every key in the default preferences file, including keys written by code
		// outside this class. Afterwards each getter returns its fallback: isFirst gives true,
		// getMid gives -1 and logs, and getCameraPath gives null.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.clear();
		e.commit();
	}
	
	public static void setCallCountIncrement(Context context, int count) {
		// Overwrites the stored value with count and does no arithmetic. To keep a running total,
		// a caller must read getCallCountIncrement, add to it and write the result back.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("call_count_increment", count);
		e.commit();		
	}
	
	public static int getCallCountIncrement(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getInt("call_count_increment", 0);
	}
	
	public static void setCallCountUploadTime(Context context, long time) {
		// Stores the long exactly as given; getCallCountUploadTime returns 0 until this runs.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("call_count_upload_time", time);
		e.commit();		
	}
	
	public static long getCallCountUploadTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("call_count_upload_time", 0);
	}

	/**
	 * 设置mid
	 * 
	 * @param context
	 */
	public static void setMid(Context context, long mid) {
		// Storing 0 or a negative value is allowed here, but getMid will log it as an error on
		// every later read.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("MID", mid);
		e.commit();
	}

	/**
	 * 获取mid
	 * 
	 * @param context
	 * @return
	 */
	public static long getMid(Context context) {
		// The fallback is -1 rather than 0, so a missing key can be told apart from a stored
		// value; both still fall under the check below.
		long mid = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("MID", -1);
		// The error is only logged and the value is returned unchanged, so callers get -1 for a
		// missing key and must check for it themselves.
		if (mid <= 0) {
			Logger.d("com.huiamo.bobo", "mid error");
		}
		return mid;
	}

	/**
	 * 设置MAXVERSION
	 * 
	 * @param context
	 */
	public static void setMaxVer(Context context, long MAXVER) {
		// The key is the upper-case MAXVER, separate from n_max_ver and a_max_ver; all three are
		// longs that default to 0.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("MAXVER", MAXVER);
		e.commit();
	}

	/**
	 * 获取MAXVERSION
	 * 
	 * @param context
	 */
	public static long getMaxVer(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("MAXVER", 0);
	}

	/**
	 * 设置是否为VIP
	 * 
	 * @param context
	 */
	public static void setVip(Context context, boolean bl) {
		// is_vip is independent of vip_valid, vip_exp_day and VIPTYPE, and this class does not
		// keep them consistent with one another.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("is_vip", bl);
		e.commit();
	}

	/**
	 * 获取是否为VIP
	 * 
	 * @param context
	 */
	public static boolean isVip(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("is_vip", false);
	}

	/**
	 * 设置VIP到期时间，只保存非正值或尚未过期的时间
	 * 
	 * @param context
	 */
	public static void setVipExpDay(Context context, long expday) {
		// Non-positive values are always written, which lets a caller store 0 or a negative
		// marker.
		if (expday <= 0) {
			Editor e = PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).edit();
			e.putLong("vip_exp_day", expday);
			e.commit();
		} else if (System.currentTimeMillis() <= expday) {
			Editor e = PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).edit();
			e.putLong("vip_exp_day", expday);
			e.commit();
		}
	}

	/**
	 * 获取VIP到期时间
	 * 
	 * @param context
	 */
	public static long getVipExpDay(Context context) {
		// Returns 0 when nothing was stored, the same value setVipExpDay accepts for a
		// non-positive input.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("vip_exp_day", 0);
	}
	/**
	 * 设置VIP到期时间
	 * 
	 * @param context
	 */
	public static void setVipExpDayRecord(Context context, long expday) {
		// Unlike setVipExpDay, this writes unconditionally and to vip_exp_day_record, so a past
		// time rejected there can still be kept here.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("vip_exp_day_record", expday);
		e.commit();
	}
	
	/**
	 * 获取VIP到期时间
	 * 
	 * @param context
	 */
	public static long getVipExpDayRecord(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("vip_exp_day_record", 0);
	}

	/**
	 * 获取Version
	 * 
	 * @param context
	 * @return
	 */
	public static int getVersion(Context context) {
		// Reads cur_code_ver, which setCurCodeVer writes, not the version_code key that
		// getVersionCode uses.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getInt("cur_code_ver", 0);
	}

	/**
	 * 设置VIPTYPE
	 * 
	 * @param context
	 */
	public static void setVipType(Context context, int type) {
		// The key is the upper-case VIPTYPE; getVipType returns 0 until this runs.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("VIPTYPE", type);
		e.commit();
	}

	/**
	 * 获取VIPTYPE
	 * 
	 * @param context
	 * @return
	 */
	public static int getVipType(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getInt("VIPTYPE", 0);
	}

	/**
	 * 设置
	 * 
	 * @param context
	 */
	public static void setNMaxVer(Context context, long n_max_ver) {
		// Stored as a long under n_max_ver, which is independent of MAXVER and a_max_ver.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("n_max_ver", n_max_ver);
		e.commit();
	}

	public static long getNMaxVer(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("n_max_ver", 0);
	}

	/**
	 * 设置
	 * 
	 * @param context
	 */
	public static void setAMaxVer(Context context, long a_max_ver) {
		// Stored as a long under a_max_ver; getAMaxVer returns 0 until this runs.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("a_max_ver", a_max_ver);
		e.commit();
	}

	public static long getAMaxVer(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("a_max_ver", 0);
	}

	/**
	 * 设置
	 * 
	 * @param context
	 */
	public static void setCurrStyleId(Context context, String currStyleId) {
		// A null id removes the key, after which getCurrStyleId returns the empty string.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("currStyleId", currStyleId);
		e.commit();
	}

	public static String getCurrStyleId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getString("currStyleId", "");
	}

	/**
	 * 设置是否第一次运行
	 * 
	 * @param context
	 */
	public static void markNotFirst(Context context) {
		// This is one-way: no method here writes true back to isFirst, so within this class only
		// clearAll restores the first-run answer.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("isFirst", false);
		e.commit();
	}

	/**
	 * 获取是否第一次运行
	 * 
	 * @return
	 */
	public static boolean isFirst(Context context) {
		// Defaults to true, so a fresh install reports a first run until markNotFirst runs.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("isFirst", true);
	}

	/**
	 * 主题详情 是否第一次运行
	 * 
	 * @param context
	 */
	public static void markDetailNotFirst(Context context) {
		// Writes isDetailFirst, independent of isFirst but set off in the same one-way way.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("isDetailFirst", false);
		e.commit();
	}

	/**
	 * 主题详情 是否第一次运行
	 * 
	 * @return
	 */
	public static boolean isDetailFirst(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("isDetailFirst",
				true);
	}

	/**
	 * 是否显示主题循环引导
	 * 
	 * @return
	 */
	public static boolean isThemeCycleGuide(Context context) {
		// Defaults to true until setThemeCycleGuide stores false.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean(
				"theme_cycle_guide", true);
	}

	/**
	 * 设置是否显示主题循环引导
	 * 
	 * @param context
	 */
	public static void setThemeCycleGuide(Context context, boolean bl) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("theme_cycle_guide", bl);
		e.commit();
	}

	/**
	 * 是否同意兑换积分
	 * 
	 * @param context
	 * @param b
	 */
	public static void setExchangeIntegral(Context context, boolean b) {
		// Writes is_exchange_integral; like the neighbouring flags it replaces any earlier value.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("is_exchange_integral", b);
		e.commit();
	}
	
	/**
	 * 设置主题模块是否显示积分
	 * 
	 * @param context
	 * @param b
	 */
	public static void setThemeIntegralShow(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("theme_integral_show", b);
		e.commit();
	}

	/**
	 * 注册赠送积分
	 * 
	 * @param context
	 */
	public static void setRegisterReward(Context context, int integral) {
		// Stores the integer as given under register_reward, replacing any earlier value.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putInt("register_reward", integral);
		e.commit();
	}

	/**
	 * 设置拍照的路径
	 * 
	 * @param context
	 */
	public static void setCameraPath(Context context, String path) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("camera_path", path);
		e.commit();
	}

	/**
	 * 获得拍照的路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getCameraPath(Context context) {
		// Returns null when nothing was stored, unlike getChannelId and getCurrStyleId, so callers
		// must check for null before using the path.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getString("camera_path", null);
	}

	/**
	 * 设置懒人id
	 * 
	 * @param context
	 */
	public static void setLazyId(Context context, long id) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putLong("lazy_id", id);
		e.commit();
	}

	/**
	 * 获得懒人id
	 * 
	 * @param context
	 * @return
	 */
	public static long getLazyId(Context context) {
		// Returns 0 when nothing was stored.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getLong("lazy_id", 0);
	}

	/**
	 * 循环是否打开
	 * 
	 * @param context
	 * @param b
	 */
	public static void setOpenLazy(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("is_open_lazy", b);
		e.commit();
	}

	/**
	 * 循环是否打开
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isOpenLazy(Context context) {
		// Defaults to false. The key is_open_lazy is separate from theme_cycle and is_buy_cycle.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("is_open_lazy",
				false);
	}

	/**
	 * 设置主题是否开启循环
	 * 
	 * @param context
	 * @param b
	 */
	public static void setThemeCycle(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("theme_cycle", b);
		e.commit();
	}

	/**
	 * 获取主题是否开启循环
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isThemeCycle(Context context) {
		// Defaults to false, as does isBuyCycle; the two flags are written independently.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("theme_cycle", false);
	}

	/**
	 * 设置主题是否是购买的循环
	 * 
	 * @param context
	 * @param b
	 */
	public static void setBuyCycle(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("is_buy_cycle", b);
		e.commit();
	}

	/**
	 * 获取主题是否是购买的循环
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isBuyCycle(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("is_buy_cycle",
				false);
	}

	/**
	 * 设置充值按钮是否开启
	 * 
	 * @param context
	 * @param b
	 */
	public static void setChargeBtnStatus(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("charge_btn_status", b);
		e.commit();
	}

	/**
	 * 设置raw_ad广告状态
	 * 
	 * @param context
	 * @param bl
	 */
	public static void setRawAdStatus(Context context, boolean bl) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("raw_ad_status", bl);
		e.commit();
	}

	/**
	 * 保存手机本地图片和签名
	 * 
	 * @param path
	 * @param sign
	 * @param context
	 */
	public static void saveLocalContent(Context context, String path,
			String sign) {
		// Makes two separate commits, signature first and path second. If the process dies between
		// them, the new signature sits beside the old path. The parameter order (path, sign) is
		// the reverse of this call order.
		SettingsStore.setLocalSignContent(context, sign);
		SettingsStore.setLocalImagePath(context, path);
	}

	/**
	 * 设置本地图片的签名
	 * 
	 * @param context
	 * @param content
	 */
	public static void setLocalSignContent(Context context, String content) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("local_sign_content", content);
		e.commit();
	}

	/**
	 * 设置本地图片地址
	 * 
	 * @param context
	 * @param path
	 */
	public static void setLocalImagePath(Context context, String path) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("local_image_path", path);
		e.commit();
	}
	
	/**
	 * 设置本地图片的ID
	 * @param context
	 * @param id
	 */
	public static void setLocalImageId(Context context, String id){
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("local_image_id", id);
		e.commit();
	}
	/**
	 * 重置本地图片
	 * @param context
	 * @param id
	 */
	public static void resetLocalImage(Context context,String id){
		// Path and signature are set to the empty string rather than removed, then the given id is
		// stored; this makes three commits in that order.
		SettingsStore.setLocalImagePath(context, "");
		SettingsStore.setLocalSignContent(context, "");
		SettingsStore.setLocalImageId(context, id);
	}

	/**
	 * 停留在该图片是在最后一张图片 id 是以图片那个id
	 * 
	 * @param context
	 * @param b
	 */
	public static void setImageIsLast(Context context, String id, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// Keeps one boolean per image: the key is imgIsLast followed by id, so id 12 uses
		// imgIsLast12, and a null id becomes imgIsLastnull. Within this class, keys for old ids
		// are removed only by clearAll.
		e.putBoolean("imgIsLast" + id, b);
		e.commit();
	}

	/**
	 * 停留在该图片是在最后一张图片 id 是以图片那个id
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static boolean isImageIsLast(Context context, String id) {
		// The id must be the same string passed to setImageIsLast; any other id reads the default
		// false.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext())
				.getBoolean("imgIsLast" + id, false);
	}

	/**
	 * 设置pkdr
	 * 
	 * @param context
	 * @param b
	 */
	public static void setPkdr(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// The boolean pkdr and the string pkdr_url (written by setPkdrUrl) are separate keys, each
		// with its own commit.
		e.putBoolean("pkdr", b);
		e.commit();
	}

	/**
	 * 设置pkdr地址
	 * 
	 * @param context
	 * @param path
	 */
	public static void setPkdrUrl(Context context, String path) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("pkdr_url", path);
		e.commit();
	}

	/**
	 * 设置原始表情地址
	 * 
	 * @param context
	 * @param path
	 */
	public static void setOriginalEmotionsUrl(Context context, String path) {
		// A null path removes original_emotions_url, since putString treats null as a removal.
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putString("original_emotions_url", path);
		e.commit();
	}

	/**
	 * 设置消息提醒
	 * 
	 * @param context
	 * @param b
	 */
	public static void setXmRemind(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("xm_remind", b);
		e.commit();
	}

	/**
	 * 获得消息提醒
	 * 
	 * @param context
	 */
	public static boolean isXmRemind(Context context) {
		// Defaults to true until setXmRemind stores false.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getBoolean("xm_remind", true);
	}

	public static void setWiipay(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// Stores the flag under the lower-case key wiipay.
		e.putBoolean("wiipay", b);
		e.commit();
	}

	public static void setBannerAd(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// banner_ad, interstitial_ad, splash_ad and alert_ad are each separate keys with separate
		// setters.
		e.putBoolean("banner_ad", b);
		e.commit();
	}

	public static void setDianleSwitch(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("dianle_switch", b);
		e.commit();
	}

	public static void setLoginGift(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// This is the only writer of the login_gift value that isLoginGift returns. Storing false
		// makes the flag look the same as never written.
		e.putBoolean("login_gift", b);
		e.commit();
	}

	public static void saveLoginGiftDay(Context context, int day) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// Stored under login_gift_day, which getLoginDay reads despite the different method name.
		e.putInt("login_gift_day", day);
		e.commit();
	}

	public static int getLoginDay(Context context) {
		// Returns 0 when saveLoginGiftDay has not run.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getInt("login_gift_day", 0);
	}

	public static void setGuideShown(Context context) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// Always stores true and takes no flag, so within this class only clearAll resets
		// guide_shown.
		e.putBoolean("guide_shown", true);
		e.commit();
	}

	public static void setSplashAdEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("splash_ad", b);
		e.commit();
	}

	public static void setVipValid(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// vip_valid is separate from is_vip, which setVip and isVip use.
		e.putBoolean("vip_valid", b);
		e.commit();
	}

	public static void setCallUploadEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// Writes call_upload, separate from the call_count_increment and call_count_upload_time
		// keys.
		e.putBoolean("call_upload", b);
		e.commit();
	}

	public static void setDialTipEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("dial_tip", b);
		e.commit();
	}

	public static void setThemeFloatEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// theme_float and builtin_theme are independent keys, each set by its own method.
		e.putBoolean("theme_float", b);
		e.commit();
	}

	public static void setBuiltinThemeEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("builtin_theme", b);
		e.commit();
	}

	public static void setAlertAdEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		e.putBoolean("alert_ad", b);
		e.commit();
	}

	public static void setFeatureEnabled(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// The key is the generic feature_enabled; any other flag using that name would share this
		// entry.
		e.putBoolean("feature_enabled", b);
		e.commit();
	}

	public static void setAuditState(Context context, boolean b) {
		Editor e = PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).edit();
		// Stores the given boolean under audit_state, replacing any earlier value.
		e.putBoolean("audit_state", b);
		e.commit();
	}

	public static String getPluginUserId(Context context) {
		// Returns null when nothing was stored, so callers must check for null before using the
		// id.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getString("plugin_user_id", null);
	}

	public static String getPluginToken(Context context) {
		// Returns null when no token was stored, the same fallback as getPluginUserId.
		return PreferenceManager.getDefaultSharedPreferences(
				context.getApplicationContext()).getString("plugin_token", null);
	}
}
