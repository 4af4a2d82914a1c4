// Stand-in for Google Play services maps (not served by a registry): the members the project calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;

/**
 * Reads a Tile written by Tile.writeToParcel.
 */
public final class l {
	public Tile a(Parcel in) {
		int width = in.readInt();
		int height = in.readInt();
		byte[] data = in.createByteArray();
		return new Tile(width, height, data);
	}
}
