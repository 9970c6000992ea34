/*
 * Avatar-setting screen. It loads the current Person from the database, shows a live call-theme
 * preview through CallThemeManager, and lets the user take or pick a photo, which is then cropped
 * and can be given one of four effect processes. Photos flow through onActivityResult: request 1
 * (camera) or 2 (gallery) starts a crop with request 3, and the crop result becomes photoPath and
 * the person's pictureUrl. Saving writes the person back through PersonDbHelper. Leaving either
 * opens the theme screen (first-launch entry) or returns result 1003. The isPhotoUpdated flag is
 * static, so it outlives a single instance of the screen.
 */
package com.mivinex.pingke.module.personal;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.OptionDialog;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.imagefetcher.CameraHelper;
import com.mivinex.pingke.common.imagefetcher.process.EmotionBulgeProcess;
import com.mivinex.pingke.common.imagefetcher.process.EmotionCrazyProcess;
import com.mivinex.pingke.common.imagefetcher.process.EmotionShakeProcess;
import com.mivinex.pingke.common.imagefetcher.process.GreatMasterProcess;
import com.mivinex.pingke.common.imagefetcher.process.ImageProcess;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.TempFile;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.ImageLoadParams;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.theme.ThemeActivityGroup;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.ThemeViewCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置头像界面 
 */
public class SetPhotoActivity extends BaseActivity implements View.OnClickListener {
    /**	标识：头像是否已更新	*/ 
    public static boolean isPhotoUpdated = false;
    
	private RelativeLayout menuButton = null;
	RelativeLayout cameraButton = null;
	private RelativeLayout saveButton, themeButton, themeContainer, previewLayout;
	private LinearLayout menuLayout = null;
	
	private ImageView photoStatusIcon = null;
	private ImageView menuIconOne, menuIconTwo, menuIconThree, menuIconFour, menuIconFive;
	private ImageView indicatorOne, indicatorTwo, indicatorThree, indicatorFour, indicatorFive;
	
	/**	拍照保存的照片，临时变量	*/
	static File tempFile = null;
	/**	裁剪保存的照片，临时变量	*/
	private static File cropFile = null;
	/**	裁剪后照片的路径	*/
	private static String cropPath = null;
	
	/**
	 * True while the effect menu is shown; toggleMenu flips it in both directions.
	 */
	private boolean menuOpen = false;
	ProgressDialog progressDialog;
	/**	是否第一次进入	*/
	private boolean isFirstLaunch = false;  
	/**
	 * Read from the is_set_photo extra and passed unchanged to ThemeActivityGroup on both routes
	 * that open it.
	 */
	private boolean isSetPhotoMode = false;
	/**
	 * The photo-source dialog opened by the camera button. dismissActionDialog nulls it after
	 * closing it.
	 */
	com.mivinex.pingke.appwidget.dialog.OptionDialog actionDialog;
	
	boolean themeLoaded = false;
	ProgressBar loadingBar = null;
	
	/**	内置主题列表	*/
	private List<ImageLoadParams> themeItems = new ArrayList<ImageLoadParams>();
	/**
	 * Path of the latest cropped photo. It stays null until a crop finishes, and while it is null
	 * neither savePerson nor the back key writes anything to the database.
	 */
	String photoPath = null;
	String themeId = null;
	private PersonDbHelper personDao = null;
	/**
	 * Loaded in loadPersonData and may be null; each use in this class checks for null first.
	 */
	Person person = null;
	
	TextView photoHintText = null;
	/**
	 * A handler bound to this activity; SetPhotoHandler decides what its messages do.
	 */
	Handler handler = new SetPhotoHandler(this);

	/**
	 * 用指定位置的效果处理头像
	 * 
	 * @param position
	 */
	void loadThemeAt(int position) {
		// Position indexes themeItems in buildThemeList order, 0 to 4. Position 0 is the default
		// item, whose process is null, and that null is passed to PhotoBitmapTask as is.
		ImageProcess imageProcessor = themeItems.get(position).themeProcess;
		new PhotoBitmapTask(this, this, imageProcessor).execute();
	}

