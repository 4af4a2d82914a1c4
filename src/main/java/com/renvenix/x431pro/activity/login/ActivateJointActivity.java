/*
 * Drives a two-step activation form. onCreate disables both confirm buttons and hooks up the text
 * watchers and the code field's editor listener. Confirming the serial locks that field and shows
 * the code step. Confirming the code sends one request, REQUEST_ACTIVATE, and that id tells its
 * background post and its success and failure callbacks apart from other requests. The serial and
 * code go out as they stand in serialNumber and registCode.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Activates a connector (joint) for the signed-in user in two steps: its 12-digit serial number,
 * then its 8-character activation code, which the back-end checks. An accepted activation makes
 * the connector this device's serial number.
 */
public class ActivateJointActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The request id for the activation; any other id is passed on to the base activity's
	 * handlers.
	 */
	private static final int REQUEST_ACTIVATE = 3001;

	EditText serialEdit;
	EditText registCodeEdit;
	Button serialConfirmButton;
	Button registConfirmButton;
	/** The button the Done key of the code field presses: the code's confirm button. */
	Button confirmButton;
	String serialNumber = "";
	String registCode = "";
	private View registCodeLayout;

	/**
	 * Enables or disables the button, greying it out while disabled.
	 */
	static void setButtonEnabled(Button button, boolean enabled) {
		button.setEnabled(enabled);
		button.setAlpha(enabled ? 1f : 0.5f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate_joint);
		setTitle(R.string.activate_joint_title);
		serialEdit = (EditText) findViewById(R.id.edit_joint_serial);
		serialConfirmButton = (Button) findViewById(R.id.btn_joint_serial_confirm);
		registCodeLayout = findViewById(R.id.layout_joint_regist_code);
		registCodeEdit = (EditText) findViewById(R.id.edit_joint_regist_code);
		registConfirmButton = (Button) findViewById(R.id.btn_joint_regist_confirm);
		confirmButton = registConfirmButton;
		// Both confirm buttons start disabled and greyed, and onCreate itself enables neither.
		setButtonEnabled(serialConfirmButton, false);
		setButtonEnabled(registConfirmButton, false);
		serialEdit.addTextChangedListener(new SerialNumberWatcher(this));
		registCodeEdit.addTextChangedListener(new RegistCodeWatcher(this));
		registCodeEdit.setOnEditorActionListener(new ActivateJointEditorListener(this));
		serialConfirmButton.setOnClickListener(this);
		registConfirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_joint_serial_confirm) {
			// The serial is fixed once confirmed; the code comes next.
			serialEdit.setEnabled(false);
			setButtonEnabled(serialConfirmButton, false);
			registCodeLayout.setVisibility(View.VISIBLE);
			registCodeEdit.requestFocus();
		} else if (v.getId() == R.id.btn_joint_regist_confirm && registConfirmButton.isEnabled()) {
			// The button is disabled before the request goes out, and a press only counts while it
			// is enabled. So a second press cannot send another request until an answer arrives.
			setButtonEnabled(registConfirmButton, false);
			LoadDialog.show(this, getString(R.string.pull_to_refresh_refreshing_label));
			request(REQUEST_ACTIVATE);
		}
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_ACTIVATE) {
			return super.doInBackground(what);
		}
		// Starts from the signed-in request parameters and adds the connector's serial under
		// "serialNo" and the code under "code"; the answer is read as a BaseResponse.
		RequestParams params = RequestParams.signedIn(this);
		params.put("serialNo", serialNumber);
		params.put("code", registCode);
		return HttpClient.getInstance(this).post(ServerUrl.getUrl(this, ServerUrl.ACTIVATE_CONNECTOR), params,
				BaseResponse.class);
	}

	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_ACTIVATE) {
			super.onSuccess(what, result);
			return;
		}
		LoadDialog.dismiss(this);
		// Only a BaseResponse whose code is 0 counts as an acceptance; any other result, including
		// one that is not a BaseResponse, takes the refusal path.
		if (result instanceof BaseResponse && ((BaseResponse) result).getCode() == 0) {
			// The serial is saved under both "serialNo" and "carSerialNo" before the toast and
			// finish.
			SettingsStore.getInstance(this).putString("serialNo", serialNumber);
			SettingsStore.getInstance(this).putString("carSerialNo", serialNumber);
			ToastUtils.showToast(this, R.string.mine_activate_success);
			finish();
		} else {
			// The button comes back only if the code still has 8 characters. A refused "AB12CD34"
			// re-enables it, while a code edited meanwhile down to 7 characters keeps it disabled.
			setButtonEnabled(registConfirmButton, registCode.length() == 8);
			registCodeEdit.setError(getString(R.string.activate_joint_refused));
		}
	}

	@Override
	public void onFailure(int what, int status, Object message) {
		super.onFailure(what, status, message);
		if (what == REQUEST_ACTIVATE) {
			LoadDialog.dismiss(this);
			// The base class handles the failure first; then the same 8-character rule as for a
			// refusal decides whether the button comes back.
			setButtonEnabled(registConfirmButton, registCode.length() == 8);
		}
	}
}
