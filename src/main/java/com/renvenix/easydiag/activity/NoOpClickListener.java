/*
 * Click listener with an empty handler, so taps on the view it is attached to have no effect.
 */
package com.renvenix.easydiag.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
 

    final MainActivity activity; 

    NoOpClickListener(MainActivity mainActivity) {
        this.activity = mainActivity; 
    }

    @Override
    public final void onClick(View view) {
    }
}
