/*
 * Shows one lazy entry's preview images in a pager, with five tappable image views that jump to a
 * page and a button that opens ThemePreviewActivity for the entry's theme. LazyDetailLoader fills
 * lazyInfo, bitmaps, previewUrls and the image views' click listeners on a pool thread. It reports
 * back through LazyDetailHandler with the start, done and failed codes. The decoded bitmaps belong
 * to this activity and are recycled in onDestroy.
 */
package com.mivinex.pingke.module.lazy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ImageTextDialog;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.imagefetcher.cache.ListImageLoader;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.LazyInfo;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.theme.ThemePreviewActivity;
import com.mivinex.plugin.statistics.MivinexAgent;

import java.util.ArrayList;
import java.util.List;

public class LazyDetailActivity extends BaseActivity implements View.OnClickListener {
	private final String className = LazyDetailActivity.class.getName();

	private ImageView backButton;
	private ImageView previewButton;
	LazyPagerAdapter pagerAdapter;
	LazyInfo lazyInfo;

	/**
	 * Index i holds the image for previewUrls index i. The loader fills both lists in step, with
	 * at most one entry per view in thumbnails.
	 */
	ArrayList<Bitmap> bitmaps;

	/**
	 * The pager page onClick reads to choose which preview image to pass on.
	 */
	int currentIndex = 0;
	int previousIndex = 0;
	ViewPager viewPager;
	List<ImageView> thumbnails;
	ImageView firstThumbnail;
	ImageView secondThumbnail;
	ImageView thirdThumbnail;
	ImageView fourthThumbnail;
	ImageView fifthThumbnail;
	ImageTextDialog popup;
	ProgressDialog progressDialog;

	/**
	 * The loader posts the literals 2, 1 and 3 directly, so these constants must keep those
	 * values.
	 */
	private final int loadDoneWhat = 1;
	private final int loadStartWhat = 2;
	private final int loadFailedWhat = 3;
	List<String> previewUrls;

	Handler handler = new LazyDetailHandler(this);

	/**
	 * Used when the intent carries no entry. For a positive id it fetches the current list,
	 * replaces the local table only when the fetch returns entries, then reads the entry from that
	 * table, so a failed or empty fetch falls back to rows already cached. An id of 0 or less
	 * gives null.
	 */
	private LazyInfo loadLazyInfo(long lazyId) {
		LazyInfo lazyInfo;
		if (lazyId <= 0L) {
			lazyInfo = null;
		} else {
			ArrayList<LazyInfo> matchList = HttpManager.getInstance().getLazyList();
			LazyInfoTableHelper lazyDb = new LazyInfoTableHelper(getApplicationContext());
			if (matchList != null && matchList.size() > 0) {
				// clearAll before insertAll makes the table mirror the fetched list instead of
				// mixing in old entries.
				lazyDb.clearAll();
				lazyDb.insertAll(matchList);
			}
			lazyInfo = lazyDb.getLazyInfo(lazyId);
		}
		return lazyInfo;
	}

	// Accessor used by the helper classes of this package
	static LazyInfo accessLoadLazyInfo(LazyDetailActivity activity, long lazyId) {
		return activity.loadLazyInfo(lazyId);
	}

	private void loadImages() {
		ThreadPoolManager.getInstance().runOnCachedThread(new LazyDetailLoader(this));
	}

