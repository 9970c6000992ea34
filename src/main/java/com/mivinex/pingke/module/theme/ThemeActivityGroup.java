/*
 * Hosts a tabbed theme screen as an activity group whose three tab TextViews swap the embedded
 * child activity through selectTab. Each tab switch reports a page view, updates every tab's
 * selected state and the right-hand background, and sets the unread-message badge from the local
 * message table. The starting tab comes from the "type" intent extra, which is read in onCreate
 * and again on every new intent. On resume, refreshState shows a purchase entry for the latest
 * type-1 message when it is installed, and recomputes the badge. Activity results delivered to the
 * group are passed on to the current child activity.
 */
package com.mivinex.pingke.module.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.SelectionListener;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.db.MarkMessageTableHelper;
import com.mivinex.pingke.frame.activity.BaseTitleActivityGroup;
import com.mivinex.pingke.model.vo.DetailInfo;
import com.mivinex.pingke.module.guide.GuideController;
import com.mivinex.pingke.module.home.MarkMessageActivity;
import com.mivinex.plugin.statistics.MivinexAgent;

public class ThemeActivityGroup extends BaseTitleActivityGroup implements View.OnClickListener {

	private SelectionListener tabListener = new ThemeGroupActionListener(this);
	
	private TextView tabNew;
	private TextView tabAll; 
	TextView tabMine;
	TextView tabMessage;
	
	private TextView purchaseEntry;
	
	//默认选中的tab
	private int requestedType;
	/**
	 * Index last passed to selectTab; onClick compares against it so that tapping the tab already
	 * showing does not restart its child activity.
	 */
	private int currentTab;
	
	//是否设置拍照
	private boolean isSetPhoto=false;
	
	//是否有删除功能
	boolean hasDeleteListener;
	
	/**
	 * Set by the My Themes child through the IThemeDeleteListener that selectTab puts in that
	 * child's intent.
	 */
	ThemeResultCallback deleteListener;
	
	private MarkMessageTableHelper themeDb;
	
	private GuideController statusHelper;
	
	private void readTypeFromIntent(){
		requestedType = getIntent().getIntExtra("type", -1);
		// Only positive values pick their own tab; a missing extra (-1) and 0 both fall back to
		// tab 0, and values above 3 reach selectTab's default branch.
		if(requestedType>0){
			selectTab(requestedType);
		}else{
			selectTab(0);
		}
		
	}
	
	/**
	 * Needs themeDb and purchaseEntry from onCreate, so it only runs after creation, which holds
	 * because onResume calls it.
	 */
	private void refreshState(){
		DetailInfo latestType1 = themeDb.getLatestType1Message();
		if(latestType1!=null && latestType1.installed){
			purchaseEntry.setVisibility(View.VISIBLE);
			purchaseEntry.setText(latestType1.title);
			purchaseEntry.setOnClickListener(this);
		}else{
			purchaseEntry.setVisibility(View.GONE);
		}
		
		// requestedType keeps the last intent value, so an intent with type 2 zeroes the badge on
		// every resume until a new intent replaces it.
		if(tabMine.isSelected() || tabMessage.isSelected() || requestedType ==2){
			setMsgNum(0);
		}else{
			
			setMsgNum(themeDb.countUnread());
		}
	}
	
	final void openMessages(){
		Intent goMarkMsg = new Intent(getApplicationContext(),MarkMessageActivity.class);
		startActivity(goMarkMsg);
	}
	
