/*
 * Dispatches on msg.what to update the activity. It handles bind results (1, 0, 5 and 6 from
 * BoundTask), countdown ticks (3), rewards (2), reloads (4 from PersonInfoTask, and 8) and a toast
 * for 7, and ignores any other code.
 */
package com.mivinex.pingke.module.personal;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.mivinex.pingke.appwidget.dialog.ActionDialog;

class PersonalHandler extends Handler {

	final PersonalActivity	activity;
	
	PersonalHandler(PersonalActivity act) {
		activity = act;
	}
		
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// After a successful bind, the typed phone is shown as the bound number, copied into the
		// person when there is one, and the row loses its click listener.
		case 1:
			activity.dismissActionDialog();
			activity.utelText.setText(activity.phoneEdit.getText()
					.toString());
			if (activity.person != null) {
				activity.person.utel = activity.phoneEdit.getText()
						.toString();
			}
			activity.utelText.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
			activity.utelText.setOnClickListener(null);
			Toast.makeText(activity, 2131165225,
					Toast.LENGTH_SHORT).show();
			break;

		case 0:
			Toast.makeText(activity, 2131165227,
					Toast.LENGTH_SHORT).show();
			break;

		case 5:
			Toast.makeText(activity, 2131165226,
					Toast.LENGTH_SHORT).show();
			break;

		case 7:
			Toast.makeText(activity, 2131165219,
					Toast.LENGTH_SHORT).show();
			break;

		// countdown tick of the SMS code button
		case 3:
			// Each tick lowers countdownSeconds by one; starting from 60, the 60th tick reaches 0,
			// which stops the timer, resets the counter to 60 and re-enables the button.
			activity.countdownSeconds--;
			activity.sendCodeButton.setText(activity
					.getString(2131165229)
					+ "("
					+ activity.countdownSeconds + ")");
			if (activity.countdownSeconds == 0) {
				activity.stopTimer();
				activity.countdownSeconds = 60;
				activity.sendCodeButton.setEnabled(true);
			}
			break;
			
		case 2:
			// arg1 (coins) and arg2 (charm) are added to the person; without a person the raw
			// args are shown, arg2 in the call-count field.
			if (activity.person != null) {
				// For example, goldCoin 100 with arg1 20 becomes 120, and the whole person is then
				// written back through insertPerson before the texts are set.
				activity.person.goldCoin += msg.arg1;
				activity.person.uCharisma += msg.arg2;
				activity.personInfoStore.insertPerson(activity.person);
				activity.goldCoinText.setText(String.valueOf(activity.person.goldCoin));
				activity.callCountText.setText(String.valueOf(activity.person.callCount));
			} else {
				activity.goldCoinText.setText(String.valueOf(msg.arg1));
				activity.callCountText.setText(String.valueOf(msg.arg2));
			}
			
			Toast.makeText(activity, 2131165218, Toast.LENGTH_SHORT).show();
			break;

		case 6:
			// The new ActionDialog is created before the current action dialog is dismissed and is
			// shown after it.
			ActionDialog dialog = new ActionDialog(activity, activity.dialogClickListener);
			activity.dismissActionDialog();
			dialog.show();
			break;
			
		case 4:
			// The person is reloaded from personInfoStore before refreshUi runs, so the screen
			// shows the data PersonInfoTask stored.
			activity.person = activity.personInfoStore.loadPerson();
			activity.refreshUi();
			break;
		case 8:
			activity.loadPersonData();
			break;
		default:
			break;
		}
	}
}
