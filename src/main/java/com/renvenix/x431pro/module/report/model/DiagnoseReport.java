package com.renvenix.x431pro.module.report.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The vehicle part of a diagnosis report: the software package it was made with, the car (market
 * and diagnosis model, year, displacement, transmission, plate, maker) and where it was made
 * (latitude, longitude and their coordinate type). Kept as JSON text (see ReportInfo.content).
 */
public class DiagnoseReport implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String packageId;
	private String model;
	private String diag_car_mode;
	private String year;
	private String displacement;
	private String transmission;
	private String plate;
	private String carVender;
	private String lat;
	private String lon;
	private String gpsType;

	public DiagnoseReport(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getCarVender() {
		return carVender;
	}

	public String getModel() {
		return model;
	}

	public String getYear() {
		return year;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setDiag_car_mode(String diag_car_mode) {
		this.diag_car_mode = diag_car_mode;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setCarVender(String carVender) {
		this.carVender = carVender;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setGpsType(String gpsType) {
		this.gpsType = gpsType;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public String getGpsType() {
		return gpsType;
	}

	/** The report's fields as JSON, with the report's date and text. */
	public String toJson(String date, String text) {
		try {
			return new JSONObject().put("packageId", packageId).put("model", model).put("diag_car_mode", diag_car_mode)
					.put("year", year).put("displacement", displacement).put("transmission", transmission).put("plate", plate)
					.put("carVender", carVender).put("lat", lat).put("lon", lon).put("gpsType", gpsType).put("date", date)
					.put("report", text).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