	/**
	 * Tabs 0 to 2 repeat the same steps with different values: report the page, start or reuse the
	 * child keyed by its class's simple name, mark one tab selected, then set the right background
	 * and the badge.
	 */
	private void selectTab(int index){
		currentTab = index;
		switch (index) {
		case 0:
			MivinexAgent.reportPage(ThemeActivityGroup.this, "page_theme_new");
			startLocalActivity(HotThemeActivity.class.getSimpleName(),HotThemeActivity.class,isSetPhoto);
			tabNew.setSelected(true);
			tabAll.setSelected(false);
			tabMine.setSelected(false);
			tabMessage.setSelected(false);
			setRightBackground(R.drawable.message_bt);
			setMsgNum(themeDb.countUnread());
			break;
		case 1:
			MivinexAgent.reportPage(ThemeActivityGroup.this, "page_theme_all");
			startLocalActivity(AllThemesActivity.class.getSimpleName(),AllThemesActivity.class,isSetPhoto);
			tabNew.setSelected(false);
			tabAll.setSelected(true);
			tabMine.setSelected(false);
			tabMessage.setSelected(false);
			setRightBackground(R.drawable.message_bt);
			setMsgNum(themeDb.countUnread());
			break;
		// The My Themes child receives a delete-listener hook and the "first_buy_theme" flag
		// copied from the group's own intent, and the badge is forced to 0 while it shows.
		case 2:
			MivinexAgent.reportPage(ThemeActivityGroup.this, "page_theme_native");
			Intent iTheme = new Intent(this, MythemeActivity.class);
			iTheme.putExtra("theme_delete", new IThemeDeleteListener(){

				@Override
				public void initDeleteListener(ThemeResultCallback callback) {
					deleteListener = callback;
				}
				
			});
			iTheme.putExtra("first_buy_theme", getIntent().getBooleanExtra("first_buy_theme", false));
			startLocalActivityWithIntent(MythemeActivity.class.getSimpleName(),iTheme,isSetPhoto);
			tabNew.setSelected(false);
			tabAll.setSelected(false);
			tabMine.setSelected(true);
			tabMessage.setSelected(false);
			setRightBackground(R.drawable.acitvity_group_tab_right_selected);
			setMsgNum(0);
			break;
		// Index 3 only records currentTab; no child is started and the tab highlights stay as they
		// were.
		case 3:
			break;
		// Any other value, for example a type extra of 4, highlights the first tab but starts
		// NewThemeActivity rather than HotThemeActivity.
		default:
			MivinexAgent.reportPage(ThemeActivityGroup.this, "page_theme_new");
			startLocalActivity(NewThemeActivity.class.getSimpleName(),NewThemeActivity.class,isSetPhoto);
			tabNew.setSelected(true);
			tabAll.setSelected(false);
			tabMine.setSelected(false);
			tabMessage.setSelected(false);
			setRightBackground(R.drawable.message_bt);
			setMsgNum(themeDb.countUnread());
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d("ThemeActivityGroup", "ThemeActivityGroup onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// The current child must be a BaseThemeActivity for this cast to succeed.
		BaseThemeActivity activity = (BaseThemeActivity)getLocalActivityManager().getCurrentActivity();
		activity.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if(id==R.id.activity_group_left_text && currentTab!=0){
			selectTab(0);
		}else if(id==R.id.activity_group_middle_text && currentTab!=1){
			selectTab(1);
		}else if(id==R.id.activity_group_right_text && currentTab!=2){
			selectTab(2);
		}else if(id==R.id.theme_purchase_entry){
			openMessages();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		hideBar();
		
		showOverlayLayout(R.layout.theme_activity_group);
		setRightVisibility(View.GONE);
		
		tabNew = ((TextView)this.findViewById(R.id.activity_group_left_text));
		tabNew.setOnClickListener(this);
		tabNew.setSelected(true);
		tabAll = ((TextView)this.findViewById(R.id.activity_group_middle_text));
		tabAll.setOnClickListener(this);
		tabMine = ((TextView)this.findViewById(R.id.activity_group_right_text));
		tabMine.setOnClickListener(this);
		tabMessage = ((TextView)this.findViewById(R.id.activity_group_message_text));
		tabMessage.setOnClickListener(this);
		tabMessage.setVisibility(View.GONE);
		
		
		
		purchaseEntry = (TextView) findViewById(R.id.theme_purchase_entry);
		// Created before readTypeFromIntent, because selectTab reads the unread count from it.
		themeDb = new MarkMessageTableHelper(getApplicationContext());
		
		isSetPhoto = getIntent().getBooleanExtra("is_set_photo", false);
		
		readTypeFromIntent();
		
		MivinexAgent.reportPage(this, "page_theme");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Replacing the stored intent lets readTypeFromIntent and selectTab read the new "type"
		// and "first_buy_theme" extras.
		setIntent(newIntent);
		readTypeFromIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
		// The guide is shown or hidden only when statusHelper has been assigned.
		if(statusHelper!=null){
			if(statusHelper.isGuideNeeded()){
				statusHelper.show();
			}else{
				statusHelper.hide();
			}
		}
		
		if(PathConfig.pendingSync && PathConfig.offlineMode) {
		}
		
	}
}
