/*
 * Builds the points screen from three tappable rows: the sign-in and task rows open their own
 * activities, and the exchange row offers to turn the stored user's gold coins into points.
 * onCreate loads the Person from PersonalInfoStore before initViews, because initViews reads
 * goldCoin to decide whether the exchange row is shown. The task row follows a SettingsStore flag
 * instead. An exchange is confirmed through a two-button dialog whose listeners receive this
 * activity. The package-private helpers for the exchange request and for the progress and result
 * dialogs let those listener classes reach it.
 */
package com.mivinex.pingke.module.integral;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ConfirmDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.module.personal.PersonalInfoStore;
import com.mivinex.pingke.module.personal.PopupDropList;

/**
 * 积分获取页面：签到、任务与金币兑换入口
 */
public class IntegralActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Passed as the request tag to ServerApi.pointReexchange.
	 */
	private String className = IntegralActivity.class.getName();

	private RelativeLayout signinLayout;
	private RelativeLayout taskLayout;
	private RelativeLayout exchangeLayout;

	/**
	 * Kept so that showConfirmDialog can cancel the previous dialog before it opens a new one.
	 */
	MultiButtonDialog confirmDialog;
	Person userInfo;
	PopupDropList accountManager;
	private PersonalInfoStore userInfoProvider;
	private ProgressDialog progressDialog;

	/**
	 * Formats exchange_note with the coins first and the points second; the message is set after
	 * show(), on a dialog that is already visible.
	 */
	void showIntegralDialog(int conins, int points) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.show();
		confirmDialog.setMessage(String.format(
				getString(R.string.exchange_note), conins, points));
	}

	/**
	 * The left button runs the caller's confirm listener and the right one runs an
	 * ExchangeCancelListener; any earlier dialog is cancelled first, so only one stays open.
	 */
	private void showConfirmDialog(String message,
			View.OnClickListener confirmListener) {
		if (confirmDialog != null) {
			confirmDialog.cancel();
		}
		confirmDialog = new MultiButtonDialog(this);
		confirmDialog.show();
		confirmDialog.setIconVisibility(View.GONE);
		confirmDialog.setTitleText(message);
		confirmDialog.showDualButtons(getString(R.string.comfirm),
				getString(R.string.cancel));
		confirmDialog.setLeftClickListener(confirmListener);
		confirmDialog.setRightClickListener(new ExchangeCancelListener(this));
	}

	void showProgressDialog(String message, boolean cancable) {
		// Closing any earlier dialog first means repeated calls replace the dialog instead of
		// stacking them; cancable decides whether the back key can dismiss it.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancable);
		progressDialog.show();
	}

	private void initViews() {
		setTitleText("积分获取");
		setRightVisibility(View.GONE);
		setRightBackground(R.drawable.title_network_btn_normal);
		setTitleListener(new ActivityActionListener(this));
		accountManager = new PopupDropList(this);

		signinLayout = (RelativeLayout) findViewById(R.id.my_signin_layout);
		taskLayout = (RelativeLayout) findViewById(R.id.my_task_layout);
		exchangeLayout = (RelativeLayout) findViewById(R.id.my_exchange_layout);
		signinLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);

		if (SettingsStore.isSoftwareBtnStatus(this)) {
			taskLayout.setVisibility(View.VISIBLE);
		} else {
			taskLayout.setVisibility(View.GONE);
		}
		// The int cast truncates, so any balance that truncates to 0 hides the exchange row.
		if ((int) userInfo.goldCoin > 0) {
			exchangeLayout.setVisibility(View.VISIBLE);
		} else {
			exchangeLayout.setVisibility(View.GONE);
		}
	}

	final void refreshIntegral() {
		ServerApi.pointReexchange(true, className,
				new ExchangeResultCallback(this));
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			// The reference is cleared only after a real dismiss, so a dialog that is not showing,
			// or whose context is restricted, keeps its field.
			if (progressDialog.getContext().isRestricted() == false) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_signin_layout: {
			openActivity(SigninActivity.class);
		}
			break;

		case R.id.my_task_layout: {
			openActivity(YouMiTaskActivity.class);
		}
			break;

		case R.id.my_exchange_layout: {
			int gold = (int) userInfo.goldCoin;
			if (gold > 0) {
				// Each coin counts as 10 points here: 12 coins produce a message with 12 and 120.
				String message = String.format(
						getString(R.string.exchange_confirm), gold, gold * 10);
				showConfirmDialog(message,
						new ExchangeConfirmListener(this));
			} else {
				// Reached for a balance that truncates to zero or below, so no dialog is opened.
				Toast.makeText(this, "您没有金币无法进行积分兑换", Toast.LENGTH_SHORT)
						.show();
			}
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_integral);

		userInfoProvider = new PersonalInfoStore(this);
		// Must run before initViews, which dereferences userInfo.
		userInfo = userInfoProvider.loadPerson();
		initViews();
	}
}
