package com.renvenix.x431pro.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public final class StringUtils {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern PHONE = Pattern.compile("^\\+?\\d{6,15}$");
	private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
	/** A VIN: 17 letters and digits, without I, O and Q. */
	private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Za-hj-npr-z0-9]{17}$");

	private StringUtils() {
	}

	/**
	 * True for null, "" and text of spaces only.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * True for a null or empty list.
	 */
	public static boolean isEmpty(java.util.Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * True for a connector serial number: 12 digits.
	 */
	public static boolean isValidSerialNo(String text) {
		return text != null && text.matches("\\d{12}");
	}

	/**
	 * The same as {@link #isEmpty}: true for null, "" and text of spaces only.
	 */
	public static boolean isBlank(String text) {
		return isEmpty(text);
	}

	/**
	 * "" for null, otherwise the text trimmed.
	 */
	public static String safeString(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * True when the text is a vehicle identification number: 17 letters and digits, in either
	 * case, without the letters I, O and Q.
	 */
	public static boolean isValidVin(String text) {
		return text != null && VIN.matcher(text).matches();
	}

	/**
	 * True when the text is one or more letters A to Z, in either case.
	 */
	public static boolean isEnglishLetter(String text) {
		return text != null && text.matches("[A-Za-z]+");
	}

	/**
	 * True when the text is one or more Chinese characters.
	 */
	public static boolean isChinese(String text) {
		return text != null && text.matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	/**
	 * A mobile number: 11 digits starting with 1 and 3 to 9.
	 */
	public static boolean isMobile(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	/**
	 * A phone number of 6 to 15 digits, with an optional leading "+".
	 */
	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	/**
	 * A QQ number: 5 to 11 digits, not starting with 0.
	 */
	public static boolean isQqNumber(String text) {
		return text != null && QQ.matcher(text).matches();
	}

	/**
	 * Digits only, at least one.
	 */
	public static boolean isNumeric(String text) {
		return text != null && text.length() > 0 && text.chars().allMatch(Character::isDigit);
	}

	/**
	 * 6 to 20 letters or digits.
	 */
	public static boolean isValidPassword(String text) {
		return text != null && PASSWORD.matcher(text).matches();
	}

	/**
	 * Drops spaces as they are typed.
	 */
	public static InputFilter getInputFilter() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (!Character.isWhitespace(source.charAt(i))) {
						kept.append(source.charAt(i));
					}
				}
				return kept.length() == end - start ? null : kept.toString();
			}
		};
	}
}
