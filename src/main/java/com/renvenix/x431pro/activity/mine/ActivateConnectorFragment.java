/*
 * Collects a connector serial number and an activation code; the fields' watchers keep serialNo,
 * code and serialNoValid current, and the button calls submit. submit starts request 2201, which
 * is answered through the overridden doInBackground, onSuccess and onFailure. Both callbacks close
 * the loading dialog and re-enable the button from the current input, and only an accepted answer
 * writes the serial to the stored settings.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Page that activates a connector with its serial number and activation code: the serial is
 * checked as it is typed, and the back-end binds the connector to the signed-in user. Opened in
 * ContainerOldActivity.
 */
public class ActivateConnectorFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The request number the three overrides match on; any other number goes to BaseFragment.
	 */
	private static final int REQUEST_ACTIVATE = 2201;

	/**
	 * Empty, not null, at first, so isInputValid is false until a valid serial and code are typed.
	 */
	String serialNo = "";
	String code = "";
	/** Set by SerialTextWatcher when the 12-digit serial passes the checks. */
	boolean serialNoValid = false;
	EditText serialNoEdit;
	EditText codeEdit;
	TextView serialNoTip;
	TextView codeTip;
	Button activateButton;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_activate_connector, container, false);
		serialNoEdit = (EditText) view.findViewById(R.id.edit_serial_no);
		codeEdit = (EditText) view.findViewById(R.id.edit_activate_code);
		serialNoTip = (TextView) view.findViewById(R.id.tv_serial_no_tip);
		codeTip = (TextView) view.findViewById(R.id.tv_code_tip);
		activateButton = (Button) view.findViewById(R.id.btn_activate);
		serialNoEdit.addTextChangedListener(new SerialTextWatcher(this));
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		codeEdit.setOnEditorActionListener(new ImeDoneListener(this));
		activateButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_activate_connector);
	}

	/**
	 * INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift as tips come
	 * and go.
	 */
	static void hideTip(View tip) {
		if (tip != null) {
			tip.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only one tip shows at a time: the code tip is hidden before the serial tip appears.
	 */
	static void showSerialNoError(ActivateConnectorFragment fragment) {
		hideTip(fragment.codeTip);
		fragment.serialNoTip.setVisibility(View.VISIBLE);
	}

	/**
	 * A checked serial and an 8-character code.
	 */
	boolean isInputValid() {
		// For example, a checked serial with the code "AB12CD34" passes; a 7- or 9-character code
		// does not.
		return serialNoValid && code != null && code.length() == 8;
	}

	/**
	 * Sends the serial and code to the back-end when both are valid.
	 */
	void submit() {
		if (!isInputValid()) {
			return;
		}
		// Disabled before sending so further taps cannot start a second activation while one is
		// pending.
		activateButton.setEnabled(false);
		LoadingDialog.show(mContext);
		request(REQUEST_ACTIVATE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_activate) {
			submit();
		}
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_ACTIVATE) {
			return super.doInBackground(what);
		}
		RequestParams params = RequestParams.signedIn(mContext);
		params.put("serialNo", serialNo);
		params.put("code", code);
		// The answer is parsed into BaseResponse, whose code onSuccess checks.
		return HttpClient.getInstance(mContext).post(ServerUrl.getUrl(mContext, ServerUrl.ACTIVATE_CONNECTOR), params,
				BaseResponse.class);
	}

	/**
	 * An accepted activation makes the connector this device's serial number; a refused one shows
	 * the code tip.
	 */
	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_ACTIVATE) {
			super.onSuccess(what, result);
			return;
		}
		LoadingDialog.dismiss(mContext);
		// Enabled again only if the current input still passes, since the fields can change while
		// the request runs.
		activateButton.setEnabled(isInputValid());
		// A result that is not a BaseResponse, or that has a non-success code, counts as refused.
		if (result instanceof BaseResponse && isSuccess(((BaseResponse) result).getCode())) {
			// Both keys get the serial, the same pair LoginTask stores for an account's connector.
			SettingsStore.getInstance(mContext).putString("serialNo", serialNo);
			SettingsStore.getInstance(mContext).putString("carSerialNo", serialNo);
			ToastUtils.showToast(mContext, R.string.mine_activate_success);
		} else {
			codeTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(int what, int status, Object message) {
		// Unlike a refusal in onSuccess, a failure shows no code tip; only the dialog and button
		// are reset here.
		super.onFailure(what, status, message);
		if (what == REQUEST_ACTIVATE) {
			LoadingDialog.dismiss(mContext);
			activateButton.setEnabled(isInputValid());
		}
	}
}
