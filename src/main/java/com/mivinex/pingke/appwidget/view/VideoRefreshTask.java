/*
 * Runnable that calls FSVideoView.refresh, so a refresh can be posted to run later.
 */
package com.mivinex.pingke.appwidget.view;

/**
 * 刷新视频任务
 *
 */
class VideoRefreshTask implements Runnable
{
	final FSVideoView videoView;
	
	VideoRefreshTask(FSVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void run() {
		videoView.refresh();
	}
	
}
