/*
 * Loops a ringtone file with one reusable MediaPlayer and delegates making a file the system
 * ringtone to RingtoneSetter. state is 0 before the first play, 1 after a successful start and 3
 * after stop. play loads a new data source only in states 0 and 3, so a second play while playing
 * just calls start again. stop releases the player, and the next play recreates it.
 */
package com.mivinex.plugin.call.module.theme;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.mivinex.plugin.call.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RingPlayer {

	private RingtoneSetter setter = null;
	private int state = 0;
	private MediaPlayer player = new MediaPlayer();

	public RingPlayer() {
		setter = new RingtoneSetter();
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		try {
			if (player != null) {
				player.stop();
				player.release();
				player = null;

				state = 3;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 循环播放铃声文件
	 */
	public void play(String ringPath) {
		// Empty or null paths throw at once. I/O and player errors after this point are printed
		// and swallowed, and state stays unchanged.
		if (TextUtils.isEmpty(ringPath)) {
			throw new NullPointerException("ringing path is null");
		}

		try {
			Logger.debug("ring", "path==>" + ringPath);
			if (state == 0 || state == 3) {
				if (player == null) {
					player = new MediaPlayer();
				}

				player.reset();

				File file = new File(ringPath);
				FileInputStream inStream = new FileInputStream(file);

				player.setDataSource(inStream.getFD());
				player.setLooping(true);
				player.prepare();
			}

			player.start();
			state = 1;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public void setAsRingtone(String ringPath, Context context) {
		if (TextUtils.isEmpty(ringPath)) {
			throw new NullPointerException("ringing path is null");
		}

		File file = new File(ringPath);

		setter.setAsRingtone(file, context);
	}
}
