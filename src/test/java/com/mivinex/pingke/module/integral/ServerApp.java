package com.mivinex.pingke.module.integral;

import com.mivinex.server.BackendServer;
import com.velmemex.ccd.QclxApp;

/**
 * The app with its hosts pointed at the replacement server, started before the app's classes
 * read the setting.
 */
public class ServerApp extends QclxApp {

	@Override
	public void onCreate() {
		BackendServer.shared();
		super.onCreate();
	}
}
