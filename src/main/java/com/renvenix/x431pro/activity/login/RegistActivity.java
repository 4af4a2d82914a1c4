/*
 * Builds the registration screen in code: a FrameLayout with the id android.R.id.custom holds a
 * RegisterFragment, and the activity's own title bar is turned off.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.easydiag.fragment.RegisterFragment;

/**
 * The registration screen: hosts RegisterFragment in its register mode (type 0).
 */
public class RegistActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(android.R.id.custom);
		setContentView(container);
		// The fragment is added only on a first start; after recreation the fragment manager
		// restores it into the same container id, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			RegisterFragment fragment = new RegisterFragment();
			fragment.setArguments(new Bundle());
			getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
		}
	}

	@Override
	public boolean shouldShowTitleBar() {
		return false;
	}
}
