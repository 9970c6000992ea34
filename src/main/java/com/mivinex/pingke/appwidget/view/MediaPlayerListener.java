package com.mivinex.pingke.appwidget.view;

import android.media.MediaPlayer;

/**
 * MediaPlayer接口扩展
 */
public interface MediaPlayerListener
{
	/**
	 * 开始播放
	 */
	void onStart();
	
	/**
	 * 正在播放
	 */
	void onProgress(int progress);
 
	/**
	 * 准备好了
	 * 
	 * @param mp
	 */
	void onPrepared(MediaPlayer mp);
 
	/**
	 * 播放错误
	 * 
	 * @param mp
	 * @param what
	 * @param extra
	 */
	void onError(MediaPlayer mp, int what, int extra);
 
	/**
	 * 播放已停止
	 */
	void onStop();
 
	/**
	 * 快进
	 */
	void onSeek(int current);
}
