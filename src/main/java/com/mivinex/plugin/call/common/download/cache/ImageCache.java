package com.mivinex.plugin.call.common.download.cache;

import android.text.TextUtils;

import com.mivinex.plugin.call.common.ServerUrls;
import com.mivinex.plugin.call.common.download.request.HostClient;

import java.io.File;

/**
 * Fetches a picture into a folder: by web address, or by picture id from nodeHost/files/pic/.
 * A picture already in the folder is not fetched again.
 */
public class ImageCache {

	private static ImageCache instance = null;

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * @return the local path, or null when nothing could be fetched
	 */
	public String download(String urlOrId, String dir) {
		if (TextUtils.isEmpty(urlOrId) || TextUtils.isEmpty(dir)) {
			return null;
		}
		boolean isUrl = urlOrId.startsWith("http://") || urlOrId.startsWith("https://");
		String url = isUrl ? urlOrId : ServerUrls.nodeHost + "/files/pic/" + urlOrId;
		String name = isUrl ? urlOrId.substring(urlOrId.lastIndexOf('/') + 1) : urlOrId;
		File file = new File(dir, name);
		if (file.isFile() && file.length() > 0) {
			return file.getAbsolutePath();
		}
		return HostClient.download(url, file) ? file.getAbsolutePath() : null;
	}
}
