/*
 * Stores and loads single objects with Java serialization. readObjectFromFile checks fileExists
 * before opening, and failures become a -1 code or a null object instead of exceptions.
 */
package com.mivinex.plugin.call.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {	
	/**
	 * Returns 0 on success and -1 on any failure.
	 */
	public static int writeObjectToFile(String directory, String fileName, Object obj) {
		int ret = -1;
		
		FileOutputStream fileout = null;
		ObjectOutputStream objectout = null;
		try {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			// Directory and name are joined without a separator, so directory must end with one:
			// "/data/x/" plus "a.obj" gives "/data/x/a.obj".
			String filePath = directory + fileName;
			File file = new File(filePath);
			// An existing file is deleted and recreated so each write starts empty.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
			
			fileout = new FileOutputStream(filePath);
			objectout = new ObjectOutputStream(fileout);
			
			// obj must be serializable; otherwise writeObject throws and -1 is returned.
			objectout.writeObject(obj);
			objectout.flush();
			ret = 0;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileout != null) {
				try {
					fileout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (objectout != null) {
				try {
					objectout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Returns null when the path is empty, the file is absent or reading fails; callers cast the
	 * result.
	 */
	public static Object readObjectFromFile(String filePath) {
		Object obj = null;
		
		if (fileExists(filePath)) {
			FileInputStream filein = null;
			ObjectInputStream objectin = null;
			try {
				filein = new FileInputStream(filePath);
				objectin = new ObjectInputStream(filein);
				
				obj = objectin.readObject();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (filein != null) {
					try {
						filein.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (objectin != null) {
					try {
						objectin.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}				
			}			
		}
		
		return obj;
	}
	
	/**
	 * Empty or null paths count as missing.
	 */
	public static boolean fileExists(String filepath) {
		if (TextUtils.isEmpty(filepath)) {
			return false;
		}
		
		File file = new File(filepath);
		return file.exists();
	}
}
