package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Looks up the fault codes found during a system scan online on behalf of the scan's system list,
 * and tells the engine when a lookup fails.
 */
public final class SysListTopViewUtils {
	/** Why a lookup failed: the user is not signed in. */
	public static final int QUERY_WITH_JSON_ERROR_NO_LOGIN = 1;

	private static SysListTopViewUtils instance;

	/** True while the scan waits for an online lookup of its fault codes. */
	private boolean onLineDTCInSystemScanning;
	private Messenger mService;
	private OnDiagnoseDataListener mIDiagnoseDataCallback;

	private SysListTopViewUtils() {
	}

	public static synchronized SysListTopViewUtils getInstance() {
		if (instance == null) {
			instance = new SysListTopViewUtils();
		}
		return instance;
	}

	public void setmService(Messenger service) {
		mService = service;
	}

	public void setmIDiagnoseDataCallback(OnDiagnoseDataListener listener) {
		mIDiagnoseDataCallback = listener;
	}

	public boolean isOnLineDTCInSystemScanning() {
		return onLineDTCInSystemScanning;
	}

	/**
	 * Hands the looked-up codes to the data listener as type "142" and ends the wait.
	 */
	public void setDTCsAfterQueryOnline(ArrayList<BasicFaultCodeBean> codes) {
		onLineDTCInSystemScanning = false;
		ArrayList<BasicBean> datas = new ArrayList<BasicBean>(codes);
		if (mIDiagnoseDataCallback != null) {
			mIDiagnoseDataCallback.onDiagnoseTransDiagInfoCallback("", "142", datas);
		}
	}

	/**
	 * Ends the wait and tells the engine the lookup failed: a JSON packet with the failing code,
	 * the reason and, when given, the extra text. Nothing is sent before the service is set.
	 */
	public void retDiagWhenFailure(int failCode, int reason, String extra) {
		onLineDTCInSystemScanning = false;
		if (mService == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject();
			object.put("fail_code", failCode);
			object.put("reason", reason);
			if (extra != null) {
				object.put("msg", extra);
			}
			Message msg = Message.obtain(null, 29);
			Bundle bundle = new Bundle();
			bundle.putInt(JsonConstText.Const_Text_Type, 0x8e);
			bundle.putByteArray(JsonConstText.Const_Text_Cmd, object.toString().getBytes());
			msg.setData(bundle);
			mService.send(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
