/*
 * Click handler that opens ContainerOldActivity from MainActivity, passing the class name of
 * ActivateConnectorFragment in the extras under the key fragment.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.x431pro.activity.mine.ActivateConnectorFragment;

final class MineClickListener implements android.view.View.OnClickListener {
 

    final MainActivity activity; 

    MineClickListener(MainActivity activity) {
        this.activity=activity; 
    }

    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        Bundle bundle = new Bundle();
        // getName gives the fully qualified class name, the package path followed by
        // ActivateConnectorFragment, not just the simple name.
        bundle.putString("fragment", ActivateConnectorFragment.class.getName());
        Intent intent = new Intent(activity, ContainerOldActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
