package com.renvenix.diagnosemodule.listener;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

/**
 * Receives the data the diagnosis engine sends, already turned into beans.
 */
public interface OnDiagnoseDataListener {
	/**
	 * Fault codes of the given data type; extra is null when nothing more comes with them.
	 */
	void onDiagnoseFaultCodeDataCallback(String dataType, ArrayList<BasicFaultCodeBean> codes, Object extra);

	/**
	 * Engine data of the given type (for example "86" codes to look up online, "142" their results).
	 */
	void onDiagnoseTransDiagInfoCallback(String code, String dataType, ArrayList<BasicBean> datas);
}
