/*
 * Helpers for files in app storage: writing Java-serialized objects and reading them back, MD5
 * checks of files against expected hashes, deleting files, and preparing an APK file on external
 * storage. All MD5 work goes through one MessageDigest created once in the static block.
 * prepareApkFile stores its result in the shared apkFile field for later callers.
 */
package com.mivinex.pingke.common.util;

import android.os.Environment;
import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
	
	/**
	 * Serializes obj to filePath + FileName, creating the directory when it is missing; returns 0
	 * on success and -1 when an IO step fails.
	 */
	public static int writeObjectToFile(String filePath, String FileName,
			Object obj) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		int result = -1;

		try {
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The two parts are joined as text, so filePath must end with a separator, e.g.
			// getFileCacheDir() + "user" gives ".../fileCache/user".
			String fullPath = filePath + FileName;
			File inpFile = new File(fullPath);
			if (!inpFile.exists()) {
				inpFile.createNewFile();
			} else {
				inpFile.delete();
				inpFile.createNewFile();
			}
			fos = new FileOutputStream(fullPath);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			// Flushing here pushes buffered bytes to the file before the finally block closes the
			// streams.
			oos.flush();
			result = 0;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.debug("FileUtils",
							"close fileoutputstream IOException in writeObject2File.");
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					Logger.debug("FileUtils",
							"close objectoutputstream IOException in writeObject2File.");
					e.printStackTrace();
				}
			}
		}

		return result;

	}

	/**
	 * filePath is the full file path; returns null when the file is missing or cannot be read as
	 * an object.
	 */
	public static Object readObjectFromFile(String filePath) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		Object returnObj = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {
				return null;
			}
			fis = new FileInputStream(dir);
			ois = new ObjectInputStream(fis);
			returnObj = ois.readObject();
		} catch (FileNotFoundException e) {
			// FileNotFoundException is caught before IOException, so in this case the file is left
			// in place.
			e.printStackTrace();
		} catch (IOException e) {
			// A file that fails to deserialize, or that names an unknown class, is deleted so the
			// next read returns null instead of hitting the same error.
			deleteFile(filePath);
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			deleteFile(filePath);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Logger.debug("FileUtils",
							"close fileinputstream IOException in readObjectfromFile.");
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					Logger.debug("FileUtils",
							"close objectinputstream IOException in ReadObjectfromFile.");
					e.printStackTrace();
				}
			}
		}

		return returnObj;
	}

	/**
	 * 返回应用内部存储下的文件缓存目录
	 */
	public static String getFileCacheDir() {
		// The cache directory sits beside files/ under the app's data directory and ends with a
		// slash, so names can be appended to it.
		String filepath = QclxApp.getAppContext().getFilesDir().getParent()
				+ "/fileCache/";
		return filepath;
	}

	// MessageDigest 为JDK内置的MD5码校验码类
	protected static MessageDigest digest = null;
	
	static{
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	// 十六进制字符，用于把摘要转成字符串
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 获取文件MD5，文件不存在时返回空字符串
	 * 
	 * @throws java.io.IOException
	 */
	public static String getFileMd5(File file) throws IOException {
		String md5 = "";

		if (file != null && file.exists()) {
			FileInputStream in = new FileInputStream(file);
			FileChannel ch = in.getChannel();
			MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY,
					0, file.length());
			// The shared digest takes in the whole mapped file; digest() below returns the hash
			// and resets the digest for the next call.
			digest.update(byteBuffer);
			md5 = bytesToHex(digest.digest());

			if (in != null) {
				in.close();
			}
		}

		return md5;
	}

	/**
	 * 将字节数组转换成十六进制字符串
	 * 
	 * @param bytes
	 *            字节数组
	 * @return String字符串
	 */
	private static String bytesToHex(byte bytes[]) {
		// A 16-byte MD5 hash yields 32 lowercase hex characters.
		int length = bytes.length;
		StringBuffer sb = new StringBuffer(length * 2);
		for (int i = 0; i < length; ++i) {
			appendHexByte(bytes[i], sb);
		}
		return sb.toString();
	}

	/**
	 * 将一个字节以两位十六进制字符追加到buffer
	 */
	private static void appendHexByte(byte b, final StringBuffer buffer) {
		// Masking before shifting avoids sign extension: for b = (byte)0xA7 (-89), (b & 0xf0) >> 4
		// is 10, giving 'a', and b & 0x0f is 7, giving "a7".
		int k = (b & 0xf0) >> 4;
		char c = hexDigits[k];
		buffer.append(c);
		k = b & 0x0f;
		c = hexDigits[k];
		buffer.append(c);
	}

	/**
	 * 校验MD5相匹配,参数为文件路径
	 * 
	 * @param filePath
	 *            目标字符串
	 * @param md5
	 *            生成的文件md5码
	 * @return true，如果md5码正确; false，如果md5码不正确文件
	 */
	public static boolean checkFileMd5(String filePath,
			String md5) {
			boolean success = false;
			if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(md5)) {
				// Only the name taken from filePath by DeviceUtils.getFileName is used; the file
				// checked is that name under PathConfig.styleDir.
				String xmlpath = PathConfig.styleDir + DeviceUtils.getFileName(filePath);
				File file = new File(xmlpath);
				try {
					// The match uses contains, so md5 may hold the hash within longer text; empty
					// arguments or a read error give false.
					if (file != null && file.exists()
							&& md5.contains(FileUtils.getFileMd5(file))) {
						success = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			return success;
	}

	/**
	 * Returns true only when the file existed and was deleted; null or missing paths give false.
	 */
	public static boolean deleteFile(String filePath){
		if(filePath != null){
			File targetFile = new File(filePath);
			if(targetFile != null && targetFile.exists()){
				Logger.debug("FileUtils", "FileUtils#deleteSpecificalFile->delete file: " + filePath);
				return targetFile.delete();
			}
		}
		
		return false;
	}

	/**
	 * The last file set by prepareApkFile, assigned even when creating it on disk fails.
	 */
	public static File apkFile;

	/* 在sd卡上创建apk文件，sd卡不可用或创建失败时返回false */
	public static boolean prepareApkFile(String url) {
		boolean returnable = true;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File rootPath = new File(Environment.getExternalStorageDirectory()
					+ "/mivinex/qclx/ad/");
			// With url "abc" the file is <external storage>/mivinex/qclx/ad/abc.apk; an existing
			// file is kept and counts as success.
			apkFile = new File(rootPath + "/"+url+".apk");
			if(!rootPath.exists()){
				rootPath.mkdirs();
			}
			if(!apkFile.exists()) {
				try {
					apkFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					returnable = false;
				}
			}
		} else {
			returnable = false;
		}
		return returnable;
	}
}
