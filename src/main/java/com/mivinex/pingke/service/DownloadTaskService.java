/*
 * Runs resumable file downloads with MD5 checks for clients that start it with a "base_task" extra
 * and bind to get callbacks. onStartCommand looks the URL up first in memory, then in the
 * database. It then reports an already verified file, records a paused task, schedules a retry, or
 * hands the task to a DownloadRunnable on the fixed pool. downloadFile does the HTTP range
 * transfer, reports to the listener registered under the task id and saves the final state.
 * Unbinding drops every listener, and destroying the service saves each tracked task as stopped.
 */
package com.mivinex.pingke.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.DownloadTableHelper;
import com.mivinex.pingke.model.type.DownLoadStatus;
import com.mivinex.pingke.model.vo.BaseDownloadTask;
import com.mivinex.pingke.model.vo.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTaskService extends Service {

	private final TaskServiceBinder binder = new TaskServiceBinder(this);
	/**
	 * Tasks in progress or waiting, keyed by URL. A URL found here makes onStartCommand schedule a
	 * retry instead of starting a new download.
	 */
	ConcurrentHashMap<String, DownloadTask> downloadTasks = null;
	/**
	 * Listeners keyed by task id, not by URL; a missing entry just means no callback is made.
	 */
	ConcurrentHashMap<String, DownloadListener2> callbacks = null;
	DownloadTableHelper database = null;
	private File downloadDir = null;
	private TaskServiceHandler handler = null;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.info("maple", "DownloadTaskService->onBind");
		
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("maple", "DownloadTaskService->onCreate.");
		
		downloadTasks = new ConcurrentHashMap<String, DownloadTask>();
		callbacks = new ConcurrentHashMap<String, DownloadListener2>();
		database = new DownloadTableHelper(getApplicationContext());
		
		// Files are stored under PathConfig.styleDir, which is created here if absent and checked
		// again on each start command.
		downloadDir = new File(PathConfig.styleDir);
		if(!downloadDir.exists()) {
			downloadDir.mkdirs();
		}

		handler = new TaskServiceHandler(this, this);
	}

	@Override
	public void onDestroy() {
		Logger.debug("maple", "downloadtask onDestroy");
		super.onDestroy();
		if(downloadTasks != null){
			// Each task still held in memory is saved as STOP, so a later lookup by URL finds it
			// paused.
			for(Map.Entry<String, DownloadTask> downloadTask : downloadTasks.entrySet()){
				DownloadTask dTask = downloadTask.getValue();
				if(dTask != null){
					dTask.status = DownLoadStatus.STOP.ordinal();
					database.updateTask(dTask);
				}
			}
		}
	}

	/**
	 * 获取远程文件的长度.
	 */
	final int getContentLength2(String url) throws Exception {
		HttpURLConnection conn = null;
		try {
			URL mUrl = new URL(url);
			conn = (HttpURLConnection) mUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			// Only the length header is used, and the body is never read; HttpURLConnection gives
			// -1 when the server sends no length.
			int len = conn.getContentLength();

			return len;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a malformed URL, is replaced by a generic exception without
			// the original cause.
			throw new Exception("get content length fail.");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 10秒后执行一次定时任务.
	 * @param startPos
	 * @param task
	 */
	private void scheduleRetry(int startPos, DownloadTask task){
		// Each retry creates its own non-daemon timer thread, and the timer itself is handed to
		// ProgressTimerTask with the start position.
		final Timer mTimer = new Timer(false);
		mTimer.schedule(new ProgressTimerTask(this, startPos, task, mTimer), 10 * 1000);
	}
	
	/**
	 * 通过handler发送状态消息.
	 * 
	 * @param what
	 * @param task
	 */
	final void sendStatus(int what, DownloadTask task) {
		Message msg = new Message();
		msg.what = what;
		Bundle data = new Bundle();
		// The task goes in the message data under the key "task", leaving the obj and arg fields
		// unset.
		data.putSerializable("task", task);
		msg.setData(data);
		handler.sendMessage(msg);
	}
	
	/**
	 * 断点续传下载文件至 saveFile. <br>
	 * 下载完成后校验MD5, 并把任务状态保存到数据库.<br>
	 * 
	 * @param task
	 * @param saveFile
	 * @return 下载完成且MD5校验通过时为true
	 */
	public boolean downloadFile(DownloadTask task, File saveFile) {
		Logger.info("maple", "DownloadTaskService->downloadFile, task : " + task.toString());
		
		boolean isFinish = false;
		int percent = 0;
		// Resuming starts from the bytes already on disk: a 3000-byte partial file sends "Range:
		// bytes=3000-" and is appended from there.
		long totalSize = saveFile.length();
		int updateTotalSize = 0;
		InputStream in = null;
		FileOutputStream fout = null;

		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet();
			URI uri = new URI(task.url);
			get.setURI(uri);

			Logger.debug("maple", "saveFile.length()==>" + saveFile.length());
			get.addHeader("Range", "bytes=" + saveFile.length() + "-");
			HttpResponse response = client.execute(get);

			int state = response.getStatusLine().getStatusCode();
			Logger.debug("maple", "state==>" + state);
			// Only 206 Partial Content passes, so a server that ignores Range and answers 200 with
			// the whole file counts as a failure.
			if (state != 206) {
				throw new Exception("request resource from server fail.");
			}

			in = response.getEntity().getContent();
			// This is the length of the remaining range, cast to int. It stays 0 if an exception
			// comes before this line.
			updateTotalSize = (int) response.getEntity().getContentLength();

			Logger.info("maple", "DownloadTaskService->downloadFile, content length : " + updateTotalSize);
			fout = new FileOutputStream(saveFile, true);

			byte[] buffer = new byte[4096];
			int size = 0;
			while ((size = in.read(buffer)) > 0) {
				fout.write(buffer, 0, size);
				totalSize += size;

				// Progress is sent only when it rises by at least one point. With updateTotalSize
				// 10000 and totalSize moving from 4990 to 5090, curpercent goes from 49 to 50 and
				// one onProgress is sent.
				int curpercent = (int) (100 * totalSize) / updateTotalSize;
				task.downloadSize = totalSize;
				if (curpercent - percent >= 1) {
					percent = curpercent;

					if (callbacks != null && callbacks.get(task.id) != null) {
						callbacks.get(task.id).onProgress(task.url, task.rId, curpercent);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

			// Code 2 goes to the handler and onFailure goes to the listener; the finally block
			// still runs afterwards.
			sendStatus(2, task);
			if (callbacks != null && callbacks.get(task.id) != null) {
				callbacks.get(task.id).onFailure(task.url, task.rId, e.toString());
			}
		} finally {
			// Runs after success and failure alike. When the bytes held reach updateTotalSize, the
			// file's MD5 is checked, and this includes a request that failed before any length was
			// read.
			task.downloadSize = totalSize;
			Logger.info("maple", "DownloadTaskService-downloadFile, url : " + task.url + ", totalSize : " + totalSize
					+ ", updateTotalSize : " + updateTotalSize);

			/*
			 * 任务已经下载完成, 修改状态为已下载.
			 */
			if (totalSize >= updateTotalSize) {
				/*
				 * 校验MD5.
				 */
				boolean md5Match;
				try {
					// A match means task.md5 contains the computed hash as a substring; a null md5
					// fails the check.
					md5Match = task.md5 != null && task.md5.contains(FileUtils.getFileMd5(saveFile));
				} catch (IOException e) {
					// The IOException escapes the method unchecked through rethrow.
					throw DownloadTaskService.<RuntimeException>rethrow(e);
				}
				if (md5Match) {
					isFinish = true;
					task.status = DownLoadStatus.FINISH.ordinal();
				} else {
					/*
					 * 清理本地文件, 状态为停止.
					 */
					saveFile.delete();
					// A failed check discards the file and resets the count to 0.
					task.downloadSize = 0;
					task.status = DownLoadStatus.STOP.ordinal();

					sendStatus(2, task);
				}
			}

			// Whatever state was reached is saved to the database together with the file path.
			task.editTime = System.currentTimeMillis();
			task.localPath = saveFile.getAbsolutePath();
			database.updateTask(task);
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return isFinish;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info("maple", "DownloadTask->onStartCommand.");

		if (downloadDir != null && !downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		if (intent != null && intent.hasExtra("base_task")) {
			BaseDownloadTask cTask = (BaseDownloadTask) intent.getSerializableExtra("base_task");
			Logger.info("maple", "DownloadTask->onStartCommand, url : " + cTask.url + ", position : " + cTask.rId);
			
			// Requests without both a URL and an MD5 are only logged and dropped.
			if(TextUtils.isEmpty(cTask.url) || TextUtils.isEmpty(cTask.md5)){
				Logger.error("maple", "url or md5 is null");
			}else{
				if(downloadTasks.get(cTask.url) == null){
					DownloadTask task = database.findByUrl(cTask.url);
					Logger.info("maple", "DownloadTask->onStartCommand, task : " + task);
					if(task==null){
						/** 不存在下载任务，创建任务 */
						File localFile = new File(downloadDir, DeviceUtils.getFileName(cTask.url));
						long time = System.currentTimeMillis();
						DownloadTask downloadTask = new DownloadTask();
						downloadTask.rId = cTask.rId;
						downloadTask.createTime = time;
						downloadTask.downloadSize = 0;
						downloadTask.editTime = time;
						// A new task starts as ERROR until a branch below changes it; the branch
						// with no local file inserts it still marked ERROR.
						downloadTask.status = DownLoadStatus.ERROR.ordinal();
						downloadTask.url = cTask.url;
						downloadTask.md5 = cTask.md5;
						downloadTask.id = cTask.id;
						downloadTask.size = cTask.themeSize;
						downloadTask.themeId = cTask.themeId;
						downloadTask.themeType = cTask.themeType;
						int percent = 0;
						long currentSize = 0;
						try {
							if(localFile.exists()){
								currentSize = localFile.length();
								downloadTask.downloadSize = currentSize;
								// A local file that matches the MD5 is recorded as FINISH and
								// reported as a success without downloading.
								if (cTask.md5 != null && cTask.md5.contains(FileUtils.getFileMd5(localFile))) {
									downloadTask.status =  DownLoadStatus.FINISH.ordinal();
									database.insert(database.toContentValues(downloadTask));
									if(callbacks.get(downloadTask.id) != null){
										callbacks.get(downloadTask.id).onSuccess(downloadTask.url, downloadTask.rId, downloadTask.localPath,downloadTask.themeId,downloadTask.themeType);
									}
								} else {
									// A partial or mismatched file is recorded as STOP with its
									// size kept and reported as pending; no download starts in
									// this branch.
									downloadTask.status = DownLoadStatus.STOP.ordinal();
									
									database.insert(database.toContentValues(downloadTask));
									downloadTasks.put(downloadTask.url, downloadTask);
									if(downloadTask.downloadSize > 0 && downloadTask.size > 0){
										// For example, 300 on disk out of a size of 1200 gives 300
										// * 100 / 1200 = 25 percent.
										percent = (int) (downloadTask.downloadSize * 100 / downloadTask.size);
									}
									downloadTasks.put(downloadTask.url, downloadTask);
									
									if(callbacks.get(downloadTask.id) != null){
										callbacks.get(downloadTask.id).onPending(downloadTask.url, downloadTask.rId, percent);
									}
								}
							}else{
								// With no file yet, the task is stored and downloaded from scratch
								// on the fixed pool.
								database.insert(database.toContentValues(downloadTask));
								downloadTasks.put(downloadTask.url, downloadTask);
								ThreadPoolManager.getInstance().runOnFixedThread(new DownloadRunnable(this, downloadTask));
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}else{
						// A stored task takes the caller's rId, id and themeId, so callbacks go to
						// the listener registered under the new id.
						task.rId = cTask.rId;
						task.id = cTask.id;
						task.themeId = cTask.themeId;
						File localFile = new File(downloadDir, DeviceUtils.getFileName(task.url));
						if (task.status == DownLoadStatus.FINISH.ordinal()) {
							try {
								// A finished task is reported only when its file still verifies
								// and a listener exists. Otherwise, including when no listener is
								// registered, it is queued for download again.
								if (localFile.exists() && task.md5 != null && task.md5.contains(FileUtils.getFileMd5(localFile))
										&& callbacks.get(task.id) != null) {
									callbacks.get(task.id).onSuccess(task.url, task.rId, task.localPath,task.themeId,task.themeType);
								} else {
									if(!localFile.exists()){
										// A missing file resets the recorded count to 0.
										task.downloadSize = 0;
									}
									downloadTasks.put(task.url, task);
									ThreadPoolManager.getInstance().runOnFixedThread(new DownloadRunnable(this, task));
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else{
							try {
								// An unfinished task whose file already verifies is promoted to
								// FINISH without downloading.
								if (localFile.exists() && task.md5 != null && task.md5.contains(FileUtils.getFileMd5(localFile))) {
									task.status =  DownLoadStatus.FINISH.ordinal();
									database.updateTask(task);
									if(callbacks.get(task.id) != null){
										callbacks.get(task.id).onSuccess(task.url, task.rId, task.localPath,task.themeId,task.themeType);
									}
								}else{
									// Otherwise the download resumes only when a listener is
									// registered for the task id; without one nothing starts.
									if(callbacks.get(task.id) != null){
										int percent = 0;
										if(task.downloadSize > 0 && task.size > 0){
											percent = (int) (task.downloadSize * 100 / task.size);
										}
										callbacks.get(task.id).onPending(task.url, task.rId, percent);
										downloadTasks.put(task.url, task);
										ThreadPoolManager.getInstance().runOnFixedThread(new DownloadRunnable(this, task));
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					Logger.info("maple", "DownloadTask is has");
					// The task is already in memory, so a retry is scheduled from its current
					// downloaded size instead of starting a second download.
					DownloadTask downloadTask = downloadTasks.get(cTask.url);
					if(downloadTask!=null){
						scheduleRetry((int) downloadTask.downloadSize, downloadTask);
						Logger.info("maple", "downloadTask.downloadSize==>"+downloadTask.downloadSize);
					}
				}
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Logger.info("maple", "DownloadTaskService->onUnbind, start.");

		/*
		 * 解除绑定, 清理全部的CALLBACK.
		 */
		if (callbacks != null) {
			// After unbinding no listener remains, so running downloads continue without progress
			// or result callbacks.
			callbacks.clear();
		}

		return super.onUnbind(intent);
	}

	/**
	 * 不声明地抛出受检异常.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the compiler does not require the
		// checked exception to be declared. The erased cast does nothing at run time, so the
		// original exception is thrown unchanged. The RuntimeException return type only lets
		// callers write throw.
		throw (T) thrown;
	}

}
