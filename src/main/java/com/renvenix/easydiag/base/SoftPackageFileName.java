/*
 * Builds a soft package's file name as id, version with dots turned to underscores, and region
 * value, joined by underscores, plus an extension chosen by type.
 */
package com.renvenix.easydiag.base;

import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431pro.module.soft.model.SoftItem;

public final class SoftPackageFileName {
	public static String buildFileName(SoftItem sp) {
		String version = sp.getVersionNo().replace(".","_");
		String fileName =  sp.getSoftPackageID()+"_"+version+"_"+LocaleUtils.getRegionValue(sp.getLanId());
		StringBuilder sb = new StringBuilder(fileName);
		// Type 1 gets .apk, types 2 and 3 .zip, any other type no extension; e.g. id 12, version
		// 1.02, type 2 gives 12_1_02_, then the region value, then .zip.
		if(sp.getType() == 1){
			sb.append(".apk");
		}else if(sp.getType() == 2 ||
				sp.getType() == 3){
			sb.append(".zip");
		}
		return sb.toString();
	}
}
