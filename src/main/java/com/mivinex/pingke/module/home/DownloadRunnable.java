/*
 * Runs on the thread started by UpdateManager.startDownload and streams the APK at
 * updateInfo.downloadUrl into a new file under apkDirectory. It publishes progress to the
 * manager's handler after each read. The loop ends at end of stream or when the shared cancelled
 * flag is set. The result goes out as message 2 when the byte count matches, or message 3
 * otherwise, and a cancelled run sends neither, since the 取消 button has already sent message 4.
 */
package com.mivinex.pingke.module.home;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {
	
	final UpdateManager manager;
	
    DownloadRunnable(UpdateManager manager) {
        this.manager = manager;
    }
	
    public void run() {
        try {
        	
            URL url = new URL(this.manager.updateInfo.downloadUrl);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            
            // showCancelDialog only posts a dialog to the main thread, so the code below still
            // runs afterwards.
            if (!Environment.getExternalStorageState().equals("mounted")) {
            	this.manager.showCancelDialog(this.manager.activity);
            }
            File apkDir = new File(this.manager.apkDirectory);
            if (!apkDir.exists()) {
            	apkDir.mkdirs();
            }
            // The file name is rebuilt on every run and stored in apkPath, which installApk reads
            // later.
            this.manager.apkPath = this.manager.apkDirectory + this.manager.buildFileName();
            File apkFile = new File(this.manager.apkPath);
            if (apkFile.exists())
            {
              apkFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(this.manager.apkPath);
            int count = 0;
            byte[] buf = new byte[1024];
            int readCount = 0;
            
            while (true) {                    
            	readCount = is.read(buf);

                if (readCount > 0) {
                	count += readCount;
                }
                // For example, 512 of 2048 bytes gives 25. The update is sent even for the final
                // read that returns no bytes.
                this.manager.downloadProgress = (int) ((float) count / length * 100.0F);
                this.manager.handler.sendEmptyMessage(1);
                if(readCount > 0) {
                	fos.write(buf, 0, readCount);
                }
                if (this.manager.cancelled) {
                	break;
                }
                if (readCount <= 0)
                	break;
            }
            fos.close();
            is.close();
            if (length == count) {
            	this.manager.handler.sendEmptyMessage(2);
            } else if (!this.manager.cancelled) {
            	this.manager.handler.sendEmptyMessage(3);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }  catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	// The flag is reset at the end of every run, including failed ones, so a previous
        	// cancel cannot stop the next download.
        	this.manager.cancelled = false;
        }
    }
}
