/*
 * Pages through the pictures of one photo type, starting at the position passed from the grid, and
 * lets the user save the current picture or set it as wallpaper. The pictures come from a content
 * provider query on img_type_id, and the resulting cursor is kept in the cursor field. A save
 * either copies the cached image into DCIM, asks to confirm a point charge first, or calls the
 * server. A wallpaper request calls the server behind a progress dialog. SetResultHandler, held in
 * handler, cancels that dialog and toasts an outcome. onDestroy closes the cursor and releases the
 * image cache.
 */
package com.mivinex.pingke.module.photo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.FileTaskInfo;
import com.mivinex.pingke.model.vo.ItemInfo;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;
import com.mivinex.plugin.statistics.MivinexAgent;

import java.io.File;

/**
 * Photo Details Activity
 *
 */
public class PhotoDetailsActivity extends BaseActivity implements View.OnClickListener {
    final String logTag = PhotoDetailsActivity.class.getName();

    ViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    private ImageView closeButton;

    private Button setWallpaperButton;
    private Button saveButton;
    Cursor cursor;

    private PhotoTypeInfo typeInfo;

    MultiButtonDialog optionDialog;
    ProgressDialog progressDialog;
	ImageCacheManager imageCache;

	/**
	 * Created when the activity is constructed; handleMessage reads msg.obj as a path string and
	 * cancels progressDialog.
	 */
	Handler handler = new SetResultHandler(this);

    void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG)
                .show();
    }
    
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.image_close);
        closeButton.setOnClickListener(this);

        saveButton = (Button) findViewById(R.id.btn_save_phone);
        saveButton.setOnClickListener(this);

        setWallpaperButton = (Button) findViewById(R.id.btn_setting_wallpaper);
        setWallpaperButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
    	imageCache = new ImageCacheManager(16);
        typeInfo = (PhotoTypeInfo) getIntent().getSerializableExtra(
                "photo_type_info");
        int position = getIntent().getIntExtra("img_pos", 0);
         // Selection string for the provider; for example, type id 7 gives img_type_id=7. No
         // selection args or sort order are passed.
         String proj = "img_type_id=" + typeInfo.id;
        this.cursor = getContentResolver().query(PictureInfoDbHelper.CONTENT_URI,
                null, proj, null, null);
        // With a null cursor no adapter is set and pagerAdapter stays null, which both button
        // cases in onClick check before use.
        if (this.cursor != null) {
            pagerAdapter = new PhotoPagerAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // Keeps one neighbouring page on each side attached to the pager.
            viewPager.setOffscreenPageLimit(1);
        }
    }

    // Re-queries the pictures of the current type and moves the pager to the given page.
    void requeryPhotos(int position) {
        // Replaces the cursor field with a fresh query before notifying the adapter, then moves
        // the pager back to position.
        String proj = "img_type_id=" + typeInfo.id;
        this.cursor = getContentResolver().query(PictureInfoDbHelper.CONTENT_URI,
                null, proj, null, null);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    private void setAsWallpaper(long id, String path) {
        // progressDialog is the same field SetResultHandler cancels.
        progressDialog = DialogManager.getInstance().showProgressDialog(this, "正在设置图片。。。", false);
        ServerApi.useImageDefault(id, "setimg", new LoadCallback(this, id, path));
    }

    void saveImageAsync(ItemInfo photoInfo, String url) {
		new RequestThread(this, url , photoInfo).start();
	}
    
    void saveImageToServer(FileTaskInfo photoInfo) {
    	ServerApi.useImageFree(photoInfo.downloaded, "saveimg", new BuyCallback(this, photoInfo));
    }
    
    void saveImageLocally(String path) {
        // Builds the cache lookup key from the pager's size and the path. For example, a 720x1280
        // pager and path /p/a.jpg give #W720#H1280/p/a.jpg. A null or empty result shows the
        // still-loading toast instead.
        path = "#W" + viewPager.getWidth() + "#H" + viewPager.getHeight() + path;
        String path1 = imageCache.getImagePath(path);
         if (!TextUtils.isEmpty(path1)) {

            String destPath = Environment.getExternalStorageDirectory() + File.separator +
                    Environment.DIRECTORY_DCIM;
            // The file name is the current time in milliseconds plus .jpg, so saves made in
            // different milliseconds get distinct names.
            String destFileName = System.currentTimeMillis() + ".jpg";
            File folder = new File(destPath);
            // The toast and the media scan run only when the copy reports success; a failed copy
            // shows nothing.
            if (DeviceUtils.copyFileToDir(path1, folder, destFileName)) {
                showToast("图片已保存到本地相册");
                scanMediaFile(destPath, destFileName);
            }
        } else {
            showToast("图片正在加载中，请稍后再试...");
        }
    }

	 private void showConfirmDialog(String message, View.OnClickListener listener) {
	    // Any dialog already open is cancelled first, so only one confirmation is on screen.
	    if (optionDialog != null) {
	        optionDialog.cancel();
	    }
	    optionDialog = new MultiButtonDialog(this);
	    optionDialog.show();
	    optionDialog.setIconVisibility(View.GONE);
	    optionDialog.setTitleText(message);
	    optionDialog.showDualButtons(getString(R.string.btn_ok_text), getString(R.string.btn_cancel_text));
	    optionDialog.setLeftClickListener(listener);
	    optionDialog.setRightClickListener(new CancelClickListener(this));
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_close:
                finish();
                break;

            case R.id.btn_save_phone: {
                MivinexAgent.reportPage(this, "btn_save_local");
                if (pagerAdapter != null) {
                    FileTaskInfo photoInfo = pagerAdapter.getPhotoBean(viewPager.getCurrentItem());
                    // downloaded serves as the image id for server calls; zero or less skips
                    // saving. With paused set, the picture is copied locally with no server call.
                    // Otherwise, saveImgBean 5 on a non-free type shows a 5-point confirmation.
                    // saveImgBean 0, or a free type, goes straight to saveImageToServer.
                    if (photoInfo.downloaded > 0) {
                    	if (photoInfo.paused) {
                    		saveImageLocally(photoInfo.path);
						} else {
                            if (typeInfo.saveImgBean > 0 && !typeInfo.isFree) {
                                showConfirmDialog("保存需要消耗" + typeInfo.saveImgBean + "积分",
										new BuyClickListener(this, photoInfo));
							} else {
								saveImageToServer(photoInfo);
							}
						}
                    }
                }
            }
            break;

            case R.id.btn_setting_wallpaper: {
                MivinexAgent.reportPage(this, "btn_setting_pic");
                if (pagerAdapter != null) {
                	FileTaskInfo photoInfo = pagerAdapter.getPhotoBean(viewPager
                            .getCurrentItem());
                	if (photoInfo.downloaded > 0 && photoInfo != null) {
						// downloaded is passed as the image id, the same as in the save path.
						setAsWallpaper(photoInfo.downloaded, photoInfo.path); 
					}
            	}
	       	}
	        break;
        }
    }
	
	/**
	 * Broadcasts a media-scanner request for the new file so it is indexed in the device's media
	 * store.
	 */
	private void scanMediaFile(String path, String fileName) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(path, fileName);
		Uri contentUri = Uri.fromFile(file); 
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_details);
        initViews();
        initData();
        // Registered after initData, so the setCurrentItem call made there does not reach this
        // listener.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

	@Override
    protected void onDestroy() {
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
     	if (this.imageCache != null) {
    		this.imageCache.release();
    	}
        super.onDestroy();
    }
}
