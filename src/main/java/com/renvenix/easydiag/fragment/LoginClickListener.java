/*
 * The confirm action of the not-logged-in dialog. Each click builds a new LoginHelper from the
 * home fragment's context and starts login.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

import com.renvenix.x431pro.common.LoginHelper;

/**
 * 登录确定回调
 */
final class LoginClickListener implements View.OnClickListener {
    final IndexFragment indexFragment;

    /**
     * 构造
     *
     * @param l indexFragment 首页Fragment
     */
    LoginClickListener(IndexFragment l) {
        indexFragment = l;
    }

    @Override
    public final void onClick(View v) {
        (new LoginHelper(indexFragment.context)).startLogin();
    }
}
