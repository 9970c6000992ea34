/*
 * Gives activities a shared frame. onCreate installs base_content_activity and looks up its root
 * layout, an extra container for a strip such as a title bar, and a content container. After that,
 * the setContentView overloads add the subclass's layout into the content container instead of
 * replacing the window content, so subclasses call super.onCreate before their own setContentView.
 * Until the containers are found, each overload falls through to the platform method, which is how
 * the base layout itself gets installed. onResume and onPause notify both statistics agents.
 */
package com.mivinex.pingke.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivinex.pingke.R;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
    /**
     * All three containers stay null until onCreate has run, and every method that uses them
     * checks for that first.
     */
    private FrameLayout extraContainer;
    private FrameLayout contentContainer;
    private RelativeLayout rootLayout;

    public void hideExtraContainer() {
        if (extraContainer != null) {
            extraContainer.setVisibility(View.GONE);
        }
    }

    public void showExtraView(View view) {
        if (extraContainer != null && view != null) {
            // Views are added, not replaced, so a second call stacks another view in the extra
            // container.
            extraContainer.addView(view);
            extraContainer.setVisibility(View.VISIBLE);
        }
    }

    public void addRootView(View view, ViewGroup.LayoutParams params) {
        if (rootLayout != null) {
            rootLayout.addView(view, params);
        } else {
            // Without the root layout, the view becomes the whole window content instead of an
            // extra child.
            super.setContentView(view, params);
        }
    }

    /**
     * 跳转界面
     *
     * @param toClass
     */
    public void openActivity(Class<?> toClass) {
        Intent intent = new Intent();
        // The target is resolved against the application context, and no extras or flags are set.
        intent.setClass(getApplicationContext(), toClass);
        startActivity(intent);
    }

    public void openActivityWithIntent(Class<?> toClass, Intent intent) {
        // The caller's intent keeps its extras; only its target class is overwritten.
        intent.setClass(getApplicationContext(), toClass);
        startActivity(intent);
    }

    public void removeContentView(View view) {
        if (contentContainer != null && view != null) {
            contentContainer.removeView(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//将一个含有Layout的xml文件解析为相对应的view对象
        setContentView(R.layout.base_content_activity);
        extraContainer = (FrameLayout) this.findViewById(R.id.base_extra_container);
        contentContainer = (FrameLayout) this.findViewById(R.id.base_content_container);
        rootLayout = (RelativeLayout) findViewById(R.id.base_root_layout);
    }

    @Override
//    当一个Activity失去前台Activity地位，并且运行它的onPause()方法时调用.
    protected void onPause() {
        super.onPause();
        // On each pause both the in-house agent and the analytics SDK are called, paired with the
        // calls in onResume.
        MivinexAgent.markSessionStart(this);
        MobclickAgent.onPause(this);
    }

    @Override
//    当Activiy 成为前台Activiy ，并且运行它的onResume()方法时调用。
    protected void onResume() {
        super.onResume();
        MivinexAgent.startSessionAsync(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (contentContainer != null) {
//            getLayoutInflater 获取Inflate 实例
//            inflate 将xml中定义的view实例化
            View inflate = getLayoutInflater().inflate(layoutResID, null);
//            contentContainer 是FrameLayout
            contentContainer.addView(inflate);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    //        contentContainer 是FrameLayout
    public void setContentView(View view) {
        if (contentContainer != null) {
            contentContainer.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override

    //        contentContainer 是FrameLayout
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentContainer != null) {
            contentContainer.addView(view, params);
        } else {
            super.setContentView(view, params);
        }
    }
}
