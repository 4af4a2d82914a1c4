/*
 * Shared click handler for ButtonListDialog buttons: it reports the clicked index to the callback
 * when one is set, then always dismisses the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final ButtonListDialog dialog;

    ButtonClickListener(ButtonListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The view id is the button's list index set by ButtonListDialog, so the third button
        // sends "2".
        String id = v.getId() + "";
        if (dialog.listener != null) {
            dialog.listener.sendFeedback("70", id, 3);
        }
        dialog.dismiss();
    }

}
