/*
 * Shows one theme's detail page: the theme is looked up by the "styleDetailId" extra in the local
 * style table, or fetched on a worker thread when it is not stored there, and then its title,
 * label, price, reward, two preview images and size are bound. updateButtons picks the bottom
 * button from the theme's status, themeType, buyType, price and trial expiry, and each button
 * variant installs its own click listener. Buying, downloading, previewing and applying run off
 * the main thread through the thread pool, a daemon thread or Timer tasks, and report back by
 * sending the msg* codes to uiHandler. ThemeOperator, held as payHelper, performs purchase, status
 * update and apply, and also decides whether a payment result succeeded.
 */
package com.mivinex.pingke.module.theme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ImageCacheManager;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.DeviceUtils;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.plugin.statistics.MivinexAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class ThemeDetailActivity extends BaseTitleActivity implements View.OnClickListener {
	
	static final String className = ThemeDetailActivity.class.getName();
	
	/**
	 * What-codes sent to uiHandler, a ThemeDetailHandler built with this activity, which receives
	 * them.
	 */
	private final int msgStart = 4;
	private final int msgUse = 1;
	private final int msgPreviewDone = 5;
	private final int msgDownloadDone = 7;
	protected final int msgNoNetwork = 8;
	private final int msgApplied = 9;
	private final int msgRefresh = 10;
	private final int msgPayFailed = 11;
	private final int msgPreparing= 12;
	
	/**
	 * Filled by bindDetail; only the first two entries are shown, and only when there are at least
	 * two.
	 */
	private List<String> pictureUrls;
	
	//顶部Title,标签，大小
	private TextView titleView;
	private TextView optTypeView;
	private TextView priceView;
	private LinearLayout buyLayout;
	TextView buyText;
	TextView sizeView;
	private TextView rewardView;
	
	//购买按钮
	private Button buyButton;
	private LinearLayout previewContainer;
	private ImageCacheManager imageLoaderCache;
	//支付帮助类
	ThemeOperator payHelper;
	
	NetworkImageView previewImageFirst;
	NetworkImageView previewImageSecond;
	
	/**
	 * Set in initViews to screenHeight minus 230dp; the guide overlay uses 70% of it as extra top
	 * margin.
	 */
	int previewTopOffset;
	private int screenHeight;

	//显示产品详情
	StyleDetail styleDetail;
	protected PersonDbHelper themeDb=null;
	StyleDetailDbHelper styleStore=null;
	ProgressDialog progressDialog;
	
	/**
	 * Runs the delayed apply and buy tasks, so apply and install steps finish on its thread, not
	 * the UI thread.
	 */
	Timer scheduler = new Timer();
	
	/**
	 * Passing a null listener, as the in-use button does, removes any click action the bottom
	 * layout had before.
	 */
	private void setBottomButton(int drawable,CharSequence string,View.OnClickListener listener){
		buyLayout.setBackgroundResource(drawable);
		buyText.setText(string);
		buyLayout.setOnClickListener(listener);
	}
	
	/**
	 * 本地文件校验通过则延时应用，否则下载
	 */
	void downloadOrApply(StyleDetail styleDetail){
		// A local zip whose MD5 matches shows the preparing state and is applied one second later;
		// otherwise the theme is downloaded with auto-apply, and any exception from that is
		// printed and dropped.
		if(FileUtils.checkFileMd5(styleDetail.zipUrl, styleDetail.themeMd5Code)){
			uiHandler.sendEmptyMessage(msgPreparing);
			scheduler.schedule(new DelayedUseTask(this, styleDetail), 1000);
		}else{
			try {
				downloadTheme(styleDetail,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 查询个人已经购买的主题
	 */
	void fetchPaidInfo(StyleDetail styleDetail, String bdType){
		// Runs ThemeBuyRunnable on a cached pool thread; onActivityResult passes "telecom" as
		// bdType after a successful payment.
		ThemeBuyRunnable r = new ThemeBuyRunnable(this, styleDetail, bdType);
		ThreadPoolManager.getInstance().runOnCachedThread(r);
	}
	
	/**
	 * Status 3 is the value updateButtons treats as in use; it is set on the activity's own
	 * styleDetail, which may be a different object from the argument.
	 */
	void applyTheme(StyleDetail styleDetail,boolean isAutoUse){
		if(styleDetail!=null){
			MivinexAgent.reportFlow(this, "use_theme", styleDetail.serverId,null);
			payHelper.useTheme(styleDetail.serverId,styleDetail.zipUrl);
			if(this.styleDetail!=null)
				this.styleDetail.status = 3;
			uiHandler.sendEmptyMessage(msgUse);
			Message msg = new Message();
			msg.what = msgPreviewDone;
			// isAutoUse travels to the handler as a boxed Boolean in obj.
			msg.obj = isAutoUse;
			uiHandler.sendMessage(msg);
		}
	}
	
	
	final void downloadTheme(StyleDetail styleDetail, boolean isAutoUse) throws IOException{
		// 如果是默认主题,只需要应用一下就OK
		if("default_ios".equals(styleDetail.serverId)){
			applyTheme(styleDetail, isAutoUse);
		}else{
			// The status is set to 1 before the blocking download starts.
			payHelper.updateStatus(styleDetail.serverId,1);
			long fileLength = DeviceUtils.downloadFile(this, styleDetail.zipUrl, styleDetail.themeMd5Code);
			// A positive returned length counts as a completed download; the buy task then runs
			// after 1000ms when auto-applying, or at once otherwise.
			if(fileLength > 0){
				uiHandler.sendEmptyMessage(msgPreparing);
				scheduler.schedule(new DelayedBuyTask(this, styleDetail, isAutoUse),isAutoUse?1000:0);
			}else{
				uiHandler.sendEmptyMessage(msgNoNetwork);
			}
		}
	}
	
	/**
	 * 预览引导层
	 */
	private void addPreviewOverlay() {
		// Tapping anywhere on the inflated banner triggers HideLayoutClickListener with the banner
		// itself.
		RelativeLayout previewLayout = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.detail_tips_banner, null);
		previewLayout.setOnClickListener(new HideLayoutClickListener(this, previewLayout));
		View previewTargetView = previewContainer.getChildAt(0);
		// Nothing is added when the preview container has no child yet, because both arrow
		// positions are measured from that first child.
		if (previewTargetView != null) {
			ImageView guideTop = (ImageView) previewLayout
					.findViewById(R.id.detail_guide_image_top);
			RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Example: with previewTopOffset 1000px the top arrow sits 700px plus 90dp below the
			// overlay top, with its left edge 15dp left of the child's horizontal center.
			topParams.topMargin = DeviceUtils.dipToPx(this, 90) + (int) (previewTopOffset * 0.7);
			topParams.leftMargin = previewTargetView.getWidth() / 2 - DeviceUtils.dipToPx(this, 15);
			guideTop.setLayoutParams(topParams);
			ImageView guideBottom = (ImageView) previewLayout
					.findViewById(R.id.detail_guide_image_bottom);
			RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The bottom arrow is placed 95dp below the child's height and 35dp in from its right
			// edge.
			bottomParams.topMargin = DeviceUtils.dipToPx(this, 95) + previewTargetView.getHeight();
			bottomParams.leftMargin = previewTargetView.getWidth() - DeviceUtils.dipToPx(this, 35);
			guideBottom.setLayoutParams(bottomParams);
			
			LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			addRootView(previewLayout,blp);
		}
	}
	
	
	/**
	 * Error 60002 posts IntegralDialogRunnable to the UI thread; every other code is shown as a
	 * network failure.
	 */
	final void handleErrorCode(int errorCode){
		if(60002 == errorCode){
			uiHandler.post(new IntegralDialogRunnable(this));
		}else{
			uiHandler.sendEmptyMessage(msgNoNetwork);
		}
	}
	
	final int dpToPx(int i){
		return BitmapUtil.dpToPx(ThemeDetailActivity.this, i);
	}

	/**
	 * 显示主题大小
	 */
	private void showSize() {
		sizeView.setVisibility(View.VISIBLE);
		int size = 0;
		if (styleDetail !=null) {
			// Integer division truncates: 52000 bytes gives 50, while anything under 1024, or a
			// null styleDetail, gives 0 and an empty label.
			size= styleDetail.themeZipSize/1024;
		}
		String sizeString = size==0?"":"("+size+"kb)";
		sizeView.setText(sizeString);
	}
	
	/**
	 * 显示免费购买
	 */
	private void showFreeButton(){
		setBottomButton(R.drawable.motto_bt_green,getString(R.string.store_free),new BuyButtonClickListener(this));
	}
	
	/**
	 * 显示免费试用按钮
	 */
	private void showFreeStrikeButton(){
		// setFlags replaces all the price paint's flags with strike-through plus anti-alias,
		// crossing out the price while the free button shows.
		priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); 
		showFreeButton();
	}
	
	/**
	 * 显示购买按钮
	 */
	private void showPriceButton(){
		// The label joins the raw price value with the currency string, for example 2 becomes "2"
		// followed by that string.
		setBottomButton(R.drawable.motto_bt_red,styleDetail.price+getString(R.string.yuan), new BuyButtonClickListenerTwo(this));
	}

	/**
	 * 显示积分商品给换
	 */
	private void showIntegralButton(){
		setBottomButton(R.drawable.motto_bt_red,styleDetail.integral+"积分", new BuyButtonClickListenerThree(this));
	}
	
	/**
	 * Used when a trial has expired: the price button comes back and the store records the theme
	 * as expired.
	 */
	private void payAndRefresh(){
		this.showPriceButton();
		this.styleStore.markExpired(this.styleDetail.serverId);
	}
	
	/**
	 * 显示下载按钮
	 */
	private void showDownloadButton(){
		// Shares the apply label with showApplyButton but installs DownloadClickListener instead.
		try {			
			sizeView.setVisibility(View.GONE);
			setBottomButton(R.drawable.dtl_btn_bg2,getString(R.string.theme_apply), new DownloadClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示正在使用按钮
	 */
	private void showInUseButton(){
		sizeView.setVisibility(View.GONE);
		setBottomButton(R.drawable.dtl_btn_bg3,getString(R.string.theme_in_use), null);
	}
	
	/**
	 * 显示应用按钮
	 */
	private void showApplyButton(){
		sizeView.setVisibility(View.GONE);
		setBottomButton(R.drawable.dtl_btn_bg2,getString(R.string.theme_apply),new ApplyThemeClickListener(this));
	}
	
	/**
	 * 根据不同状态来显示按钮
	 */
	final void updateButtons() {		
		try{
			// Text colour and shadow are reset on each call so every variant starts from the same
			// style.
			buyText.setTextColor(Color.parseColor("#ffffff"));
			buyText.setShadowLayer(1, 1, 1, Color.parseColor("#55000000"));
			// For status 0, integral themes (themeType 2) win first, then buyType 0 is free,
			// buyType 1 is a free trial with struck price, and otherwise a positive price shows
			// the price button and a zero price the free button.
			if(this.styleDetail.status == 0){
				if(this.styleDetail.themeType == 2){
					showIntegralButton();
				} else if (this.styleDetail.buyType == 0) {
					showFreeButton();
				} else if (this.styleDetail.buyType == 1) {
					showFreeStrikeButton();
				} else if (this.styleDetail.price >0) {
					showPriceButton();
				} else {
					showFreeButton();
				}
			}else if( this.styleDetail.status == 1 || this.styleDetail.status == 2){
				// For statuses 1 and 2, a trial whose positive expiredTime is already in the past
				// falls back to buying; an expiredTime of 0 never counts as expired.
				if(this.styleDetail.buyType==1 && 0<this.styleDetail.expiredTime && this.styleDetail.expiredTime<System.currentTimeMillis()){
					this.payAndRefresh();
				}else{
					// The local copy lives at styleDir plus a name derived from zipUrl, and it
					// counts as present only if its MD5 equals themeMd5Code; an IOException counts
					// as absent.
					String hexZipUrl = DeviceUtils.getFileName(this.styleDetail.zipUrl);
					File file = new File(PathConfig.styleDir+hexZipUrl);
					boolean exist = false;
					try {
						String local = FileUtils.getFileMd5(file);
						exist = local.equals(styleDetail.themeMd5Code);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (exist) {
						showApplyButton();
					}else{
						showDownloadButton();
					}
				}
			}else if(this.styleDetail.status == 3){
				// When the theme is not in the used list, the button is left as it was.
				if(UseThemeList.getInstance().isThemeUsed(this.styleDetail.serverId)){
					showInUseButton();
				}
			}else if(this.styleDetail.status == 4){
				// Status 4 uses the status-0 rules without the buyType cases.
				if(this.styleDetail.themeType == 2){
					showIntegralButton();
				}else if(this.styleDetail.price >0){
					showPriceButton();
				}else{
					showFreeButton();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//从数据库加载StyleDetail
	private void loadStyleDetail(){
		String mStyleDetailId = getIntent().getStringExtra("styleDetailId");
		MivinexAgent.reportFlow(this, "page_theme_detail",mStyleDetailId,null);
		// payHelper and pictureUrls are created here, before bindDetail, which depends on both.
		payHelper = new ThemeOperator(this);
		this.pictureUrls = new ArrayList<String>();
		styleDetail = styleStore.findByServerId(mStyleDetailId);
		if(styleDetail==null){
			// When the theme is not stored locally, ThemeLoadByIdRunnable runs on a pool thread
			// and bindDetail is not called here.
			ThreadPoolManager.getInstance().runOnCachedThread(new ThemeLoadByIdRunnable(this, mStyleDetailId));
		}else{
			bindDetail();
		}
	}
	
	final void bindDetail(){
		// Initialises and registers the payment helper on every bind.
		payHelper.initPayHelper();
		payHelper.registerPayHelper();
		
		titleView.setText(styleDetail.title+"");
		// optType is used directly as an index into PathConfig.labels, so it must lie within that
		// array.
		optTypeView.setText(PathConfig.labels[styleDetail.optType]);
		priceView.setText(styleDetail.price+""+getString(R.string.yuan));

		if(this.styleDetail.buyType == 1){
			rewardView.setText(getString(R.string.freetime_region_first)+styleDetail.freeTime+getString(R.string.freetime_region_second)+"");
		}else{
			rewardView.setText("+"+styleDetail.rewardCharisma+getString(R.string.rewardCharisma));
		}
		
		// A zero price outside a trial replaces the price text with the free label.
		if(this.styleDetail.price == 0 && this.styleDetail.buyType != 1){
			priceView.setText(getString(R.string.store_free));
		}
		
		if ("default_ios".equals(styleDetail.serverId)) {
			// The default theme uses the literal "default_ios" as both image URLs, so the size
			// check below always passes for it.
			pictureUrls.add("default_ios");
			pictureUrls.add("default_ios");
			
			if(pictureUrls.size()>=2){
				imageLoaderCache = new ImageCacheManager();
				previewImageFirst.setImageUrl(pictureUrls.get(0), imageLoaderCache.getImageLoader());
				previewImageSecond.setImageUrl(pictureUrls.get(1), imageLoaderCache.getImageLoader());
			}
		}else{
			try {
		        if(styleDetail != null && !TextUtils.isEmpty(styleDetail.pictureUrl)) {
		            // pictureUrl holds a JSON array of URL strings; a parse error keeps whatever
		            // entries were added before it, and fewer than two leaves both previews unset.
		            JSONArray Array = new JSONArray(styleDetail.pictureUrl);
		            for (int i = 0; i < Array.length(); i++) {
		                pictureUrls.add(Array.getString(i));
		            }
		        }
		    } catch (JSONException e) {
		        e.printStackTrace();
		    }
		    
		    if(pictureUrls.size()>=2){
				imageLoaderCache = new ImageCacheManager();
				previewImageFirst.setImageUrl(pictureUrls.get(0), imageLoaderCache.getImageLoader());
				previewImageSecond.setImageUrl(pictureUrls.get(1), imageLoaderCache.getImageLoader());
			}
		}
		
	    showSize(); //package size
	    updateButtons(); //修改购买区域按钮
	}
	
	Handler uiHandler = new ThemeDetailHandler(this);
	
	private void initViews(){
		titleBar.setTitleText(getString(R.string.theme_detail));
		titleView = (TextView)findViewById(R.id.theme_detail_title);
		optTypeView = (TextView)findViewById(R.id.theme_detail_opttype);
		priceView=(TextView)findViewById(R.id.theme_detail_price);
		buyLayout=(LinearLayout)findViewById(R.id.theme_detail_buy_bt_layout);
		buyText=(TextView)findViewById(R.id.theme_detail_buy_bt_text);
		sizeView=(TextView)findViewById(R.id.theme_detail_size);
		rewardView=(TextView)findViewById(R.id.theme_detail_reward);
		
		buyButton=(Button)findViewById(R.id.preview_buy_bt);
		
		buyButton.setOnClickListener(new PreviewClickListener(this));
		previewContainer = (LinearLayout) findViewById(R.id.theme_preview_layout);
		// Depends on screenHeight, which onCreate sets before calling initViews.
		previewTopOffset = screenHeight - dpToPx(230);

		previewContainer.setOnClickListener(new PurchaseClickListener(this));
		previewImageFirst=(NetworkImageView)findViewById(R.id.theme_preview_image_first);
		previewImageSecond=(NetworkImageView)findViewById(R.id.theme_preview_image_second);
		
		int cornerSize = dpToPx(5);
		// The corner runnables are posted to the views rather than run at once, each with a 5dp
		// corner size.
		previewImageFirst.post(new PreviewLayoutRunnable(this, cornerSize));
		previewImageSecond.post(new DetailLayoutRunnable(this, cornerSize));
		
		leftIcon.setOnClickListener(this);
		rightIcon.setVisibility(android.view.View.GONE);
	}
	
	/**
	 * 开始预览
	 */
	final void startPreview() {
		MivinexAgent.reportFlow(this, "but_theme_preview", styleDetail.serverId,null);
		// The progress dialog stays until it is dismissed elsewhere or by onStop; the unzip thread
		// is a daemon so it cannot keep the process alive.
		progressDialog = DialogManager.getInstance().showProgressDialog(this, getString(R.string.font_loading), true);
		Thread th = new Thread(new ThemeZipRunnable(this, styleDetail));
		th.setDaemon(true);
		th.start();
	}
	
	final void buyTheme(){
		uiHandler.sendEmptyMessage(msgStart);
		
		// A positive stored mid is needed to buy; without it the attempt is reported as a network
		// failure.
		if(SettingsStore.getMid(getApplicationContext())>0){
			// Integral themes go through purchaseTheme with a download callback; all others go
			// through purchaseWithPrice with separate result and pay callbacks.
			if(styleDetail.themeType ==2){
				payHelper.purchaseTheme(styleDetail, new ThemeDownloadCallback(this, styleDetail));
			}else{
				payHelper.purchaseWithPrice(styleDetail, new ThemePayResultCallback(this, styleDetail), new ThemePayCallback(this, styleDetail));
			}
		}else{
			uiHandler.sendEmptyMessage(msgNoNetwork);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful payment triggers a paid-info query tagged "telecom"; a failure is logged
		// and msgApplied is sent instead.
		if (payHelper.handlePayResult(requestCode, resultCode, data)) {
			fetchPaidInfo(styleDetail, "telecom");
		} else {
			Logger.log("buyvip", "电信支付失败");
			uiHandler.sendEmptyMessage(msgApplied);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tittle_left_icon){
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_theme);
		
		// Must be set before initViews, which derives previewTopOffset from it.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		themeDb = new PersonDbHelper(this);
		styleStore = new StyleDetailDbHelper(this);
		
		initViews();
		// Views are bound first because loadStyleDetail may call bindDetail at once and write into
		// them.
		loadStyleDetail();
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending dialog if one was set and releases the image cache if previews were
		// loaded.
		if(pendingTask!=null){
			pendingTask.cancel();
		}
		
		if(imageLoaderCache!=null){
			imageLoaderCache.release();
		}
	
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Closes a preview progress dialog left open when the activity leaves the screen.
		if(progressDialog!=null && progressDialog.isShowing()) 
			progressDialog.dismiss();
	}
	
	MultiButtonDialog pendingTask;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// The guide overlay is added only on the first focus change while the first-time flag is
		// set, and the flag is cleared at once so it appears once.
		if(SettingsStore.isDetailFirst(this)){
			addPreviewOverlay();
			SettingsStore.markDetailNotFirst(this);
		}
	}
}
