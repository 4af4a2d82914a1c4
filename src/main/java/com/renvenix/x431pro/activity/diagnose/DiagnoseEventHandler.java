package com.renvenix.x431pro.activity.diagnose;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicHTMLDialogBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.BatteryGroupDSValueInfo;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunMultInputBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryGroupDSValueBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatteryInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBatterybean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDTCInfoBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionMainUiDataBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionSubMenuBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.DiagnoseGraphFragment;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.MenuGridFragment;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.MultiPageFragment;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.SimpleMenuFragment;
import com.renvenix.x431pro.activity.diagnose.view.DataStreamManager;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.ButtonListDialog;
import com.renvenix.x431pro.widget.dialog.CancelableDialog;
import com.renvenix.x431pro.widget.dialog.CustomDialog;
import com.renvenix.x431pro.widget.dialog.InputCancelListener;
import com.renvenix.x431pro.widget.dialog.InputConfirmListener;
import com.renvenix.x431pro.widget.dialog.WaitDialog;

import java.util.ArrayList;

/**
 * Takes the engine's data for the diagnosis screen and hands each kind to its DiagnoseController
 * handler: system states with fault codes ("26"), codes to look up online ("81", "83", "86"), HTML
 * dialogs ("84", "106") and health diagnosis data ("90" to "92"); the engine's dialogs (buttons
 * "70", texts to tick "79", a code to type "76", a value to enter "220", a message "74", the wait
 * dialog "wait"), a list to pick from ("330", on the list menu page) and the engine's pages
 * ("multipage") show here, and its requests go to their handlers ("user" credentials, "state",
 * "website", "websitearg", "arith", "ftcfg", "jldatastream") or, signed in, online ("query",
 * "senddata"). Fault code lists are shown on the fault code page, the engine's menus, fault codes
 * and inputs (JSON pages, through FuncMultiProgressUtil) on the menu page, the fault code page and
 * an input dialog.
 */
final class DiagnoseEventHandler implements OnDiagnoseDataListener, FuncMultiProgressUtil.IFuncBatteryCallBack {
	final DiagnoseController controller;
	/** True when the engine expects its answers to begin with a flag digit ("1" given, "0" not). */
	boolean prefixFlag;
	/** The live values last shown; null before the engine sent any. */
	private ArrayList<BasicDataStreamBean> dataStream;

	DiagnoseEventHandler(DiagnoseController controller) {
		this.controller = controller;
	}

