package com.renvenix.x431pro.module.systemcode.model;

/**
 * State of the running diagnosis as the diagnosis screen keeps it: the app version reported to
 * the engine, the engine's diagnose state and which result pages are open.
 */
public class AppInfo {
	private String appVersion;
	/** The engine's diagnose state; above 1 once a vehicle's diagnosis runs. */
	private int diagnoseStatue;
	/** True while the fault code page is open. */
	private boolean faultCode;
	/** True while the health diagnosis page is open. */
	private boolean healthDiagnose;

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public int getDiagnoseStatue() {
		return diagnoseStatue;
	}

	public boolean isFaultCode() {
		return faultCode;
	}

	public void setFaultCode(boolean faultCode) {
		this.faultCode = faultCode;
	}

	public boolean isHealthDiagnose() {
		return healthDiagnose;
	}

	public void setHealthDiagnose(boolean healthDiagnose) {
		this.healthDiagnose = healthDiagnose;
	}
}
