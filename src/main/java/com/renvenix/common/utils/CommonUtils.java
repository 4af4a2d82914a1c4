/*
 * Static helpers for Android: hiding the keyboard, checking orientation, a debounce guard,
 * launching an external scanner activity, validating strings, mapping brand keys to group keys,
 * and parsing a brace-delimited vehicle report into a VehicleInfo with a list of SoftwareInfo
 * entries. Most methods stand alone. parseVehicleInfo joins its software IDs with joinWithComma,
 * isValidFileName hands emoji detection to containsEmoji and isEmoji, and isNumeric uses the float
 * pattern from CommonConstants. isRapidRepeat keeps its debounce state in two private static
 * fields, guarded by the class lock.
 */
package com.renvenix.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.common.utils.model.SoftwareInfo;
import com.renvenix.common.utils.model.VehicleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class CommonUtils {

	public static String[] nameList;

	private static long lastActionTime = 0;

	private static int lastActionCode = 0;

	/**
	 * Joins the items in order with commas and no spaces, so ["A","B","C"] gives "A,B,C". A
	 * one-item list gives the item alone and an empty list gives "". The list must not be null.
	 */
	private static String joinWithComma(List<String> list) {

		String result = "";
		if (list.size() == 0) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				result += list.get(i);
			} else {
				result += list.get(i) + ",";
			}
		}
		return result;
	}

	public static void hideKeyboard(View view) {
		// Asks the input method service to hide the soft keyboard for the window this view belongs
		// to; flag 0 requests no special hide behaviour.
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Returns true when called again within 5000 ms of the last accepted call. Only a false result
	 * refreshes lastActionTime, so rejected calls don't extend the window: calls at 0, 3000, 6000
	 * and 9000 ms return false, true, false, true. Math.abs makes a clock set backwards count by
	 * distance too.
	 */
	public synchronized static boolean isRapidRepeat() {
		long timeMillis = System.currentTimeMillis();
		long timeD = Math.abs(timeMillis - lastActionTime);
		// Only the very first call takes this branch, since lastActionCode is never set to
		// anything but 293; it records the time and lets the action through.
		if (lastActionCode != 293) {

			lastActionCode = 293;
			lastActionTime = timeMillis;

			return false;
		}

		if (timeD < 5000) {

			return true;
		}

		lastActionTime = timeMillis;
		return false;
	}

	public static boolean launchVinScanner(Activity activity) {
		boolean isInstallVinScanner = false;
		String vinScannerPackageName = "com.renvenix.x431pro.scanner.vin";
		// Finds the scanner by walking every installed package and matching the name
		// case-insensitively.
		List<PackageInfo> packlist = activity.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packlist.size(); i++) {
			PackageInfo odj = packlist.get(i);

			if (odj.packageName.equalsIgnoreCase(vinScannerPackageName)) {
				isInstallVinScanner = true;
				break;
			}
		}
		if (isInstallVinScanner) {
			// Starts the scanner's capture activity by explicit component with request code 4865,
			// so its result comes back to the caller's onActivityResult under that code.
			ComponentName comp = new ComponentName(vinScannerPackageName,
					"com.renvenix.x431pro.scanner.vin" +".activity." +"CaptureActivity");
			try {
				Intent intent = new Intent();
				intent.setComponent(comp);
				activity.startActivityForResult(intent, 4865);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns true once the package is found, even when starting the activity threw and
			// the exception was only logged.
			return true;
		} else {
			return false;
		}
	}

	public static boolean isLandscape(Context context) {
		// False when resources or configuration are null; otherwise true only if the current
		// orientation is landscape.
		return !(context.getResources() == null || context.getResources()
				.getConfiguration() == null)
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * True for null, for "" and for the text "null" in any case with surrounding whitespace, such
	 * as " NULL ". Whitespace-only text like "  " returns false, because after trimming it is
	 * neither empty to this check nor "null".
	 */
	public static boolean isBlankOrNull(String parameter) {
		return android.text.TextUtils.isEmpty(parameter)
				|| "null".equalsIgnoreCase(parameter.trim());
	}

	/**
	 * Compares this app's own package name with one fixed name. If the lookup throws, packageName
	 * stays "" and the result is false.
	 */
	public static boolean isEasyDiagApp(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (packageName.equals("com.renvenix.x431.EasyDiag4")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isValidFileName(String str) {
		// Strips every U+FEFF first, so a byte order mark neither counts as content nor reaches
		// the checks. Text made only of such marks and whitespace is rejected. str must not be
		// null.
		str = str.replace("\uFEFF", "");
		if (android.text.TextUtils.isEmpty(str.trim())) {
			return false;
		}
		// A name containing any of these characters is rejected, e.g. "a:b" or "50%"; emoji are
		// checked after this loop.
		String[] invalidChars = {"\\", "/", ":", "*", "?", "\"", "<", ">", "|", "%"};
		int length = invalidChars.length;
		for (int i = 0; i < length; i++) {
			String check = invalidChars[i];
			if (str.indexOf(check) != -1) {
				return false;
			}
		}
		return !containsEmoji(str);
	}

	/**
	 * Scans UTF-16 units. A high surrogate is combined with the next unit into a code point and
	 * tested against 0x1D000–0x1F77F. Any other unit, including the low half of a pair on the next
	 * pass, is tested with isEmoji, or counts if the unit after it is U+20E3. A high surrogate at
	 * the very end is skipped.
	 */
	private static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (0xd800 <= codePoint && codePoint <= 0xdbff) {
				// High surrogate: decode the pair and check the supplementary emoji range
				if (i + 1 < len) {
					int fullCodePoint = (codePoint - 0xd800) * 0x400
							+ (source.charAt(i + 1) - 0xdc00) + 0x10000;
					if (0x1d000 <= fullCodePoint && fullCodePoint <= 0x1f77f) {
						return true;
					}
				}
			} else if (isEmoji(codePoint)
					|| len > 1 && i < len - 1 && source.charAt(i + 1) == 0x20e3) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests single BMP units only: the 0x2100–0x27FF block except 0x263B, three small ranges, and
	 * a few single code points. Supplementary code points are handled by the caller.
	 */
	private static boolean isEmoji(char codePoint) {
		if (0x2100 <= codePoint && codePoint <= 0x27ff && codePoint != 0x263b) {
			return true;
		} else if (0x2b05 <= codePoint && codePoint <= 0x2b07) {
			return true;
		} else if (0x2934 <= codePoint && codePoint <= 0x2935) {
			return true;
		} else if (0x3297 <= codePoint && codePoint <= 0x3299) {
			return true;
		} else if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d
				|| codePoint == 0x3030 || codePoint == 0x2b55
				|| codePoint == 0x2b1c || codePoint == 0x2b1b
				|| codePoint == 0x2b50 || codePoint == 0x231a) {
			return true;
		} else
			return false;
	}

	/**
	 * Replaces a brand key with the key it is grouped under, or returns it unchanged when it has
	 * no entry. The lookup is exact and case-sensitive, and a null brand comes back as null. No
	 * target value is itself a key, so one lookup gives the final result. The map is rebuilt on
	 * every call and cleared before returning.
	 */
	public static String mapBrand(String brand) {
		Map<String, String> CarSTypeNewSetsBrand = new HashMap<String, String>();
		CarSTypeNewSetsBrand.put("MAYBACH", "BENZ");
		CarSTypeNewSetsBrand.put("MINI", "BMW");
	    CarSTypeNewSetsBrand.put("HCBMW", "BMW");
		CarSTypeNewSetsBrand.put("ROLLSROYCE", "BMW");
		CarSTypeNewSetsBrand.put("BENTLEY", "VW");
		CarSTypeNewSetsBrand.put("BUGATTI", "VW");
		CarSTypeNewSetsBrand.put("LAMBORGHINI", "VW");

		CarSTypeNewSetsBrand.put("FUKANG", "CITROEN");
		CarSTypeNewSetsBrand.put("DFPEUGEOT", "PEUGEOT");
		CarSTypeNewSetsBrand.put("ABARTH", "FIAT");
		CarSTypeNewSetsBrand.put("LANCIA", "FIAT");
		CarSTypeNewSetsBrand.put("ROMEO", "FIAT");
		CarSTypeNewSetsBrand.put("NJFIAT", "FIAT");
		CarSTypeNewSetsBrand.put("GMSA", "OPEL");
		CarSTypeNewSetsBrand.put("VAUXHALL", "OPEL");
		CarSTypeNewSetsBrand.put("DACIA", "RENAULT");
		CarSTypeNewSetsBrand.put("RENAULTSAMSUNG", "RENAULT");
		CarSTypeNewSetsBrand.put("CHANGANFORD", "USAFORD");
		CarSTypeNewSetsBrand.put("LINCOLN", "USAFORD");
		CarSTypeNewSetsBrand.put("EUROFORD", "USAFORD");
		CarSTypeNewSetsBrand.put("ZHONGGUOFORD", "USAFORD");
		CarSTypeNewSetsBrand.put("BUICK", "GM");
		CarSTypeNewSetsBrand.put("CADILLAC", "GM");
		CarSTypeNewSetsBrand.put("CHEVROLET", "GM");
		CarSTypeNewSetsBrand.put("DODGE", "CHRYSLER");
		CarSTypeNewSetsBrand.put("JEEP", "CHRYSLER");
		CarSTypeNewSetsBrand.put("CHCHEVROLET", "SGM");
		CarSTypeNewSetsBrand.put("CHBUICK", "SGM");
		CarSTypeNewSetsBrand.put("CHCADILLAC", "SGM");
		CarSTypeNewSetsBrand.put("YQMAZDA", "MAZDA");
		CarSTypeNewSetsBrand.put("LEXUS", "TOYOTA");
		CarSTypeNewSetsBrand.put("TJTOYOTA", "TOYOTA");
		CarSTypeNewSetsBrand.put("INFINITI", "NISSAN");
		CarSTypeNewSetsBrand.put("DFNISSAN", "NISSAN");
		CarSTypeNewSetsBrand.put("VENUCIA", "NISSAN");
		CarSTypeNewSetsBrand.put("NISSANGTR", "NISSAN");
		CarSTypeNewSetsBrand.put("ACURA", "HONDA");
		CarSTypeNewSetsBrand.put("DFHONDA", "HONDA");
		CarSTypeNewSetsBrand.put("GZHONDA", "HONDA");
		CarSTypeNewSetsBrand.put("TLISUZU", "JPISUZU");
		CarSTypeNewSetsBrand.put("JAGUAR", "LANDROVER");
		CarSTypeNewSetsBrand.put("JIANGHUAI", "JAC_TY");
		CarSTypeNewSetsBrand.put("CHSUZUKI", "CHANGHE");
		CarSTypeNewSetsBrand.put("LYNKCO", "VOLVO");

		CarSTypeNewSetsBrand.put("BAICSEN", "BAIC");
		CarSTypeNewSetsBrand.put("BAICXIN", "BAIC");
		CarSTypeNewSetsBrand.put("BAICWW", "BAIC");
		CarSTypeNewSetsBrand.put("DFFG", "DFXK");
		CarSTypeNewSetsBrand.put("LIUWEI_TY_PAKISTAN", "LIUWEI_TY");
		CarSTypeNewSetsBrand.put("EV_DODGE", "EV_CHRYSLER");
		CarSTypeNewSetsBrand.put("EV_JEEP", "EV_CHRYSLER");

		CarSTypeNewSetsBrand.put("EV_CHEVROLET", "EV_GM");
		CarSTypeNewSetsBrand.put("EV_CADILLAC", "EV_GM");
		CarSTypeNewSetsBrand.put("EV_BUICK", "EV_GM");

		CarSTypeNewSetsBrand.put("EV_GMSA", "EV_OPEL");
		CarSTypeNewSetsBrand.put("EV_SAICMG", "EV_OPEL");

		CarSTypeNewSetsBrand.put("EV_CHBUICK", "EV_SGM");
		CarSTypeNewSetsBrand.put("EV_CHCADILLAC", "EV_SGM");
		CarSTypeNewSetsBrand.put("EV_CHCHEVROLET", "EV_SGM");
		CarSTypeNewSetsBrand.put("EV_LINCOLN", "EV_USAFORD");
		CarSTypeNewSetsBrand.put("EV_EUROFORD", "EV_USAFORD");
		CarSTypeNewSetsBrand.put("EV_CHANGANFORD", "EV_USAFORD");
		CarSTypeNewSetsBrand.put("EV_MAYBACH", "EV_BENZ");
		CarSTypeNewSetsBrand.put("EV_ROLLSROYCE", "EV_BMW");
		CarSTypeNewSetsBrand.put("EV_MINI", "EV_BMW");
		CarSTypeNewSetsBrand.put("EV_HCBMW", "EV_BMW");

		CarSTypeNewSetsBrand.put("EV_DFCITROENZY", "EV_CITROEN");
		CarSTypeNewSetsBrand.put("EV_FUKANG", "EV_CITROEN");

		CarSTypeNewSetsBrand.put("EV_DACIA", "EV_RENAULT");
		CarSTypeNewSetsBrand.put("EV_RENAULTSAMSUNG", "EV_RENAULT");

		CarSTypeNewSetsBrand.put("EV_LYNKCO", "EV_VOLVO");

		CarSTypeNewSetsBrand.put("EV_BENTLEY", "EV_VW");
		CarSTypeNewSetsBrand.put("EV_BUGATTI", "EV_VW");
		CarSTypeNewSetsBrand.put("EV_LAMBORGHINI", "EV_VW");
		CarSTypeNewSetsBrand.put("EV_BAICSEN", "EV_BAIC");
		CarSTypeNewSetsBrand.put("EV_BAICXIN", "EV_BAIC");
		CarSTypeNewSetsBrand.put("EV_BAICWW", "EV_BAIC");
		
		CarSTypeNewSetsBrand.put("EV_ACURA", "EV_HONDA");
		CarSTypeNewSetsBrand.put("EV_DFHONDA", "EV_HONDA");
		CarSTypeNewSetsBrand.put("EV_GZHONDA", "EV_HONDA");
		
		CarSTypeNewSetsBrand.put("EV_LIUWEI_TY_PAKISTAN","EV_LIUWEI_TY");
		CarSTypeNewSetsBrand.put("EV_GQMITSUBISHI","EV_MITSUBISHI");
		
		CarSTypeNewSetsBrand.put("EV_INFINITI", "EV_NISSAN");
		CarSTypeNewSetsBrand.put("EV_NISSANGTR", "EV_NISSAN");
		CarSTypeNewSetsBrand.put("EV_DFNISSAN", "EV_NISSAN");
		CarSTypeNewSetsBrand.put("EV_VENUCIA", "EV_NISSAN");
		
		
		CarSTypeNewSetsBrand.put("EV_LEXUS", "EV_TOYOTA");
		CarSTypeNewSetsBrand.put("EV_TJTOYOTA", "EV_TOYOTA");
		

        if (CarSTypeNewSetsBrand.containsKey(brand)) {
            brand = CarSTypeNewSetsBrand.get(brand);
        }
        CarSTypeNewSetsBrand.clear();

        return brand;
    }

    /**
     * True only for an exact, case-sensitive match with a name in the list below; null or any
     * other text gives false. The list holds "ECUAID" twice, which changes nothing because the
     * loop stops at the first match.
     */
    public static boolean isSpecialFunction(String strFuncName) {
        boolean bSpecialFunc = false;
        String[] strArrSpecialFunc = {
                "EOBD2",
                "RESETAFS",
                "RESETBLEED",
                "ECUAID",
                "RESETBMS",
                "RESETBOX",
                "RESETBRAKE",
                "RESETDPF",
                "RESETEGR",
                "RESETETS",
                "RESETGEAR",
                "RESETIMMO",
                "RESETINJEC",
                "RESETODO",
                "RESETOIL",
                "RESETSAS",
                "RESETSUN",
                "RESETSU",
                "RESTETPMS",
                "ECUAID",
                "RESETTPMS",
                "YUNNEI",
                "YUCHAI",
                "WP_DIESEL",
                "WEICHAIZY",
                "HD_LAIDONG",
                "HD_CHANGCHAI",
                "CHANGCHAIZY",
                "HD_QUANCHAITY",
                "HD_QUANCHAI",
                "HD_YANGCHAI",
                "DACHAI",
                "HD_XICHAI",
                "HD_SCR",
                "HD_ABS",
                "DIESEL",
                "HD_CHAOCHAI",
                "CHAOCHAIZY",
                "SIEMENS_DIESEL",
                "HD_MACHINERY",
                "SHANGCHAI",
                "DENSO_DIESEL",
                "DELPHI",
                "HD_BOSCH",
                "HD_ECU",
                "HD_DOOSAN",
                "HD_OBD",
                "CUMMINS",
                "HD_BENDIX_ABS",
                "HD_WABCO_ABS",
                "HD_ALLISON",
                "HD_DETROIT",
                "HD_EATON",
                "HD_CATERPILLAR",
                "HD_MAXXFORCE",
                "HD_PACCAR",
                "HD_HALDEX_ABS",
                "TPMSRELEARN",
                "EOBDEVI",
                "TPMS",
                "MULODO"};
        for (String strSplFunc : strArrSpecialFunc) {
            if (strSplFunc.equals(strFuncName)) {
                bSpecialFunc = true;
                break;
            }
            bSpecialFunc = false;
        }
        return bSpecialFunc;
    }

    /**
     * Reads segments that each end with "}", in this order: "VIN:", "SupNum:", then SupNum groups
     * of "SoftId:", "Mode:" and "Year:", then "ErrorCode:". Each value runs from its label to the
     * first "}" of the remaining text, which is then cut past that brace. "VIN:AB
     * 12}SupNum:1}SoftId:S1}Mode:M}Year:Y}ErrorCode:E}" gives VIN "AB12", one entry (S1, M, Y),
     * soft IDs "S1" and error code "E".
     */
    public static VehicleInfo parseVehicleInfo(String auototTESTPHONEParseResult) {
        VehicleInfo vehicleInfo = new VehicleInfo();
        String VIN = "";
        String autoSearchSoftNum = "";
        String softId = "";
        String model = "";
        String year = "";
        ArrayList<SoftwareInfo> mAutosearchSoftInfoList = new ArrayList<SoftwareInfo>();
        ArrayList<String> softIds = new ArrayList<String>();
        // Any failure is logged and keeps the fields set so far, and the software list is still
        // attached below. Failures include null input, a non-numeric SupNum, and a label that is
        // not the next segment, whose end index then falls before its start.
        try {
            if (auototTESTPHONEParseResult.contains("VIN:")) {
                VIN = auototTESTPHONEParseResult.substring(
                        auototTESTPHONEParseResult.indexOf("VIN:") + 4,
                        auototTESTPHONEParseResult.indexOf("}"));
                if (!TextUtils.isEmpty(VIN)) {
                    VIN = VIN.replace(" ", "").trim();
                }
                auototTESTPHONEParseResult = auototTESTPHONEParseResult
                        .substring(auototTESTPHONEParseResult.indexOf("}") + 1);
            }
            vehicleInfo.setVin(VIN);
            // Stays 0 without a SupNum segment, so no software entries are read and the soft IDs
            // are never set.
            int softNum = 0;
            if (auototTESTPHONEParseResult.contains("SupNum:")) {
                autoSearchSoftNum = auototTESTPHONEParseResult.substring(
                        auototTESTPHONEParseResult.indexOf("SupNum:") + 7,
                        auototTESTPHONEParseResult.indexOf("}"));
                softNum = Integer.valueOf(autoSearchSoftNum);
                auototTESTPHONEParseResult = auototTESTPHONEParseResult
                        .substring(auototTESTPHONEParseResult.indexOf("}") + 1);
            }

            if (softNum > 0) {
                for (int i = 0; i < softNum; i++) {
                    boolean needAdd = true;
                    model = "";
                    year = "";
                    softId = "";
                    SoftwareInfo mAutosearchSoftInfo = new SoftwareInfo();
                    if (auototTESTPHONEParseResult.contains("SoftId:")) {
                        softId = auototTESTPHONEParseResult.substring(
                                auototTESTPHONEParseResult
                                        .indexOf("SoftId:") + 7,
                                auototTESTPHONEParseResult
                                        .indexOf("}"));
                        // An empty SoftId, as in "SoftId:}", still consumes its Mode and Year
                        // segments, but the entry is dropped from both lists.
                        if (TextUtils.isEmpty(softId)) {
                            needAdd = false;
                        }
                        mAutosearchSoftInfo.setSoftID(softId);

                        auototTESTPHONEParseResult = auototTESTPHONEParseResult
                                .substring(auototTESTPHONEParseResult
                                        .indexOf("}") + 1);
                    }

                    if (auototTESTPHONEParseResult.contains("Mode:")) {
                        model = auototTESTPHONEParseResult.substring(
                                auototTESTPHONEParseResult
                                        .indexOf("Mode:") + 5,
                                auototTESTPHONEParseResult
                                        .indexOf("}"));
                        mAutosearchSoftInfo.setModel(model);

                        auototTESTPHONEParseResult = auototTESTPHONEParseResult
                                .substring(auototTESTPHONEParseResult
                                        .indexOf("}") + 1);
                    }

                    if (auototTESTPHONEParseResult.contains("Year:")) {
                        year = auototTESTPHONEParseResult.substring(
                                auototTESTPHONEParseResult
                                        .indexOf("Year:") + 5,
                                auototTESTPHONEParseResult
                                        .indexOf("}"));
                        mAutosearchSoftInfo.setYear(year);

                        auototTESTPHONEParseResult = auototTESTPHONEParseResult
                                .substring(auototTESTPHONEParseResult
                                        .indexOf("}") + 1);
                    }
                    if (needAdd) {
                        softIds.add(mAutosearchSoftInfo.getSoftID());
                        mAutosearchSoftInfoList.add(mAutosearchSoftInfo);
                    }
                }
                vehicleInfo.setSoftIds(joinWithComma(softIds));
            }

            if (auototTESTPHONEParseResult.contains("ErrorCode:")) {
                // Unlike the other fields, the end is searched from this label onward, so
                // ErrorCode may follow segments that were never consumed.
                int start = auototTESTPHONEParseResult
                        .indexOf("ErrorCode:");
                int end = start
                        + auototTESTPHONEParseResult
                        .substring(start)
                        .indexOf("}");
                String errorCode = auototTESTPHONEParseResult.substring(
                        start + "ErrorCode:".length(), end);
                auototTESTPHONEParseResult = auototTESTPHONEParseResult
                        .substring(end + 1);
                vehicleInfo.setErrorCode(errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vehicleInfo.setAutoSearchSoftInfoArrayList(mAutosearchSoftInfoList);
        return vehicleInfo;
    }


    /**
     * The trimmed text passes if it is all digits or matches the float pattern. " 12 ", "-3.5" and
     * "+.7" pass, while "1e5", "1.2.3" and "" fail.
     */
    public static boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str) && str.trim().length() > 0 && TextUtils.isDigitsOnly(str.trim())) {
            return true;
        }
        return (!TextUtils.isEmpty(str) && Pattern.compile(CommonConstants.PATTERN_OF_FLOAT).matcher(str.trim()).matches());
    }
}
