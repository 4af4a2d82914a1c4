/*
 * Answers every credential request from Java's networking layer with one fixed username and
 * password.
 */
package com.a.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public final class BasicAuthenticator extends Authenticator {
	private String username;

	private String password;

	public BasicAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected final PasswordAuthentication getPasswordAuthentication() {
		// Built afresh per call; a null password throws NullPointerException here.
		PasswordAuthentication pwd = new PasswordAuthentication(this.username, this.password.toCharArray());
		return pwd;
	}
}
