/*
 * Rebuilds a CallInfoDetail from a Parcel in exactly the order writeToParcel wrote it.
 */
package com.mivinex.plugin.call.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

class CallInfoDetailCreator implements Parcelable.Creator<CallInfoDetail> {
	@Override
	public CallInfoDetail createFromParcel(Parcel in) {
		CallInfoDetail detail = new CallInfoDetail();
		// Reading out of order would silently put one string into another field, such as the
		// picture into phone.
		detail.name = in.readString();
		detail.phone = in.readString();
		detail.picture = in.readString();
		detail.pictureSource = in.readString();
		detail.extraParam = in.readString();
		detail.extraInfo = in.readString();
		detail.location = in.readString();
		detail.sign = in.readString();
		detail.callLocationName = in.readString();
		detail.callShowTitle = in.readString();
		detail.defaultTitle = in.readString();
		// Any value other than 1 reads as false.
		detail.visit = in.readInt() == 1;
		detail.preview = in.readInt() == 1;
		return detail;
	}

	@Override
	public CallInfoDetail[] newArray(int size) {
		return new CallInfoDetail[size];
	}
}
