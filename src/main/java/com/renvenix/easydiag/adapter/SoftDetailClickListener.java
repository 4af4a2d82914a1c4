/*
 * Opens DiagSoftDetailActivity for the tapped software item, using the adapter's context.
 */
package com.renvenix.easydiag.adapter;

import android.content.Intent;
import android.view.View;

import com.renvenix.easydiag.activity.DiagSoftDetailActivity;
import com.renvenix.x431pro.module.soft.model.SoftInfo;

final class SoftDetailClickListener implements View.OnClickListener {
    final SoftInfo item;
    final SoftItemAdapter owner;

    SoftDetailClickListener(SoftItemAdapter owner, SoftInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(owner.context, DiagSoftDetailActivity.class);

        // Concatenating with an empty string turns the id into its decimal text, so "data" carries
        // a String extra whatever the id's numeric type.
        mIntent.putExtra("data", item.getSoftId() + "");
        mIntent.putExtra("name", item.getSoftName());
        owner.context.startActivity(mIntent);
    }
}
