package com.mivinex.plugin.call.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a theme zip: every entry into the theme folder, the ring (*.mp3) also into the ring
 * folder, where getMp3Path finds it afterwards.
 */
public class ZipFileUtil {

	private static final Map<String, String> ringPaths = new HashMap<String, String>();

	/**
	 * Empties destDir, unpacks zipPath into it and copies the mp3 into ringDir.
	 * @return false when the zip cannot be read or written out
	 */
	public static boolean unzipFile(Context context, String zipPath, String destDir, String ringDir) {
		ZipInputStream in = null;
		try {
			File dest = new File(destDir);
			deleteChildren(dest);
			dest.mkdirs();
			String ring = null;
			in = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File out = new File(dest, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				out.getParentFile().mkdirs();
				copy(in, out);
				if (entry.getName().toLowerCase().endsWith(".mp3") && ringDir != null) {
					File ringFile = new File(ringDir, out.getName());
					ringFile.getParentFile().mkdirs();
					FileInputStream ringIn = new FileInputStream(out);
					try {
						copy(ringIn, ringFile);
					} finally {
						ringIn.close();
					}
					ring = ringFile.getAbsolutePath();
				}
			}
			synchronized (ringPaths) {
				ringPaths.put(zipPath, ring);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The path of the theme jar inside the zip (relative to the folder it unpacks to), or null.
	 */
	public static String getJarName(String zipPath) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(zipPath);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (!entry.isDirectory() && entry.getName().toLowerCase().endsWith(".jar")) {
					return entry.getName();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Where the last unzipFile of zipPath put its ring; null when it had none.
	 */
	public static String getMp3Path(String zipPath) {
		synchronized (ringPaths) {
			return ringPaths.get(zipPath);
		}
	}

	private static void copy(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			FileUtils.copy(in, out);
		} finally {
			out.close();
		}
	}

	private static void deleteChildren(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				deleteChildren(child);
			}
			child.delete();
		}
	}
}
