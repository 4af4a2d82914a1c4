/*
 * Lets a signed-in user change the password. Both fields share one text watcher, and submit posts
 * the current and new passwords as a background request whose outcome re-enables the button and
 * shows a toast. In onActivityCreated the saved "login_state" decides whether the fields can be
 * edited, and a receiver for the login broadcasts is registered on the activity and released in
 * onDestroy. The views must be bound in onCreateFragmentView before onActivityCreated, because
 * updateLoginViews and isInputValid read them.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Page that changes the signed-in user's password: the current one and a new one, checked as it
 * is typed. The fields follow sign-in and sign-out ("login"/"logout" broadcasts). Opened in
 * ContainerOldActivity.
 */
public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Request code passed to request(); doInBackground, onSuccess and onFailure compare against it
	 * so other codes fall through to the base class.
	 */
	private static final int REQUEST_MODIFY = 2202;

	EditText oldPasswordEdit;
	EditText passwordEdit;
	/** Shows whether the new password is valid. */
	ImageView iconView;
	Button submitButton;
	SettingsStore settingsStore;
	/**
	 * Stays "0" until onActivityCreated reads "login_state"; only the exact value "1" counts as
	 * signed in.
	 */
	String loginState = "0";
	private BroadcastReceiver loginReceiver;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_modify_password, container, false);
		oldPasswordEdit = (EditText) view.findViewById(R.id.edit_old_password);
		passwordEdit = (EditText) view.findViewById(R.id.edit_new_password);
		iconView = (ImageView) view.findViewById(R.id.iv_password_state);
		submitButton = (Button) view.findViewById(R.id.btn_submit);
		// One watcher instance listens to both fields, so an edit to either one reaches the same
		// object.
		PasswordWatcher watcher = new PasswordWatcher(this);
		oldPasswordEdit.addTextChangedListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_modify_password);
		settingsStore = SettingsStore.getInstance(mContext);
		loginState = settingsStore.getString("login_state", "0");
		// Reads the view fields, so it only works after onCreateFragmentView has run.
		updateLoginViews(this, "1".equals(loginState));
		loginReceiver = new LoginStateReceiver(this);
		IntentFilter filter = new IntentFilter("login");
		filter.addAction("logout");
		// Registered on the host activity rather than the fragment, so onDestroy has to unregister
		// it.
		getActivity().registerReceiver(loginReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// loginReceiver is null if onActivityCreated never ran, and getActivity() is null once the
		// fragment is detached; either case skips the unregister call.
		if (loginReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(loginReceiver);
		}
	}

	/**
	 * Shows the state icon with the visibility given: a check mark for a valid password, a cross
	 * otherwise.
	 */
	static void setIconState(ImageView icon, int visibility, boolean valid) {
		icon.setImageResource(valid ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_delete);
		icon.setVisibility(visibility);
	}

	/**
	 * The fields can be edited only while a user is signed in.
	 */
	static void updateLoginViews(ModifyPasswordFragment fragment, boolean loggedIn) {
		fragment.oldPasswordEdit.setEnabled(loggedIn);
		fragment.passwordEdit.setEnabled(loggedIn);
		// Submit needs both conditions: signed out with valid input, or signed in with the current
		// password empty, both leave it disabled.
		fragment.submitButton.setEnabled(loggedIn && fragment.isInputValid());
	}

	/**
	 * The current password is given and the new one is valid.
	 */
	boolean isInputValid() {
		// The current password only has to be non-empty; the rule for the new one is
		// StringUtils.isValidPassword.
		return oldPasswordEdit.getText().length() > 0 && StringUtils.isValidPassword(passwordEdit.getText().toString());
	}

	@Override
	public void onClick(View v) {
		// Validity is checked again at click time, so input that no longer passes is never sent.
		if (v.getId() == R.id.btn_submit && isInputValid()) {
			// Disabled before the request starts so a second tap cannot send it twice; onSuccess
			// and onFailure re-enable it.
			submitButton.setEnabled(false);
			LoadingDialog.show(mContext);
			request(REQUEST_MODIFY);
		}
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		if (what != REQUEST_MODIFY) {
			return super.doInBackground(what);
		}
		// A signed-in parameter set gets the current password as "password" and the new one as
		// "new_password", posted to the MODIFY_PASSWORD URL and parsed as BaseResponse.
		RequestParams params = RequestParams.signedIn(mContext);
		params.put("password", oldPasswordEdit.getText().toString());
		params.put("new_password", passwordEdit.getText().toString());
		return HttpClient.getInstance(mContext).post(ServerUrl.getUrl(mContext, ServerUrl.MODIFY_PASSWORD), params,
				BaseResponse.class);
	}

	@Override
	public void onSuccess(int what, Object result) {
		if (what != REQUEST_MODIFY) {
			super.onSuccess(what, result);
			return;
		}
		// The dialog and button are restored before the result is judged, so both the success and
		// the fail toast paths leave the page usable.
		LoadingDialog.dismiss(mContext);
		submitButton.setEnabled(isInputValid());
		// A null result, a result of another type, or a code that isSuccess rejects all give the
		// fail toast.
		boolean ok = result instanceof BaseResponse && isSuccess(((BaseResponse) result).getCode());
		ToastUtils.showToast(mContext, ok ? R.string.mine_modify_password_success : R.string.mine_modify_password_fail);
		if (ok) {
			// Clearing both fields after success makes isInputValid false, so the next click is
			// ignored until new input is typed.
			oldPasswordEdit.setText("");
			passwordEdit.setText("");
		}
	}

	@Override
	public void onFailure(int what, int status, Object message) {
		// Only this page's request dismisses the dialog and restores the button; other codes get
		// just the base handling.
		super.onFailure(what, status, message);
		if (what == REQUEST_MODIFY) {
			LoadingDialog.dismiss(mContext);
			submitButton.setEnabled(isInputValid());
		}
	}
}
