package com.renvenix.x431pro.activity.diagnose;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * The diagnosis screen's connection to the diagnose service: once connected, the engine's
 * messenger goes to the screen and to the helpers that answer the engine; a lost connection ends
 * the diagnosis with the failure dialog.
 */
final class DiagnoseServiceConnection implements ServiceConnection {
	final DiagnoseController controller;
	/** The flag the screen started the service with. */
	final int errorFunc;

	DiagnoseServiceConnection(DiagnoseController controller, int errorFunc) {
		this.controller = controller;
		this.errorFunc = errorFunc;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LoadingDialog.dismiss(controller.mContext);
		if (service == null) {
			// The service gave no binder, so there is nothing to send to.
			return;
		}
		Messenger messenger = new Messenger(service);
		SysListTopViewUtils.getInstance().setmService(messenger);
		SysListTopViewUtils.getInstance().setmIDiagnoseDataCallback(controller.mOnDiagnoseDataListener);
		FuncMultiProgressUtil.getInstance().setmService(messenger);
		FuncMultiProgressUtil.getInstance().setmIDiagnoseDataCallback(controller.mOnDiagnoseDataListener);
		FuncMultiProgressUtil.getInstance().setiFuncBatteryCallBack((FuncMultiProgressUtil.IFuncBatteryCallBack) controller.mOnDiagnoseDataListener);
		controller.mDiagnoseActivity.onServiceConnected(messenger);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		controller.mServiceMessenger = null;
		DiagnoseConstants.driviceConnStatus = false;
		SysListTopViewUtils.getInstance().setmService(null);
		FuncMultiProgressUtil.getInstance().setmService(null);
		if (!controller.mDiagnoseActivity.isFinishing()) {
			ResetDialogAction dialog = new ResetDialogAction(controller, controller.mContext);
			dialog.show(controller.mContext.getString(R.string.dialog_title_default),
					controller.mContext.getString(R.string.start_diag_service_fail_process_tips));
		}
	}
}
