/*
 * Forwards status codes to sendRemoteDiagStatus. Every data string goes unchanged to
 * feekbackDataRemote, with no inspection or routing.
 */
package com.renvenix.remote;

import android.content.Context;

import com.renvenix.diagnosemodule.DiagnoseBusiness;

public final class RemoteDiagnoseSender implements RemoteEventListener {
	private Context context = null;

	public RemoteDiagnoseSender(Context context) {
		this.context = context;
	}

	@Override
	public final void onDiagStatus(int status) {
		DiagnoseBusiness.getInstance(context).sendRemoteDiagStatus(status);
	}

	@Override
	public final void onDataReceived(String strData) {
		DiagnoseBusiness.getInstance(context).feekbackDataRemote(strData);
	}
}
