/*
 * InputFilter that strips every space character from text being inserted.
 */
package com.renvenix.x431pro.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class NoSpaceInputFilter implements InputFilter {
	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning null keeps the input as typed, which InputFilter treats as no change.
		if (source.length() <= 0) {
			return null;
		} else {
			char[] chars = source.toString().toCharArray();
			char[] nonSpaceChars = new char[chars.length];
			int nonSpaceCharIndex = 0;
			for (int i = 0; i < chars.length; i++) {
				if (chars[i] != ' ') {
					nonSpaceChars[nonSpaceCharIndex++] = chars[i];
				}
			}
			// Unfilled slots stay NUL, which trim removes: "a b" yields "ab" plus one NUL, then
			// "ab".
			return String.valueOf(nonSpaceChars).trim();
		}
	}
}
