/*
 * Receives bind-phone results for GiftListAdapter's activity. On success it posts message 10 and
 * writes the bound phone into the stored person for the current mid. On finish it notifies
 * finishReceiver.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.appwidget.dialog.BindListener;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;

class PersonalCallback implements BindListener {
	final GiftListAdapter host;
	
	PersonalCallback(GiftListAdapter adapter) {
		host = adapter;
	}

	@Override
	public void onFinished() {
		// finishReceiver may be null, and then the finish notice is dropped.
		if (host.activity.finishReceiver != null) {
			host.activity.finishReceiver.send(1, null);
		}
	}

	@Override
	public void onBindSuccess(String phone) {
		host.activity.handler.sendEmptyMessage(10);
		// The database helper is created here, from the adapter's context, when the activity has
		// none yet.
		if (host.activity.personDbHelper == null) {
			host.activity.personDbHelper = new PersonDbHelper(host.context);
		}
		
		// The person is reloaded from the database by mid and replaces the activity's copy; if no
		// person is found, the field becomes null and nothing is written.
		host.activity.person = host.activity.personDbHelper.getPersonByMid(SettingsStore.getMid(host.activity.getApplicationContext()));
		if (host.activity.person != null) {
			host.activity.person.utel = phone;
			host.activity.personDbHelper.updatePerson(host.activity.person);
		}
	}

	@Override
	public void onBindFailed() {
	}
}
