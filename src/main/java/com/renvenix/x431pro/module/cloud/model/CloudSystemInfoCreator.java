/*
 * Rebuilds a CloudSystemInfo from a Parcel by assigning its three string fields directly, and
 * sizes typed arrays when a Parcel reads a list of them.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generate new instance of {@link  CloudSystemInfo} from Parcel
 * 
 *
 */
final class CloudSystemInfoCreator implements Parcelable.Creator 
{
	CloudSystemInfoCreator(){};

	@Override
	public Object createFromParcel(Parcel source) {
		CloudSystemInfo cloudSystemInfo=new CloudSystemInfo();
		// Read order is fault code name, fault code, then isSecurity, which is carried as a string
		// rather than a boolean; it must match the write order.
		cloudSystemInfo.faultCodeName = source.readString();
		cloudSystemInfo.faultCode = source.readString();
		cloudSystemInfo.isSecurity = source.readString();
		return cloudSystemInfo;
		
	}

	@Override
	public Object[] newArray(int size) 
	{
		return new CloudSystemInfo[size];
	}
	
}