	/**
	 * Shows the engine's menus (the main menu 0x0100 and the deeper ones 0x03) on the menu page;
	 * a pick goes back as the menu's sub_mode with the position.
	 */
	@Override
	public void updateDiagnoseData(FunctionBasicBean bean) {
		if (bean instanceof FunctionDTCInfoBean) {
			onDiagnoseFaultCodeDataCallback(bean.getSub_mode(), ((FunctionDTCInfoBean) bean).getFunctionDTCArrayList(), null);
			return;
		}
		if (bean instanceof FunctionBatterybean) {
			// The live values: the graph page shows them, and the later sets update them by index.
			dataStream = new ArrayList<BasicDataStreamBean>();
			ArrayList<String> names = new ArrayList<String>();
			for (FunctionBatteryInfoBean info : ((FunctionBatterybean) bean).getVoltage_temperature_InfoArrayList()) {
				dataStream.add(streamItem(info.getName(), info.getUnit(), info.getValue()));
				names.add(info.getName());
			}
			controller.showFragment(new DiagnoseGraphFragment());
			// The choice drawer lists them; what is ticked there is shown.
			if (DataStreamManager.getInstance().dataStreamListener != null) {
				DataStreamManager.getInstance().dataStreamListener.onDataStreamItems(names);
			}
			// Handed on once the page is in place (after its transaction) and listening.
			final ArrayList<BasicDataStreamBean> first = new ArrayList<BasicDataStreamBean>(dataStream);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					com.renvenix.x431pro.activity.diagnose.datastream.DiagnoseSession.controller.dispatch(first);
				}
			});
			return;
		}
		if (bean instanceof FunctionBatteryGroupDSValueBean && dataStream != null) {
			ArrayList<BasicDataStreamBean> frame = new ArrayList<BasicDataStreamBean>();
			for (BasicDataStreamBean item : dataStream) {
				frame.add(streamItem(item.getTitle(), item.getUnit(), item.getValue()));
			}
			for (BatteryGroupDSValueInfo value : ((FunctionBatteryGroupDSValueBean) bean).getBatteryGroupDSValueInfoArrayList()) {
				if (value.getIndex() >= 0 && value.getIndex() < frame.size()) {
					frame.get(value.getIndex()).setValue(value.getValue());
				}
			}
			dataStream = frame;
			ArrayList<BasicDataStreamBean> shown = new ArrayList<BasicDataStreamBean>();
			for (int index : DataStreamManager.getInstance().chosen) {
				shown.add(frame.get(index));
			}
			if (shown.isEmpty()) {
				shown.addAll(frame);
			}
			com.renvenix.x431pro.activity.diagnose.datastream.DiagnoseSession.controller.dispatch(shown);
			return;
		}
		if (bean instanceof FunMultInputBasicBean && !((FunMultInputBasicBean) bean).getListdata().isEmpty()) {
			showInput((FunMultInputBasicBean) bean);
			return;
		}
		ArrayList<FunctionDataBean> functions;
		String title = "";
		if (bean instanceof FunctionMainUiDataBean) {
			functions = ((FunctionMainUiDataBean) bean).getFunctionDataBeanArrayList();
			title = ((FunctionMainUiDataBean) bean).getTitle();
		} else if (bean instanceof FunctionSubMenuBean) {
			functions = ((FunctionSubMenuBean) bean).getFunctionDataBeanArrayList();
		} else {
			return;
		}
		ArrayList<BasicMenuBean> menu = new ArrayList<BasicMenuBean>();
		for (FunctionDataBean function : functions) {
			BasicMenuBean item = new BasicMenuBean();
			item.setId(function.getTxt_id());
			item.setTitle(function.getName());
			item.setPos(menu.size());
			menu.add(item);
		}
		FeedbackUtil.setMenuListType(bean.getSub_mode());
		DiagnoseInfo.getInstance().setDiagnoseStatue(1);
		Bundle arguments = new Bundle();
		arguments.putSerializable("MenuList", menu);
		arguments.putString("MenuType", bean.getSub_mode());
		arguments.putString("MenuTitle", title);
		MenuGridFragment page = new MenuGridFragment();
		page.setArguments(arguments);
		controller.showFragment(page);
	}

	private static BasicDataStreamBean streamItem(String title, String unit, String value) {
		BasicDataStreamBean item = new BasicDataStreamBean();
		item.setTitle(title);
		item.setUnit(unit);
		item.setValue(value);
		return item;
	}

	/**
	 * Asks for the input's value (its default as the hint); an empty answer is refused and the
	 * dialog stays, a value goes to the engine as "76".
	 */
	private void showInput(FunMultInputBasicBean bean) {
		BasicInputBean input = bean.getListdata().get(0);
		ClearEditText edit = new ClearEditText(controller.mContext);
		edit.setHint(input.getPrefix());
		new AlertDialog.Builder(controller.mContext).setTitle(bean.getTitle()).setMessage(input.getTitle()).setView(edit)
				.setPositiveButton(android.R.string.ok, new RequiredInputConfirmListener(this, edit, "76")).show();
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

	/** Shows one of the engine's dialogs as the screen's dialog, which closes with the session. */
	private void showDialog(CustomDialog dialog) {
		controller.mCustomDialog = dialog;
		dialog.show();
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
		case "70":
			// Buttons: the one pressed goes back as "70" with its index.
			ArrayList<BasicButtonBean> buttons = new ArrayList<BasicButtonBean>();
			for (BasicBean bean : datas) {
				buttons.add((BasicButtonBean) bean);
			}
			ButtonListDialog buttonDialog = new ButtonListDialog(controller.mContext, code, "", buttons);
			buttonDialog.listener = controller.mDiagnoseActivity;
			showDialog(buttonDialog);
			break;
		case "79":
			// Texts to tick: the ticked ones go back as "79" (StringListCommand).
			ArrayList<String> texts = new ArrayList<String>();
			for (BasicBean bean : datas) {
				texts.add(((BasicMenuBean) bean).getTitle());
			}
			showDialog(new StringListCommand(this, controller.mContext, code, texts));
			break;
		case "330":
			// A list to pick one from: the pick goes back as "78".
			Bundle arguments = new Bundle();
			arguments.putSerializable("MenuList", new ArrayList<BasicBean>(datas));
			arguments.putString("MenuType", dataType);
			arguments.putString("MenuTitle", code);
			SimpleMenuFragment list = new SimpleMenuFragment();
			list.setArguments(arguments);
			controller.showFragment(list);
			break;
		case "76":
			// A code to type: "76" with "ff" and the text, or "00" when cancelled.
			BasicInputBean typed = (BasicInputBean) datas.get(0);
			InputDialog inputDialog = new InputDialog(this, controller.mContext, code, typed.getTitle(), 0, 0, 0, "");
			inputDialog.setPositiveButton(R.string.btn_confirm, true, new InputConfirmListener(inputDialog));
			inputDialog.setNegativeButton(R.string.btn_canlce, true, new InputCancelListener(inputDialog));
			showDialog(inputDialog);
			break;
		case "220":
			// A value to enter: "76" with the text, or "-1" when cancelled.
			BasicInputBean asked = (BasicInputBean) datas.get(0);
			InputDialogCallback askDialog = new InputDialogCallback(this, controller.mContext, code, asked.getTitle(), 0, "76", dataType);
			showDialog(askDialog);
			break;
		case "74":
			// A message: its buttons answer "82"; cancelling it tells the engine ("74", "ff").
			BasicHTMLDialogBean message = (BasicHTMLDialogBean) datas.get(0);
			DiagnoseSession exchange = new DiagnoseSession(controller);
			exchange.sendReset = true;
			CancelableDialog messageDialog = new CancelableDialog(controller.mContext);
			messageDialog.setTitle(message.getStrTitle());
			messageDialog.setMessage(TextUtils.join("\n", message.getArrayListContext()));
			messageDialog.setOnCancelListener(new CancelDismissListener(exchange));
			if (message.getBtnType() > 0) {
				messageDialog.setPositiveButton(R.string.btn_confirm, true, new FirstActionClickListener(exchange));
			}
			if (message.getBtnType() > 1) {
				messageDialog.setNegativeButton(R.string.btn_canlce, true, new SecondActionClickListener(exchange));
			}
			showDialog(messageDialog);
			break;
		case "wait":
			// The engine works: the wait dialog shows until it sends what comes next.
			controller.mWaitDialog = new WaitDialog(controller.mContext);
			controller.mWaitDialog.setMessage(TextUtils.join("\n", ((BasicHTMLDialogBean) datas.get(0)).getArrayListContext()));
			controller.mWaitDialog.show();
			break;
		case "multipage":
			// The engine's pages, as it put them in MultiPageCompUtils.
			controller.showFragment(new MultiPageFragment());
			break;
		case "user":
			DiagnoseController.sendUserCredentialsAfterLogin(controller);
			break;
		case "state":
			DiagnoseController.handleNewSystemStatus(controller, datas);
			break;
		case "website":
			DiagnoseController.handleQueryWebSite(controller, dataType, datas);
			break;
		case "websitearg":
			DiagnoseController.handleQueryArgToWebSite(controller, dataType, datas);
			break;
		case "arith":
			DiagnoseController.handleOnlineArith(controller, datas);
			break;
		case "ftcfg":
			DiagnoseController.handleFtSysConfig(controller, datas);
			break;
		case "jldatastream":
			DiagnoseController.handleJlDatastream(controller, dataType, datas);
			break;
		case "query":
			// Conditions to query online (request 60003), once signed in; "93" otherwise.
			controller.mDiagnoseActivity.checkLogin(controller.mContext, new SubmitConditionCallback(this, datas, code, ""));
			break;
		case "senddata":
			// Data to send online (request 60009), once signed in; "93" otherwise.
			controller.mDiagnoseActivity.checkLogin(controller.mContext, new DataSendCallback(this, datas));
			break;
		case "142":
			// The codes come back from the online query wrapped in one FunctionDTCInfoBean.
			ArrayList<BasicFaultCodeBean> codes = new ArrayList<BasicFaultCodeBean>();
			for (BasicBean bean : datas) {
				codes.addAll(((FunctionDTCInfoBean) bean).getFunctionDTCArrayList());
			}
			onDiagnoseFaultCodeDataCallback(dataType, codes, null);
			break;
		default:
			DiagnoseController.ignoreEvent();
			break;
		}
	}
}
