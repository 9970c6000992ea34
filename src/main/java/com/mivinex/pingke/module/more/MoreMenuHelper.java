/*
 * Wires the four entries of the more menu on a host activity. Notifications and feedback start
 * their activities, FAQ opens WebViewActivity with a fixed url extra and type 4, and about shows a
 * dialog with the version name. Every tap is also reported to StatisticsAgent. The constructor
 * binds the views at once, so the host's layout must already hold the four menu ids. clickCount is
 * shared with ChannelIdClickListener, and each new about dialog resets it.
 */
package com.mivinex.pingke.module.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.module.personal.WebViewActivity;
import com.mivinex.plugin.statistics.StatisticsAgent;
import com.mivinex.plugin.statistics.common.NetUtils;

public class MoreMenuHelper implements View.OnClickListener {

	Activity activity;
	/**
	 * At most one about dialog is tracked; showAboutDialog tries to close the previous one before
	 * creating the next.
	 */
	private AlertDialog dialog = null;
	private TextView notifyText;
	private TextView feedbackText;
	private TextView aboutText;
	private TextView faqText;
	
	public MoreMenuHelper(Activity activity) {
		super();
		this.activity = activity;
		bindViews();
	}

	private void bindViews() {
		notifyText = (TextView) activity.findViewById(R.id.btn_notify);
		feedbackText = (TextView) activity.findViewById(R.id.btn_feedback);
		aboutText = (TextView) activity.findViewById(R.id.btn_about);
		faqText = (TextView) activity.findViewById(R.id.btn_faq);
		
		notifyText.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		faqText.setOnClickListener(this);
	}
	
	private void showAboutDialog() {
		// Closes any earlier about dialog and restarts the tap count, so seven new taps are needed
		// for the toast.
		dismissDialog();
		clickCount = 0;
		dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		// The custom layout is set after show(), and the findViewById calls below look up views in
		// this layout.
		dialog.setContentView(R.layout.activity_about_dialog);
		ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView1);
		imageView.setOnClickListener(new ChannelIdClickListener(this));
		TextView textView = (TextView) dialog.findViewById(R.id.textView4);
		// version_title is a format string that is filled with the version name from NetUtils.
		textView.setText(String.format(activity.getString(R.string.version_title),NetUtils.getVersionName(activity)));
		
		dialog.setCanceledOnTouchOutside(true);
	}
	
	public void dismissDialog() {
		// Only a showing dialog is dismissed and cleared. A hidden one keeps its reference until
		// showAboutDialog overwrites the field.
		if (dialog != null && dialog.isShowing() && !dialog.getContext().isRestricted()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	public void startPage(Class<?> clazz) {
		Intent intent = new Intent(activity, clazz);
		activity.startActivity(intent);
	}
	
	/**
	 * Package-visible so ChannelIdClickListener can count taps here; it is reset each time the
	 * about dialog opens.
	 */
	int clickCount = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_notify:
			startPage(ShowNotificationActivity.class);
			StatisticsAgent.reportPage(activity, "page_sys_notify");
			break;
		case R.id.btn_feedback:
			startPage(FeedBackActivity.class);
			StatisticsAgent.reportPage(activity, "page_feedback");
			break;
		case R.id.btn_about:
			showAboutDialog();
			StatisticsAgent.reportPage(activity, "page_about");
			break;
		case R.id.btn_faq:
			Intent intent = new Intent(activity, WebViewActivity.class);
			// The FAQ page address is fixed and is passed as the url extra together with type 4.
			intent.putExtra("url", "http://help-host.example/help/faq.html");
			intent.putExtra("type", 4);
			activity.startActivity(intent);
			StatisticsAgent.reportPage(activity, "page_faq");
			break;
		}
	}
}
