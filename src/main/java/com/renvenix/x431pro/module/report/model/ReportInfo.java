package com.renvenix.x431pro.module.report.model;

import java.io.Serializable;

/**
 * A diagnosis report kept on the device until it can be uploaded: the device's serial number and
 * the report as JSON text. Rows live in the UP_LOAD_REPORT_INFO table.
 */
public class ReportInfo implements Serializable {
	public Long id;
	public String serialNo;
	/** The report, as JSON text. */
	public String content;
	/** When the report was kept, in milliseconds since 1970. */
	public long createTime;
}
