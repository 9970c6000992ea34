/*
 * Builds the same frame as the plain base activity, but on the support FragmentActivity. onCreate
 * sets base_activity while the content field is still null, so that call goes to the window, and
 * then looks up the title, content and root areas and a title icon. Later setContentView calls add
 * layouts inside the content area. Pause and resume are reported to StatisticsAgent and
 * MobclickAgent.
 */
package com.mivinex.pingke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivinex.plugin.statistics.StatisticsAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能说明: 基本activity,继承自FragmentActivity
 * 
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

	private FrameLayout contentLayout; // 内容
	private FrameLayout titleLayout; // 标题、切换条
	private RelativeLayout rootLayout;// 根
	/**
	 * Looked up in base_activity; findViewById leaves it null if that id is absent, and
	 * hideTitleIcon allows for that.
	 */
	private ImageView titleIcon;

	public void hideTitleIcon() {
		if (this.titleIcon != null) {
			this.titleIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 启动指定类名的Activity
	 * 
	 * @param clazz
	 *            Activity的类名
	 */
	public void launchActivity(Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), clazz);
		startActivity(intent);
    }  
	
    public  void hideTitleView(){
    	   if(this.titleLayout!=null){
    		   this.titleLayout.setVisibility(View.GONE);
    	  }
    	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		titleLayout = (FrameLayout) this.findViewById(R.id.title_layout);
		contentLayout = (FrameLayout) this.findViewById(R.id.content_layout);
		rootLayout = (RelativeLayout) this.findViewById(R.id.base_root_layout);
		titleIcon = (ImageView) this.findViewById(R.id.iv_suika_icon);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsAgent.onPause(this);		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsAgent.onResume(this);	
		MobclickAgent.onResume(this);
	}

	/**
	 * 重载方法,将布局加载到content_layout上
	 */
	@Override
	public void setContentView(int layoutResID) {
		if(this.contentLayout!=null){
		// Once contentLayout exists, each call adds another child, so a second call shows both
		// layouts stacked in the frame.
		View bodyView = this.getLayoutInflater().inflate(layoutResID, null);
		contentLayout.addView(bodyView);	
		}else{
			super.setContentView(layoutResID);
		}
			
	}

	@Override
	public void setContentView(View view) {
		if(this.contentLayout!=null){
			contentLayout.addView(view);	
		}else{
			super.setContentView(view);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if(this.contentLayout!=null){
			this.contentLayout.addView(view,params);
		}else{
			super.setContentView(view,params);
		}
	}
	
	/**
	 * 设置标题视图,排版由添加的view视添加布局及参数决定
	 * 
	 * @param title_layout
	 */
	public void setTitleView(View title_layout){
		// Does nothing before onCreate or for a null view; otherwise the title frame is shown
		// again even if hideTitleView hid it earlier.
		if(titleLayout!=null&&title_layout!=null){
			this.titleLayout.addView(title_layout);
			this.titleLayout.setVisibility(View.VISIBLE);
		}

	}
}
