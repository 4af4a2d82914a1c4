/*
 * Listener that highlights exactly one MineFragment row for the notified value: 1 report, 2
 * connector, 3 activate connector, 4 firmware fix, 5 personal info, 6 modify password. Any other
 * value clears all six.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.common.ValueNotifier;

final class MineTabListener implements ValueNotifier.ValueListener {
    final MineFragment owner;

    MineTabListener(MineFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onValueChanged(int value) {
        MineFragment.setActivatedState(this.owner.reportView, value == 1);
        MineFragment.setActivatedState(this.owner.connectorView, value == 2);
        MineFragment.setActivatedState(this.owner.activateConnectorView, value == 3);
        MineFragment.setActivatedState(this.owner.firmwareFixView, value == 4);
        MineFragment.setActivatedState(this.owner.personInfoView, value == 5);
        MineFragment.setActivatedState(this.owner.modifyPasswordView, value == 6);
    }
}
