/*
 * Feedback screen: the title bar's left icon closes it, and the submit button checks the text and
 * either warns that it is empty or starts a FeedBackSubmitThread. That thread and FeedBackHandler
 * share this activity's handler, progressDialog and contentEdit. The handler is a field, so it
 * exists before any click can start the thread.
 */
package com.mivinex.pingke.module.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.plugin.statistics.StatisticsAgent;

public class FeedBackActivity extends BaseTitleActivity implements View.OnClickListener {

	EditText contentEdit;
	ProgressDialog progressDialog;
	
	Handler handler = new FeedBackHandler(this);
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tittle_left_icon) {
			finish();
		} else if (id == R.id.btn_feedback_submit) {
			// The text is trimmed only for the empty check; the thread reads the untrimmed text
			// from the field again.
			String content = contentEdit.getText().toString().trim(); 
			if (TextUtils.isEmpty(content)) {
				// Whitespace-only input counts as empty here, so no thread is started for it.
				Toast.makeText(this, getString(R.string.not_null_tip), 1500).show();
			} else {
				Thread feedbackThread = new FeedBackSubmitThread(this);
				feedbackThread.start();
			}
			// The click is reported whether or not the text was empty.
			StatisticsAgent.reportPage(this, "click_feedback_submit");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_feedback);
		
		titleBar.setTitleText(getString(R.string.fankui));
		rightIcon.setVisibility(View.GONE);
		leftIcon.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.tv_contact_or_suggest_text);
		title.setVisibility(View.GONE);
		Button submitButton = (Button) findViewById(R.id.btn_feedback_submit);
		submitButton.setOnClickListener(this);
		// contentEdit has to be bound here before any submit click, because both the click path
		// and the submit thread read it.
		contentEdit = (EditText) findViewById(R.id.et_feader_content);
	}
}