	public void initViews() {
		bitmaps = new ArrayList<Bitmap>();
		thumbnails = new ArrayList<ImageView>();
		previewUrls = new ArrayList<String>();
		ImageView first = (ImageView) findViewById(R.id.pingke_lazy_detail_0_iv);
		ImageView second = (ImageView) findViewById(R.id.pingke_lazy_detail_1_iv);
		ImageView third = (ImageView) findViewById(R.id.pingke_lazy_detail_2_iv);
		ImageView fourth = (ImageView) findViewById(R.id.pingke_lazy_detail_3_iv);
		ImageView fifth = (ImageView) findViewById(R.id.pingke_lazy_detail_4_iv);
		// List order fixes the mapping: view i matches image i, and the loader attaches click
		// listeners by the same index.
		thumbnails.add(first);
		thumbnails.add(second);
		thumbnails.add(third);
		thumbnails.add(fourth);
		thumbnails.add(fifth);
		firstThumbnail = (ImageView) findViewById(R.id.pingke_lazy_detail_tn_0_iv);
		// Only the first of the tn views is made visible; nothing in this class changes the
		// others.
		firstThumbnail.setVisibility(View.VISIBLE);
		secondThumbnail = (ImageView) findViewById(R.id.pingke_lazy_detail_tn_1_iv);
		thirdThumbnail = (ImageView) findViewById(R.id.pingke_lazy_detail_tn_2_iv);
		fourthThumbnail = (ImageView) findViewById(R.id.pingke_lazy_detail_tn_3_iv);
		fifthThumbnail = (ImageView) findViewById(R.id.pingke_lazy_detail_tn_4_iv);
		backButton = (ImageView) findViewById(R.id.pingke_lazy_detail_back_iv);
		backButton.setOnClickListener(this);
		previewButton = (ImageView) findViewById(R.id.pingke_lazy_detail_preview_iv);
		previewButton.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.pingke_lazy_detail_vp);
		viewPager.setOnPageChangeListener(new LazyPageChangeListener(this));
		// Loading starts last, so every view the loader touches has already been looked up.
		loadImages();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pingke_lazy_detail_back_iv) {
			finish();
		} else if (v.getId() == R.id.pingke_lazy_detail_preview_iv) {
			MivinexAgent.reportFlow(this, "lazy_detail_theme", lazyInfo.themeId, null);
			// The default path is the file named after the theme URL inside PathConfig.styleDir.
			// For the built-in "default_ios" theme, the style table's zipUrl replaces it when a
			// row exists.
			String path = PathConfig.styleDir + DeviceUtils.getFileName(lazyInfo.themeUrl);
			boolean local = "default_ios".equals(lazyInfo.themeId);
			if (local) {
				StyleDetailDbHelper styleDb = new StyleDetailDbHelper(getApplicationContext());
				StyleDetail themeInfo = styleDb.findByServerId(lazyInfo.themeId);
				if (themeInfo != null) {
					path = themeInfo.zipUrl;
				}
			}
			String imgPath = null;
			// The current page's image is passed only if that index was loaded; for example,
			// currentIndex 3 with three URLs sends no image_path.
			if (previewUrls.size() > currentIndex) {
				imgPath = ListImageLoader.getInstance().getFilePath(previewUrls.get(currentIndex));
			}
			Intent intent = new Intent(this, ThemePreviewActivity.class);
			intent.putExtra("theme_path", path);
			if (imgPath != null) {
				intent.putExtra("image_path", imgPath);
			}
			startActivity(intent);
		} else if (v.getId() == R.id.pingke_lazy_detail_0_iv) {
			// Each image view moves the pager only if its image exists: bitmaps.size() >= n guards
			// page n-1.
			if (bitmaps.size() >= 1) {
				viewPager.setCurrentItem(0);
			}
		} else if (v.getId() == R.id.pingke_lazy_detail_1_iv) {
			if (bitmaps.size() >= 2) {
				viewPager.setCurrentItem(1);
			}
		} else if (v.getId() == R.id.pingke_lazy_detail_2_iv) {
			if (bitmaps.size() >= 3) {
				viewPager.setCurrentItem(2);
			}
		} else if (v.getId() == R.id.pingke_lazy_detail_3_iv) {
			if (bitmaps.size() >= 4) {
				viewPager.setCurrentItem(3);
			}
		} else if (v.getId() == R.id.pingke_lazy_detail_4_iv) {
			if (bitmaps.size() >= 5) {
				viewPager.setCurrentItem(4);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingke_lazydetail);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The pager's ImageViews display these same objects, so they are recycled only once the
		// activity is destroyed; null entries are skipped.
		if (bitmaps != null && bitmaps.size() > 0) {
			for (int i = 0; i < bitmaps.size(); i++) {
				Bitmap bmp = bitmaps.get(i);
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Queued start messages are removed, so a start posted just before stopping is not handled
		// after onStop.
		handler.removeMessages(loadStartWhat);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		
		if(popup!=null && popup.isShowing()){
			popup.cancel();
		}
	}
}
