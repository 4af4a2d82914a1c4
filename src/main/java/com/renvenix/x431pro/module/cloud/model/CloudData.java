package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One diagnosis report file to send to the cloud: its id, name, type, software version, file path
 * and date.
 */
public class CloudData implements Parcelable {
	public static final Creator<CloudData> CREATOR = new CloudDataCreator();

	public String id;
	public String name;
	public String type;
	public String version;
	public String path;
	public String date;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the order CloudDataCreator reads them.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(name);
		parcel.writeString(type);
		parcel.writeString(version);
		parcel.writeString(path);
		parcel.writeString(date);
	}
}
