package com.renvenix.diagnosemodule.bean.HealthDiagData;

import com.renvenix.diagnosemodule.bean.BasicBean;

/**
 * A step of a health diagnosis, handed on in a bundle.
 */
public class BasicHealthDiagProcessData extends BasicBean {
	private static final long serialVersionUID = 1L;
}
