/*
 * A plain record of four strings that can travel inside a Parcel, and so in an Intent or Bundle.
 */
package com.mivinex.pingke.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An offer-wall app whose install earns points, as the task table stores it.
 */
public class TaskAppInfo implements Parcelable {
	public static final Parcelable.Creator<TaskAppInfo> CREATOR = new TaskAppInfoCreator();

	public String packageName;
	public String installedTime;
	public String point;
	public String isUpload;

	public TaskAppInfo() {
	}

	/**
	 * Reads the strings in the same order writeToParcel writes them; changing only one of the two
	 * orders would swap fields on the way back.
	 */
	TaskAppInfo(Parcel source) {
		packageName = source.readString();
		installedTime = source.readString();
		point = source.readString();
		isUpload = source.readString();
	}

	@Override
	public int describeContents() {
		// Zero because the object holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(installedTime);
		dest.writeString(point);
		dest.writeString(isUpload);
	}
}
