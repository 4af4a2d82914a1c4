package com.renvenix.framework.cache;

import java.io.File;

/**
 * Clearing of cached files: the cleaner asks a filter which files it may delete.
 */
public final class CacheCleaner {
	private CacheCleaner() {
	}

	/**
	 * Decides, file by file, what the cleaner deletes.
	 */
	public interface Filter {
		/**
		 * True when the file may be deleted.
		 */
		boolean accept(File file);
	}
}
