/*
 * Downloads one file in the background into the download directory, appending to any partial file
 * already there so the transfer resumes from that file's length. Progress is shown on the
 * activity's row button about once a second at most. On success the URL is removed from the
 * activity's task map and the file path is passed to the APK installer. start must be called with
 * the URL, and cancel stops the copy loop at the next buffer.
 */
package com.mivinex.pingke.module.probe;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.model.vo.StreamWithLength;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DownloadTask2 extends AsyncTask<String, Long, String>{

	final ProbeActivity activity;
	private int position;
	/**
	 * Checked once per buffer in the read loop and set by cancel. It is a plain field and separate
	 * from AsyncTask's own cancelled state.
	 */
	private boolean cancelled = false;

	public DownloadTask2(ProbeActivity activity, int position){
		this.activity = activity;
		this.position = position;
		cancelled = false;
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}

	protected String downloadFile(String... params) {
		String result = null;
		float totalLength = 0f;
		Long downloadLength = 0L;
		FileOutputStream out = null;
		StreamWithLength in = null;
		File file = null;
		try {
			String url = params[0];
			String name = DeviceUtils.getFileName(url);
			String path = PathConfig.downloadDir+name;
			file = new File(path);
			// The resume offset is the existing file's length. It is sent as the starting byte,
			// and the file is opened in append mode below so new bytes follow the old ones.
			Long newBegin = 0L;
			if (file.exists()) {
				newBegin = file.length();
			}
			else{
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				file.createNewFile();
			}

			in = HttpManager.getInstance().downloadFile(url, newBegin);
			// When there is no stream, the file as it stands is returned as the result, so
			// onPostExecute still passes it to the installer.
			if (in == null) {
				activity.downloadTasks.remove(url);
				result = file.getAbsolutePath();
				return result;
			}
			totalLength = in.getLength();

			out = new FileOutputStream(file, true);
			byte[] buffer = new byte[10240];
			int len = 0;
			Long lastTime = System.currentTimeMillis();
			while((len = in.read(buffer))>0){
				out.write(buffer, 0, len);
				downloadLength += len;
				// Throttles progress updates. For example, 2 MB read of a 4 MB length publishes 50
				// once more than 1000 ms have passed since the last update.
				if (System.currentTimeMillis() - lastTime > 1000) {
					publishProgress((long) (downloadLength / totalLength * 100f));
					lastTime = System.currentTimeMillis();
				}
				// Cancelling returns null and leaves the partial file in place, so a later
				// download of the same URL appends to it.
				if (cancelled) {
					return null;
				}
			}

			publishProgress(100L);
			activity.downloadTasks.remove(url);
			result = file.getAbsolutePath();
		} catch(Exception e){
			if (file != null) {
				file.delete();
			}
			e.printStackTrace();
		}
		finally{
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public void cancel() {
		cancelled = true;
	}
	
	protected void onDownloadFinished(String result) {
		if (!TextUtils.isEmpty(result)) {
			activity.needRefresh = true;
			DeviceUtils.installApk(activity, result);
		}
	}
	
	protected void onDownloadProgress(Long... progress) {
		String show = progress[0]+"%";
		// At 100 the percentage text is replaced by the installation-progress string.
		if (progress[0] == 100) {
			show = activity.getString(R.string.application_installation_progress);
		}
		activity.setItemButtonText(position, show);
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloadFinished(result);
	}

	@SuppressLint("NewApi")
    public void start(String url){
		//AsyncTask3.0默认单线程,改成多线程异步
		if (DeviceUtils.isHoneycombOrLater()) {
			super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		}else {
			super.execute(url);
		}
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		onDownloadProgress(progress);
	}

}
