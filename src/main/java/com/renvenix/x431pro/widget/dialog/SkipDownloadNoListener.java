package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class SkipDownloadNoListener implements android.view.View.OnClickListener {
    final ProgressDialog dialog;

    SkipDownloadNoListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Closes the confirmation and shows the progress dialog again: the download goes on.
        dialog.skipDialog.dismiss();
        dialog.show();
    }
}
