/*
 * Shows and edits the signed-in user's profile: avatar, ID, coins, level, theme and ringtone
 * counts, birthday with its derived constellation, mood color, gender, signature and two call
 * switches. onCreate loads a Person from PersonalInfoStore, fills the views through refreshUi and
 * runs personInfoTask on a pooled thread; onResume runs that task again and posts message 8 to
 * handler. Edits wait in fields (birthdayMillis, constellation, favoriteColor, genderValue) until
 * the back key, when saveChanges merges them into person, adds 30 to level for each field filled
 * for the first time, bumps verCode and saves. photoBitmap is shared by refreshUi,
 * onActivityResult and loadPersonData, and onDestroy recycles it.
 */
package com.mivinex.pingke.module.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.PopupDropList;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.common.zodiac.Zodiac;
import com.mivinex.pingke.db.LazyInfoTableHelper;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.integral.IntegralActivity;
import com.mivinex.pingke.module.more.MoreMenuHelper;
import com.mivinex.pingke.module.theme.ThemeActivityGroup;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.statistics.StatAgent;

import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseTitleActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
	/**
	 * Tag for the debug logs written in saveChanges.
	 */
	static final String TAG = PersonalActivity.class.getSimpleName();

	private TextView themeNameText = null;
	private TextView profileIdText = null;//平刻号
	TextView utelText = null;        //手机号
	TextView goldCoinText = null;    //平币
	TextView levelText = null;       //等级
	private TextView styleCountText = null;//主题数目
	TextView callCountText = null;//铃声数目
	EditText signEdit = null;        //个性签名
	EditText nicknameEdit = null;
	EditText remarkEdit = null;

	private TextView birthdayText = null; //生日
	private TextView constellationText = null; //星座
	private TextView extraText = null;
	ImageView colorSwatch = null; //心情颜色色块
	private LinearLayout colorLayout = null;   //心情颜色
	private PopupDropList colorPopup = null; //选择心情颜色

	TextView genderText = null;      //性别
	LinearLayout genderLayout = null;  //性别

	private ImageView avatarImage;//个人头像
	LinearLayout birthdayLayout;    //生日Layout
	private LinearLayout integralLayout;
	private Button changeThemeButton;//更换主题按钮
	private LinearLayout themeCountLayout = null; //主题数目Layout

	private ImageView callSwitchInIcon;
	private ImageView callSwitchOutIcon;

	/**
	 * Pending edits. An empty string or 0 means "not chosen", and saveChanges skips such values.
	 */
	String favoriteColor = "";
	String genderValue = "";
	long birthdayMillis = 0;
	Person person = null;
	/**
	 * Set by saveChanges when any field differs from person, and flipped back to false once the
	 * person is saved.
	 */
	boolean dataChanged = false;

	private Timer timer = null;
	private PersonalTickTask tickTask = null;
	private ResultReceiver finisher = null;
	/**
	 * Receives message 2 from onActivityResult (coin in arg1, charm in arg2) and message 8 from
	 * onResume.
	 */
	Handler handler = new PersonalHandler(this);

	View.OnClickListener dialogClickListener = new DialogClickListener(this);
	Runnable refreshTask = new BoundTask(this);
	Runnable submitTask = new AuthTask(this);
	Runnable personInfoTask = new PersonInfoTask(this);

	EditText phoneEdit = null;
	EditText codeEdit = null;
	Button sendCodeButton = null;
	Button submitButton = null;
	View.OnClickListener sendCodeListener = new PersonalSubmitListener(this);
	View.OnClickListener submitListener = new PersonalRefreshListener(this);

	private Dialog bindDialog;

	private MoreMenuHelper moreMenuHelper;

	private StyleDetailDbHelper styleDetailDbHelper;
	private MarkMessageTableHelper markMessageHelper;
	PersonalInfoStore personInfoStore;

	/**
	 * 重新启动应用
	 */
	final void restartApp() {
		// Stored settings are cleared before the relaunch, so the launch intent starts from an
		// empty settings state. If a finisher was passed in, it gets result code 1 with no bundle.
		Toast.makeText(this, this.getString(R.string.tip_restart), 1000).show();
		SettingsStore.clearAll(this);
		if (this.finisher != null) {
			this.finisher.send(1, null);
		}
		PackageManager pm = this.getBaseContext().getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(this.getBaseContext().getPackageName());
		// CLEAR_TOP removes any activities above the launcher's root activity when that activity
		// is already in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
	}

	/**
	 * 刷新主题名称
	 */
	private void refreshThemeName() {
		// Lazy mode reads the theme name from the lazy-info provider row that matches the stored
		// lazy id. Otherwise the name comes from the style whose server id is the current style
		// id. If neither lookup finds anything, the text is left as it was.
		if (SettingsStore.isOpenLazy(this)) {
			long lazyId = SettingsStore.getLazyId(getApplicationContext());
			Cursor cursor = getContentResolver().query(LazyInfoTableHelper.CONTENT_URI, null, "lazy_id='" + lazyId + "'", null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String themeName = cursor.getString(cursor.getColumnIndex("theme_name"));
				String themeId = cursor.getString(cursor.getColumnIndex("theme_id"));
				// The theme id "default_ios" gets a fixed label. An empty stored name leaves the
				// previous text in place.
				if ("default_ios".equals(themeId)) {
					themeNameText.setText("iphone经典版");
				} else if (!TextUtils.isEmpty(themeName)) {
					themeNameText.setText(themeName);
				}
			}

			// The cursor is closed whether or not a row was found.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		} else {
			String id = SettingsStore.getCurrStyleId(this);
			if (id != null) {
				StyleDetail style = this.styleDetailDbHelper.findByServerId(id);
				if (style != null) {
					themeNameText.setText(style.title);
				}
			}
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		// Drop-down color picker; the chosen color is delivered to ColorPickListener.
		this.colorPopup = new PopupDropList(this);
		this.colorPopup.setListener(new ColorPickListener(this));

		this.titleBar.setTitleText(getString(R.string.personal));
		
		this.avatarImage = (ImageView) findViewById(R.id.imageView1);
		this.avatarImage.setOnClickListener(this);
		this.profileIdText = (TextView) findViewById(R.id.account_value);
		this.utelText = (TextView) findViewById(R.id.utel_value);
		this.goldCoinText = (TextView) findViewById(R.id.pingbi_number);
		levelText = (TextView) findViewById(R.id.strawberry_number);
		this.styleCountText = (TextView) findViewById(R.id.theme_count_num);
		this.callCountText = (TextView) findViewById(R.id.call_info_num);
		this.changeThemeButton = (Button) findViewById(R.id.change_theme_btn);
		this.changeThemeButton.setOnClickListener(this);
		this.birthdayText = (TextView) findViewById(R.id.birthday_value);
		birthdayLayout = (LinearLayout) findViewById(R.id.birthday_linear);
		birthdayLayout.setOnClickListener(this);
		this.constellationText = (TextView) findViewById(R.id.constellation_value);
		this.colorSwatch = (ImageView) findViewById(R.id.color_swatch);
		this.colorLayout = (LinearLayout) findViewById(R.id.color_linear);
		this.colorLayout.setOnClickListener(this);
		this.signEdit = (EditText) findViewById(R.id.person_sign);
		this.signEdit.setOnFocusChangeListener(new SignFocusListener(this));
		
		this.integralLayout = (LinearLayout) findViewById(R.id.integralLayout);
		this.integralLayout.setOnClickListener(this);
		this.callSwitchInIcon = (ImageView) findViewById(R.id.call_switch_in_icon);
		this.callSwitchOutIcon = (ImageView) findViewById(R.id.call_switch_out_icon);
		this.callSwitchInIcon.setOnClickListener(this);
		this.callSwitchOutIcon.setOnClickListener(this);
	}

	/**
	 * 刷新级别
	 */
	final void refreshLevel() {
		// A null person leaves the old level text in place.
		if (this.person != null) {
			long level = this.person.level;
			this.levelText.setText(String.valueOf(level));
		}
	}

	/**
	 * 刷新铃声数目
	 */
	private void refreshCallCount() {
		if (person != null) {
			// The shown count is the server count plus a locally stored increment, e.g. 5 + 2
			// displays 7.
			int count = person.callCount + SettingsStore.getCallCountIncrement(this);
			this.callCountText.setText(String.valueOf(count));
		}
	}

	/**
	 * 刷新Ui
	 */
	final void refreshUi() {
		// Resets the countdown to 60 seconds, the same start value showBindDialog uses.
		countdownSeconds = 60;
		if (person != null) {
			if (person.pictureUrl != null) {
				//加载图片之前检查一下photoBitmap是否为空或回收了
				if (null == photoBitmap || photoBitmap.isRecycled()) {
					photoBitmap = BitmapUtil.loadScaledBitmap(person.pictureUrl, 1, 0, 0);
				}
				if (null != photoBitmap && !photoBitmap.isRecycled()) {
					this.avatarImage.setImageBitmap(photoBitmap);
				}
			}
			profileIdText.setText(String.valueOf(person.mid));
			goldCoinText.setText(String.valueOf(person.goldCoin));
			refreshLevel();
			// The theme count comes from the local style database for the stored mid, not from
			// person.
			int count = styleDetailDbHelper.countActive(SettingsStore.getMid(getApplicationContext()));
			styleCountText.setText(String.valueOf(count));
			refreshCallCount();
			// A birthday of 0 means unset: the text is kept and only its alignment changes.
			if (person.birthday != 0) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(person.birthday);
				birthdayText.setText(DeviceUtils.formatDate(calendar));
			} else {
				birthdayText.setGravity(Gravity.RIGHT);
			}
			if (!TextUtils.isEmpty(person.favoriteColor)) {
				// favoriteColor must be a string Color.parseColor accepts, such as #RRGGBB;
				// otherwise parseColor throws IllegalArgumentException.
				colorSwatch.setBackgroundColor(Color.parseColor(person.favoriteColor));
			}
			if (!TextUtils.isEmpty(person.constellation)) {
				String label = Zodiac.getSignLabel(person.constellation);
				constellationText.setText(label);
			} else {
				constellationText.setGravity(Gravity.RIGHT);
			}
			//心情签名 为空时显示提示，否则显示签名内容
			if (person.signContent == null) {
				signEdit.setHint(getString(R.string.tip_my_sign));
			} else if (!TextUtils.isEmpty(person.signContent.trim())) {
				signEdit.setText(person.signContent.trim());
			}
			this.callSwitchInIcon.setSelected(SettingsStore.isCallSwitchIn(getApplicationContext()));
			this.callSwitchOutIcon.setSelected(SettingsStore.isCallSwitchOut(getApplicationContext()));
		}
	}

	/**
	 * 保存更改
	 */
	final void saveChanges() {
		// finish only schedules the close, so the merge below still runs in this call.
		this.finish();
		if (this.person != null) {
			// A new birthday is taken only when it is positive and differs. Filling it for the
			// first time adds 30 to level: birthday 0 and level 10 becomes level 40 with the new
			// birthday.
			if ((this.person.birthday != this.birthdayMillis) && birthdayMillis > 0) {
				if (this.person.birthday <= 0) {
					this.person.level += 30;
				}
				this.person.birthday = this.birthdayMillis;
				dataChanged = true;
			}
			// constellation is set only by onDateSet, so it changes together with a newly picked
			// birthday.
			if (!this.constellation.equals(person.constellation) && (!TextUtils.isEmpty(constellation))) {
				if (TextUtils.isEmpty(person.constellation)) {
					this.person.level += 30;
				}
				this.person.constellation = this.constellation;
				dataChanged = true;
			}
			if (!this.favoriteColor.equals(person.favoriteColor) && !TextUtils.isEmpty(favoriteColor)) {
				if (TextUtils.isEmpty(person.favoriteColor)) {
					this.person.level += 30;
				}
				this.person.favoriteColor = favoriteColor;
				dataChanged = true;
			}
			// Comparing from genderValue's side keeps a null person.gender from throwing; an empty
			// genderValue means no change.
			if (!TextUtils.isEmpty(genderValue) && !genderValue.equals(person.gender)) {
				if (TextUtils.isEmpty(person.gender)) {
					this.person.level += 30;
				}
				person.gender = genderValue;
				dataChanged = true;
			}
			String sign = signEdit.getText().toString();
			// An empty signature becomes "", so clearing the field still counts as a change when
			// the stored signature was null or non-empty.
			if (TextUtils.isEmpty(sign)) {
				sign = "";
			}
			//与个人信息签名不一致时更新签名
			if (!sign.equals(person.signContent)) {
				person.signContent = sign;
				dataChanged = true;
			}
			Logger.debug(TAG, "onClick, isDataChange : " + dataChanged);
			// verCode goes up once per save, e.g. 4 becomes 5, before the person is written.
			if (dataChanged == true) {
				Logger.debug(TAG, "onClick, verCode : " + person.verCode);
				person.verCode = person.verCode + 1;
				personInfoStore.savePerson(person);
				dataChanged = !dataChanged;
			}
		}
	}

	/**
	 * 保存个人信息
	 */
	final void savePerson() {
		personInfoStore.savePerson(person);
	}

	/**
	 * 操作对话框取消
	 */
	final void dismissActionDialog() {
		// The first branch handles a showing dialog; the second dismisses one that is no longer
		// showing. Both leave bindDialog null.
		if (bindDialog != null && bindDialog.isShowing() && !bindDialog.getContext().isRestricted()) {
			this.bindDialog.dismiss();
			this.bindDialog = null;
		}
		if (bindDialog != null) {
			bindDialog.dismiss();
			bindDialog = null;
		}
	}

	/**
	 * 打开计时
	 */
	final void startTimer() {
		// Stopping first keeps only one task ticking. The tick runs every second, starting one
		// second after scheduling.
		this.stopTimer();
		if (timer == null) {
			timer = new Timer();
		}
		if (tickTask == null) {
			tickTask = new PersonalTickTask(this);
		}
		this.timer.schedule(tickTask, 1000, 1000);
	}

	/**
	 * 取消自定时
	 */
	final void stopTimer() {
		// A cancelled TimerTask cannot be scheduled again, so both references are cleared and
		// startTimer builds new ones.
		if (tickTask != null) {
			tickTask.cancel();
			tickTask = null;
		}
		if (timer != null) {
			timer.purge();
			timer = null;
		}
	}


	/**
	 * Pending constellation, written by onDateSet and compared in saveChanges.
	 */
	private String constellation = ""; //星座

	/**
	 * Countdown for the bind dialog, reset to 60 by refreshUi and showBindDialog.
	 */
	int countdownSeconds = 0;

	/**
	 * Avatar bitmap, recycled when the avatar path changes and in onDestroy.
	 */
	private Bitmap photoBitmap = null;

	/**
	 * 显示绑定对话框
	 */
	public void showBindDialog(Activity activity) {
		// Any earlier dialog is dismissed first, so only one bind dialog exists at a time.
		this.dismissActionDialog();
		this.countdownSeconds = 60;
		this.bindDialog = new PersonalBindDialog(this, activity);
		this.bindDialog.show();
		this.bindDialog.setOnDismissListener(new RefreshDismissListener(this));
	}

	AtomicBoolean isLoading = new AtomicBoolean(false);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the request code the avatar click uses. The avatar reloads only when the new
		// path is non-empty and there was no person before or the path changed. person itself is
		// not replaced here.
		if (requestCode == 1002) {
			Person newPerson = this.personInfoStore.loadPerson();
			
			if(
				null == person && null != newPerson && !TextUtils.isEmpty(newPerson.pictureUrl) ||
				null != person && null != newPerson && !TextUtils.isEmpty(newPerson.pictureUrl) && !newPerson.pictureUrl.equals(person.pictureUrl)
			){
				//当头像路径变化时，释放掉原来的图片，重新加载头像
				if(null != photoBitmap && !photoBitmap.isRecycled()){
					// The old bitmap is recycled before the new one loads.
					photoBitmap.recycle();
					photoBitmap = null;
				}
				photoBitmap = BitmapUtil.loadScaledBitmap(newPerson.pictureUrl, 1, 0, 0);
				if (null != photoBitmap && !photoBitmap.isRecycled()){
					this.avatarImage.setImageBitmap(photoBitmap);
				}
			}

		} else if (resultCode == 1000) {
			if (data != null && data.hasExtra("coin")) {
				if (data.getIntExtra("coin", -1) > 0) {
					Message msg = new Message();
					msg.what = 2;
					msg.arg1 = data.getIntExtra("coin", 0);
					msg.arg2 = data.getIntExtra("charm", 0);
					this.handler.sendMessage(msg);
				}
			} else {
				ThreadPoolManager.getInstance().runOnCachedThread(this.personInfoTask);
			}
		}
	}

	/**
	 * 显示个人信息
	 */
	public void loadPersonData() {
		// Replaces person with the stored copy and refreshes only the coins, level and avatar.
		person = personInfoStore.loadPerson();
		if (null != person) {
			goldCoinText.setText(person.goldCoin + "");
			levelText.setText(person.level + "");
		}
		if (null != person && person.pictureUrl != null) {
			photoBitmap = BitmapUtil.loadScaledBitmap(person.pictureUrl, 1, 0, 0);
			if (null != photoBitmap && !photoBitmap.isRecycled()) {
				this.avatarImage.setImageBitmap(photoBitmap);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		saveChanges();
	}

	@Override
	public void onClick(View v) {
		// Dispatches every view registered with this listener by its id.
		switch (v.getId()) {
			case R.id.imageView1://更换头像按钮
				StatAgent.reportPage(this, "but_pic");
				Intent photoIntent = new Intent(this, SetPhotoActivity.class);
				photoIntent.putExtra("is_set_photo", true);
				// The result comes back in onActivityResult under code 1002.
				this.startActivityForResult(photoIntent, 1002);
				break;
			case R.id.birthday_linear://选择生日
				birthdayLayout.setSelected(true);
				// The picker opens on 1 January 1990; its month is zero-based.
				DatePickerDialog datePicker = new DatePickerDialog(PersonalActivity.this, this, 1990, 0, 1);
				datePicker.setOnDismissListener(new BirthdayDismissListener(this));
				datePicker.show();
				break;
			case R.id.change_theme_btn://更换主题按钮
				StatAgent.reportPage(this, "btn_change_theme");
				Intent intent = new Intent(this, ThemeActivityGroup.class);
				// Type 1 marks entry from the change-theme button; the theme-count row passes type
				// 2.
				intent.putExtra("type", 1);
				this.startActivity(intent);
				break;
			case R.id.color_linear:
				StatAgent.reportPage(this, "but_color");
				this.colorPopup.showBelow(v);
				break;
			case R.id.integralLayout: //赚取积分
				StatAgent.reportPage(this, "btn_gain_bean");
				this.openActivity(IntegralActivity.class);
				break;
			case R.id.theme_count_linear://主题数目
				StatAgent.reportPage(this, "but_theme_count");
				Intent themeCountIntent = new Intent(this, ThemeActivityGroup.class);
				themeCountIntent.putExtra("type", 2);
				this.startActivity(themeCountIntent);
				break;
			case R.id.call_switch_in_icon:
				{
					// Toggles the stored incoming flag and reads it back. It then sends both
					// current switch states, outgoing first, to CallThemeManager.
					if (SettingsStore.isCallSwitchIn(this.getApplicationContext())) {
						SettingsStore.setCallSwitchIn(this.getApplicationContext(), false);
					} else {
						SettingsStore.setCallSwitchIn(this.getApplicationContext(), true);
					}
					boolean isCallIn = SettingsStore.isCallSwitchIn(getApplicationContext());
					this.callSwitchInIcon.setSelected(isCallIn);
					CallThemeManager.getInstance(this).sendAdjustSwitch(SettingsStore.isCallSwitchOut(getApplicationContext()), isCallIn);
				}
				break;
			case R.id.call_switch_out_icon:
				{
					// Same toggle for the outgoing flag, sent with the unchanged incoming state.
					if (SettingsStore.isCallSwitchOut(this.getApplicationContext())) {
						SettingsStore.setCallSwitchOut(this.getApplicationContext(), false);
					} else {
						SettingsStore.setCallSwitchOut(this.getApplicationContext(), true);
					}
					boolean isCallOut = SettingsStore.isCallSwitchOut(getApplicationContext());
					this.callSwitchOutIcon.setSelected(isCallOut);
					CallThemeManager.getInstance(this).sendAdjustSwitch(isCallOut, SettingsStore.isCallSwitchIn(getApplicationContext()));
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_frame);
		StatAgent.reportPage(this, "page_personal");
		setRightVisibility(View.VISIBLE);
		setRightBackground(R.drawable.titlebar_btn_menu);
		
		
		setTitleListener(new PersonalMenuListener(this));
		
		moreMenuHelper = new MoreMenuHelper(this);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle params = intent.getExtras();
			if (params != null) {
				// Optional ResultReceiver taken from the extras; restartApp signals it.
				this.finisher = (ResultReceiver) params.get("finisher");
			}

		}
		styleDetailDbHelper = new StyleDetailDbHelper(this);

		// themeNameText and styleDetailDbHelper must both exist before refreshThemeName, which
		// uses the helper in its non-lazy branch.
		this.themeNameText = (TextView) findViewById(R.id.theme_name);
		refreshThemeName();

		// The first-run overlay covers the root until the stored flag equals 1.
		if (SettingsStore.getFirstIntoPersonal(this) != 1) {
			LayoutInflater inflater = getLayoutInflater();
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.personal_first_run_tip, null);
			this.addRootView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			layout.setOnClickListener(new PersonalTipDismissListener(this, layout));
		}
		this.themeCountLayout = (LinearLayout) findViewById(R.id.theme_count_linear);
		this.themeCountLayout.setOnClickListener(this);
		bindViews();
		this.markMessageHelper = new MarkMessageTableHelper(this.getApplicationContext());

		// personInfoStore must exist before loadPerson. refreshUi runs before the gender views are
		// looked up.
		this.personInfoStore = new PersonalInfoStore(this.getApplicationContext());

		person = personInfoStore.loadPerson();

		refreshUi();
		ThreadPoolManager.getInstance().runOnCachedThread(this.personInfoTask);

		//增加性别名称控件和点击事件
		genderText = (TextView) findViewById(R.id.gender_value);
		genderLayout = (LinearLayout) findViewById(R.id.gender_linear);
		// Gender "1" shows male; any other value, null included, shows female. The gender row is
		// only clickable when a person was loaded.
		if (null != person) {
			String genderInfo = person.gender;
			if ("1".equals(genderInfo)) {
				genderText.setText("男");
			} else {
				genderText.setText("女");
			}

			genderLayout.setOnClickListener(new SexClickListener(this, genderInfo));
			this.hideExtraContainer();
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar selectDate = Calendar.getInstance();
		selectDate.set(year, month, day);
		//判断是否选择了今天之后的日期
		if (selectDate.getTimeInMillis() > System.currentTimeMillis()) {
			Toast.makeText(this, R.string.tip_birth_set, Toast.LENGTH_SHORT).show();
		} else {
			this.birthdayMillis = selectDate.getTimeInMillis();
			this.birthdayText.setText(DeviceUtils.formatDate(selectDate));
			birthdayText.setGravity(Gravity.LEFT);
			// The constellation is derived from the chosen date and stays pending until
			// saveChanges.
			this.constellation = Zodiac.getSign(selectDate);
			String label = Zodiac.getSignLabel(constellation);
			this.constellationText.setText(label);
			constellationText.setGravity(Gravity.LEFT);
		}
	}

	@Override
	protected void onDestroy() {
		// Closes any bind dialog and frees the avatar bitmap with the activity.
		super.onDestroy();
		this.dismissActionDialog();
		if(null != photoBitmap && !photoBitmap.isRecycled()){
			photoBitmap.recycle();
			photoBitmap = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveChanges();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The person info is fetched on every resume, so on first start it runs twice, once from
		// onCreate and once here.
		ThreadPoolManager.getInstance().runOnCachedThread(this.personInfoTask);
		this.handler.sendEmptyMessage(8);
		this.refreshThemeName();

		//显示绑定手机号
		if (person != null && !TextUtils.isEmpty(person.utel)) {
			utelText.setText(String.valueOf(person.utel));
			utelText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else {
			utelText.setOnClickListener(new BindPhoneClickListener(this));
		}
	}
}
