/*
 * Parcelable creator that rebuilds a TaskAppInfo through its Parcel constructor and makes typed
 * arrays of a given size.
 */
package com.mivinex.pingke.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

class TaskAppInfoCreator implements Parcelable.Creator<TaskAppInfo> {
	@Override
	public TaskAppInfo createFromParcel(Parcel source) {
		return new TaskAppInfo(source);
	}

	@Override
	public TaskAppInfo[] newArray(int size) {
		return new TaskAppInfo[size];
	}
}
