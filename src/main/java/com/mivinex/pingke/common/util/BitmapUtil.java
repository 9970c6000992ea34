/*
 * Loads image files at a reduced size with EXIF rotation applied, saves bitmaps as PNG, downloads
 * and caches images, and converts dp to pixels. loadScaledBitmap first reads only the image
 * bounds. It then picks a target size from the type code, chooses a sample size, decodes through
 * decodeFile, and scales and rotates with a Matrix. cacheImage reuses an existing file, or else
 * chains downloadBitmap (which reads the body via readStream) into saveBitmapToDir.
 */
package com.mivinex.pingke.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtil {
	private static final String tag = BitmapUtil.class.getName();
	private static ImageListener listener=null;
	/**
	 * Adding 0.5 before truncation rounds positive values to the nearest pixel: 3 dp at density
	 * 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Returns clockwise degrees from the EXIF orientation; an unreadable file, a missing tag or
	 * any other value such as a flip gives 0.
	 */
	public static int getExifRotation(String filepath) {
		int d = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (exif != null) {
			int val = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			switch (val) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				d = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				d = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				d = 270;
				break;
			default:
				break;
			}
		}
		return d;
	}

	/**
	 * Changes the caller's options in place, so after a full decode outWidth and outHeight hold
	 * the decoded size that loadScaledBitmap reads. Returns null for a null or missing file or on
	 * an IO failure.
	 */
	private static synchronized Bitmap decodeFile(File f, BitmapFactory.Options opts) {
		Bitmap resBitmap = null;
		if (opts == null) {
			opts = new BitmapFactory.Options();
		}
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inTempStorage = new byte[32 * 1024];
		if (f == null || !f.exists()) {
			return resBitmap;
		}
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			if (fs != null) {
				resBitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, opts);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resBitmap;
	}

	/**
	 * 加载适合于屏幕宽高比的图片资源
	 * @param pathName 图片路径
	 * @param type 目标尺寸类型
	 * @param minWidth type为4时的目标宽度，不大于0时取屏幕宽度
	 * @param minHeight type为4时的目标高度，不大于0时取屏幕高度
	 */
	public static Bitmap loadScaledBitmap(String pathName, int type, int minWidth, int minHeight) {
		Bitmap bm = null;
		File f = new File(pathName);
		if (!f.exists()) {
			Logger.d(tag, "No such file " + pathName);
			return bm;
		}
		// These defaults remain for types that set only one side: type 1 targets 240x240, type 3
		// targets 135x240 and type 6 targets 100x100.
		int imageWidth = 100;
		int imageHeight = 240;
		int bitmapSampleSize = 1;
		int degrees = 0;
		Matrix m = new Matrix();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, opts);
		degrees = getExifRotation(pathName);
		switch(type) {
		case 1:
			imageWidth = 240;
			break;
		case 2:
			imageWidth = DeviceUtils.getScreenWidth(QclxApp.getAppContext());
			imageHeight = DeviceUtils.getScreenHeight(QclxApp.getAppContext());
			break;
		case 3:
			imageWidth = 135;
			break;
		case 4:
			if (minWidth<=0) {
				imageWidth = DeviceUtils.getScreenWidth(QclxApp.getAppContext());
			} else {
				imageWidth = minWidth;
			}
			if (minHeight<=0) {
				imageHeight = DeviceUtils.getScreenHeight(QclxApp.getAppContext());
			} else {
				imageHeight = minHeight;
			}
			break;
		case 5:
			imageWidth = 320;
			imageHeight = 160;
			break;
		case 6:
			imageHeight = 100;
			break;
		default:
			imageWidth = DeviceUtils.getScreenWidth(QclxApp.getAppContext());
			imageHeight = DeviceUtils.getScreenHeight(QclxApp.getAppContext());
			break;
		}
		int imageSize = 700;  /*默认最大图片边长*/
		// 目标宽高过大时缩小为3/5，避免加载不必要的大图
		if (imageWidth >= imageSize) {
			// Integer division comes first: a width of 1080 becomes (1080/5)*3 = 648, and a height
			// of 1920 becomes 1152 by the same rule below.
			imageWidth = (imageWidth/5) * 3;
		}
		if (imageHeight >=1200) {
			imageHeight = (imageHeight/5) * 3;
		}

		// Sampling applies only when the image exceeds the target on both sides; otherwise it is
		// decoded at full size below.
		if (opts.outHeight > imageHeight && opts.outWidth > imageWidth) {
			opts.inJustDecodeBounds = false;

			int heightRatio = (int) Math.floor((double) opts.outHeight / imageHeight);
			int widthRatio = (int) Math.floor((double) opts.outWidth / imageWidth);
			// Tries the larger floored ratio unless it would bring both sides to or under the
			// target, in which case it takes the smaller. Example: 4000x3000 against 648x1152
			// gives widthRatio 6 and heightRatio 2; 4000/6 = 666 still exceeds 648, so the sample
			// size is 6.
			if (heightRatio > widthRatio) {
				if (opts.outHeight / heightRatio - imageHeight <= 0
						&& opts.outWidth / heightRatio - imageWidth <= 0) {
					bitmapSampleSize = widthRatio;
					opts.inSampleSize = bitmapSampleSize;
				} else {
					bitmapSampleSize = heightRatio;
					opts.inSampleSize = bitmapSampleSize;
				}
			} else {
				if (opts.outHeight / widthRatio - imageHeight <= 0
						&& opts.outWidth / widthRatio - imageWidth <= 0) {
					bitmapSampleSize = heightRatio;
					opts.inSampleSize = bitmapSampleSize;
				} else {
					bitmapSampleSize = widthRatio;
					opts.inSampleSize = bitmapSampleSize;
				}
			}

			Bitmap RotatedBm = null;
			try {
				bm = decodeFile(f, opts);
				// If the sampled size already reaches the target on either side, only rotation is
				// applied.
				if (opts.outHeight <= imageHeight || opts.outWidth <= imageWidth) {
					//大小无须调整
					if (degrees != 0) {
						//需要旋转
						Matrix rotateMatrix = new Matrix();
						rotateMatrix.setRotate(degrees);
						RotatedBm = Bitmap.createBitmap(bm, 0, 0, opts.outWidth,
								opts.outHeight, rotateMatrix, true);
						if (bm != null && !bm.isRecycled()){
							bm.recycle();
						}
						return RotatedBm;
					}
					return bm;
				}
				// Both sides still exceed the target here, so the first branch takes the larger
				// ratio: 500x300 to 320x160 gives 0.64 and 0.533, which scales to 320x192.
				float scaleWidth = (float) imageWidth / opts.outWidth;
				float scaleHeight = (float) imageHeight / opts.outHeight;
				float scale = -1;
				if (scaleWidth < 1 && scaleHeight < 1) {//都缩小，取较大的缩放比
					if (scaleHeight > scaleWidth) {
						scale = scaleHeight;
					} else {
						scale = scaleWidth;
					}
				} else if (scaleWidth >= 1 && scaleHeight >= 1) {
					if (scaleHeight > scaleWidth) {//取宽控制边
						scale = scaleWidth;
					} else {
						scale = scaleHeight;
					}
				} else {
					if (scaleHeight > scaleWidth) {//取宽控制边
						scale = scaleWidth;
					} else {
						scale = scaleHeight;
					}
				}
				m.postScale(scale, scale);
				if (degrees != 0) {
					//需要旋转，setRotate会重置之前的缩放
					m.setRotate(degrees);
				}
				RotatedBm = Bitmap.createBitmap(bm, 0, 0, opts.outWidth, opts.outHeight, m, true);
				if (bm != null && !bm.isRecycled()){
					bm.recycle();
				}
				return RotatedBm;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return RotatedBm;
		}

		opts.inJustDecodeBounds = false;
		bm = decodeFile(f, opts);
		if (degrees == 0) {
			return bm;
		}
		Matrix rotateMatrix = new Matrix();
		rotateMatrix.setRotate(degrees);
		Bitmap rotatedBm = Bitmap.createBitmap(bm, 0, 0, opts.outWidth, opts.outHeight, rotateMatrix, true);
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
		}
		return rotatedBm;
	}

	/**
	 * 保存图片到文件
	 */
	public static String saveBitmapToFile(Bitmap bm, String filePath) {
		// A bare file name has no parent, and saveBitmapToDir then returns null.
		File file = new File(filePath);
		return saveBitmapToDir(bm, file.getParent(), file.getName());
	}

	/**
	 * PNG is lossless, so the quality value 70 has no effect. Returns the absolute path, or null
	 * when compress fails or any exception is thrown.
	 */
	public static String saveBitmapToDir(Bitmap bm, String dirPath, String fileName) {
		try {
			File saveDirectory = new File(dirPath);
			if (!saveDirectory.exists()) {
				saveDirectory.mkdirs();
			} else {
				saveDirectory.delete();
				saveDirectory.mkdirs();
			}

			File targetFile = new File(dirPath, fileName);

			// 新建文件输出流
			FileOutputStream os = new FileOutputStream(targetFile);
			// 保存图片
			if (bm.compress(Bitmap.CompressFormat.PNG, 70, os)) {
				// 将输出流缓冲区里的数据全部写到文件中
				os.flush();
				// 关闭文件输出流
				os.close();
				return targetFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *
	 * @param url
	 * @return 缓存的文件绝对路径
	 */
	public static String cacheImage(String url, String cachePath) {
		// Cuts the name at its first '.', so 'a.b.png' is stored as 'a'; a name without a '.'
		// makes substring throw.
		String fileName = DeviceUtils.getFileName(url);
		fileName = fileName.substring(0, fileName.indexOf("."));
		File file = new File(cachePath, fileName);
		String cacheFile = null;
		if (file.exists()) {
			cacheFile = file.getAbsolutePath();
		} else {
			Bitmap bitmap = downloadBitmap(url);
			if (bitmap != null) {
				cacheFile = saveBitmapToDir(bitmap, cachePath, fileName);
				// The bitmap only serves to write the file, so it is recycled right after.
				bitmap.recycle();
			}
		}
		return cacheFile;
	}


	/**
	 * 读取输入流的全部字节
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
		// Copies in 1024-byte chunks until read returns -1; the caller closes the stream.
		byte[] buffer = new byte[1024];
		int len;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);
			byteArrayOutputStream.flush();
		}
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Returns null for a malformed URL, a failed connection or read, or bytes that do not decode
	 * as an image.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// 打开一个URL连接
			URL u = new URL(url);
			// 得到连接
			URLConnection connection = u.openConnection();
			InputStream inputStream = connection.getInputStream();
			BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

			byte buffer[] = readStream(inputStream);

			if (buffer == null) {
				return null;
			}
			Bitmap decoded = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

			bufferedInputStream.close();
			bitmap = decoded;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
