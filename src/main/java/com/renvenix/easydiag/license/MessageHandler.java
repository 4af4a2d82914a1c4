/*
 * Turns the numbered failure messages from DiagnoseLicenseLogic into error dialogs on the
 * handler's thread. Each case dismisses the loading dialog and shows a non-cancelable confirm
 * dialog. The dialog's button, through ClickListener, reports failure to the owner's callback.
 * Cases differ only in their text: some use string resources filled with an empty string or with
 * arg1, others use fixed text.
 */
package com.renvenix.easydiag.license;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class MessageHandler extends Handler {

    /**
     * super() binds this handler to the Looper of the constructing thread, which is where
     * handleMessage and the dialogs run.
     */
    MessageHandler(final DiagnoseLicenseLogic owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(final Message msg) {
        ConfirmDialog confirmDialog;
        // Case numbers match the msg* constants in DiagnoseLicenseLogic. Unknown values fall to
        // default, show nothing and leave the loading dialog up.
        switch (msg.what) {
            // No arg1 is read for what 0, and the resource text is shown as is.
            case 0:
                /*
                 * 请求SE数据失败
                 */
                LoadingDialog.dismiss(owner.context);
                // The loading dialog from start is dismissed just above, so the error dialog
                // replaces it. Every case repeats this pattern.
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(owner.context.getString(R.string.vci_mcu_se_failed));
                confirmDialog.setCancelable(false);
                // With setCancelable(false), confirming through ClickListener is what reports
                // onFailure back to the caller.
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // The resource's format slot is filled with an empty string because this message
            // carries no code.
            case 1:
                /*
                 * 获取License失败
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.vci_get_license_failed), ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Same blank format slot as case 1, applied to the control-information text.
            case 2:
                /*
                 * 获取防盗信息失败
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.vci_get_control_information_failed), ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // arg1 holds the server code, or -2 when there was no response or an exception, and
            // fills the format slot.
            case 3:
                /*
                 * 获取防盗信息失败
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.vci_get_control_information_failed), msg.arg1 + ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Sent for a missing connection, a null or empty device reply, or a bad length field.
            // Any obj attached to the message is ignored.
            case 4:
                /*
                 * 向VCI设置相关信息失败
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.vci_set_control_information_failed), ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Same text as case 1, but with arg1 as the code.
            case 5:
                /*
                 * 获取License失败 msgLicenseCodeFailed
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.vci_get_license_failed), msg.arg1 + ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // arg1 is the first byte of the device reply cast as a signed value, so 0xF0 shows as
            // -16.
            case 6:
                /*
                 * 向VCI设置相关信息失败 msgSetControlCodeFailed
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.vci_set_control_information_failed), msg.arg1 + ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Fixed English format text with arg1 substituted as the code.
            case 7:
                // msgDlicenseCodeFailed 没有dlicense
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format("dlicense fail code %1$s", msg.arg1 + ""));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Fixed text; String.format with no arguments returns it unchanged because it holds no
            // format specifiers.
            case 8:
                // msgLicenseFail
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format("license fail"));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            case 9:
                // msgDlicenseFail
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format("dlicense fail"));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Shown after a failed device reset; the fixed text is used as is.
            case 10:
                // msgResetFailed
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format("接头复位失败"));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            // Shown when no connection exists at the start of requestLicense.
            case 11:
                /*
                 * msgDisconnected
                 */
                LoadingDialog.dismiss(owner.context);
                confirmDialog = new ConfirmDialog(owner.context);
                confirmDialog.setTitle(R.string.custom_diaglog_title);
                confirmDialog.setMessage(String.format(owner.context.getString(R.string.device_disconnect)));
                confirmDialog.setCancelable(false);
                confirmDialog.setConfirmButton(R.string.btn_confirm, true, new ClickListener(owner));
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Set once in the constructor. It gives access to context for the dialogs and to callback
     * through ClickListener.
     */
    final DiagnoseLicenseLogic owner;
}
