/*
 * Shows a seven-slot consecutive-login gift grid and lets the user claim today's gift. The intent
 * extra mark picks the data source. With mark 2, loginDay comes from an intent extra and the list
 * is requested from ServerApi under a progress dialog, with the result going to GiftLoadCallback.
 * With mark 1, loginDay comes from SettingsStore and the list comes from an intent extra.
 * bindGiftList fills the slots by list position. processGiftList finds the gift whose login_day
 * equals loginDay, stores it in todayGift and sets up the receive button. After a claim,
 * showReceiveResult and applyReceivedReward read todayGift. finish always reports receivedFlag
 * back to the caller.
 */
package com.mivinex.pingke.module.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ServiceDialog;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.GiftListItem;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StatInfo;

import java.util.ArrayList;
import java.util.List;

public class ContinueLoginGiftActivity extends BaseTitleActivity {
	
	/**
	 * Used as the log tag and as the request tag that onDestroy cancels.
	 */
	static final String TAG = ContinueLoginGiftActivity.class.getSimpleName();

	private RelativeLayout day1Layout, day2Layout, day3Layout, day4Layout, day5Layout, day6Layout, day7Layout;
	private NetworkImageView giftImage1, giftImage2, giftImage3, giftImage4, giftImage5, giftImage6, giftImage7;
	private TextView day1Text, day2Text, day3Text, day4Text, day5Text, day6Text, day7Text;
	private TextView reward1Text, reward2Text, reward3Text, reward4Text, reward5Text, reward6Text, reward7Text;
	Button receiveButton;
	private Button closeButton;
	private ImageCacheManager imageLoader ;
	ProgressDialog progressDialog;
	/**
	 * Matched against each gift's login_day to find today's gift and to decide which slot is
	 * highlighted.
	 */
	private int loginDay;
	ServiceDialog receiveDialog;
	List<GiftListItem> homeGiftList;
	/**
	 * Reset to false in onCreate and returned to the caller by finish.
	 */
	boolean receivedFlag = false;

	/**
	 * Stays null until processGiftList finds a match; showReceiveResult dereferences it without a
	 * check.
	 */
	GiftListItem todayGift;
	/**
	 * Only 1 and 2 load anything; any other value leaves the grid empty and the receive button
	 * without a listener.
	 */
	private int mark;
	private Person userInfo;
	private PersonDbHelper userDao;

	List<GiftListItem> giftItems = new ArrayList<>();
	List<GiftListItem> extraGiftItems = new ArrayList<>();
	int giftCount = 0;
	int giftIndex = 0;

	
	/**
	 * Returns only the first positive amount, checked in the order showbean, gold, vip. For
	 * example, showbean 0 and gold 50 gives "50 金币". Showbean is shown as a bare number, and null
	 * is returned when no amount is positive.
	 */
	private String formatReward( GiftListItem gift){
		String result = null;
		if(gift.showbean > 0){
			result = String.valueOf(gift.showbean);
		}else if(gift.gold > 0){
			result = gift.gold + " 金币";
		}else if(gift.vip > 0){
			result = gift.vip + "天VIP";
		}

		return result;
	}

	void processGiftList(List<GiftListItem> giftList){
		// Stops at the first gift whose login_day matches, so later duplicates are ignored.
		for(GiftListItem gift: giftList){
			if(loginDay == gift.login_day){
				todayGift = gift;
				Logger.debug(TAG, "当前礼包信息：" + todayGift.toString());
				// Status 1 makes the button visible and clickable and stores true. Any other
				// status disables the button and stores false.
				if(todayGift.status == 1){
					receiveButton.setVisibility(View.VISIBLE);
					receiveButton.setClickable(true);
					SettingsStore.setLoginGift(this, true);
				}else{
					receiveButton.setEnabled(false);
					SettingsStore.setLoginGift(this, false);
				}
				break;
			}
		}

		// The login day is saved only when today's gift already has status 2; a missing match
		// saves nothing.
		if(todayGift!=null && todayGift.status == 2){
			SettingsStore.saveLoginGiftDay(this, todayGift.login_day);
		}
	}
	
