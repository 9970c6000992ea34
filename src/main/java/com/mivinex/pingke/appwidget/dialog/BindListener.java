/*
 * Callbacks through which BindPhoneDialog reports bind outcomes and its app restart.
 */
package com.mivinex.pingke.appwidget.dialog;

public interface BindListener {

	void onBindSuccess(String phone);

	void onBindFailed();

	void onFinished();
}
