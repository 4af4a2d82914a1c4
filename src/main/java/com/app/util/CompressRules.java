package com.app.util;

import java.util.Locale;

/**
 * Tells files whose content is already compressed (gzip would not shrink them) by their name.
 */
public final class CompressRules {
	private static final String[] COMPRESSED = { ".zip", ".gz", ".gzip", ".tgz", ".7z", ".rar", ".bz2", ".xz", ".apk",
			".jar", ".jpg", ".jpeg", ".png", ".gif", ".webp", ".mp3", ".mp4", ".aac", ".amr", ".avi", ".mkv", ".pdf" };

	private CompressRules() {
	}

	public static boolean isCompressContent(String fileName) {
		String name = StringUtils.trimToEmpty(fileName).toLowerCase(Locale.ROOT);
		for (String ext : COMPRESSED) {
			if (name.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
}
