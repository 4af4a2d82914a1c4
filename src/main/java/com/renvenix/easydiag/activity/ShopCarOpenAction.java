/*
 * Title-bar action, labelled with the string passed to its constructor, that opens the shopping
 * cart screen ShopCarActivity from DiagSoftDetailActivity when performed.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;

import com.renvenix.easydiag.view.TitleBar;

final class ShopCarOpenAction extends TitleBar.Action {
 

    final DiagSoftDetailActivity activity; 

    ShopCarOpenAction(DiagSoftDetailActivity activity, String s) {
        super(s);
        this.activity=activity; 
    }

    @Override
    public final void performAction() {
        Intent intent = new Intent(activity, ShopCarActivity.class);
        activity.startActivity(intent);
    }
}
