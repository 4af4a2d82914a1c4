/*
 * Handler that updates UpgradeActivity's fields and views directly for each message code. Codes 1
 * and 2 refresh the selector label and the count, purchase and button state. Codes 3 and 4 warn
 * about expiry, and 5, 6 and 7 empty the software list for an account conflict, a missing login or
 * a missing connector. Code 8 reports the result of a delete. The dialogs for codes 3 to 6 appear
 * only while the activity is visible, while code 7 shows its dialog regardless, and unknown codes
 * are dropped.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.gmap.map.util.MapUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.utils.PayConfigUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog3;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UpgradeHandler extends Handler {
    final UpgradeActivity upgradeActivity;

    UpgradeHandler(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        ConfirmDialog confirmDialog;
        // message.what picks the case, and every case returns, so nothing falls through.
        switch (message.what) {
            case 1:
                this.upgradeActivity.selectorView.setText(this.upgradeActivity.selectedName);
                // A drop-down arrow is only shown when there is more than one entry to choose from
                if (this.upgradeActivity.selectorItems.size() > 1) {
                    Drawable drawable = this.upgradeActivity.mContext.getResources().getDrawable(R.drawable.down_gray_arrow);
                    Bitmap decodeResource = BitmapFactory.decodeResource(this.upgradeActivity.mContext.getResources(), R.drawable.down_gray_arrow);
                    // The drawable bounds are two thirds of the bitmap's pixel size, using integer
                    // division, so a 30x45 bitmap gives 20x30.
                    drawable.setBounds(0, 0, (decodeResource.getWidth() * 2) / 3, (decodeResource.getHeight() * 2) / 3);
                    this.upgradeActivity.selectorView.setCompoundDrawables(null, null, drawable, null);
                    this.upgradeActivity.selectorView.setOnClickListener(this.upgradeActivity);
                    return;
                }
                // With one entry or none, both the arrow and the click listener are removed.
                this.upgradeActivity.selectorView.setCompoundDrawables(null, null, null, null);
                this.upgradeActivity.selectorView.setOnClickListener(null);
                return;
            case 2:
                String.valueOf(this.upgradeActivity.totalCount);
                // The count label shows updateCount through getCountText, and the next check may
                // override it.
                this.upgradeActivity.countView.setText(this.upgradeActivity.getCountText(String.valueOf(this.upgradeActivity.updateCount)));
                // The all-latest text replaces the count only when nothing needs updating and at
                // least one package exists, so 0 updates of 5 gives all-latest while 0 of 0 keeps
                // the count text.
                if (this.upgradeActivity.updateCount == 0 && this.upgradeActivity.totalCount > 0) {
                    this.upgradeActivity.countView.setText(this.upgradeActivity.getString(R.string.all_latest));
                }
                // The purchase area shows only when purchaseAllowed is set and
                // MapUtils.isEnabled() returns false.
                boolean z2 = false;
                if (this.upgradeActivity.purchaseAllowed) {
                    Context context = this.upgradeActivity.mContext;
                    z2 = !MapUtils.isEnabled();
                }
                // The pin card renewal needs both the purchase area and the PayPal pin card
                // setting, so it is false whenever the area is hidden.
                boolean z = z2 && PayConfigUtils.isPaypalPinCardEnabled(this.upgradeActivity.mContext);
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden purchase area takes no
                // layout space.
                this.upgradeActivity.purchaseLayout.setVisibility(z2 ? 0 : 8);
                this.upgradeActivity.showPinCardRenewal(z);
                // The upgrade button and the select-all box are enabled and checked together only
                // when at least one update exists, and are all switched off otherwise.
                if (this.upgradeActivity.updateCount > 0) {
                    this.upgradeActivity.setUpgradeEnabled(true);
                    this.upgradeActivity.setSelectAllEnabled(true);
                    this.upgradeActivity.setSelectAllChecked(true);
                } else {
                    this.upgradeActivity.setUpgradeEnabled(false);
                    this.upgradeActivity.setSelectAllEnabled(false);
                    this.upgradeActivity.setSelectAllChecked(false);
                }
                // Only arg1 equal to 1 rebinds the adapter to softList, while other values just
                // redraw the current list.
                if (1 == message.arg1) {
                    this.upgradeActivity.adapter.setList(this.upgradeActivity.softList);
                    LogUtils.log(this.upgradeActivity.TAG, "MSG_REFRESH_UI: 1 == msg.arg1");
                }
                this.upgradeActivity.adapter.notifyDataSetChanged();
                return;
            case 3:
                // remainingDays is formatted into the will-expire message, and the confirm button
                // gets no listener here.
                ConfirmDialog3 expiredDialog = new ExpiredPromptDialog(this, this.upgradeActivity.mContext, this.upgradeActivity.getString(R.string.expired_prompt_title), this.upgradeActivity.getString(R.string.will_expired_prompt, new Object[]{Integer.valueOf(this.upgradeActivity.remainingDays)}));
                expiredDialog.setConfirmButton(R.string.btn_confirm, null);
                // The dialog is built either way but shown only while the activity is visible, so
                // a hidden activity drops this prompt.
                if (this.upgradeActivity.isVisible()) {
                    expiredDialog.show();
                    return;
                }
                return;
            case 4:
                if (this.upgradeActivity.isVisible()) {
                    // The message text depends on whether PayPal pin card payment is enabled in
                    // the pay config.
                    new ConfirmDialog(this.upgradeActivity.mContext).showDialog(R.string.expired_prompt_title, PayConfigUtils.isPaypalPinCardEnabled(this.upgradeActivity.mContext) ? com.zenmeno.core.R.string.expired_prompt_for_enable_paypal_pincard : com.zenmeno.core.R.string.expired_prompt);
                }
                // expired_remind is set to true even when the dialog was not shown.
                this.upgradeActivity.settings.put("expired_remind", true);
                return;
            case 5:
                // Account conflict: the list, the upgrade manager and the header are reset before
                // the logout steps.
                this.upgradeActivity.clearList();
                this.upgradeActivity.adapter.setList(null);
                this.upgradeActivity.adapter.notifyDataSetChanged();
                this.upgradeActivity.upgradeManager.reset();
                this.upgradeActivity.selectorView.setText(this.upgradeActivity.selectedName);
                this.upgradeActivity.onListEmptied();
                this.upgradeActivity.hidePurchaseArea();
                String.valueOf(this.upgradeActivity.totalCount);
                this.upgradeActivity.countView.setText(this.upgradeActivity.getCountText(String.valueOf(this.upgradeActivity.updateCount)));
                if (this.upgradeActivity.mContext != null) {
                    // Sends the logout action that LogoutReceiver handles, then clears the token
                    // and stores the conflict, logged-out and no-auto-login flags, and all of this
                    // is skipped when mContext is null.
                    this.upgradeActivity.mContext.sendBroadcast(new Intent("logout"));
                    SettingsStore.getInstance(this.upgradeActivity.mContext).put("token", "");
                    SettingsStore.getInstance(this.upgradeActivity.mContext).put("isconflict", true);
                    SettingsStore.getInstance(this.upgradeActivity.mContext).put("login_state", "0");
                    SettingsStore.getInstance(this.upgradeActivity.mContext).put("if_auto_login", "0");
                }
                confirmDialog = new ConfirmDialog(this.upgradeActivity.mContext, (byte) 0);
                // Confirm is handled by ConflictConfirmListener, and cancel has no listener.
                confirmDialog.setPositiveButton(R.string.btn_confirm, true, new ConflictConfirmListener(this));
                confirmDialog.setNegativeButton(R.string.btn_canlce, true, null);
                if (this.upgradeActivity.isVisible()) {
                    confirmDialog.show();
                    return;
                }
                return;
            case 6:
                // Login required: the list is emptied as in the conflict case, but there is no
                // logout broadcast and no settings change.
                this.upgradeActivity.clearList();
                this.upgradeActivity.adapter.setList(null);
                this.upgradeActivity.adapter.notifyDataSetChanged();
                this.upgradeActivity.upgradeManager.reset();
                this.upgradeActivity.selectorView.setText(this.upgradeActivity.selectedName);
                this.upgradeActivity.onListEmptied();
                this.upgradeActivity.hidePurchaseArea();
                String.valueOf(this.upgradeActivity.totalCount);
                this.upgradeActivity.countView.setText(this.upgradeActivity.getCountText(String.valueOf(this.upgradeActivity.updateCount)));
                if (this.upgradeActivity.isVisible()) {
                    // The login dialog, the loginRequested flag and the loading dismissal all
                    // happen only when the activity is visible.
                    new LoginHelper(this.upgradeActivity.mContext).showLoginDialog();
                    this.upgradeActivity.loginRequested = true;
                    this.upgradeActivity.dismissLoading();
                    return;
                }
                return;
            case 7:
                // Unlike the other prompts, this dialog is shown regardless of visibility, and the
                // upgrade manager is not reset in this case.
                new MineRedirectDialog(this, this.upgradeActivity.mContext).showDialog(R.string.tab_menu_upgrade, R.string.txt_no_connector);
                this.upgradeActivity.clearList();
                this.upgradeActivity.adapter.setList(null);
                this.upgradeActivity.adapter.notifyDataSetChanged();
                this.upgradeActivity.selectorView.setText(this.upgradeActivity.selectedName);
                this.upgradeActivity.onListEmptied();
                this.upgradeActivity.hidePurchaseArea();
                String.valueOf(this.upgradeActivity.totalCount);
                this.upgradeActivity.countView.setText(this.upgradeActivity.getCountText(String.valueOf(this.upgradeActivity.updateCount)));
                return;
            case 8:
                // obj must be a Boolean delete result, and any other type or null throws here.
                if (((Boolean) message.obj).booleanValue()) {
                    // On success the list is emptied and reloaded with request 2101 under a
                    // loading dialog, followed by the success toast.
                    this.upgradeActivity.clearList();
                    this.upgradeActivity.adapter.setList(null);
                    this.upgradeActivity.adapter.notifyDataSetChanged();
                    LoadingDialog.show(this.upgradeActivity.mContext, this.upgradeActivity.mContext.getString(R.string.refresh_txt));
                    this.upgradeActivity.request(2101);
                    ToastUtils.show(this.upgradeActivity.mContext, R.string.delete_sucess);
                    return;
                }
                // On failure no reload follows, so the loading dialog is closed here.
                LoadingDialog.dismiss(this.upgradeActivity.mContext);
                ToastUtils.show(this.upgradeActivity.mContext, R.string.toast_no_soft_version_can_be_delete);
                return;
            default:
                return;
        }
    }
}
