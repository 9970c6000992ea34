/*
 * Activity with no UI that crops and saves an image and then finishes at once. crop reads the
 * source twice: first for bounds only, to choose a power-of-two sample size, then for the real
 * decode. It then cuts the centred square, scales it down if needed, and writes it.
 */
package com.mivinex.pingke.common.imagefetcher.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.mivinex.pingke.common.log.Logger;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪头像: 从 intent 的 data 读图, 取中间的正方形, 以 JPEG 写到 extra "output" 指向的文件,
 * 成功返回 RESULT_OK
 */
public class CropImage extends Activity {
	private static final String TAG = CropImage.class.getName();

	/**
	 * 裁剪结果的最大边长
	 */
	private static final int MAX_SIZE = 480;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri source = getIntent().getData();
		Uri output = getIntent().getParcelableExtra("output");
		if (source != null && output != null && crop(source, output)) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private boolean crop(Uri source, Uri output) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(source);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// On a failed bounds decode the size is -1, so side <= 0 rejects unreadable input.
			int side = Math.min(options.outWidth, options.outHeight);
			if (side <= 0) {
				return false;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// For example, with side 2000: 1000 >= 480 gives 2, 500 >= 480 gives 4, and 250 < 480
			// stops, so about 500 px is decoded, which is still above 480.
			while (side / (options.inSampleSize * 2) >= MAX_SIZE) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(source);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return false;
			}
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// The offsets centre the square; a 500x750 bitmap gives size 500 with offsets 0 and
			// 125.
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
					(bitmap.getHeight() - size) / 2, size, size);
			if (size > MAX_SIZE) {
				// Only larger squares are scaled down; smaller ones are kept at their own size.
				square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
			}
			OutputStream out = getContentResolver().openOutputStream(output);
			boolean saved = square.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return saved;
		} catch (Exception e) {
			Logger.error(TAG, "crop failed: " + e.getMessage());
			return false;
		}
	}
}
