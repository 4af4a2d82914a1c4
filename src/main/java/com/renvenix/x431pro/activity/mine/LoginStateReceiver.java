/*
 * Receives login broadcasts for the password-change fragment. A "login" or "logout" action,
 * matched without regard to case, switches its login views, and every broadcast then re-reads the
 * stored login_state, which defaults to "0".
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStateReceiver extends BroadcastReceiver {
    final ModifyPasswordFragment owner;

    LoginStateReceiver(ModifyPasswordFragment modifyPasswordFragment) {
        this.owner = modifyPasswordFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("login")) {
            ModifyPasswordFragment.updateLoginViews(this.owner, true);
        } else if (intent.getAction().equalsIgnoreCase("logout")) {
            ModifyPasswordFragment.updateLoginViews(this.owner, false);
        }
        // This runs for any action, not only the two matched above.
        this.owner.loginState = this.owner.settingsStore.getString("login_state", "0");
    }
}
