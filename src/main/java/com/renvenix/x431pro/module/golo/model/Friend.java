package com.renvenix.x431pro.module.golo.model;

/**
 * A friend of the signed-in user: id, account name, nick name and the name the user gave.
 */
public class Friend {
	private String user_id;
	private String name;
	private String nick_name;
	private String rename;

	public Friend(String user_id, String name, String nick_name, String rename) {
		this.user_id = user_id;
		this.name = name;
		this.nick_name = nick_name;
		this.rename = rename;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getName() {
		return name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getRename() {
		return rename;
	}
}
