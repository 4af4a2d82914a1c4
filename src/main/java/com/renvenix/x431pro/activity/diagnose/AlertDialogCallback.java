/*
 * Bridges diagnose alert dialog events back to the owning DiagnoseController. Only the translate
 * path does any work: it lazily creates the controller's shared TranslateHelper and feeds the
 * results into the dialog builder through a TranslateCallback. Dismiss, showing and message events
 * are accepted and ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.utils.helper.TranslateHelper;

import java.util.List;

final class AlertDialogCallback implements DiagnoseAlertDialog.DiagnoseAlertDialogCallback {
    final DiagnoseController controller;

    AlertDialogCallback(DiagnoseController diagnoseController) {
        this.controller = diagnoseController;
    }

    @Override
    public final void dealWithDialogDismiss(Object obj) {
    }

    @Override
    public final void dealWithDialogShowing(Object obj) {
    }

    @Override
    public final void showDiagMessage(String str) {
    }

    @Override
    public final void dealWithTranslate(DiagnoseAlertDialog.Builder builder, List<String> list) {
        // The helper lives on the controller, so it is built on the first translate request and
        // reused by later dialogs of the same controller.
        if (controller.mTranslateHelper == null) {
            controller.mTranslateHelper = new TranslateHelper(controller.mContext);
        }
        controller.mTranslateHelper.translate(list, new TranslateCallback(this, builder));
    }

    @Override
    public final boolean showTranslateBtn() {
        String locale = LocaleUtils.getLocaleCode();
        // Returns false whenever the app's diagnose status is 1 or below. Above that it needs the
        // stored is_provides_translation flag, which is false when unset, and then a chain of
        // checks on the current locale code.
        return controller.getAppInfo().getDiagnoseStatue() <= 1 ? false : SettingsStore.getInstance(controller.mContext).getBoolean(
                "is_provides_translation", false) && !locale.equalsIgnoreCase("") && !locale.equalsIgnoreCase("") && !locale.equalsIgnoreCase("")
                && !locale.equalsIgnoreCase("") && !locale.equalsIgnoreCase("");
    }
}
