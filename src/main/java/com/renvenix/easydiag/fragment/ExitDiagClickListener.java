/*
 * Any click stops the sound under the "exit_diag" key through the shared SoundPlayer instance; the
 * clicked view is not inspected.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.SoundPlayer;

/**
 * 退出诊断回调
 */
final class ExitDiagClickListener implements View.OnClickListener {
    final IndexFragment indexFragment;

    /**
     * 构造
     *
     * @param l indexFragment 首页Fragment
     */
    ExitDiagClickListener(IndexFragment l) {
        indexFragment = l;
    }

    @Override
    public final void onClick(View v) {
        SoundPlayer.getInstance().stopSound("exit_diag");
    }
}
