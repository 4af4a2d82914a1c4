package com.renvenix.x431pro.module.soft.model;

import com.renvenix.x431pro.module.soft.SoftPackage;

import java.util.List;

/**
 * The back-end's answer with the software packages a device has bought. The shop's answers reuse
 * it: the newest version of one package in the list, and the software bundles on offer in
 * softPackageBaseList.
 */
public class SoftInfoResult extends SoftListResponse {
	private List<SoftPackage> softPackageBaseList;

	public List<SoftPackage> getSoftPackageBaseList() {
		return softPackageBaseList;
	}

	public void setSoftPackageBaseList(List<SoftPackage> softPackageBaseList) {
		this.softPackageBaseList = softPackageBaseList;
	}
}
