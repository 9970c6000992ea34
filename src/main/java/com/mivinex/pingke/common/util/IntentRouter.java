/*
 * Turns advertisement and notification records into navigation: a browser URL, a download service,
 * a theme detail screen, a message screen, or an activity named by a string. The click handlers
 * switch on aType and delegate to the other methods. Each activity Intent built here sets
 * FLAG_ACTIVITY_NEW_TASK so that a non-activity context can start it.
 */
package com.mivinex.pingke.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.pingke.module.home.HomeActivity;
import com.mivinex.pingke.module.lazy.EntrustActivity;
import com.mivinex.pingke.module.more.SettingActivity;
import com.mivinex.pingke.module.more.ShowMessageActivity;
import com.mivinex.pingke.module.more.ShowNotificationActivity;
import com.mivinex.pingke.module.personal.PersonalActivity;
import com.mivinex.pingke.module.personal.SetPhotoActivity;
import com.mivinex.pingke.module.personal.WebViewActivity;
import com.mivinex.pingke.module.theme.ThemeActivityGroup;
import com.mivinex.pingke.module.theme.ThemeDetailActivity;
import com.mivinex.pingke.module.vip.VIPActivity;
import com.mivinex.pingke.service.DownloadService;

public final class IntentRouter {
	/**
	 * 展示广告信息
	 * 
	 * @param context
	 * @param ad
	 */
	public static void showAdvertise(Context context, Advertise ad) {
		// ShowMessageActivity tells the two kinds apart by 'type': 1 for an advertisement, 0 for a
		// notification.
		Intent showMessage = new Intent(context, ShowMessageActivity.class);
		showMessage.putExtra("type", 1);
		showMessage.putExtra("data", ad);
		showMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(showMessage);
	}

	/**
	 * 展示通知信息
	 * 
	 * @param context
	 * @param noti
	 */
	public static void showNotification(Context context, Notification noti) {
		Intent showNotification = new Intent(context, ShowMessageActivity.class);
		showNotification.putExtra("type", 0);
		showNotification.putExtra("data", noti);
		showNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(showNotification);
	}

	/**
	 * 查看主题详情
	 * 
	 * @param context
	 * @param themeId
	 */
	public static void startThemeDetail(Context context, String themeId) {
		// Ignored when context is null or themeId is empty.
		if (context != null && !TextUtils.isEmpty(themeId)) {
			Intent goStyle = new Intent(context, ThemeDetailActivity.class);
			goStyle.putExtra("styleDetailId", themeId);
			goStyle.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goStyle);
		}
	}

	/**
	 * 广告信息点击处理
	 * 
	 * @param ad
	 */
	public static void handleAdvertiseClick(Context context, Advertise ad) {
		if (ad != null) {
			// Types 1 to 5 mean download, theme detail, web page, message screen and named
			// activity; other values do nothing.
			switch (ad.aType) {
			case 1:
				startDownloadService(context, ad);
				break;
			case 2:
				startThemeDetail(context, ad.aThemeId);
				break;
			case 3:
				openUrl(context, ad.aWapUrl);
				break;
			case 4:
				showAdvertise(context, ad);
				break;
			case 5:
				startActivityByName(context, ad.dHomeUrl);
				break;
			}
		}
	}

	/**
	 * 通知信息点击处理
	 * 
	 * @param noti
	 */
	public static void handleNotificationClick(Context context, Notification noti) {
		if (noti != null) {
			// Type 1 here opens the download URL in place of starting DownloadService.
			switch (noti.aType) {
			case 1:
				openUrl(context, noti.aDownloadUrl);
				break;
			case 2:
				startThemeDetail(context, noti.aThemeId);
				break;
			case 3:
				openUrl(context, noti.aWapUrl);
				break;
			case 5:
				startActivityByName(context, noti.dHomeUrl);
				break;
			case 4:
				showNotification(context, noti);
				break;
			}
		}
	}

	public static void openUrl(Context context, String url) {
		if (context != null && !TextUtils.isEmpty(url)) {
			DeviceUtils.openUrl(context, url);
		}
	}

	/**
	 * Needs a non-null context and ad; the title id is ad.hashCode() as a string.
	 */
	public static void startDownloadService(Context context, Advertise ad) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("title", ad.aName);
		intent.putExtra("titleId", ad.hashCode() + "");
		intent.putExtra("url", ad.aDownloadUrl);
		context.startService(intent);
	}
	
	/**
	 * The string is an activity name, optionally ending in '-' and a one-digit page type.
	 */
	public static void startActivityByName(Context context, String clzName) {
		if (context != null && !TextUtils.isEmpty(clzName)) {

			try {
				int type = 0;
				String extra = null;

				if (clzName.contains("-")) {// 末位数字为页面类型，形如 xxx-1
					// Only the last character is read and the last two are cut, so 'VIPActivity-2'
					// gives type 2 and 'VIPActivity'; a non-digit leaves type 0.
					extra = clzName.substring(clzName.length() - 1);
					type = !TextUtils.isEmpty(extra) && TextUtils.isDigitsOnly(extra) ? Integer.parseInt(extra) : 0;
					clzName = clzName.substring(0, clzName.length() - 2);
				}

				// Known screens match by substring in this order, with the first match winning;
				// any other string must be a fully qualified class name, and a failed lookup is
				// printed and starts nothing.
				Class<?> clz = clzName.contains("HomeActivity") ? HomeActivity.class : clzName
						.contains("PersonalActivity") ? PersonalActivity.class : clzName.contains("WebViewActivity") ? WebViewActivity.class
						: clzName.contains("ShowNotificationActivity") ? ShowNotificationActivity.class : clzName
								.contains("SetPhotoActivity") ? SetPhotoActivity.class : clzName
								.contains("ThemeActivityGroup") ? ThemeActivityGroup.class : clzName
								.contains("EntrustActivity") ? EntrustActivity.class : clzName
								.contains("VIPActivity") ? VIPActivity.class : clzName
								.contains("SettingActivity") ? SettingActivity.class : Class.forName(clzName);
				Intent j = new Intent(context, clz);

				// 'type' is added only when positive; 'is_notify_start' is always true.
				if (type > 0) {
					j.putExtra("type", type);
				}
				j.putExtra("is_notify_start", true);
				j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(j);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
