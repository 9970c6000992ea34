/*
 * Adds who is calling and how the screen is titled to the changeable fields, and flattens all of
 * them into a Parcel.
 */
package com.mivinex.plugin.call.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Everything a call screen shows for one call; travels in a Bundle as "theme_info".
 */
public class CallInfoDetail extends CallInfoData implements Parcelable {

	public String name;
	public String phone;
	public String location;
	public String callLocationName;
	public String callShowTitle;
	public String defaultTitle;
	public boolean visit;
	public boolean preview;

	/**
	 * Parcelable needs this public static CREATOR to rebuild the object.
	 */
	public static final Parcelable.Creator<CallInfoDetail> CREATOR = new CallInfoDetailCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order must match the read order in CallInfoDetailCreator field by field, as
		// all strings look alike in the Parcel.
		out.writeString(name);
		out.writeString(phone);
		out.writeString(picture);
		out.writeString(pictureSource);
		out.writeString(extraParam);
		out.writeString(extraInfo);
		out.writeString(location);
		out.writeString(sign);
		out.writeString(callLocationName);
		out.writeString(callShowTitle);
		out.writeString(defaultTitle);
		// Booleans go as 1 or 0.
		out.writeInt(visit ? 1 : 0);
		out.writeInt(preview ? 1 : 0);
	}
}
