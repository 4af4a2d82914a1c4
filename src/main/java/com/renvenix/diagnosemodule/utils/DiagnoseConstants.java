package com.renvenix.diagnosemodule.utils;

/**
 * State of the diagnosis shared by the diagnosis screens and the software installer.
 */
public final class DiagnoseConstants {
	/**
	 * The folder of the vehicle software version being diagnosed; "" when no diagnosis is open.
	 */
	public static String DIAGNOSE_LIB_PATH = "";

	/** The package of DIAGNOSE_LIB_PATH ("BENZ" for "/BENZ/V10.00/"); "" when none. */
	public static String getPackageId() {
		String[] path = DIAGNOSE_LIB_PATH.split("/");
		return path.length > 1 ? path[1] : "";
	}
	/** The folder of the software the current diagnosis runs from; "" when none. */
	public static String DIAGNOSE_CURRENT_PATH = "";
	/** True while the diagnostic device is connected. */
	public static boolean driviceConnStatus = false;
	/** The VIN of the vehicle being diagnosed; "" when unknown. */
	public static String VIN_CODE = "";
	/** The licence plate of the vehicle being diagnosed, and the photo it was read from. */
	public static String LICENSEPLATE = "";
	public static String LICENSEPLATE_PIC_PATH = "";
	/** Vehicle details of the current diagnosis record, filled from the cloud vehicle query. */
	public static String RECORD_MODEL = "";
	public static String RECORD_YEAR = "";
	public static String RECORD_DISPLACEMENT = "";
	public static String RECORD_TRANS = "";
	public static String MARKET_CAR_MODEL = "";
	public static String RECORD_AutoEntranceID = "";
	/** True while the engine's fault codes are shown; false while a saved fault code list is open. */
	public static boolean FAULTCODE_REFRESH = true;
	/** True when the engine's input dialogs are shown as screens. */
	public static boolean isDiagInputDiaglog2UI = false;
	/** True during a cloud diagnosis. */
	public static boolean isCloudDiagnose = false;
	/** How the vehicle was chosen: "0" from the brand list. */
	public static String DIAG_INPUT_TYPE = "0";
	/** The device's sales area of the current diagnosis. */
	public static String CurrentDEVICE_DISTRICT = "";
	/** Which diagnosis the user entered from the home screen. */
	public static boolean isEnterTraditionalDiagnose = false;
	public static boolean isEnterResetDiagnose = false;
	public static boolean isEnterOnlineProgramming = false;
	public static boolean isEnterVehicleScan = false;

	/** 0 when this app drives the engine; 1 when it only follows a diagnosis run elsewhere. */
	private static int diagIdentity = 0;

	private DiagnoseConstants() {
	}

	/**
	 * 0 when this app drives the engine and answers it; 1 when it only follows a diagnosis run
	 * elsewhere, so no answers are sent.
	 */
	public static int getDiagIdentity() {
		return diagIdentity;
	}
}
