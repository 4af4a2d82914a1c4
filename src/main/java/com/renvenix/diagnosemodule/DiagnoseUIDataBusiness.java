package com.renvenix.diagnosemodule;

import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Turns what the diagnosis engine sends into beans for the screen: a JSON packet (what 29, its
 * bytes in cmd) is read by FuncMultiProgressUtil, and each page bean goes to its callback.
 */
public class DiagnoseUIDataBusiness {
	public void onEngineMessage(Message msg) {
		if (msg.what != 29) {
			return;
		}
		byte[] packet = msg.getData().getByteArray(JsonConstText.Const_Text_Cmd);
		ArrayList<BasicBean> beans = new ArrayList<BasicBean>();
		FuncMultiProgressUtil.getInstance().parseJsonData(new String(packet, StandardCharsets.UTF_8), beans);
		for (BasicBean bean : beans) {
			if (bean instanceof FunctionBasicBean) {
				FuncMultiProgressUtil.getInstance().updateDiagnoseData((FunctionBasicBean) bean);
			}
		}
	}
}
