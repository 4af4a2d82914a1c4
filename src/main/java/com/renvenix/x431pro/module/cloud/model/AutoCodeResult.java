/*
 * Carries the cloud's answer to a VIN lookup as plain properties, with code and msg inherited
 * through BaseResult. Setters fill it and getters read it back; nothing is computed or checked
 * here.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResult;

import java.util.List;

/**
 * The cloud's answer to a VIN lookup: the vehicle's auto code (software package id), its market
 * and diagnose models, year, engine data, the candidate models, and the entrance id of a
 * VIN-entrance lookup. jsonData keeps the whole answer as received.
 */
public class AutoCodeResult extends BaseResult {
	/**
	 * Fixed at 1, so instances that were kept or passed on still read back as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1;
	/**
	 * An error text held apart from the inherited code and msg; nothing in this class ties them
	 * together.
	 */
	private String error;
	private String autoCode;
	private String diagCarModel;
	private String carModel;
	/**
	 * Year, displacement and cylinders are kept as text, so parse them before any arithmetic; a
	 * value that was never set stays null.
	 */
	private String year;
	private String displacement;
	private String gearBox;
	private String carVender;
	private String carBrand;
	private String engine;
	private String cylinders;
	private String camshaft;
	private String entranceId;
	private List<AutoCodeBean> modelInfos;
	private String jsonData;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getAutoCode() {
		return autoCode;
	}

	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}

	public String getDiagCarModel() {
		return diagCarModel;
	}

	public void setDiagCarModel(String diagCarModel) {
		this.diagCarModel = diagCarModel;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getGearBox() {
		return gearBox;
	}

	public void setGearBox(String gearBox) {
		this.gearBox = gearBox;
	}

	public String getCarVender() {
		return carVender;
	}

	public void setCarVender(String carVender) {
		this.carVender = carVender;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCylinders() {
		return cylinders;
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}

	public String getEntranceId() {
		return entranceId;
	}

	public void setEntranceId(String entranceId) {
		this.entranceId = entranceId;
	}

	/**
	 * An ArrayList once read from JSON, so callers may cast it.
	 */
	public List<AutoCodeBean> getModelInfos() {
		return modelInfos;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getModelInfos.
	 */
	public void setModelInfos(List<AutoCodeBean> modelInfos) {
		this.modelInfos = modelInfos;
	}

	public String getJsonData() {
		return jsonData;
	}

	/**
	 * jsonData is filled on its own: setting it does not change the parsed fields, and setting
	 * those does not change it.
	 */
	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
}
