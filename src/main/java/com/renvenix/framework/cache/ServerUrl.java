package com.renvenix.framework.cache;

import android.content.Context;

/**
 * Addresses of the back-end. The setting "server_url" points the app at another back-end; without
 * it the app uses its own.
 */
public final class ServerUrl {
	public static final String KEY_SERVER_URL = "server_url";
	public static final String DEFAULT_SERVER_URL = "https://service.example";

	public static final String LOGIN = "/user/login";
	public static final String SEND_VERIFY_CODE = "/user/sendVerifyCode";
	public static final String REGISTER = "/user/register";
	public static final String RESET_PASSWORD = "/user/resetPassword";
	public static final String CHECK_VERIFY_CODE = "/user/checkVerifyCode";
	public static final String GET_USER_INFO = "/user/getUserInfo";
	public static final String SUBMIT_USER_INFO = "/user/submitUserInfo";
	/** Banners of the home screen (POST language). */
	public static final String BANNER_LIST = "/banner/list";
	/** Every vehicle software package of a product (POST productType, versionCode). */
	public static final String SOFT_LIST = "/soft/getSoftList";
	/** The packages a device has bought (POST serialNo, lanId, defaultLanId). */
	public static final String PURCHASED_SOFT_LIST = "/soft/getPurchasedSoftList";
	/** The public packages a device may download, such as the download helper (POST serialNo, lanId, defaultLanId). */
	public static final String PUBLIC_SOFT_LIST = "/soft/getPublicSoftList";
	/** The newest version of a public package (POST versionId, productType, softName, serialNo). */
	public static final String PUBLIC_SOFT_LATEST_VERSION = "/soft/getPublicSoftLatestVersion";
	/** A package file (POST serialNo, versionDetailId; headers sign, cc). */
	public static final String DOWNLOAD = "/soft/download";
	/** A package file, resumable with a Range header (POST serialNo, versionDetailId; headers sign, cc). */
	public static final String BREAKPOINT_DOWNLOAD = "/soft/breakpointDownload";
	/** A public package file (GET serialNo, versionDetailId; headers sign, cc). */
	public static final String SOFT_DOWNLOAD_URL = "/soft/downloadPublicSoft";
	/** The newest version of the app (POST packageName, versionCode). */
	public static final String APP_LATEST_VERSION = "/app/getLatestVersion";
	/** The installer of a version of the app (POST packageName, versionNo) -> the apk file. */
	public static final String APP_DOWNLOAD = "/app/download";
	/** Takes the record of a device's software downloads (POST serialNo, content). */
	public static final String UPLOAD_DOWNLOAD_LOG = "/log/uploadDownloadLog";
	/** A user's avatar picture (GET, query user_id, size, region). */
	public static final String GET_AVATAR = "/user/avatar";
	public static final String QUERY_FACE = "/user/queryFace";
	public static final String UPLOAD_FACE = "/user/uploadFace";
	/** The countries a user may live in (POST language). */
	public static final String COUNTRY_LIST = "/area/getCountryList";
	/** The provinces of a country (POST language, ncode). */
	public static final String PROVINCE_LIST = "/area/getProvinceList";
	/** The cities of a province (POST language, pcode). */
	public static final String CITY_LIST = "/area/getCityList";
	/** Sets the signed-in user's country, province and city (POST ncode, pcode, ccode). */
	public static final String UPDATE_USER_AREA = "/user/updateArea";
	/** Binds a connector to the signed-in user (POST serialNo, code). */
	public static final String ACTIVATE_CONNECTOR = "/connector/activate";
	/** Changes the signed-in user's password (POST password, new_password). */
	public static final String MODIFY_PASSWORD = "/user/modifyPassword";
	/**
	 * What the recharge cards of a connector were spent on (POST serialNo), or one card's uses
	 * (POST cardNo, cardPwd).
	 */
	public static final String CARD_CONSUME_RECORDS = "/card/getConsumeRecords";
	/** The back-end's details of a connector, as text to show (POST serialNo). */
	public static final String CONNECTOR_INFO = "/connector/getInfo";

