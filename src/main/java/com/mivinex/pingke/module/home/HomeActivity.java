/*
 * Home screen hub built from five flip panels, red-dot badges, an advert carousel and three
 * floating images. onCreate binds the views, decides whether the guide overlay appears, then
 * starts services: an update check, a refresh on ThreadPoolManager, routing of a notification from
 * the intent, push messages and a game fetch, whose results return through callback classes.
 * loadAdvertises reads or downloads adverts and then signals messageHandler with message 2. A
 * panel tap plays a paired flip whose listener moves on to the next screen. onResume refreshes the
 * badges, starts or stops the floating images according to settings and clears leftover flips.
 */
package com.mivinex.pingke.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ExitDialog;
import com.mivinex.pingke.appwidget.view.CustomAdView;
import com.mivinex.pingke.appwidget.view.PageControlView;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.AnimationFactory;
import com.mivinex.pingke.common.util.FlipAnimation;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.common.imagefetcher.cache.ListImageLoader;
import com.mivinex.pingke.db.AdvertiseTableHelper;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.pingke.model.vo.AdvertiseList;
import com.mivinex.pingke.model.vo.FlagSet;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.pingke.module.guide.GuideController;
import com.mivinex.pingke.module.guide.GuidePresenter;
import com.mivinex.pingke.module.personal.PersonalActivity;
import com.mivinex.pingke.module.probe.GameListManager;
import com.mivinex.plugin.call.common.util.BitmapUtils;
import com.mivinex.plugin.statistics.StatisticsAgent;

