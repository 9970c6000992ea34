/*
 * Demo screen for the call-theme plugin. On creation it enables PhoneStateReceiver, turns on both
 * call popup switches, registers an action listener and wires preview, install and uninstall
 * buttons. On destroy it releases the manager's ring player and theme view.
 */
package com.mivinex.plugin.call;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.Window;

import com.mivinex.plugin.call.receiver.PhoneStateReceiver;

public class MainActivity extends Activity {

	String tag = MainActivity.class.getName();
	
	/**
	 * Replaces the content view with whatever View arrives in msg.obj.
	 */
	Handler uiHandler = new ViewUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or the request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//激活广播
		PackageManager pm =getApplicationContext().getPackageManager();
        ComponentName componentName = new ComponentName(MainActivity.this, PhoneStateReceiver.class);
        // DONT_KILL_APP keeps the process running while the receiver's enabled state changes.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
       
		//发送 调节开关 广播
		CallThemeManager.getInstance(this).sendAdjustSwitch(true, true);
		//设置动作回调
		CallThemeManager.getInstance(this).setActionListener(new MainActionListener(this));
		findViewById(R.id.btn_view).setOnClickListener(new PreviewClickListener(this));
		// The install and uninstall buttons share one fixed zip path under external storage.
		final String zipPath = Environment.getExternalStorageDirectory() + "/load_test/themeAss.zip";
		//手动安装主题包
		findViewById(R.id.btn_install).setOnClickListener(new InstallClickListener(this, zipPath));
		//手动卸载已安装主题包
		findViewById(R.id.btn_uninstall).setOnClickListener(new UninstallClickListener(this, zipPath));	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		// Release runs before super.onDestroy, so the ring stops and the theme view is removed
		// while the activity still exists.
		CallThemeManager.getInstance(this).release();
		super.onDestroy();
	}

}
