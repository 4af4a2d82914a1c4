package com.renvenix.diagnosemodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

/**
 * The service the diagnosis screen binds to reach the vehicle diagnosis engine, which runs the
 * software of DIAGNOSE_LIB_PATH. The engine is not part of this build: the service takes the
 * screen's commands (what 3, 17, 24, 25, 29) and answers each that names a reply messenger with
 * the device state "not connected" (what 25, device_information_status 0).
 */
public class DiagnoseService extends Service {
	private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// No engine or device is present to run the command: the sender is told the device
			// state (what 25), 0 = not connected.
			if (msg.replyTo == null) {
				return;
			}
			Message reply = Message.obtain(null, 25);
			android.os.Bundle data = new android.os.Bundle();
			data.putString("device_information_key", "device_information_status");
			data.putInt("device_information_value", 0);
			reply.setData(data);
			try {
				msg.replyTo.send(reply);
			} catch (android.os.RemoteException e) {
				// The sender is gone.
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}
}
