package com.renvenix.x431pro.module.card.model;

import java.io.Serializable;

/**
 * One use of a recharge card: the card, when it was used and what it paid for.
 */
public class CardConsumeRecord implements Serializable {
	private String cardNo;
	private String consumeTime;
	private String softName;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}
}
