package com.renvenix.x431pro.module.question.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the question feedbacks of a device.
 */
public class QuestionListResult extends BaseResponse {
	public List<QuestionInfo> list;

	public List<QuestionInfo> getList() {
		return list;
	}
}
