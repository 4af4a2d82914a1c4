package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Hosts LoginFragment and handles its login results through LoginHandler; the page's title bar
 * leads to FindPasswordActivity.
 */
public class LoginActivity extends BaseActivity {
	/** Set when the splash screen started this screen; a successful login then opens the main screen. */
	boolean isStartedFromMain;
	private LoginFragment loginFragment;
	private LoginHandler loginHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isStartedFromMain = getIntent().getBooleanExtra("isFromWelcomeActivity", false);
		loginHandler = new LoginHandler(this);
		FrameLayout container = new FrameLayout(this);
		container.setId(android.R.id.custom);
		setContentView(container);
		if (savedInstanceState == null) {
			loginFragment = new LoginFragment();
			getSupportFragmentManager().beginTransaction().add(container.getId(), loginFragment).commit();
		} else {
			loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(container.getId());
		}
		loginFragment.handler = loginHandler;
	}

	/**
	 * Once the login page has its title bar, its right-hand action opens FindPasswordActivity for
	 * the user name typed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		TextView findPassword = (TextView) loginFragment.titleBar.getRightView();
		findPassword.setText(R.string.login_find_password);
		findPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
				intent.putExtra("username", loginFragment.usernameEdit.getText().toString());
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean shouldShowTitleBar() {
		return false;
	}

	/**
	 * 0 is success: the credentials are saved, the user name joins the drop-down list and the
	 * screen closes. Any other code leaves the screen open.
	 */
	void handleLoginResult(int resultCode) {
		LoadingDialog.dismiss(this);
		if (resultCode != 0) {
			return;
		}
		String username = loginFragment.usernameEdit.getText().toString();
		String password = loginFragment.passwordEdit.getText().toString();
		SettingsStore store = SettingsStore.getInstance(this);
		store.put("login_username", username);
		store.put("login_password", password);
		store.put(username, password);
		if (!loginFragment.usernameList.contains(username)) {
			loginFragment.usernameList.add(username);
			try {
				store.put("username_list", serializeList(loginFragment.usernameList));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		loginHandler.sendEmptyMessage(124);
	}

	/**
	 * The list serialized and Base64-encoded, as LoginFragment reads it back.
	 */
	static String serializeList(ArrayList<String> list) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(list);
		}
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}
}
