/*
 * A mutable bean of fourteen String fields, each one a column of the VEHICLE_HISTORY table in
 * HistoryManager. findByVin fills it from a row, and save writes it back in the same column order.
 * Any field may be null, but only the VIN decides storage: it is the table's primary key, and save
 * drops a record whose VIN is null or empty.
 */
package com.renvenix.x431pro.module.cloud.model;

/**
 * What is known of a vehicle by its VIN: plate, software package id, market and diagnose models,
 * year, maker, engine data and, when the cloud offered several models, its whole answer
 * (remark_json). Kept by HistoryManager so an offline lookup can reuse it.
 */
public class VehicleHistoryRecord {
	/**
	 * Primary key of the stored row, so saving a second record with the same VIN replaces the
	 * first; two records never exist side by side for one VIN.
	 */
	private String vin;
	private String plate;
	private String package_id;
	private String model;
	private String diagnose_model;
	private String year;
	private String vender;
	private String displacement;
	private String trans;
	private String car_brand;
	private String engine;
	private String cylinders;
	private String camshaft;
	/**
	 * Stored as plain text: neither this class nor HistoryManager parses it, so whatever string is
	 * set comes back unchanged from findByVin.
	 */
	private String remark_json;

	public String getVin() {
		return vin;
	}

	/**
	 * HistoryManager.save skips the record when this is null or empty, and findByVin returns null
	 * for an empty VIN, so a record without a VIN can be built but never stored or found.
	 */
	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDiagnose_model() {
		return diagnose_model;
	}

	public void setDiagnose_model(String diagnose_model) {
		this.diagnose_model = diagnose_model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getVender() {
		return vender;
	}

	public void setVender(String vender) {
		this.vender = vender;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getTrans() {
		return trans;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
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

	public String getRemark_json() {
		return remark_json;
	}

	public void setRemark_json(String remark_json) {
		this.remark_json = remark_json;
	}
}
