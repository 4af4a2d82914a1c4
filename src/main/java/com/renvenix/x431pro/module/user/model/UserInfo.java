/*
 * Holds one user's account details, as UserInfoResponse carries them in its data; each field is
 * only stored and returned, with no checks, so an absent value stays 0 or null.
 */
package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/**
 * A user's account details as the back-end gives them; is_bind_* is 1 when that contact is
 * bound.
 */
public class UserInfo implements Serializable {
	/**
	 * Kept as an int rather than a boolean, so a value other than 0 or 1 passes through unchanged.
	 */
	private int is_bind_mobile;
	private int is_bind_email;
	private String mobile;
	private String email;
	private String user_name;
	private String nick_name;
	/** Address of the user's avatar picture. */
	private String url;

	/**
	 * The accessors keep the fields' underscores, so the bean property names match the fields,
	 * such as is_bind_mobile; renaming an accessor changes its property name.
	 */
	public int getIs_bind_mobile() {
		return is_bind_mobile;
	}

	public void setIs_bind_mobile(int is_bind_mobile) {
		this.is_bind_mobile = is_bind_mobile;
	}

	public int getIs_bind_email() {
		return is_bind_email;
	}

	public void setIs_bind_email(int is_bind_email) {
		this.is_bind_email = is_bind_email;
	}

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

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
