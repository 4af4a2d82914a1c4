package com.renvenix.x431pro.module.history.model;

import java.io.Serializable;

/**
 * A vehicle diagnosis record: when and with which software (its installed version folder, path)
 * and connector it was made, the vehicle it found and its fault-code count. selectState is 1 while
 * the row is picked in the history list.
 */
public class VehicleInfo implements Serializable {
	private String timeStamp;
	private String mark;
	private String model;
	private String year;
	private String engine;
	private String VIN;
	private String numDTC;
	private String path;
	private int language;
	private String SN;
	private String vehicleUID;
	private int vehicleId;
	private int selectState;

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String VIN) {
		this.VIN = VIN;
	}

	public String getNumDTC() {
		return numDTC;
	}

	public void setNumDTC(String numDTC) {
		this.numDTC = numDTC;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** The back-end language id the diagnosis ran in. */
	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String SN) {
		this.SN = SN;
	}

	/** The software package id of the diagnosis. */
	public String getVehicleUID() {
		return vehicleUID;
	}

	public void setVehicleUID(String vehicleUID) {
		this.vehicleUID = vehicleUID;
	}

	public int getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(int vehicleId) {
		this.vehicleId = vehicleId;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}
}