	/**	主题预览监听	*/
    private ThemeViewCallback loadListener = new SetPhotoDismissListener(this);

    /**
     * 加载当前主题的预览
     * 
     * @param key
     */
	private void loadThemeByKey(String key) {
		// Shows a progress dialog with key as its message, plus the inline loading bar. Only the
		// branch with a missing style row hides them here; the branches that start a preview leave
		// them up.
		progressDialog = com.mivinex.pingke.common.util.DialogManager.getInstance().showProgressDialog(SetPhotoActivity.this, key, true);
		loadingBar.setVisibility(View.VISIBLE);

		String themeZip = null;
		CallThemeManager themeController = CallThemeManager.getInstance(this);
		String currentTheme = SettingsStore.getCurrStyleId(this);
		String profile = null;
		// The person's picture goes to the preview only when a person exists and the theme manager
		// reports itself active. Otherwise profile stays null and every previewTheme call receives
		// null for it.
		if (null != person && CallThemeManager.getInstance(getApplicationContext()).isActive()) {
			profile = person.pictureUrl;
		}
		
		// Three cases. With no current style id, the default preview is shown. With a style row
		// found, its zip is previewed. With an id but no matching row, the progress UI is hidden
		// and the default preview is shown.
		if (TextUtils.isEmpty(currentTheme)) { // 如果高级皮肤为空，显示默认皮肤
			if (null != person && !TextUtils.isEmpty(profile)) {
				themeController.previewTheme(null, profile, false, loadListener);
			} else {
				themeController.previewTheme(null, null, false, loadListener);
			}
		} else {
			StyleDetail style = new StyleDetailDbHelper(this).findByServerId(currentTheme);
			if (style != null) {
				// The zip path is styleDir plus the file name DeviceUtils derives from zipUrl. The
				// style whose serverId is default_ios instead uses zipUrl unchanged.
				themeZip = PathConfig.styleDir + (DeviceUtils.getFileName(style.zipUrl));
				if("default_ios".equals(style.serverId)) {
					themeZip = style.zipUrl;
				}
				if (null != person && !TextUtils.isEmpty(profile)) {
					themeController.previewTheme(themeZip, profile, false, loadListener);
				} else {
					themeController.previewTheme(themeZip, null, false, loadListener);
				}
			} else {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				loadingBar.setVisibility(View.GONE);
				themeController.previewTheme(null, null, false, loadListener);
			}
		}
	}

