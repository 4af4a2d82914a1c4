package com.renvenix.x431pro.activity.diagnose.callback;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.diagnose.listener.PageRefreshListener;

/**
 * The diagnosis host as its pages see it: they register for its requests and results and send
 * their answers to the engine through it.
 */
public interface DiagnoseCallback {
	void registerCallback(RequestCallback callback);

	void setRequestCallback(RequestCallback callback);

	void setVinCallback(VinSearchCallback callback);

	void setResultCallback(ResultCallback callback);

	/**
	 * Sends the page's answer of the given type (such as "74") with its data, as request mode mode.
	 */
	void sendFeedback(String type, String data, int mode);

	/**
	 * The same as sendFeedback.
	 */
	default void sendRequest(String type, String data, int mode) {
		sendFeedback(type, data, mode);
	}

	void onDiagnoseResult(String type, String code, String data, String extra);

	/**
	 * The same as sendFeedback.
	 */
	default void sendFeedbackCommand(String type, String data, int mode) {
		sendFeedback(type, data, mode);
	}

	/**
	 * Sends the page's answer of the given type as raw bytes.
	 */
	void sendFeedbackData(String type, byte[] data);

	/**
	 * Sends a control frame (such as a joystick move, type 84) to the engine.
	 */
	void sendControlData(int type, byte[] data);

	/**
	 * The back key on a page while no vehicle diagnosis runs; the host leaves the page (mode 0).
	 */
	void handleBackKey(int mode);

	/**
	 * Called before a menu choice is sent, so the host can note the menu path.
	 */
	void prepareMenuSelection();

	/**
	 * The page the host tells when the engine sends new data for its components; null for none.
	 */
	void setPageRefreshListener(PageRefreshListener listener);

	/**
	 * The diagnosis in progress.
	 */
	default DiagnoseInfo getDiagnoseInfo() {
		return DiagnoseInfo.getInstance();
	}
}
