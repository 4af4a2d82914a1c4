/*
 * Confirm dialog shown by the upgrade handler with the no-connector message. Any button press
 * switches the main screen to the mine tab and asks the mine fragment there to show the connector
 * activation page, and then the base dialog handles the click.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.ActivateConnectorFragment;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.MineFragment;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class MineRedirectDialog extends ConfirmDialog {
    final UpgradeHandler handler;

    MineRedirectDialog(UpgradeHandler upgradeHandler, Context context) {
        super(context);
        this.handler = upgradeHandler;
    }

    @Override
    public final void onButtonClick(View view, int i) {
        MineFragment mineFragment;
        // Each lookup is null-checked, so a missing tab host, activity, fragment manager or
        // fragment just skips the redirect. super.onButtonClick runs in every case.
        if (this.handler.upgradeActivity.mainActivity != null) {
            this.handler.upgradeActivity.mainActivity.selectTab(R.id.btn_mine);
            // The mine activity is looked up in the local activity manager by its simple class
            // name, so it is found only if it was registered under that id.
            MineActivity activity = (MineActivity) this.handler.upgradeActivity.mainActivity.getLocalActivityManager().getActivity(MineActivity.class.getSimpleName());
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // The fragment is looked up by its full class name as tag, unlike the simple
                    // name used for the activity above.
                    mineFragment = (MineFragment) fragmentManager.findFragmentByTag(MineFragment.class.getName());
                    if (mineFragment != null) {
                        mineFragment.replaceFragment(ActivateConnectorFragment.class.getName());
                    }
                }
            }
        }
        super.onButtonClick(view, i);
    }
}
