/*
 * Handles a tap on one car icon in the reset icon list. It first saves the tapped CarIcon to the
 * database under its own serial number, using the adapter's context. It then starts diagnosis for
 * that icon through a new VinDiagnoseStarter with dialog type 1, the adapter's activity and an
 * empty string argument.
 */
package com.renvenix.easydiag.fragment;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.database.DatabaseManager;

final class IconClickListener implements View.OnClickListener {
    final ResetActivity.ResetIconAdapter adapter;
    final CarIcon item;

    IconClickListener(ResetActivity.ResetIconAdapter adapter, CarIcon item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final Context mContext = adapter.mContext;
        DatabaseManager.getInstance(mContext).saveCarIcon(item, item.serialNo);
        VinDiagnoseStarter vdiag = new VinDiagnoseStarter();
        vdiag.dialogType = 1;
        vdiag.tryStartDiagnose(adapter.activity, item, "");
    }
}
