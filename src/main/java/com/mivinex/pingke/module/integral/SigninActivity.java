/*
 * Shows the daily sign-in screen: a GridView calendar backed by SigninRewardAdapter, plus a sign
 * button. onCreate first sets up the title bar, then wires the views and listeners, and then
 * loadSigninStatus shows a non-cancelable progress dialog and asks ServerApi for the signed list,
 * with SigninStreakCallback taking the result. performSignin sends the sign request to
 * SigninRewardCallback. showResultDialog presents a message with a single OK button. Both dialogs
 * are held in fields so that onDestroy can cancel them.
 */
package com.mivinex.pingke.module.integral;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.module.personal.PopupDropList;

public class SigninActivity extends BaseTitleActivity {

	/**
	 * Stored as the request tag, alongside the other screens of this package.
	 */
	final String className = SigninActivity.class.getName();
	SigninRewardAdapter signinAdapter;
	ProgressDialog progressDialog;
	MultiButtonDialog resultDialog;
	PopupDropList accountManager;

	TextView tipText;
	int signinDays;

	private GridView calendarGrid;
	private Button signinButton;

	private void initViews() {
		calendarGrid = (GridView) findViewById(R.id.calendar_grid);
		signinAdapter = new SigninRewardAdapter(this);
		calendarGrid.setAdapter(signinAdapter);
		tipText = (TextView) findViewById(R.id.tip_click_text);
		calendarGrid.setOnItemClickListener(new SigninItemClickListener(this));

		signinButton = (Button) findViewById(R.id.sign_btn);
		signinButton.setOnClickListener(new SigninButtonListener(this));
	}

	/**
	 * Any previous result dialog is cancelled first, so the dialogs never stack; the single
	 * primary button closes the dialog through DialogCancelListener.
	 */
	void showResultDialog(String message) {
		if (resultDialog != null) {
			resultDialog.cancel();
		}

		resultDialog = new MultiButtonDialog(this);
		resultDialog.show();

		resultDialog.setTitleText(message);
		resultDialog.setIconVisibility(View.GONE);
		resultDialog.setPrimaryText("确定");
		resultDialog.setPrimaryClickListener(new DialogCancelListener(this));
	}

	private void initSignin() {
		setTitleText("每日签到");
		setRightVisibility(View.GONE);
		setRightBackground(R.drawable.title_network_btn_normal);
		setTitleListener(new SigninActionListener(this));
		accountManager = new PopupDropList(this);
	}

	private void loadSigninStatus() {
		// The progress dialog is kept in a field so it can be closed later, including by onDestroy
		// if the activity goes first.
		progressDialog = DialogManager.getInstance().showProgressDialog(this,
				getString(R.string.loading), false);
		ServerApi.getSignedList(this, new SigninStreakCallback(this));
	}

	final void performSignin() {
		// The listeners built in initViews receive this activity and can reach this
		// package-private method.
		ServerApi.getSigned(this, new SigninRewardCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_signin);
		initSignin();
		initViews();
		loadSigninStatus();
	}

	@Override
	protected void onDestroy() {
		// Dialogs are cancelled before super.onDestroy, because a dialog still attached when the
		// activity is destroyed would leak its window.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		if (resultDialog != null) {
			resultDialog.cancel();
		}
		super.onDestroy();
	}
}
