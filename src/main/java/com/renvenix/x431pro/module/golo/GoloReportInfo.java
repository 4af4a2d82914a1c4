/*
 * A plain Serializable bean with no checks in its setters, so nothing here enforces the 0 to 5
 * score range or the sex code. The scores are primitives, while the car and technician fields are
 * Strings that may be null.
 */
package com.renvenix.x431pro.module.golo;

import java.io.Serializable;

/**
 * A technician's report on a car as the golo service gives it: the car, the report text, the
 * technician (user id, nick name, signature, sex "1" for male) and the owner's scores of the
 * service (total, attitude, serve, skill, each 0 to 5); created is in seconds since 1970.
 */
public class GoloReportInfo implements Serializable {
	/**
	 * Fixed at 1 so that serialized copies stay readable after a recompile, as long as the fields
	 * remain compatible; a different value makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String car_plate;
	private String car_name;
	private String car_series;
	private String car_logo;
	private String content;
	/**
	 * The four scores are ints, so a score that was never set reads as 0, the same as a real score
	 * of 0.
	 */
	private int total;
	private int attitude;
	private int serve;
	private int skill;
	private String signature;
	private String nick_name;
	private String user_id;
	/**
	 * Kept as text; only "1" means male, so compare it as a String rather than parsing it.
	 */
	private String sex;
	/**
	 * Seconds, not milliseconds: multiply by 1000 before comparing with System.currentTimeMillis
	 * or building a java.util.Date, e.g. 1,000,000 becomes 1,000,000,000 ms.
	 */
	private long created;

	public String getCar_plate() {
		return car_plate;
	}

	public void setCar_plate(String car_plate) {
		this.car_plate = car_plate;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCar_series() {
		return car_series;
	}

	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}

	public String getCar_logo() {
		return car_logo;
	}

	public void setCar_logo(String car_logo) {
		this.car_logo = car_logo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getAttitude() {
		return attitude;
	}

	public void setAttitude(int attitude) {
		this.attitude = attitude;
	}

	public int getServe() {
		return serve;
	}

	public void setServe(int serve) {
		this.serve = serve;
	}

	public int getSkill() {
		return skill;
	}

	public void setSkill(int skill) {
		this.skill = skill;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public long getCreated() {
		return created;
	}

	public void setCreated(long created) {
		this.created = created;
	}
}
