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
	/** A package file (POST serialNo, versionDetailId; headers sign, cc). */
	public static final String DOWNLOAD = "/soft/download";
	/** A package file, resumable with a Range header (POST serialNo, versionDetailId; headers sign, cc). */
	public static final String BREAKPOINT_DOWNLOAD = "/soft/breakpointDownload";
	/** A public package file (GET serialNo, versionDetailId; headers sign, cc). */
	public static final String SOFT_DOWNLOAD_URL = "/soft/downloadPublicSoft";
	/** The newest version of the app (POST packageName, versionCode). */
	public static final String APP_LATEST_VERSION = "/app/getLatestVersion";
	/** A user's avatar picture (GET, query user_id, size, region). */
	public static final String GET_AVATAR = "/user/avatar";
	public static final String QUERY_FACE = "/user/queryFace";
	public static final String UPLOAD_FACE = "/user/uploadFace";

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

	private ServerUrl() {
	}

	/**
	 * The full address of a back-end path.
	 */
	public static String getUrl(Context context, String path) {
		return SettingsStore.getInstance(context).getString(KEY_SERVER_URL, DEFAULT_SERVER_URL) + path;
	}
}
