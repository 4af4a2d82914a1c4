/*
 * Text watcher for ModifyPasswordFragment's password field. The submit button is disabled before
 * every edit and enabled again afterwards only if isInputValid passes, while the validity icon
 * follows the new password.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.StringUtils;

final class PasswordWatcher implements TextWatcher {
    final ModifyPasswordFragment owner;

    PasswordWatcher(ModifyPasswordFragment modifyPasswordFragment) {
        this.owner = modifyPasswordFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.owner.submitButton.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwd = this.owner.passwordEdit.getText().toString();
        // Passwords of six or more characters show the icon (visibility 0, VISIBLE) in a pass or
        // fail state, with a toast when they fail. Shorter input hides an icon that is visible (4,
        // INVISIBLE).
        if (pwd.length() > 5) {
            if (!StringUtils.isValidPassword(pwd)) {
                ToastUtils.show(this.owner.mContext, R.string.mine_pwd_wrong);
                ModifyPasswordFragment.setIconState(this.owner.iconView, 0, false);
            } else {
                ModifyPasswordFragment.setIconState(this.owner.iconView, 0, true);
            }
        } else if (this.owner.iconView.getVisibility() == 0) {
            ModifyPasswordFragment.setIconState(this.owner.iconView, 4, false);
        }
        if (this.owner.isInputValid()) {
            this.owner.submitButton.setEnabled(true);
        }
    }
}
