/*
 * Routes incoming remote data strings along three paths. Special commands go to
 * handleSpecialCommand, "remote_message" messages go to handleRemoteMessage, and everything else
 * goes to sendUIDataRemote. Diagnostic status codes are forwarded directly to
 * sendRemoteDiagStatus.
 */
package com.renvenix.remote;

import android.content.Context;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteDataHandler implements RemoteEventListener {
	private Context context = null;

	public RemoteDataHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void onDiagStatus(int status) {
		DiagnoseBusiness.getInstance(context).sendRemoteDiagStatus(status);
	}

	@Override
	public final void onDataReceived(String strData) {
		// 特殊指令
		if (strData.contains("special_cmd")) {
			// The substring test is only a cheap pre-check. If parsing fails, a field is missing,
			// or "type" differs, the error is printed and routing continues with the next check.
			try {
				JSONObject actionJson = new JSONObject(strData);
				String type = actionJson.getString("type");
				String cmd = actionJson.getString("cmd");
				if (type.equalsIgnoreCase("special_cmd")) {
					RemoteDiagnoseManager.getInstance().handleSpecialCommand(cmd, actionJson);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
        //是否是远程诊断信息
        try {
            // Text that is not JSON, or has no "type", throws JSONException here. The error is
            // printed, and the data then falls through to sendUIDataRemote.
            if (new JSONObject(strData).getString("type").equalsIgnoreCase("remote_message")) {
            	RemoteDiagnoseManager.getInstance().handleRemoteMessage(strData);
                return;
            }
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        
		// 其他数据交给DiagnoseBusiness处理
		DiagnoseBusiness.getInstance(context).sendUIDataRemote(strData);
	}
}
