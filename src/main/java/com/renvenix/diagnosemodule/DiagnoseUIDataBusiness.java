package com.renvenix.diagnosemodule;

import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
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
 * dataType-coded kind (what 3, the dataType in type, cmd a JSON object whose "title" goes as the
 * code) goes to the data listener: buttons ("70", {"choices": [texts]}) as BasicButtonBeans, a
 * list to tick ("79") or to pick from ("330") as BasicMenuBeans, an input ("76", "220",
 * {"text", "default"}) as a BasicInputBean, and the others, such as HTML pages ("84", "106"), a
 * message ("74") or the wait text ("wait"), as a BasicHTMLDialogBean ({"btnType", "context":
 * [HTML parts, address or lines]}).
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
		if (dataType == null) {
			return;
		}
		try {
			JSONObject page = new JSONObject(cmd);
			String title = page.optString("title");
			JSONArray items = page.optJSONArray("choices");
			ArrayList<BasicBean> beans = new ArrayList<BasicBean>();
			switch (dataType) {
			case "70":
				for (int i = 0; items != null && i < items.length(); i++) {
					BasicButtonBean button = new BasicButtonBean();
					button.setTitle(items.getString(i));
					button.setPostion(i);
					beans.add(button);
				}
				break;
			case "79":
			case "330":
				for (int i = 0; items != null && i < items.length(); i++) {
					BasicMenuBean item = new BasicMenuBean();
					item.setId(String.valueOf(i));
					item.setTitle(items.getString(i));
					item.setPos(i);
					beans.add(item);
				}
				break;
			case "76":
			case "220":
				BasicInputBean input = new BasicInputBean();
				input.setTitle(page.optString("text"));
				input.setPrefix(page.optString("default"));
				beans.add(input);
				break;
			default:
				BasicHTMLDialogBean bean = new BasicHTMLDialogBean();
				bean.setStrTitle(title);
				bean.setBtnType(page.optInt("btnType"));
				JSONArray context = page.optJSONArray("context");
				for (int i = 0; context != null && i < context.length(); i++) {
					bean.getArrayListContext().add(context.getString(i));
				}
				beans.add(bean);
				break;
			}
			listener.onDiagnoseTransDiagInfoCallback(title, dataType, beans);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
