package com.renvenix.x431pro.module.question.model;

import java.io.Serializable;

/**
 * One question feedback as the back-end lists it: what was asked, by whom and from where, the
 * answer, and the pictures sent with it.
 */
public class QuestionInfo implements Serializable {
	private static final long serialVersionUID = 1;
	public String question;
	public String answer;
	public String description;
	/** The serial number that sent the question. */
	public String creator;
	public String nation;
	public String address;
	public String tel;
	/** The addresses of the question's pictures, separated by commas. */
	public String lanId;
	/** 1 while the question waits for an answer. */
	public int validFlag;
	/** When the question was sent, in milliseconds since 1970. */
	public long createTime;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getDescription() {
		return description;
	}

	public String getCreator() {
		return creator;
	}

	public String getNation() {
		return nation;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getLanId() {
		return lanId;
	}

	public int getValidFlag() {
		return validFlag;
	}

	public long getCreateTime() {
		return createTime;
	}
}
