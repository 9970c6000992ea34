/*
 * Drives the in-app APK update. init stores the host activity, the update info and the target
 * directory. showUpdateDialog builds the dialog and wires its buttons, and the update button
 * starts DownloadRunnable on a daemon thread. That thread and the dialog buttons share this
 * object's downloadProgress, cancelled and apkPath fields and report through handler, which runs
 * on the main looper and installs the APK on success. The static callback is shared by all
 * instances and cleared once it fires.
 */
package com.mivinex.pingke.module.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Time;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmemex.ccd.R;
import com.mivinex.pingke.appwidget.dialog.LoadingDialog;
import com.mivinex.plugin.statistics.UpdateNotifier;
import com.mivinex.plugin.statistics.model.UpdateInfo;

import java.io.File;
import java.math.BigDecimal;
import java.util.Random;

public class UpdateManager implements UpdateNotifier {
	
	private static final String storageRoot = Environment.getExternalStorageDirectory().getPath() + "/";
	
    static UpdateCallback callback;
    
    public Activity activity = null;
    
    String apkDirectory = null;
    
    LoadingDialog progressDialog;
	
    String apkPath = null;
	
    /**
     * A percentage written by the download thread and read on the main thread by the handler and
     * ProgressTextUpdater.
     */
    int downloadProgress = -1;
    
    /**
     * Set by the 取消 button to stop the download loop; the download thread sets it back to false
     * when it ends.
     */
    boolean cancelled = false;
    
    ProgressBar progressBar;
    
    boolean forceUpdate;
    
    TextView progressText;
    
    UpdateInfo updateInfo = null;
    
    Handler handler = new UpdateHandler(this, Looper.getMainLooper());
    
    private Runnable downloadRunnable = new DownloadRunnable(this);
    
    /**
     * Builds four random decimal digits, such as "0427"; leading zeros are kept because the digits
     * are appended as text.
     */
    public static String randomSuffix() {
        StringBuffer stringBuffer = new StringBuffer();
        Random random = new Random();
        while (stringBuffer.length() < 4) {
        	stringBuffer.append(random.nextInt(10));
        }
        return stringBuffer.toString();
    }
    
    public void showCancelDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name));
        builder.setMessage(context.getString(R.string.user_update_cancel));
        builder.setNegativeButton(context.getString(R.string.cancel), new NegativeButtonListener(this));
        // Called from the download thread, so the dialog is shown on the main thread.
        handler.post(new Runnable() {
            public void run() {
                builder.show();
            }
        });
    }

    /**
     * Each call starts a new daemon thread on the same runnable, so the thread does not keep the
     * process alive.
     */
    final void startDownload() {
    	Thread thread = new Thread(downloadRunnable);
    	thread.setName("mivinex download thread");
    	thread.setDaemon(true);
    	thread.start();
    	
    }

    /**
     * Does nothing when apkPath names no existing file. The intent asks the system to open the APK
     * with the package archive MIME type.
     */
    final void installApk() {
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
        	Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }
    
    /**
     * Produces the date as year_month_day followed by randomSuffix, so two downloads on the same
     * day get different names unless the digits repeat.
     */
    public String buildFileName() {
    	Time time = new Time("Asia/Beijing");
    	time.setToNow();
        return time.format("%Y_%m_%d") + randomSuffix();
    }  
    
	@Override
	public void showUpdateDialog(Context context) {
		Activity hostActivity = (Activity) context;
		// Must run after init, since updateInfo supplies the force flag, the size and the dialog
		// text.
		forceUpdate = updateInfo.forceUpdate;
		
		progressDialog = new LoadingDialog(hostActivity, forceUpdate);
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressBar = (ProgressBar) progressDialog.findViewById(R.id.dialog_update_progress);
		progressText = (TextView) progressDialog.findViewById(R.id.progress_text);
		progressDialog.startEnterAnimation();
		
		// Converts apkSize from bytes to megabytes, rounded up to two decimals; 5,000,000 bytes
		// gives 4.768... and shows as 4.77.
		BigDecimal bBinaryDigits = new BigDecimal(Double.toString(updateInfo.apkSize));
		BigDecimal bSystemTwo = new BigDecimal(Double.toString(1024*1024)); 
		double sizeMByte = bBinaryDigits.divide(bSystemTwo, 2, BigDecimal.ROUND_UP).doubleValue();
		progressDialog.setContent("升级版本:" + updateInfo.versionName + "\n更新时间:" + updateInfo.updateTime + "\n" + updateInfo.description);
		progressDialog.setSubtitle("安装包大小：" + sizeMByte + "MB");
	        
		Button updateBtn = (Button) progressDialog.findViewById(R.id.update_btn);
		Button noBtn = (Button) progressDialog.findViewById(R.id.no_btn);
		// The update button starts the download, and the second button's listener reads that
		// button's label when it is tapped.
		updateBtn.setOnClickListener(new CancelClickListener(this));
		noBtn.setOnClickListener(new DialogButtonListener(this, noBtn, hostActivity));
	}

	@Override
	public void init(Context context, UpdateInfo info) {
		activity = (Activity) context;
		updateInfo = info;
		apkDirectory = storageRoot + ".Android/apk/";
		
	}
	
	public void setCallback(UpdateCallback newCallback) {
        callback = newCallback;
    }

	@Override
	public void onFinish() {
		// Uses the same fire-once pattern as UpdateHandler: the callback runs and is then cleared.
		if (UpdateManager.callback != null) {
			UpdateManager.callback.onComplete();
            UpdateManager.callback = null;
        }
    }

}
