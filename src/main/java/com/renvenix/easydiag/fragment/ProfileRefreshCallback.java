/*
 * Auto-login task that MineFragment starts when the user info request fails with error -300. When
 * the login succeeds, the base handling runs first and then the fragment's onResume is called.
 */
package com.renvenix.easydiag.fragment;

import android.content.Context;

import com.renvenix.x431pro.activity.login.AutoLoginTask;

final class ProfileRefreshCallback extends AutoLoginTask {

	final MineFragment fragment;
	ProfileRefreshCallback(MineFragment mineFragment, Context context) {
		super(context);
		fragment = mineFragment;
	}
	@Override
    public final void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        fragment.onResume();
    }
}
