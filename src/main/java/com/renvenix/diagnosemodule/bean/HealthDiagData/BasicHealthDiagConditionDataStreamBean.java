package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * A data stream value of a health diagnosis condition.
 */
public class BasicHealthDiagConditionDataStreamBean extends BasicBean {
	private static final long serialVersionUID = 1L;
}
