package com.renvenix.location.model;

import java.io.Serializable;

/**
 * A place on the map: latitude and longitude in degrees, the coordinate system they are given in
 * ("BD" for Baidu's, otherwise GPS), and the place's address.
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1;
	private double lat;
	private double lon;
	private String locationType;
	private String locationAddress;

	public LocationInfo(double lat, double lon, String locationType, String locationAddress) {
		this.lat = lat;
		this.lon = lon;
		this.locationType = locationType;
		this.locationAddress = locationAddress;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getLocationType() {
		return locationType;
	}

	public String getLocationAddress() {
		return locationAddress;
	}
}
