package com.renvenix.easydiag.license;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.HashMap;

/**
 * The licence server's answer (code 0 is success): the licence as hex text in data, or, for a
 * D-licence, its files by name with their hex-encoded contents. A licence read from the device's
 * own "lx" file is marked isLocal with its remaining uses in useNum.
 */
public class LicenseResponse extends BaseResponse {
	private String data;
	/** Uses left of a licence read from the local "lx" file. */
	public int useNum;
	/** Set when the licence comes from the local "lx" file rather than the server. */
	public boolean isLocal;
	/** D-licence file names and their hex-encoded contents. */
	public HashMap<String, String> dLicense;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
