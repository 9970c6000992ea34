/*
 * Three-tab container in which each tab runs an activity from an Intent. Custom LinearLayout
 * buttons switch tabs by tag and recolour an icon-font glyph and a label. onCreate must call
 * initViews, initIntents and setupTabs in that order, because setupTabs uses the intents and
 * highlights views that initViews found. Back must be pressed twice within 2000 ms to finish, and
 * a notification in the launching intent or any later one is routed on top.
 */
package com.mivinex.pingke.module.home;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.imagefetcher.cache.ListImageLoader;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.pingke.module.lazy.EntrustActivity;
import com.mivinex.pingke.module.personal.PersonalActivity;
import com.mivinex.pingke.module.theme.ThemeActivityGroup;

public class MainTabActivity extends TabActivity implements View.OnClickListener {
    
    /**
     * Static, so it is shared by all instances and holds the TabHost from the latest setupTabs
     * call.
     */
    private static TabHost tabHost;
    private TextView choicenessIcon;
    private TextView classifyIcon;
    private TextView userIcon;
    private TextView choicenessLabel;
    private TextView classifyLabel;
    private TextView userLabel;
    private Intent choicenessIntent;
    private Intent classifyIntent;
    private Intent userIntent;

    private LinearLayout choicenessTab;
    private LinearLayout classifyTab;
    private LinearLayout userTab;

    /**
     * The content is an Intent, so each tab runs as its own activity.
     */
    private TabHost.TabSpec newTab(String tag, int labelId, int iconId, Intent intent) {
        return tabHost.newTabSpec(tag)
                .setIndicator(getString(labelId), getResources().getDrawable(iconId))
                .setContent(intent);
    }
    
    private void initViews() {
        
        // createFromAsset throws if iconfont.ttf is missing from assets; the three icon TextViews
        // draw their glyphs with it.
        final Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        
        choicenessTab = (LinearLayout)this.findViewById(R.id.tab_vip_panel_framelayout);
        classifyTab = (LinearLayout)this.findViewById(R.id.tab_theme_panel_framelayout);
        userTab = (LinearLayout)this.findViewById(R.id.user_panel_framelayout);
        
        choicenessIcon = (TextView)this.findViewById(R.id.tab_vip_nav_panel);
        choicenessIcon.setTypeface(iconFont);
        
        classifyIcon = (TextView)this.findViewById(R.id.tab_theme_nav_panel);
        classifyIcon.setTypeface(iconFont);
        
        userIcon = (TextView)this.findViewById(R.id.user_nav_panel);
        userIcon.setTypeface(iconFont);
        
        choicenessLabel = (TextView)this.findViewById(R.id.vip_nav_green_panel);
        classifyLabel = (TextView)this.findViewById(R.id.theme_nav_green_panel);
        userLabel = (TextView)this.findViewById(R.id.user_nav_green_panel);
        
        
        choicenessTab.setOnClickListener(this);
        classifyTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
    }
    
    private void initIntents(){
        choicenessIntent = new Intent(this, ThemeActivityGroup.class);
        classifyIntent = new Intent(this, EntrustActivity.class);
        userIntent = new Intent(this, PersonalActivity.class);
    }
    
    private void setupTabs() {
        tabHost = getTabHost();
        // The tags here must match those used in onClick.
        tabHost.addTab(newTab("tab_tag_choiceness", R.string.main_tab_label_vip, R.drawable.ic_announce, choicenessIntent));
        tabHost.addTab(newTab("tab_tag_classify", R.string.main_tab_label_theme, R.drawable.ic_announce, classifyIntent));
        tabHost.addTab(newTab("tab_tag_user", R.string.main_tab_label_user, R.drawable.ic_user, userIntent));
        // The first tab is current after setup, so its icon and label start highlighted.
        choicenessIcon.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
        choicenessLabel.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
    }

    /**
     * Time of the last first press; 0 makes the first press always show the hint.
     */
    long lastBackPressTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the initial ACTION_DOWN of back is handled here; every other event, including its
        // ACTION_UP and held-key repeats, goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // For example, a press at 10000 shows a toast and stores 10000; a press at 11500 is
            // within 2000 ms and finishes; one at 12500 would show the toast again. Both branches
            // return false.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "在按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return false;
            } else {
                finish();
                return false;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        
        choicenessIcon.setTextColor(this.getResources().getColor(R.color.main_tab_normal));
        classifyIcon.setTextColor(this.getResources().getColor(R.color.main_tab_normal));
        userIcon.setTextColor(this.getResources().getColor(R.color.main_tab_normal));
        
        choicenessLabel.setTextColor(this.getResources().getColor(R.color.main_tab_normal));
        classifyLabel.setTextColor(this.getResources().getColor(R.color.main_tab_normal));
        userLabel.setTextColor(this.getResources().getColor(R.color.main_tab_normal));
        
        switch (v.getId()) {
            case R.id.tab_vip_panel_framelayout:
                choicenessIcon.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
                choicenessLabel.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
                tabHost.setCurrentTabByTag("tab_tag_choiceness");
                break;
                
            case R.id.tab_theme_panel_framelayout:
                
                // Outside debug mode, opening the second or third tab sets the shared pendingSync
                // flag; the first tab never does.
                if(!PathConfig.debugMode){
                    PathConfig.pendingSync = true;
                }
                
                classifyIcon.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
                classifyLabel.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
                tabHost.setCurrentTabByTag("tab_tag_classify");
                break;
                
            case R.id.user_panel_framelayout:
                
                if(!PathConfig.debugMode){
                    PathConfig.pendingSync = true;
                }
                
                userIcon.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
                userLabel.setTextColor(this.getResources().getColor(R.color.main_tab_highlighted));
                tabHost.setCurrentTabByTag("tab_tag_user");
                break;
                
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        
        initViews();
        initIntents();
        setupTabs();
        // Routing runs after the tabs exist, so anything it opens sits over them.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /** A pushed item handed on by the launcher is opened over the tabs. */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra reads as null, and that null is still passed to IntentRouter.
            IntentRouter.handleNotificationClick(this, (Notification) intent.getSerializableExtra("notification"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared image loader cache when the container is destroyed.
        ListImageLoader.getInstance().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
