// Stand-in for Google Play services maps (not served by a registry): the members the project calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One map tile image: width, height and the encoded image bytes.
 */
public final class Tile implements Parcelable {
	/** Reads a Tile from a parcel. */
	public static final l a = new l();
	public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
		@Override
		public Tile createFromParcel(Parcel in) {
			return a.a(in);
		}

		@Override
		public Tile[] newArray(int size) {
			return new Tile[size];
		}
	};

	public final int width;
	public final int height;
	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(width);
		out.writeInt(height);
		out.writeByteArray(data);
	}
}
