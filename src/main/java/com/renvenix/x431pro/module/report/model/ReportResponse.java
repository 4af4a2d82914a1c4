package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to a report upload: code 0 when the report was taken.
 */
public class ReportResponse extends BaseResponse {
}
