/*
 * Settings screen whose rows and title-bar back icon all route through one onClick, which switches
 * on the view id. Rows open the notification or feedback screens, a help page in WebViewActivity,
 * or an About dialog showing the app version name. Every row tap also logs a StatisticsAgent
 * event. The About dialog is held in a field, so opening it again replaces the old one and
 * onDestroy can close it.
 */
package com.mivinex.pingke.module.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.module.personal.WebViewActivity;
import com.mivinex.plugin.statistics.StatisticsAgent;
import com.mivinex.plugin.statistics.common.AppInfoUtils;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {

	private AlertDialog aboutDialog = null;

	private TextView sysNotifyText;
	private TextView feedbackText;
	private TextView aboutText;
	private TextView faqText;

	int aboutState = 0;

	private void initViews() {
		leftIcon.setOnClickListener(this);

		sysNotifyText = (TextView) findViewById(R.id.tv_sys_notify);
		feedbackText = (TextView) findViewById(R.id.tv_feedback);
		aboutText = (TextView) findViewById(R.id.tv_about);
		faqText = (TextView) findViewById(R.id.tv_faq);

		titleBar.setTitleText(getString(com.mivinex.pingke.R.string.title_setting));
		rightIcon.setVisibility(View.GONE);

		sysNotifyText.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		faqText.setOnClickListener(this);
	}

	private void showAboutDialog() {
		// Closes any earlier About dialog first, so only one is held in the field at a time.
		dismissAboutDialog();

		aboutState = 0;

		aboutDialog = new AlertDialog.Builder(this).create();
		aboutDialog.show();
		// The layout is set after show because AlertDialog builds its own content when it is first
		// shown, and that would replace a layout set earlier.
		aboutDialog.setContentView(R.layout.dialog_about);

		ImageView closeButton = (ImageView) aboutDialog.findViewById(R.id.about_close_button);
		closeButton.setOnClickListener(new DialogCloseListener(this));

		TextView versionText = (TextView) aboutDialog.findViewById(R.id.about_version_text);
		// The about string is a format pattern, and the version name from AppInfoUtils fills it.
		versionText.setText(String.format(getString(R.string.about), AppInfoUtils.getVersionName(this)));

		aboutDialog.setCanceledOnTouchOutside(true);

	}

	void dismissAboutDialog() {
		if (aboutDialog != null && aboutDialog.isShowing()) {
			// When the dialog's context is restricted, nothing is dismissed and the field keeps
			// its reference.
			if (!aboutDialog.getContext().isRestricted()) {
				aboutDialog.dismiss();
				aboutDialog = null;
			}
		}
	}

	@Override
	public void openActivity(Class<?> pClass) {
		// Starts a plain intent with no extras or flags, instead of the base class behaviour.
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_sys_notify) {
			openActivity(ShowNotificationActivity.class);
			StatisticsAgent.onEvent(this, "page_sys_notify");
		} else if (id == R.id.tv_feedback) {
			openActivity(FeedBackActivity.class);
			StatisticsAgent.onEvent(this, "page_feedback");
		} else if (id == R.id.tv_about) {
			showAboutDialog();
			StatisticsAgent.onEvent(this, "page_about");
		} else if (id == R.id.tittle_left_icon) {
			finish();
		} else if (id == R.id.tv_faq) {
			Intent i = new Intent(this, WebViewActivity.class);
			i.putExtra("url", "http://files.example/help/qclx_help.html");
			i.putExtra("type", 4);
			startActivity(i);
			StatisticsAgent.onEvent(this, "page_faq");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		StatisticsAgent.onEvent(this, "page_my_setting");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes an About dialog that is still showing when the activity is destroyed.
		dismissAboutDialog();
	}
}