	/** The SOAP service of software orders: prices, orders, order lists and software bundles. */
	public static final String KEY_SOFT_ORDER = "/services/softOrderService";
	/** The SOAP service of a software package's newest version for a device. */
	public static final String KEY_DIAG_SOFT_INFO = "/services/diagSoftInfoService";
	/** The SOAP service of a software version's documents. */
	public static final String KEY_SOFT_DOC = "/services/softDocService";
	/** A software version's documents as a zip (GET docId, docType; headers cc, sign). */
	public static final String KEY_SOFT_DOC_DOWNLOAD = "/soft/downloadDoc";
	/** The web page an order is paid on (GET orderSn). */
	public static final String PAY_URL = "/pay/payOrder";
	/** The vehicle cloud's VIN lookup (GET app_id, ver, vin, type, cvn, cc, sign, sn) -> {ctAutoCodeResult}. */
	public static final String GET_AUTO_CODE_BY_VIN = "/rest/ct/ctSystem/getAutoCodeByVin.json";
	/** The vehicle cloud's entrance id of a VIN (GET app_id, ver, vin, cc, cnv, sign) -> {ctAutoCodeResult}. */
	public static final String GET_AUTO_ENTRANCE_ID_BY_VIN = "/rest/ct/ctSystem/getAutoEntranceIdByVin.json";
	/** The model a user chose for a VIN (GET cc, vin, carModel, carVender, year, frequency, sign). */
	public static final String STATISTICAL_CAR_MODEL_SELECTED = "/rest/ct/ctSystem/statisticalCarModelSelected.json";
	/** Takes a diagnosis report kept on the device (POST serialNo, user_id, content). */
	public static final String UPLOAD_REPORT = "/report/uploadReport";
	/** Sends a question feedback (POST serialNo, title, content, picIds, tel, nation, address, appVersion, softwareVersion). */
	public static final String FEEDBACK_SUBMIT = "/feedback/submit";
	/** Takes one picture of a question feedback (multipart file) -> {code, data: picture id}. */
	public static final String FEEDBACK_UPLOAD_PIC = "/feedback/uploadPic";
	/** The question feedbacks sent for a device (POST serialNo) -> {code, list}. */
	public static final String FEEDBACK_LIST = "/feedback/list";
	/** Takes a zipped diagnostic log (multipart file; serialNo, vehicle, remark, type, language, logType). */
	public static final String DIAGNOSTIC_LOG_UPLOAD = "/feedback/uploadDiagnosticLog";

	/** The count of new shop items for the device (POST serialNo, user_id). */
	public static final String SHOP_STATISTICS = "/shop/getShopStatistics";
	/** The maintenance service (CY) account of a device (POST serialNo): user type and token. */
	public static final String CY_USER = "/cy/getCyUser";
	/** The maintenance service orders of a device (POST serialNo). */
	public static final String CY_ORDER_INFO_LIST = "/cy/getCyOrderInfoList";
	/** The maintenance service packages on sale. */
	public static final String CY_ORDER_TYPES = "/cy/getOrderTypes";
	/** Creates a maintenance service order (POST serialNo, orderTypeId, orderTypePrice). */
	public static final String CY_CREATE_ORDER = "/cy/createOrder";
	/** One maintenance service order (POST launchOrderNo). */
	public static final String CY_ORDER_INFO = "/cy/getOrderInfo";
	/** Cancels a maintenance service order (POST launchOrderNo). */
	public static final String CY_CANCEL_ORDER = "/cy/cancelOrder";
	/** The web page the maintenance service is bought and used on (GET userId, serialNo, token). */
	public static final String CY_PURCHASE_URL = "/cy/purchase";
	/** The connector's entries on the list of forbidden products (POST serialNo, cc, sign). */
	public static final String SERIAL_PDT_FORBID_LIST = "/systemcode/getSerialPdtForbidList";
	/** Reports that a connector is no longer forbidden (POST serialNo, cc, sign). */
	public static final String UPDATE_SERIAL_STATE = "/systemcode/updateSerialState";
	/** The help page of a fault code (GET, the criteria appended: dtc, the code). */
	public static final String FAULT_CODE_HELP = "/vAdmin/?mod=ad&code=diag_detail&";
	/** Takes an app crash log (multipart "file"). */
	public static final String UPLOAD_CRASH_LOG = "/log/uploadCrashLog";

	private ServerUrl() {
	}

	/**
	 * The full address of a back-end path.
	 */
	public static String getUrl(Context context, String path) {
		return SettingsStore.getInstance(context).getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) + path;
	}
}
