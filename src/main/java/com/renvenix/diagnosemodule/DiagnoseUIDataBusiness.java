package com.renvenix.diagnosemodule;

import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Turns what the diagnosis engine sends into beans for the screen: a JSON packet (what 29, its
 * bytes in cmd) is read by FuncMultiProgressUtil, and each page bean goes to its callback; a
 * dataType-coded kind (what 3, the dataType in type) goes to the data listener: HTML pages ("84",
 * "106") with cmd {"title", "btnType", "context": [HTML parts or address]}.
 */
public class DiagnoseUIDataBusiness {
	private final OnDiagnoseDataListener listener;

	public DiagnoseUIDataBusiness(OnDiagnoseDataListener listener) {
		this.listener = listener;
	}

	public void onEngineMessage(Message msg) {
		if (msg.what == 3) {
			onDataTypeMessage(msg.getData().getString(JsonConstText.Const_Text_Type), msg.getData().getString(JsonConstText.Const_Text_Cmd));
			return;
		}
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

	private void onDataTypeMessage(String dataType, String cmd) {
		if (!"84".equals(dataType) && !"106".equals(dataType)) {
			return;
		}
		try {
			JSONObject page = new JSONObject(cmd);
			BasicHTMLDialogBean bean = new BasicHTMLDialogBean();
			bean.setStrTitle(page.optString("title"));
			bean.setBtnType(page.optInt("btnType"));
			JSONArray context = page.getJSONArray("context");
			for (int i = 0; i < context.length(); i++) {
				bean.getArrayListContext().add(context.getString(i));
			}
			ArrayList<BasicBean> beans = new ArrayList<BasicBean>();
			beans.add(bean);
			listener.onDiagnoseTransDiagInfoCallback("", dataType, beans);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
