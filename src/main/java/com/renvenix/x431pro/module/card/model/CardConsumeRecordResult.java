/*
 * Holds the back-end's list of a connector's card uses; code and msg come from BaseResponse.
 */
package com.renvenix.x431pro.module.card.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the card uses of a connector.
 */
public class CardConsumeRecordResult extends BaseResponse {
	/**
	 * Stays null until set, for example when an answer carries no list.
	 */
	private List<CardConsumeRecord> cardConsumeRecordList;

	public List<CardConsumeRecord> getCardConsumeRecordList() {
		return cardConsumeRecordList;
	}

	public void setCardConsumeRecordList(List<CardConsumeRecord> cardConsumeRecordList) {
		this.cardConsumeRecordList = cardConsumeRecordList;
	}
}