import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Also the tag handed to ServerApi.cancelRequest in onStop.
	 */
	final static String TAG = HomeActivity.class.getName();

	/**
	 * Created in initViews before any click can reach onClick, which hides it when the theme panel
	 * is tapped.
	 */
	private GuideController guidePresenter;
	private ImageView floatImageOne;
	ImageView floatImageTwo;
	ImageView floatImageThree;
	CustomAdView adView;
	private PageControlView pageControl;

	private ExitDialog dialog;
	ProgressBar progressBar;
	private ViewGroup leftPanel;
	private ViewGroup leftPanelBack;
	private LinearLayout rightPanelTop;
	private LinearLayout rightPanel;
	private LinearLayout rightPanelBack;
    private LinearLayout bottomPanel;
    private RelativeLayout centerPanel;
	private LinearLayout topPanel;
	private ImageView centerIcon;
	private ImageView bottomIcon;

	private ImageView choicenessBadge;
	private ImageView classifyBadge;
	private ImageView userBadge;
	private ImageView messageBadge;
	private ImageView settingsBadge;

	/**
	 * Created in initServices, which runs after initViews; onResume calls updateRedDots, which
	 * uses it, only after onCreate has finished.
	 */
	MarkMessageTableHelper dataStore;
	private GameListManager probeManager;

	boolean resumed = false;
	/** Set when the user taps an advert of the carousel. */
	boolean advertiseClicked = false;
	/**
	 * Up to four adverts from the local table, or the whole server list when the table was empty.
	 */
	List<Advertise> ads = null;
	private AdvertiseTableHelper advertiseDao;
	private FlipAnimation flipOutA;
	private FlipAnimation flipInA;
	private FlipAnimation flipOutB;
	private FlipAnimation flipInB;
	private FlipAnimation flipOutC;
	private FlipAnimation flipInC;
	private FlipAnimation flipOutD;
	private FlipAnimation flipInD;
    private FlipAnimation flipOutE;
    private FlipAnimation flipInE;

	/**
	 * Set by any click, reported to statistics in onDestroy, then reset.
	 */
	boolean hasOptimized = false;
	private boolean active = true;

	private AnimationFactory animationFactory;
	private boolean animating;

	/**
	 * loadAdvertises sends message 2 here, and startFloatingAnimations posts its two delayed
	 * runnables here.
	 */
	Handler messageHandler = new HomeHandler(this);

	/**
	 * Every view lookup and click binding happens here, before the flip animations that onClick
	 * starts are built.
	 */
	private void initViews() {
		leftPanel = (ViewGroup) findViewById(R.id.theme_panel_framelayout);
		leftPanel.setOnClickListener(this);
		leftPanelBack = (ViewGroup) findViewById(R.id.theme_nav_panel);

		topPanel = (LinearLayout) findViewById(R.id.vip_panel_framelayout);
		topPanel.setOnClickListener(this);
		rightPanelTop = (LinearLayout) findViewById(R.id.vip_nav_panel);

		rightPanel = (LinearLayout) findViewById(R.id.personal_panel_framelayout);
		rightPanel.setOnClickListener(this);
		rightPanelBack = (LinearLayout) findViewById(R.id.personal_nav_panel);

		centerPanel = (RelativeLayout) findViewById(R.id.combat_panel_framelayout);
		centerPanel.setOnClickListener(this);
		centerIcon = (ImageView) findViewById(R.id.combat_nav_panel);
		
		bottomPanel = (LinearLayout) findViewById(R.id.entrust_panel_framelayout);
		bottomPanel.setOnClickListener(this);
		bottomIcon = (ImageView) findViewById(R.id.entrust_nav_panel);
		
		floatImageOne = (ImageView) findViewById(R.id.entrust_float_image_one);
		floatImageTwo = (ImageView) findViewById(R.id.entrust_float_image_two);
		floatImageThree = (ImageView) findViewById(R.id.entrust_float_image_three);

		initFlipAnimations();

		pageControl = (PageControlView) findViewById(R.id.page_control);
		adView = (CustomAdView) findViewById(R.id.adview);
		// The page indicator is told about each page change of the carousel.
		adView.setOnScreenChangeListener(pageControl);
		progressBar = (ProgressBar) findViewById(R.id.main_pb_loading);

		choicenessBadge = (ImageView) findViewById(R.id.vip_point_indicator);
		classifyBadge = (ImageView) findViewById(R.id.theme_point_indicator);
		userBadge = (ImageView) findViewById(R.id.combat_point_indicator);
		messageBadge = (ImageView) findViewById(R.id.entrust_point_indicator);
		settingsBadge = (ImageView) findViewById(R.id.personal_point_indicator);

		guidePresenter = new GuidePresenter(this);
		// When no guide is needed, hide is still called; with nothing shown its null checks make
		// it do nothing.
		if (guidePresenter.isGuideNeeded()) {
			guidePresenter.show();
		} else {
			guidePresenter.hide();
		}
	}

	/**
	 * Uses progressBar, so it must run after initViews.
	 */
	private void initServices() {
		UpdateManager updateManager = new UpdateManager();
		updateManager.setCallback(new HomeUpdateCallback(this));

		StatisticsAgent.checkUpdate(this, updateManager);

		dataStore = new MarkMessageTableHelper(getApplicationContext());

		// An existing helper is kept, so a repeated call reuses it.
		if (advertiseDao == null) {
			advertiseDao = new AdvertiseTableHelper(this);
		}

		// The loading indicator is made visible before the refresh work is queued.
		progressBar.setVisibility(View.VISIBLE);
		ThreadPoolManager.getInstance().runOnSingleThread(new HomeRefreshRunnable(this));

		// Routes a notification carried by the launching intent; onNewIntent repeats this for
		// later intents.
		handleIntent();
		ServerApi.getPushMessages(this, new HomeNoticeCallback(this));

		// initialize probe manager.
		probeManager = GameListManager.getInstance(this);
		probeManager.fetchGames(this, new HomeGameCallback(this));
	}

	private void handleIntent() {
		// A missing extra reads as null, and that null is still cast and passed to IntentRouter.
		Intent intent = getIntent();
		if (intent != null) {
			IntentRouter.handleNotificationClick(this, (Notification) intent.getSerializableExtra("notification"));
		}
	}

	/**
	 * Maps each flag of the mark summary onto one badge: visible to choiceness, pending to
	 * classify, enabled to user, checked to message, hidden to settings. True shows the badge and
	 * false sets it GONE. A null summary leaves every badge as it was.
	 */
	final void updateRedDots() {
		FlagSet flags = dataStore.getMarkSummary();

		if (flags != null) {
			if (flags.visible) {
				choicenessBadge.setVisibility(View.VISIBLE);
			} else {
				choicenessBadge.setVisibility(View.GONE);
			}
			if (flags.pending) {
				classifyBadge.setVisibility(View.VISIBLE);
			} else {
				classifyBadge.setVisibility(View.GONE);
			}
			if (flags.enabled) {
				userBadge.setVisibility(View.VISIBLE);
			} else {
				userBadge.setVisibility(View.GONE);
			}
			if (flags.checked) {
				messageBadge.setVisibility(View.VISIBLE);
			} else {
				messageBadge.setVisibility(View.GONE);
			}
			if (flags.hidden) {
				settingsBadge.setVisibility(View.VISIBLE);
			} else {
				settingsBadge.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Blocks on database and network work. Adverts come from the local table first, and only if it
	 * is empty the server is tried up to three times. The first non-empty result stores its max
	 * version, saves all adverts and ends the loop. Message 2 is sent whether or not adverts were
	 * found, but nothing at all is sent when advertiseDao is null.
	 */
	final void loadAdvertises() {
		Logger.i(TAG, "HomePage->onMessageLoadAdComplete.");
		if (advertiseDao != null) {
			ads = advertiseDao.queryTop(4);

			if (ads == null || ads.size() <= 0) {
				for (int i = 0; i < 3; i++) {
					// maxVer is reread each attempt; it changes only on success, which also ends
					// the loop.
					long maxVer = SettingsStore.getAMaxVer(this);
					AdvertiseList list = null;
					try {
						list = HttpManager.getInstance().fetchAdvert(this, maxVer);
						if (null != list) {
							ads = list.advertises;
						}
						Logger.i(TAG, "fetchAdvertiseListTask, maxVer : " + maxVer);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (ads != null && ads.size() > 0) {
						SettingsStore.setAMaxVer(HomeActivity.this, list.maxVer);
						// A new local helper, shadowing the field, saves the downloaded list.
						AdvertiseTableHelper advertiseDao = new AdvertiseTableHelper(this);
						advertiseDao.saveAll(ads);
						break;
					}
				}

				// If all three attempts came back empty, the table is read once more.
				if (ads == null || ads.size() <= 0) {
					ads = advertiseDao.queryTop(4);
				}
			}

			messageHandler.sendEmptyMessage(2);
		}
	}

	public int dpToPx(int dp) {
		return BitmapUtils.dipToPx(this, dp);
	}

	/**
	 * Five reused pairs, one per panel: each out-flip runs from 0 to -90 and each in-flip from 90
	 * to 0, both over 250 ms. Because the pairs are reused, a listener set in onClick replaces the
	 * one from the previous tap.
	 */
	public void initFlipAnimations() {
		flipOutA = new FlipAnimation(0, -90);
		flipOutA.setDuration(250);
		flipInA = new FlipAnimation(90, 0);
		flipInA.setDuration(250);

		flipOutB = new FlipAnimation(0, -90);
		flipOutB.setDuration(250);
		flipInB = new FlipAnimation(90, 0);
		flipInB.setDuration(250);

		flipOutC = new FlipAnimation(0, -90);
		flipOutC.setDuration(250);
		flipInC = new FlipAnimation(90, 0);
		flipInC.setDuration(250);

		flipOutD = new FlipAnimation(0, -90);
		flipOutD.setDuration(250);
		flipInD = new FlipAnimation(90, 0);
		flipInD.setDuration(250);

        flipOutE = new FlipAnimation(0, -90);
        flipOutE.setDuration(250);
        flipInE = new FlipAnimation(90, 0);
        flipInE.setDuration(250);
	}

	/**
	 * Builds three identical endless sets, each moving the image up 25 dp while fading from 1 to 0
	 * over 1800 ms at a linear rate. Image one starts now, and the other two start through
	 * messageHandler after 600 and 1200 ms. Called from onResume and from the personal panel's
	 * finish callback, with a new AnimationFactory each time.
	 */
	public void startFloatingAnimations() {
		animationFactory = new AnimationFactory();

		LinearInterpolator linearInterpolator = new LinearInterpolator();

		TranslateAnimation t1 = animationFactory.createTranslateAnimation(0.0f, 0.0f, 0.0f, -dpToPx(25), 1800, -1, 1);
		AlphaAnimation a1 = animationFactory.createAlphaAnimation(1f, 0f, 1800, -1, 1);
		AnimationSet as1 = animationFactory.createAnimationSet(null, null, t1, a1);
		as1.setInterpolator(linearInterpolator);
		// A repeat count of -1 is Animation.INFINITE, so the float loops until cleared.
		as1.setRepeatCount(-1);

		// Images two and three are set invisible here, before their delayed sets are posted.
		floatImageTwo.setVisibility(View.INVISIBLE);
		floatImageThree.setVisibility(View.INVISIBLE);
		TranslateAnimation t2 = animationFactory.createTranslateAnimation(0.0f, 0.0f, 0.0f, -dpToPx(25), 1800, -1, 1);
		AlphaAnimation a2 = animationFactory.createAlphaAnimation(1f, 0f, 1800, -1, 1);
		AnimationSet as2 = animationFactory.createAnimationSet(null, null, t2, a2);

		as2.setInterpolator(linearInterpolator);
		as2.setRepeatCount(-1);

		TranslateAnimation t3 = animationFactory.createTranslateAnimation(0.0f, 0.0f, 0.0f, -dpToPx(25), 1800, -1, 1);
		AlphaAnimation a3 = animationFactory.createAlphaAnimation(1f, 0f, 1800, -1, 1);
		AnimationSet as3 = animationFactory.createAnimationSet(null, null, t3, a3);

		as3.setInterpolator(linearInterpolator);
		as3.setRepeatCount(-1);

		floatImageOne.startAnimation(as1);
		messageHandler.postDelayed(new FirstAnimationRunnable(this, as2), 600);
		messageHandler.postDelayed(new SecondAnimationRunnable(this, as3), 1200);
	}

	@Override
	public void onBackPressed() {
		dialog = new ExitDialog(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		hasOptimized = true;

		switch (v.getId()) {
		case R.id.personal_panel_framelayout:
			rightPanelBack.startAnimation(flipOutD);
			rightPanel.startAnimation(flipInD);

			Intent userIntent = new Intent(HomeActivity.this, PersonalActivity.class);
			// The callback travels as an intent extra, so FinishAnimationCallback has to be
			// Serializable or Parcelable for putExtra to accept it; when run it clears both flips
			// and restarts the floats.
			userIntent.putExtra("finisher", new FinishAnimationCallback(){

				@Override
				public void finish(View animatedView) {
					rightPanelBack.clearAnimation();
					rightPanel.clearAnimation();
					startFloatingAnimations();
				}
				
			});
			flipInD.setAnimationListener(new IntentAnimationListener(HomeActivity.this, userIntent));
			break;

		case R.id.theme_panel_framelayout:
			// Tapping the theme panel removes the guide and stores its flag as false.
			guidePresenter.hide();
			guidePresenter.setGuideShown(false);

			leftPanel.startAnimation(flipOutA);
			leftPanelBack.startAnimation(flipInA);
			flipOutA.setAnimationListener(new ThemeAnimationListener(HomeActivity.this));
			break;

		case R.id.vip_panel_framelayout:
			rightPanelTop.startAnimation(flipInB);
			topPanel.startAnimation(flipOutB);
			// Unlike the other panels, this listener sits on the in-flip, not the out-flip.
			flipInB.setAnimationListener(new EntrustAnimationListener(HomeActivity.this));
			break;
			
		case R.id.combat_panel_framelayout:
            centerPanel.startAnimation(flipOutC);
            centerIcon.startAnimation(flipInC);
            flipOutC.setAnimationListener(new VipAnimationListener(HomeActivity.this));
            break;

		case R.id.entrust_panel_framelayout:
			bottomPanel.startAnimation(flipOutE);
			bottomIcon.startAnimation(flipInE);
			flipOutE.setAnimationListener(new ProbeAnimationListener(HomeActivity.this));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come before initServices, which uses progressBar and the other views.
		setContentView(R.layout.activity_home);
		initViews();
		initServices();
	}

	@Override
	protected void onDestroy() {
		// Also clears the shared image loader cache, and reports app_has_opt if any panel was
		// tapped during this instance, otherwise app_not_opt.
		if (dialog != null) {
			dialog.dismiss();
		}

		probeManager = null;
		ListImageLoader.getInstance().clear();

		if (hasOptimized) {
			StatisticsAgent.reportPage(this, "app_has_opt");
		} else {
			StatisticsAgent.reportPage(this, "app_not_opt");
		}

		hasOptimized = false;
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent comes first so that handleIntent, which reads getIntent, sees the new intent.
		setIntent(intent);
		handleIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		updateRedDots();

		// The floats animate only when both the VIP and lazy settings are on; otherwise all three
		// are shown still, with any animation cleared.
		if (SettingsStore.isVip(this) && SettingsStore.isOpenLazy(this)) {
			animating = true;
			startFloatingAnimations();
		} else {
			animating = false;
			floatImageOne.setVisibility(View.VISIBLE);
			floatImageTwo.setVisibility(View.VISIBLE);
			floatImageThree.setVisibility(View.VISIBLE);
			floatImageOne.clearAnimation();
			floatImageTwo.clearAnimation();
			floatImageThree.clearAnimation();
		}

		if (adView != null) {
			adView.resume();
		}
		
		// Clears any flip still attached from the tap that left this screen.
		if(rightPanelBack != null){
			rightPanelBack.clearAnimation();
		}
		
		if(rightPanel != null){
			rightPanel.clearAnimation();
		}
		
		if(leftPanel != null){
			leftPanel.clearAnimation();
		}
		
		if(leftPanelBack != null){
			leftPanelBack.clearAnimation();
		}
		
		if(topPanel != null){
			topPanel.clearAnimation();
		}
		
		if(rightPanelTop != null){
			rightPanelTop.clearAnimation();
		}
		
		if(centerPanel != null){
			centerPanel.clearAnimation();
		}
		
		if(centerIcon != null){
			centerIcon.clearAnimation();
		}
		
		if(bottomPanel != null){
			bottomPanel.clearAnimation();
		}
		
		if(bottomIcon != null){
			bottomIcon.clearAnimation();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// resumed is set again in onResume.
		resumed = false;
		active = false;
		ServerApi.cancelRequest(TAG);
	}
}
