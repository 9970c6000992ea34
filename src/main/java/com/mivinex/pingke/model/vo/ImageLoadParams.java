/*
 * Groups the settings for one image load; the constructor stores its four arguments unchecked, so
 * any may be null or zero.
 */
package com.mivinex.pingke.model.vo;

import com.mivinex.pingke.common.imagefetcher.process.ImageProcess;

public class ImageLoadParams {
	public int type;
	public ImageProcess themeProcess;
	public boolean cached;
	public String path;

	public ImageLoadParams(int type, ImageProcess themeProcess, boolean cached, String path) {
		this.type = type;
		this.themeProcess = themeProcess;
		this.cached = cached;
		this.path = path;
	}
}
