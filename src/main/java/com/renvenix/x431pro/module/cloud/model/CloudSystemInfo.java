package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A system's fault code as sent with a cloud report: the code's name, the code, and whether the
 * system is a security one.
 */
public class CloudSystemInfo implements Parcelable {
	public static final Creator<CloudSystemInfo> CREATOR = new CloudSystemInfoCreator();

	public String faultCodeName;
	public String faultCode;
	public String isSecurity;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the fields in the order CloudSystemInfoCreator reads them.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(faultCodeName);
		parcel.writeString(faultCode);
		parcel.writeString(isSecurity);
	}
}
