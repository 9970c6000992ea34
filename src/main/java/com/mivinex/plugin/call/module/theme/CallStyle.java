/*
 * Contract the call-screen controller uses to drive a theme. The theme is inflated, its visit mode
 * initialised, and it is filled with call fields and a listener. Later the controller can query or
 * switch visit mode and finally remove the view.
 */
package com.mivinex.plugin.call.module.theme;

import android.view.View;

import java.util.Observer;

public interface CallStyle {
	void initView(boolean visit);

	/**
	 * 判断当前主题是否游离
	 */
	boolean isVisit();

	View inflateView(String style_path);

	/**
	 * 改变界面状态为游离模式
	 */
	void showVisitView();

	void setPicture(String remote_pic, String source);

	void removeView();

	void setName(String name, String phone);

	void setLocation(String location);

	void setSign(String sign);

	void setExtraParam(String param, String info);

	void setCallListener(Observer listener);
}
