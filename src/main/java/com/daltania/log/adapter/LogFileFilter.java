/*
 * Accepts file names that contain the application id plus "_dos_" and end in ".log", the daily
 * files FileLogger prunes.
 */
package com.daltania.log.adapter;

import com.renvenix.diagnostic.online.config.AppEnvironment;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
	@Override
	public final boolean accept(File dir, String name) {
		return name.indexOf(new StringBuilder().append(AppEnvironment.getApplicationId()).append("_dos_").toString()) >= 0 && name.endsWith(".log");
	}
}
