/*
 * Confirm dialog shown from MineFragment's my-order row when no serial number is stored. Pressing
 * a button opens ActivateConnectorFragment with the shared args bundle, then lets the base dialog
 * handle the click.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class SerialNoPickerListener extends ConfirmDialog {
    final MineFragment owner;
    final Bundle args;

    SerialNoPickerListener(MineFragment mineFragment, Context mContext, Bundle args) {
        super(mContext);
        this.owner = mineFragment;
        this.args=args;
    }

    @Override
    public void onButtonClick(View view, int id) {
        this.owner.replaceFragment(ActivateConnectorFragment.class.getName(), args, false);
        super.onButtonClick(view, id);

    }
}