	final void setupReceiveButton(){
		// Meant to run after processGiftList, which decides whether the button is clickable.
		if(receiveButton.isClickable()){
			receiveButton.setOnClickListener(new ReceiveClickListener(this));
		}
	}
	
	final void showReceiveResult(){
		receiveDialog = new ServiceDialog(this);
		receiveDialog.show();
		// Every amount that is appended ends with a space, and the prefix itself contains one, so
		// indexOf(" ") below never returns -1.
		String reward = "领取成功: ";
		if(todayGift.gold > 0){
			reward += todayGift.gold + "金币 ";
		}
		if (todayGift.showbean > 0) {
			reward += todayGift.showbean + "秀豆 ";
		}
		if(todayGift.vip > 0){
			reward += todayGift.vip + "天VIP";
		}
		
		SpannableString sprText = new SpannableString(reward); 
		// The first space splits the colours: grey up to it, blue from it to the end. For example,
		// gold 20 and vip 3 give the prefix, then "20金币 3天VIP". The space sits at index 5, so
		// indices 0 to 5 are grey and the rest is blue.
		sprText.setSpan(new ForegroundColorSpan(Color.parseColor("#5C5C5C")), 0, reward.indexOf(" "), Spanned.SPAN_INCLUSIVE_INCLUSIVE); 
		sprText.setSpan(new ForegroundColorSpan(Color.parseColor("#278DEE")), reward.indexOf(" "), reward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		receiveDialog.setTitleText(sprText);;
		receiveDialog.setConfirmListener(new ReceiveDialogListener(this));
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_continue_login_gift);
		// Views must be bound right after setContentView, because both branches below touch them.
		bindViews();
		imageLoader =  new ImageCacheManager() ;
		progressDialog = new ProgressDialog(this);
		// Reset on each creation, so a recreated screen starts out unclaimed.
		receivedFlag = false;
		
		Intent intent = getIntent();
		mark = intent.getIntExtra("mark", 0);
		Logger.debug(TAG, "当前标记-->" + mark);
		if(mark == 2){
			// Defaults to 0 when the extra is missing, which then matches only a gift with
			// login_day 0.
			loginDay = getIntent().getIntExtra("giftlist2ctlogin", 0);
			progressDialog.setMessage("正在加载连续登陆礼包...");
			progressDialog.show();
			ServerApi.getGiftList(this, TAG, new GiftLoadCallback(this));
		}else if(mark == 1){
			Logger.debug(TAG, "从主界面来了");
			loginDay = SettingsStore.getLoginDay(this);
			// This is an unchecked cast. If the extra is missing, the grid stays empty and
			// todayGift stays null.
			homeGiftList = (List<GiftListItem>) intent.getSerializableExtra("home2ctlogin");
			if(homeGiftList != null){
				bindGiftList(homeGiftList);
				processGiftList(homeGiftList);
			}
			setupReceiveButton();
		}

		// Set in every branch, including when the progress dialog was never shown.
		progressDialog.setOnKeyListener(new ProgressKeyListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));

	}
	
	public void bindViews(){
		day1Layout = (RelativeLayout) findViewById(R.id.cl_day1_layout);
		day2Layout = (RelativeLayout) findViewById(R.id.cl_day2_layout);
		day3Layout = (RelativeLayout) findViewById(R.id.cl_day3_layout);
		day4Layout = (RelativeLayout) findViewById(R.id.cl_day4_layout);
		day5Layout = (RelativeLayout) findViewById(R.id.cl_day5_layout);
		day6Layout = (RelativeLayout) findViewById(R.id.cl_day6_layout);
		day7Layout = (RelativeLayout) findViewById(R.id.cl_day7_layout);
		
		giftImage1 = (NetworkImageView) findViewById(R.id.cl_gift_img1);
		giftImage2 = (NetworkImageView) findViewById(R.id.cl_gift_img2);
		giftImage3 = (NetworkImageView) findViewById(R.id.cl_gift_img3);
		giftImage4 = (NetworkImageView) findViewById(R.id.cl_gift_img4);
		giftImage5 = (NetworkImageView) findViewById(R.id.cl_gift_img5);
		giftImage6 = (NetworkImageView) findViewById(R.id.cl_gift_img6);
		giftImage7 = (NetworkImageView) findViewById(R.id.cl_gift_img7);
		
		day1Text = (TextView) findViewById(R.id.cl_day1_text);
		day2Text = (TextView) findViewById(R.id.cl_day2_text);
		day3Text = (TextView) findViewById(R.id.cl_day3_text);
		day4Text = (TextView) findViewById(R.id.cl_day4_text);
		day5Text = (TextView) findViewById(R.id.cl_day5_text);
		day6Text = (TextView) findViewById(R.id.cl_day6_text);
		day7Text = (TextView) findViewById(R.id.cl_day7_text);
		 
		reward1Text = (TextView) findViewById(R.id.cl_gift_info1);
		reward2Text = (TextView) findViewById(R.id.cl_gift_info2);
		reward3Text = (TextView) findViewById(R.id.cl_gift_info3);
		reward4Text = (TextView) findViewById(R.id.cl_gift_info4);
		reward5Text = (TextView) findViewById(R.id.cl_gift_info5);
		reward6Text = (TextView) findViewById(R.id.cl_gift_info6);
		reward7Text = (TextView) findViewById(R.id.cl_gift_info7);
		
		receiveButton = (Button) findViewById(R.id.cl_gift_btn);
		closeButton = (Button) findViewById(R.id.cl_close_button);
	}

	/**
	 * Indices 0 to 5 map to the first six slots, and every other index, including negative or
	 * above 6, falls to the seventh. Status 2 or 3 turns the slot grey. Otherwise the slot turns
	 * blue only when its login_day equals loginDay, and in every other case the background is left
	 * as it is.
	 */
	public void setDayBackground(int index,GiftListItem gift){
		if(index == 0){
			if(gift.status == 2 || gift.status == 3){
				day1Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day1Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}else if(index == 1){
			if(gift.status == 2 || gift.status == 3){
				day2Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day2Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}else if(index == 2){
			if(gift.status == 2 || gift.status == 3){
				day3Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day3Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}else if(index == 3){
			if(gift.status == 2 || gift.status == 3){
				day4Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day4Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}else if(index == 4){
			if(gift.status == 2 || gift.status == 3){
				day5Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day5Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}else if(index == 5){
			if(gift.status == 2 || gift.status == 3){
				day6Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day6Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}else{
			if(gift.status == 2 || gift.status == 3){
				day7Layout.setBackgroundResource(R.drawable.cl_day_background_grey);
			}else if(gift.login_day == loginDay){
				day7Layout.setBackgroundResource(R.drawable.cl_day_background_blue);
			}
		}

	}
	
	/**
	 * For the first six slots, status 2 shows the claimed label and any other status shows the day
	 * label. The seventh slot changes only for status 0, 1 or 2, and any other status keeps its
	 * current text.
	 */
	public void setDayStatusText(int day, int status){
		if (day == 0) {
			if(status == 2){
				day1Text.setText("已领取");
			}else{
				day1Text.setText("第一天");
			}
		}else if(day == 1){
			if(status == 2){
				day2Text.setText("已领取");
			}else{
				day2Text.setText("第二天");
			}
		}else if(day == 2){
			if(status == 2){
				day3Text.setText("已领取");
			}else{
				day3Text.setText("第三天");
			}
		}else if(day == 3){
			if(status == 2){
				day4Text.setText("已领取");
			}else{
				day4Text.setText("第四天");
			}
		}else if(day == 4){
			if(status == 2){
				day5Text.setText("已领取");
			}else{
				day5Text.setText("第五天");
			}
		}else if(day == 5){
			if(status == 2){
				day6Text.setText("已领取");
			}else{
				day6Text.setText("第六天");
			}
		}else{
			switch (status) {
			case 0:
			case 1:
				day7Text.setText("第七天");
				break;
			case 2:
				day7Text.setText("已领取");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * All slots share one ImageCacheManager loader. The returned view is not used by bindGiftList.
	 */
	public ImageView loadGiftImage(int day, GiftListItem gift){
		NetworkImageView image = null;
		if(day ==0 ){
			giftImage1.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage1;
			
		}else if(day == 1){
			giftImage2.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage2;
		}else if(day == 2){
			giftImage3.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage3;
		}else if(day == 3){
			giftImage4.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage4;
		}else if(day == 4){
			giftImage5.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage5;
		}else if(day == 5){
			giftImage6.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage6;
		}else{
			giftImage7.setImageUrl(gift.picUrl, imageLoader.getImageLoader());
			image = giftImage7;
		}
		return image;
	}

	public TextView setRewardText(int day, GiftListItem gift) {
		TextView textView = null;
		// A null gift is skipped. A gift with no positive amount sets the text to null through
		// formatReward.
		if(gift == null)
			return null;
		if(day ==0 ){
			reward1Text.setText(formatReward(gift));
			textView = reward1Text;
			
		}else if(day == 1){
			reward2Text.setText(formatReward(gift));
			textView = reward2Text;
		}else if(day == 2){
			reward3Text.setText(formatReward(gift));
			textView = reward3Text;
		}else if(day == 3){
			reward4Text.setText(formatReward(gift));
			textView = reward4Text;
		}else if(day == 4){
			reward5Text.setText(formatReward(gift));
			textView = reward5Text;
		}else if(day == 5){
			reward6Text.setText(formatReward(gift));
			textView = reward6Text;
		}else{
			reward7Text.setText(formatReward(gift));
			textView = reward7Text;
		}
		return textView;
	}
	
	/**
	 * The server result replaces the stored gold, showbean and VIP expiry; it is not added to
	 * them. VIP is cleared once the current time in milliseconds passes vipExp.
	 */
	public void applyReceivedReward(StatInfo result){
		userDao = new PersonDbHelper(this);
		// Looks up the current user by the stored mid, and the code that follows assumes the
		// record exists.
		userInfo = userDao.getPersonByMid(SettingsStore.getMid(this.getApplicationContext()));
		Logger.debug(TAG, "礼包领取前数据  金币:" + userInfo.goldCoin + "秀豆：" + userInfo.uCharisma + "VIP:" + userInfo.vipExp);
		// The result's width, height and duration fields are written as gold, uCharisma and
		// vipExp.
		userInfo.goldCoin = result.width;
		userInfo.uCharisma = result.height;
		userInfo.vipExp = result.duration;
		userDao.updatePerson(userInfo);
		Logger.debug(TAG, "连续登陆礼包领取后数据  金币：" + userInfo.goldCoin + "秀豆：" + userInfo.uCharisma + "VIP:" + userInfo.vipExp);
		// The expiry is stored in settings before the VIP flag is worked out from it.
		SettingsStore.setVipExpDay(QclxApp.getAppContext(), userInfo.vipExp);
		// When the current time equals vipExp exactly, the user still counts as VIP.
		if (System.currentTimeMillis() > userInfo.vipExp) {
			SettingsStore.setVip(this.getApplicationContext(), false);
			Logger.debug(TAG, "设置不是VIP");
		} else {
			SettingsStore.setVip(this.getApplicationContext(), true);
			Logger.debug(TAG, "设置是VIP");
		}


		if(todayGift != null)
			SettingsStore.saveLoginGiftDay(this, todayGift.login_day);
	}
	
	/**
	 * The slot is chosen by list position, not by login_day. With more than seven entries, every
	 * position from 6 up writes into the seventh slot, so the last entry wins.
	 */
	public void bindGiftList(List<GiftListItem> giftList){
		if(giftList == null)
			return;
		for(int i = 0; i < giftList.size(); i++){
			GiftListItem gift = giftList.get(i);
			
			setDayStatusText(i, gift.status);
			setRewardText(i, gift);
			setDayBackground(i, gift);
			loadGiftImage(i, gift);
		}
	}

	@Override
	public void finish(){
		Intent intent = new Intent();
		intent.putExtra("login_gift_result", receivedFlag);
		this.setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the image cache, then cancels any requests tagged with TAG that are still
		// pending.
		if(imageLoader != null)
			imageLoader.release();
		ServerApi.cancelRequest(TAG);
		super.onDestroy();
	}
	
}
