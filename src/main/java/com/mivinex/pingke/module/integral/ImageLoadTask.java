/*
 * Loads one icon on whichever thread runs this task and caches it in the app's private files under
 * the md5 of the URL. A cached file is decoded and handed to the listener at once. Otherwise the
 * image is fetched over HTTP, written to that file, and then decoded. A non-200 response gives the
 * listener a bundled drawable instead. If an exception occurs before the listener is called, it is
 * printed and the listener is not called.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.mivinex.pingke.common.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图标下载任务
 * 
 */
public class ImageLoadTask implements Runnable {
	private Context context;
	private IconLoadListener listener;
	private String url;
	
	public ImageLoadTask(Context context,IconLoadListener listener, String url) {
		this.context = context;
		this.listener = listener;
		this.url = url;
	}
	

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			if (url == null){
				return;
			}
			// The md5 of the URL is the cache file name, so equal URLs share one file. An empty
			// hash stops the task.
			String fileName = DeviceUtils.md5(url);
			if (TextUtils.isEmpty(fileName))
				return;
			
			// 已缓存的图标直接从本地读取
			File f = context.getFileStreamPath(fileName);
			if (f.exists()){
		        listener.onIconLoaded(url, BitmapFactory.decodeFile(f.getPath()));
		        return;
			}
			
			HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			// Only a 200 response is written to the cache file.
			if (conn.getResponseCode() == 200){
				fos = new FileOutputStream(f);
			    int byteRead = 0;
			    byte[] buffer = new byte[1024];
			    is = conn.getInputStream();  
			    while ((byteRead = is.read(buffer)) > 0) { 
			    	fos.write(buffer, 0, byteRead); 
			    }
			    fos.flush();  
			    // The stream is closed and set to null before decoding, so the file is complete on
			    // disk and the finally block does not close it again.
			    fos.close(); 
			    fos = null;
			    listener.onIconLoaded(url, BitmapFactory.decodeFile(f.getPath()));
			}else{
				listener.onIconLoaded(url, BitmapFactory.decodeResource(context.getResources(), 2130837653));
				Log.e("Youmi", url+ " failed to load icon");
			}
		} catch (Throwable e1) {
			e1.printStackTrace(); 
		} finally{
			// Closes whatever is still open after an early return or an exception.
			try {
				if (fos != null)
					fos.close();
				if (is != null){
					is.close(); 
				}
			} catch (Throwable e2) {
				e2.printStackTrace(); 
			} 
		}
	}
}
