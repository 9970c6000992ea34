package com.mivinex.plugin.call.common.util;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes the file or empty folder at filePath; false when there is nothing to delete.
	 */
	public static boolean deleteFile(String filePath) {
		if (filePath != null) {
			File targetFile = new File(filePath);
			if (targetFile.exists()) {
				return targetFile.delete();
			}
		}
		return false;
	}
}
