package com.renvenix.diagnosemodule.utils;

/**
 * The vehicle and software of the diagnosis in progress, shared by the screens that show or record
 * it.
 */
public final class DiagnoseInfo {
	private static final DiagnoseInfo INSTANCE = new DiagnoseInfo();

	/** The vehicle software package being run; its id is "" until a diagnosis starts. */
	public final SoftInfo currentSoftInfo = new SoftInfo();
	private String make = "";
	private String model = "";
	private String year = "";
	private String engine = "";
	private String vin = "";

	/** The engine's diagnosis state: 0 before a vehicle's diagnosis runs, 2 and up while it runs. */
	private int diagnoseStatue;
	/** True while a data stream is being recorded. */
	private boolean datastreamRecord;
	/** The menu item last chosen. */
	private int menuSelectIndex;

	private DiagnoseInfo() {
	}

	public int getDiagnoseStatue() {
		return diagnoseStatue;
	}

	public void setDiagnoseStatue(int diagnoseStatue) {
		this.diagnoseStatue = diagnoseStatue;
	}

	public boolean isDatastreamRecord() {
		return datastreamRecord;
	}

	public int getMenuSelectIndex() {
		return menuSelectIndex;
	}

	public void setMenuSelectIndex(int menuSelectIndex) {
		this.menuSelectIndex = menuSelectIndex;
	}

	public static DiagnoseInfo getInstance() {
		return INSTANCE;
	}

	/**
	 * Forgets the vehicle and the software of the last diagnosis.
	 */
	public void clear() {
		make = "";
		model = "";
		year = "";
		engine = "";
		vin = "";
		currentSoftInfo.setPackageId("");
	}

	public void setMake(String make) {
		this.make = make;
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

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	/**
	 * The software package a diagnosis runs.
	 */
	public static final class SoftInfo {
		private String packageId = "";

		public String getPackageId() {
			return packageId;
		}

		public void setPackageId(String packageId) {
			this.packageId = packageId == null ? "" : packageId;
		}
	}
}
