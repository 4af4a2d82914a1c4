package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The maintenance service account of a device: code 0 on success; the user type (0 never used, 1 and 3 in use, 2 trial ended, 4 service time ended) and the token the service pages take.
 */
public class CyUserResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int code = -1;
	private int userType;
	private String token;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
