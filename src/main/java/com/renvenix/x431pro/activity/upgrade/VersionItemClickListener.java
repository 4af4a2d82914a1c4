/*
 * Click handler for the version list. It copies the chosen version's fields onto the software
 * entry at selectedPosition in softList, changing that SoftItem in place, then rebinds and redraws
 * the adapter so the row shows the chosen version. versionList and selectedPosition must already
 * be set on the activity before this listener runs.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.soft.model.SoftItem;

final class VersionItemClickListener implements AdapterView.OnItemClickListener {
    final UpgradeActivity upgradeActivity;

    VersionItemClickListener(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            // The position i indexes versionList, while the row that changes is the one at
            // selectedPosition in softList, so selectedPosition must point at the row whose
            // versions are listed.
            SoftItem softItem = (SoftItem) this.upgradeActivity.versionList.get(i);
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setVersionNo(softItem.getVersionNo());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setVersionDetailId(softItem.getVersionDetailId());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setSoftName(softItem.getSoftName());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setSoftId(softItem.getSoftId());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setSoftUpdateTime(softItem.getSoftUpdateTime());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setSoftPackageID(softItem.getSoftPackageID());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setDiagVehicleType(softItem.getDiagVehicleType());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setSoftApplicableArea(softItem.getSoftApplicableArea());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setFileSize(softItem.getFileSize());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setServerCurrentTime(softItem.getServerCurrentTime());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setFreeUseEndTime(softItem.getFreeUseEndTime());
            ((SoftItem) this.upgradeActivity.softList.get(this.upgradeActivity.selectedPosition)).setLanId(softItem.getLanId());
            // Rebinding to softList as well as redrawing makes the adapter show this list, even if
            // it was bound to another list before.
            this.upgradeActivity.adapter.setList(this.upgradeActivity.softList);
            this.upgradeActivity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
