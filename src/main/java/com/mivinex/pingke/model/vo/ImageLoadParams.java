package com.mivinex.pingke.model.vo;

import com.mivinex.pingke.common.imagefetcher.core.ImageTarget;

/**
 * Plain holder: the constructor only assigns, and every field stays public and mutable.
 */
public class ImageLoadParams {
	public int type;
	public ImageTarget target;
	public boolean cached;
	public String path;

	public ImageLoadParams(int type, ImageTarget target, boolean cached, String path) {
		this.type = type;
		this.target = target;
		this.cached = cached;
		this.path = path;
	}
}