	/**
	 * 高亮当前的圆圈
	 * 
	 * @param position
	 */
	void highlightIndicator(int position) {
		// Exactly the indicator at position gets the active background, and all others go
		// transparent. A position outside 0 to 4 leaves every indicator transparent.
		for (int i = 0; i < indicatorList.size(); i++) {
			if (i == position) {
				indicatorList.get(i).setBackgroundResource(R.drawable.bg_indicator_active);
			} else {
				indicatorList.get(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * 显示预览图
	 * 
	 * @param preview
	 */
	final void setPreview(View preview) {
		// The previous preview is emptied and dropped before the new one is attached, so previews
		// never stack in themeContainer.
		if (null != previewLayout) {
			previewLayout.destroyDrawingCache();
			previewLayout.removeAllViews();
			previewLayout = null;
		}
		if (null != themeContainer) {
			themeContainer.removeAllViews();
		}
		// The preview must be a RelativeLayout or the cast throws ClassCastException. A null
		// preview is accepted here and only logged below.
		previewLayout = (RelativeLayout) preview;
		com.mivinex.pingke.common.log.Logger.info("berry", "preview==>" + previewLayout);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		if (themeContainer != null && preview != null) {
			themeContainer.addView(preview, lp);
		} else {
			com.mivinex.pingke.common.log.Logger.d("berry", "theme is null");
		}
	}

	private void initViews() {
		// The order matters: views must be bound before loadPersonData, because loading the theme
		// preview calls loadingBar.setVisibility.
		bindViews();
		loadPersonData();
		buildThemeList();
	}

	/**
	 * 加载人员数据
	 */
	private void loadPersonData() {
		// The person is looked up by the mid stored in settings. If no row matches, person stays
		// null and photo saves are skipped.
		long mid = SettingsStore.getMid(getApplicationContext());
		personDao = new PersonDbHelper(getApplicationContext());
		person = personDao.getPersonByMid(mid);
		themeLoaded = false;
		if (null != person) {
			themeId = person.pictureUrl;
		}

		loadThemeByKey(getString(2131165459));
	}
	
	/**	圆圈指示列表	*/
	private List<ImageView> indicatorList = new ArrayList<ImageView>();

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		menuIconOne = (ImageView) findViewById(R.id.menu_item_one_icon);
		menuIconTwo = (ImageView) findViewById(R.id.menu_item_two_icon);
		menuIconThree = (ImageView) findViewById(R.id.menu_item_three_icon);
		menuIconFour = (ImageView) findViewById(R.id.menu_item_four_icon);
		menuIconFive = (ImageView) findViewById(R.id.menu_item_five_icon);

		indicatorOne = (ImageView) findViewById(R.id.indicator_one);
		indicatorTwo = (ImageView) findViewById(R.id.indicator_two);
		indicatorThree = (ImageView) findViewById(R.id.indicator_three);
		indicatorFour = (ImageView) findViewById(R.id.indicator_four);
		indicatorFive = (ImageView) findViewById(R.id.indicator_five);

		// This must follow the five indicator lookups, or the list would hold nulls.
		collectIndicators();

		saveButton = (RelativeLayout) findViewById(R.id.save_button);
		photoHintText = (TextView) findViewById(R.id.common_photo_hint);
		photoStatusIcon = (ImageView) findViewById(R.id.common_photo_status_icon);

		themeButton = (RelativeLayout) findViewById(R.id.custom_theme_btn);
		cameraButton = (RelativeLayout) findViewById(R.id.camera_btn);
		menuButton = (RelativeLayout) findViewById(R.id.menu_btn);
		themeContainer = (RelativeLayout) findViewById(R.id.theme_container);
		loadingBar = (ProgressBar) findViewById(R.id.loading_progress);

		// Only these four views get their click listener here. The five menu icons get theirs each
		// time toggleMenu opens the menu.
		saveButton.setOnClickListener(this);
		themeButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	}

	/**
	 * 添加圆圈至List中
	 */
	private void collectIndicators() {
		// List order sets the position numbers used by highlightIndicator: indicatorOne is 0 and
		// indicatorFive is 4.
		indicatorList.add(indicatorOne);
		indicatorList.add(indicatorTwo);
		indicatorList.add(indicatorThree);
		indicatorList.add(indicatorFour);
		indicatorList.add(indicatorFive);
	}
	
	/**	按钮切换监听器	*/
	View.OnClickListener menuClickListener = new EmotionSelectListener(this);

	/**
	 * 打开或者关闭
	 */
	private void toggleMenu() {
		// Opening flips menuOpen, marks the button selected, shows the menu and attaches
		// menuClickListener to all five icons. Closing only clears the selection and hides the
		// menu, leaving the listeners in place.
		if (!menuOpen) {
			menuOpen = !menuOpen;
			menuButton.setSelected(true);
			menuLayout.setVisibility(View.VISIBLE);

			menuIconOne.setOnClickListener(menuClickListener);
			menuIconTwo.setOnClickListener(menuClickListener);
			menuIconThree.setOnClickListener(menuClickListener);
			menuIconFour.setOnClickListener(menuClickListener);
			menuIconFive.setOnClickListener(menuClickListener);
		} else {
			menuButton.setSelected(false);
			menuOpen = !menuOpen;
			menuLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 构造主题列表
	 */
	private void buildThemeList() {
		// Order defines the positions used by loadThemeAt. Item 0 is the default with no process
		// and a true flag; items 1 to 4 carry the four effect processes with a false flag.
		themeItems.add(new ImageLoadParams(R.drawable.facemode_default3,
				null, true, getString(R.string.common_default)));
		themeItems.add(new ImageLoadParams(R.drawable.facemode_ihanzai1,
				new GreatMasterProcess(), false, getString(R.string.emotion_alpha)));
		themeItems.add(new ImageLoadParams(R.drawable.facemode_mengjie1,
				new EmotionBulgeProcess(), false, getString(R.string.emotion_cool)));
		themeItems.add(new ImageLoadParams(R.drawable.facemode_sese,
				new EmotionShakeProcess(), false, getString(R.string.emotion_shake)));
		themeItems.add(new ImageLoadParams(R.drawable.facemode_fule,
				new EmotionCrazyProcess(), false, getString(R.string.emotion_crazy)));
	}

	/**
	 * 保存个人信息
	 */
	private void savePerson() {
		com.mivinex.pingke.common.log.Logger.info("berry", "onClick, mPhtotPath: " + photoPath + ", mPerson : " + person);
		// Does nothing until a crop has produced photoPath and a person was loaded. Then it copies
		// the path into pictureUrl and updates the row keyed by person.mid.
		if (photoPath != null && person != null) {
			// 设置为选择的头像
			person.pictureUrl = photoPath;

			// 把该人的数据保存至DB
			ContentValues values = personDao.toContentValues(person);
			personDao.updateByMid(values, person.mid);
		}
	}

	private void finishWithResult() {
		savePerson();
		com.mivinex.pingke.common.log.Logger.info("berry", "isPhotoUpdata==>" + isPhotoUpdated);
		// The flag is cleared before the replacement thread starts, so a second call in the same
		// process does not start another thread unless a new crop sets the flag again.
		if (isPhotoUpdated) {
			isPhotoUpdated = false;
			new PhotoReplaceThread(this).start();
		}

		// 根据不同的入口进行不同的跳转
		if (isFirstLaunch) {
			// First-launch entry, from the isFirst extra: open ThemeActivityGroup, clearing the
			// activities above it, and close this screen.
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ThemeActivityGroup.class);
			intent.putExtra("is_set_photo", isSetPhotoMode);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			// Other entries return result code 1003 to the caller.
			setResult(1003);
			finish();
		}
		
		// Runs after finish() was requested. finish() only schedules destruction, so the camera
		// temp file is still deleted on either route.
		clearTempFile();
	}
	
	/**
	 * 刷新头像提示
	 */
	private void refreshPhotoHint() {
		// The success state shows the success text with set_photo_bg above it.
		// setCompoundDrawables draws nothing without bounds, hence setBounds to the drawable's
		// minimum size.
		if (isPhotoUpdated) {
			photoHintText.setText(getString(R.string.set_photo_success));

			Drawable drawable = getResources().getDrawable(R.drawable.set_photo_bg);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			photoHintText.setCompoundDrawables(null, drawable, null, null);
		} else {
			photoStatusIcon.setImageResource(R.drawable.common_photo_status_icon);
			photoHintText.setText(getString(R.string.common_photo_hint));
		}
	}
	
	private void clearTempFile() {
		com.mivinex.pingke.common.log.Logger.verbose("berry", "SetPhotoActivity->clearTempFile.");
		// tempFile is static and shared by all instances. Nulling it makes the next camera result
		// rebuild it from the stored camera path.
		if (null != tempFile) {
			tempFile.delete();
			tempFile = null;
		}
	}
	
	public void dismissActionDialog() {
		// Dismisses only while the dialog is showing and its context is not restricted; otherwise
		// the reference is kept.
		if (actionDialog != null && actionDialog.isShowing()) {
			if (!actionDialog.getContext().isRestricted()) {
				actionDialog.dismiss();
				actionDialog = null;
			}	
		}
	}

    /**	动作监听器	*/
	private View.OnClickListener actionClickListener = new PhotoOptionClickListener(this);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key release, so the save and exit run once per press. The event is
		// still passed to the superclass afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (photoPath != null && person != null) {
				// 设置为选择的头像
				person.pictureUrl = photoPath;

				// 把该人的数据保存至DB
				ContentValues values = personDao.toContentValues(person);
				personDao.updateByMid(values, person.mid);
			}
			com.mivinex.pingke.common.log.Logger.d("berry", "dispatchKeyEvent KEYCODE_BACK");
			finishWithResult();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results are ignored, which leaves photoPath and the person unchanged.
		if (resultCode == RESULT_OK) {
			// Camera case: a new crop target is created, and the captured file is handed to the
			// cropper with request 3. That file is rebuilt from the stored camera path if tempFile
			// was cleared.
			if (requestCode == 1) { // 从照相获取照片
				cropFile = TempFile.createTempFile();
				cropPath = cropFile.getAbsolutePath();
				if (null == tempFile) {
					tempFile = new File(SettingsStore.getCameraPath(this));
				}
				
				CameraHelper.cropImage(this, 3, Uri.fromFile(tempFile), Uri.fromFile(cropFile));
			} else if (requestCode == 2) { // 从文件系统获取照片
				Uri photoUri = data.getData();
				
				cropFile = TempFile.createTempFile();
				CameraHelper.cropImage(this, 3, photoUri, Uri.fromFile(cropFile));
				cropPath = cropFile.getAbsolutePath().toString();
			} else if (requestCode == 3) { // 裁剪照片
				// cropPath is static, so it is still available if this instance was recreated
				// between the crop request and its result.
				photoPath = cropPath;
				if (null != person) {
					person.pictureUrl = cropPath;
				}
				dismissActionDialog();
				
				isPhotoUpdated = CallThemeManager.getInstance(this).removeTheme(cropPath);
				CallThemeManager.getInstance(getApplicationContext()).setEnabled(true);
				refreshPhotoHint();

				com.mivinex.pingke.common.log.Logger.verbose("berry", "onActivityResult, isPhotoUpdate : " + isPhotoUpdated);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves, returns or opens the theme screen, and deletes the camera temp file.
		case R.id.save_button:
			finishWithResult();
			break;
			
		// Saves the person, sets isPhotoUpdated to true whether or not a photo changed, and opens
		// the theme screen with type 1. This screen then closes without the replacement thread or
		// temp-file cleanup that finishWithResult performs.
		case R.id.custom_theme_btn:
			savePerson();
			isPhotoUpdated = true;
			Intent intent = new Intent(this, ThemeActivityGroup.class);
			intent.putExtra("is_set_photo", isSetPhotoMode);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
			break;

		// The camera button stays selected while the option dialog is open. PhotoCancelListener
		// handles a cancel.
		case R.id.camera_btn: 
			actionDialog = new OptionDialog(this, actionClickListener);
			cameraButton.setSelected(true);
			actionDialog.setOnCancelListener(new PhotoCancelListener(this));
			actionDialog.show();
			break;
			
		case R.id.menu_btn:
			// The effect menu needs a photo. With no person or no pictureUrl, a toast is shown
			// instead.
			if (person == null || person.pictureUrl == null) {
				Toast.makeText(this, getString(R.string.set_photo_alert), 1500).show();
			} else {
				toggleMenu();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_set_photo);
		com.mivinex.plugin.statistics.StatisticsAgent.trackPage(this, "page_set_photo");
		// Both extras default to false when absent, which selects the return-result exit in
		// finishWithResult.
		isFirstLaunch = getIntent().getBooleanExtra("isFirst", false);
		isSetPhotoMode = getIntent().getBooleanExtra("is_set_photo", false);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Releases the theme manager and empties both preview containers before the superclass
		// teardown.
		CallThemeManager.getInstance(this).release();
		if (themeContainer != null) {
			themeContainer.destroyDrawingCache();
			themeContainer.removeAllViews();
			themeContainer = null;
		}
		
		if (null != previewLayout) {
			previewLayout.destroyDrawingCache();
			previewLayout.removeAllViews();
			previewLayout = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更新拍照状态提醒
		refreshPhotoHint();
	}
	
}
