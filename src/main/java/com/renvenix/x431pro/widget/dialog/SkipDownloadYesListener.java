/*
 * Yes-button handler of the skip prompt: it closes the prompt, then closes the progress dialog
 * through hideDialog, which does not reopen the prompt.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class SkipDownloadYesListener implements android.view.View.OnClickListener {
    final ProgressDialog dialog;

    SkipDownloadYesListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.skipDialog.dismiss();
        dialog.hideDialog();
    }
}
