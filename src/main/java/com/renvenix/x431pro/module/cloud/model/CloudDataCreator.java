/*
 * Rebuilds a CloudData object from a Parcel by assigning its string fields directly, and sizes
 * typed arrays for Parcel array reads.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudDataCreator implements Parcelable.Creator
{

CloudDataCreator()
{
}

public Object createFromParcel(Parcel parcel)
{
    // Six strings are read positionally as id, name, type, version, path and date; the writing
    // side must use the same order or values land in the wrong fields.
    CloudData cloudData = new CloudData();
    cloudData.id = parcel.readString();
    cloudData.name = parcel.readString();
    cloudData.type = parcel.readString();
    cloudData.version = parcel.readString();
    cloudData.path = parcel.readString();
    cloudData.date = parcel.readString();
    return cloudData;
}

public Object[] newArray(int size)
{
    return (new CloudData[size]);
}
}
