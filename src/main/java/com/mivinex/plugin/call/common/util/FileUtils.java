package com.mivinex.plugin.call.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

	/**
	 * Copies everything that is left in in to out; closes neither.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) > 0) {
			out.write(buffer, 0, count);
		}
	}
}
