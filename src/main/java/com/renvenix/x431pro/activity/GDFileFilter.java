/*
 * Cache-cleaner filter that leaves each accept decision about a file to GDApplication.acceptFile
 * and returns its result unchanged.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.framework.cache.CacheCleaner;

import java.io.File;

final class GDFileFilter implements CacheCleaner.Filter {
	GDFileFilter(GDApplication gdApplication) {
		this.application = gdApplication;
	}

	final GDApplication application;

	@Override
	public final boolean accept(File file) {
		return application.acceptFile(file);
	}
}
