package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;

import java.util.ArrayList;

/**
 * Takes the engine's data for the diagnosis screen and hands each kind to its DiagnoseController
 * handler: system states with fault codes ("26"), codes to look up online ("81", "83", "86"),
 * HTML dialogs ("84", "106") and health diagnosis data ("90" to "92"). Fault code lists are
 * shown on the fault code page.
 */
final class DiagnoseEventHandler implements OnDiagnoseDataListener {
	final DiagnoseController controller;
	/** True when the engine expects its answers to begin with a flag digit ("1" given, "0" not). */
	boolean prefixFlag;

	DiagnoseEventHandler(DiagnoseController controller) {
		this.controller = controller;
	}

	/**
	 * Shows the fault codes, as one system, on the fault code page.
	 */
	@Override
	public void onDiagnoseFaultCodeDataCallback(String dataType, ArrayList<BasicFaultCodeBean> codes, Object extra) {
		BasicSystemStatusBean system = new BasicSystemStatusBean();
		system.setSystemFaultCodeBean(new ArrayList<BasicFaultCodeBean>(codes));
		ArrayList<BasicSystemStatusBean> systems = new ArrayList<BasicSystemStatusBean>();
		systems.add(system);
		controller.showFaultCode(dataType, dataType, systems, "0");
	}

	@Override
	public void onDiagnoseTransDiagInfoCallback(String code, String dataType, ArrayList<BasicBean> datas) {
		if (datas == null || datas.isEmpty()) {
			DiagnoseController.ignoreEvent();
			return;
		}
		switch (dataType) {
		case "26":
			DiagnoseController.handleSystemStatus(controller, code, dataType, datas);
			break;
		case "81":
		case "83":
		case "86":
			DiagnoseController.handleOnlineCodeLib(controller, dataType, datas);
			break;
		case "84":
		case "106":
			DiagnoseController.handleHtmlDialog(controller, dataType, datas);
			break;
		case "90":
		case "91":
		case "92":
			DiagnoseController.handleHealthDiagData(controller, dataType, datas);
			break;
		case "142":
			ArrayList<BasicFaultCodeBean> codes = new ArrayList<BasicFaultCodeBean>();
			for (BasicBean bean : datas) {
				codes.add((BasicFaultCodeBean) bean);
			}
			onDiagnoseFaultCodeDataCallback(dataType, codes, null);
			break;
		default:
			DiagnoseController.ignoreEvent();
			break;
		}
	}
}
