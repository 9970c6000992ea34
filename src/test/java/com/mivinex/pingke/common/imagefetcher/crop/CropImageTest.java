/*
 * Runs CropImage under Robolectric on a 300x200 PNG, with crop set and an output Uri, and drives
 * only its create step. It then checks that the activity is already finishing with RESULT_OK and
 * that the output file decodes to 200x200.
 */
package com.mivinex.pingke.common.imagefetcher.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The avatar crop writes the middle square of the picture to the output file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropImageTest {

	@Test
	public void middleSquareIsWrittenToOutput() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File source = new File(dir, "photo.png");
		File output = new File(dir, "crop.jpg");
		try (FileOutputStream out = new FileOutputStream(source)) {
			// A blank bitmap is enough, since only the cropped size is checked, not the pixels.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Host: the JDK here refuses ContentResolver's file descriptors, so the test hands the
		// resolver the two files' streams, as the platform would open them.
		ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
		// The supplier runs on each open, so every open of either Uri gets a fresh stream on the
		// real file.
		resolver.registerInputStreamSupplier(Uri.fromFile(source), () -> open(source));
		resolver.registerOutputStreamSupplier(Uri.fromFile(output), () -> create(output));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
		intent.setData(Uri.fromFile(source));
		intent.putExtra("crop", "true");
		intent.putExtra("output", Uri.fromFile(output));

		// Only create() is driven, so the crop and the result must both be done inside onCreate
		// for the next asserts to pass.
		ActivityController<CropImage> controller = Robolectric.buildActivity(CropImage.class, intent).create();
		CropImage activity = controller.get();

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
		// 200 is the shorter side of 300x200, so the square is 200 by 200.
		assertEquals(200, cropped.getWidth());
		assertEquals(200, cropped.getHeight());
	}

	/**
	 * Supplier lambdas cannot throw checked exceptions, so this helper and create rethrow
	 * IOException unchecked.
	 */
	private static InputStream open(File file) {
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static OutputStream create(File file) {
		try {
			return new FileOutputStream(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
