/*
 * Launches the system image picker, the camera and an in-app crop screen, and creates timestamped
 * JPEG files in a DCIM subfolder on external storage. createImageFile gets the folder from
 * getImageDirectory, which resolves it through getPublicDirectory. It then saves the new file's
 * absolute path in SettingsStore so the path can be read back after another activity returns. Each
 * launcher passes the caller's request code to startActivityForResult, so results arrive in that
 * activity's onActivityResult.
 */
package com.mivinex.pingke.common.imagefetcher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.imagefetcher.crop.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraHelper
{
  public static File createImageFile()
    throws IOException
  {
    // createTempFile adds its own unique characters after the prefix, so two calls in the same
    // second still get different names. If getImageDirectory returns null, the file goes to the
    // default temporary directory.
    File localFile = File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()), ".jpg", getImageDirectory());
    SettingsStore.setCameraPath(QclxApp.getAppContext(), localFile.getAbsolutePath());
    return localFile;
  }

  @TargetApi(8)
  private static File getPublicDirectory(String paramString)
  {
    // API level 8 and later ask the platform for the public DCIM folder, while older levels build
    // the same path as a string under the storage root.
    if (DeviceUtils.isFroyoOrLater())
      return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paramString);
    return new File(Environment.getExternalStorageDirectory() + "/DCIM/" + paramString);
  }

  public static void pickImage(Activity paramActivity, int paramInt)
  {
    try
    {
      Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
      localIntent.setType("image/*");
      // Any exception, such as no app handling the intent, is only printed, and the caller then
      // receives no result.
      paramActivity.startActivityForResult(localIntent, paramInt);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void captureImage(Activity paramActivity, int paramInt, Uri paramUri)
  {
    try
    {
      Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      if (paramUri != null)
        localIntent.putExtra("output", paramUri);
      paramActivity.startActivityForResult(localIntent, paramInt);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void cropImage(Activity paramActivity, int paramInt, Uri paramUri1, Uri paramUri2)
  {
    ((WindowManager)paramActivity.getSystemService("window")).getDefaultDisplay().getHeight();
    Intent localIntent = new Intent(paramActivity.getApplicationContext(), CropImage.class);
    localIntent.setData(paramUri1);
    localIntent.putExtra("crop", "true");
    localIntent.putExtra("output", paramUri2);
    paramActivity.startActivityForResult(localIntent, paramInt);
  }

  private static File getImageDirectory()
  {
    File localFile;
    if ("mounted".equals(Environment.getExternalStorageState()))
    {
      localFile = getPublicDirectory("emoticons");
      // mkdirs also returns false when the folder already exists, so failure is a false return
      // together with a missing folder.
      if ((localFile != null) && (!localFile.mkdirs()) && (!localFile.exists()))
      {
        Logger.error("CameraHelper", "failed to create directory");
        return null;
      }
    }
    else
    {
      Logger.error("CameraHelper", "External storage is not mounted READ/WRITE.");
      localFile = null;
    }
    return localFile;
  }
}
