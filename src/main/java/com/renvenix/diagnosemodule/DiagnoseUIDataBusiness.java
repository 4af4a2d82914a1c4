package com.renvenix.diagnosemodule;

import android.os.Message;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicGetFTSysCfg;
import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.BasicJLDatastreamBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicOnlineArithBean;
import com.renvenix.diagnosemodule.bean.BasicQueryArgToWebSiteBean;
import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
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
 * code) goes to the data listener: system states with their fault codes ("26", {"systems":
 * [{"name", "codes": [{"title", "context"}]}]}) as BasicSystemStatusBeans, buttons ("70", {"choices": [texts]}) as BasicButtonBeans, a
 * list to tick ("79") or to pick from ("330") as BasicMenuBeans, an input ("76", "220",
 * {"text", "default"}) as a BasicInputBean, the engine's requests as their beans (the new system
 * state "state", a file to fetch "website", conditions to query "query", data to send "senddata"
 * and query arguments "websitearg" from {"choices": [{"title", "value"}]}, an online calculation
 * "arith", the system configuration "ftcfg" with its "romNum", a data stream "jldatastream"; the
 * user's credentials "user" with none), and the others, such as HTML pages ("84", "106"), a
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

	private static BasicQueryWebSiteBean webSite(JSONObject item) {
		BasicQueryWebSiteBean bean = new BasicQueryWebSiteBean();
		bean.setTitle(item.optString("title"));
		bean.setValue(item.optString("value"));
		return bean;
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
			case "user":
				beans.add(new BasicBean());
				break;
			case "state":
				beans.add(new BasicSystemStatusBean());
				break;
			case "26":
				JSONArray systems = page.getJSONArray("systems");
				for (int i = 0; i < systems.length(); i++) {
					BasicSystemStatusBean system = new BasicSystemStatusBean();
					system.setSystemName(systems.getJSONObject(i).getString("name"));
					JSONArray codes = systems.getJSONObject(i).getJSONArray("codes");
					for (int j = 0; j < codes.length(); j++) {
						BasicFaultCodeBean code = new BasicFaultCodeBean();
						code.setTitle(codes.getJSONObject(j).getString("title"));
						code.setContext(codes.getJSONObject(j).optString("context"));
						system.getSystemFaultCodeBean().add(code);
					}
					beans.add(system);
				}
				break;
			case "website":
			case "query":
			case "senddata":
				for (int i = 0; items != null && i < items.length(); i++) {
					beans.add(webSite(items.getJSONObject(i)));
				}
				break;
			case "websitearg":
				BasicQueryArgToWebSiteBean query = new BasicQueryArgToWebSiteBean();
				for (int i = 0; items != null && i < items.length(); i++) {
					query.getQueryWebSiteBean().add(webSite(items.getJSONObject(i)));
				}
				beans.add(query);
				break;
			case "arith":
				beans.add(new BasicOnlineArithBean());
				break;
			case "ftcfg":
				BasicGetFTSysCfg config = new BasicGetFTSysCfg();
				config.setRomNum(page.optInt("romNum"));
				beans.add(config);
				break;
			case "jldatastream":
				beans.add(new BasicJLDatastreamBean());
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
