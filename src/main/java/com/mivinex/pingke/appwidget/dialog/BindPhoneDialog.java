/*
 * Collects a phone number and an SMS code and binds them. PhoneInputWatcher enables the send-code
 * button once the number passes its checks. Pressing that button starts a once-per-second
 * countdown and fetches a code on a new thread, and pressing bind runs BindAccountTask on another
 * thread. Worker threads do not change views themselves; they post codes to uiUpdateHandler. The
 * package-private fields are the state these helper classes share.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mivinex.pingke.common.util.SettingsStore;

import java.util.Timer;

public class BindPhoneDialog extends BlurDialog implements View.OnClickListener {

	static final String TAG = BindPhoneDialog.class.getSimpleName();


	EditText codeInput;

	// 获取验证码
	Button sendCodeButton = null;
	// 绑定
	private Button bindButton = null;
	// 手机号码
	EditText phoneInput = null;

	private Timer countdownTimer = null;
	private CountdownTimerTask countdownTask = null;
	/**
	 * Seconds left on the send-code countdown. BindPhoneHandler decrements it on each tick, and it
	 * is reset to 60 when the countdown ends.
	 */
	int remainingSeconds = 0;

	BindListener listener;

	/**
	 * Built during construction, so it runs on the looper of the constructing thread. All UI
	 * changes from the timer and the worker tasks go through it.
	 */
	Handler uiUpdateHandler = new BindPhoneHandler(this);
	Runnable bindTask = new BindAccountTask(this);

	Runnable fetchCodeTask = new FetchCodeTask(this);
	Activity activity2;

	public BindPhoneDialog(Activity activity) {
		super(activity);
		this.activity2 = activity;
	}

	/**
	 * Wipes all stored settings, relaunches the app's launch activity with CLEAR_TOP, finishes the
	 * current activity, then tells the listener.
	 */
	final void restartApp(){
		Toast.makeText(activity2, activity2.getString(2131165375), 1000).show();
//		清除所有配置
		SettingsStore.clearAll(activity2);

		Intent intent = activity2.getBaseContext().getPackageManager().
				getLaunchIntentForPackage(activity2.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity2.startActivity(intent);
		activity2.finish();
		if (listener != null){
			listener.onFinished();
		}
	}

	public void captureActivityBitmap() {
		remainingSeconds = 60;
	}

	public void setListener(BindListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始倒计时
	 */
	public void startCountdown() {
		// Cancels any running countdown first. A cancelled TimerTask cannot be scheduled again,
		// and stopCountdown nulls both fields, so a fresh Timer and task are created. The first
		// tick comes after one second, then one every second.
		stopCountdown();
		if (countdownTimer == null){
			countdownTimer = new Timer();
		}
		if (countdownTask == null){
			countdownTask = new CountdownTimerTask(this);
		}
		countdownTimer.schedule(countdownTask,
				1000L, 1000L);
	}

	/**
	 * 结束倒计时
	 */
	public void stopCountdown() {
		if (countdownTask != null){
			countdownTask.cancel();
			countdownTask = null;
		}
		if (countdownTimer != null){
			// purge drops cancelled tasks from the queue. The reset to 60 only happens when a
			// timer existed.
			countdownTimer.purge();
			countdownTimer = null;
			remainingSeconds = 60;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 获取短信验证码
			case 2131296475:
				// An empty number shows a hint. Otherwise the countdown starts, bind becomes
				// usable, and the code request runs off the UI thread.
				if (TextUtils.isEmpty(phoneInput.getText().toString())) {
					Toast.makeText(activity2, 2131165258,
							Toast.LENGTH_SHORT).show();
				} else {
					startCountdown();
					bindButton.setEnabled(true);
					new Thread(fetchCodeTask).start();
				}
				break;
			case 2131296478:
				if (TextUtils.isEmpty(codeInput.getText().toString())) {
					Toast.makeText(activity2, "请输入验证码!", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The countdown is stopped before the bind request runs.
					stopCountdown();
					new Thread(bindTask).start();
				}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903076);
		captureActivityBitmap();
		codeInput = (EditText) findViewById(2131296477);
		sendCodeButton = (Button) findViewById(2131296475);
		// Both buttons start disabled. Send waits for the watcher to accept the number, and bind
		// waits until a code has been requested.
		sendCodeButton.setEnabled(false);
		sendCodeButton.setOnClickListener(this);
		bindButton = (Button) findViewById(2131296478);
		bindButton.setOnClickListener(this);
		bindButton.setEnabled(false);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		phoneInput = (EditText) findViewById(2131296474);
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
	}
}
