/*
 * Title-bar right action that SoftShopFragment creates with empty text. Each tap starts
 * ShopCarActivity through an explicit Intent built from the fragment's current activity.
 */
package com.renvenix.easydiag.fragment;

import android.content.Intent;

import com.renvenix.easydiag.activity.ShopCarActivity;
import com.renvenix.easydiag.view.TitleBar;

// Opens the shopping cart from the title bar
final class ShopCarActionListener extends TitleBar.RightAction {
    final SoftShopFragment fragment;

    ShopCarActionListener(SoftShopFragment fragment, String text) {
        super(text);
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        Intent ca = new Intent(fragment.getActivity(), ShopCarActivity.class);
        fragment.startActivity(ca);
    }
}
