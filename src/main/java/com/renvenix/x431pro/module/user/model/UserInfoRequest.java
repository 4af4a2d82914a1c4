package com.renvenix.x431pro.module.user.model;

/**
 * The contact details a user submits to complete the account, with the verify code that proves
 * them.
 */
public class UserInfoRequest {
	private String mobile;
	private String email;
	private String vcode;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
