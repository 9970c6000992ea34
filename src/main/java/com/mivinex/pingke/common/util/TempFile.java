/*
 * Returns a File named by the current time in milliseconds inside PathConfig.emoticonsDir,
 * creating that folder but not the file.
 */
package com.mivinex.pingke.common.util;

import java.io.File;

import com.mivinex.pingke.common.PathConfig;

public class TempFile {

	public static File createTempFile() {
		String filePath = PathConfig.emoticonsDir;
		File folder = new File(filePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
        // Two calls in the same millisecond get the same path.
        File file = new File(filePath+System.currentTimeMillis());
		return file;
	}
}
