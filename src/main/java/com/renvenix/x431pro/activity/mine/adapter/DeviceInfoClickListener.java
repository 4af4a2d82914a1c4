/*
 * Handles a tap on one device row. The tapped row, a new serial-info popup sized to the row's
 * width, and the row's record are stored on the shared fragment, where later fragment code reads
 * them. The popup text comes from cached serial info; if there is none, the popup opens empty, and
 * when the stored login state is "1" the fragment also sends request 2203. When the record has a
 * serial number, hardware and software info read from the data root path fill two text views. The
 * popup then drops down under the row, or flips above it when it would pass the screen bottom.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.SoftwareInfo;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.physics.log.SettingsUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.ConnectorFragment;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.DeviceRecord;
import com.renvenix.x431pro.widget.dialog.SerialInfoPopup;

final class DeviceInfoClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    final DeviceListAdapter.DeviceViewHolder holder;
    final int position;

    DeviceInfoClickListener(DeviceListAdapter deviceListAdapter, DeviceListAdapter.DeviceViewHolder deviceViewHolder, int position) {
        this.adapter = deviceListAdapter;
        this.holder = deviceViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ConnectorFragment fragment = this.adapter.fragment;
        RelativeLayout relativeLayout = this.holder.itemLayout;
        // The record is looked up by the position captured when the listener was created, so it
        // assumes the list has not shifted since then.
        DeviceRecord record = (DeviceRecord) this.adapter.records.get(this.position);
        // These three fragment fields are overwritten on every tap, so only the most recently
        // tapped row's anchor, popup and record are kept.
        fragment.anchorView = relativeLayout;
        fragment.serialInfoPopup = new SerialInfoPopup(fragment.mContext);
        // If the row has not been laid out yet, getWidth returns 0.
        int width = fragment.anchorView.getWidth();
        fragment.serialInfoPopup.popupWindow.setWidth(width);
        fragment.selectedDevice = record;
        String cachedInfo = DeviceInfoManager.getInstance(fragment.mContext).getSerialInfo(record.serialNo);
        if (TextUtils.isEmpty(cachedInfo)) {
            // A missing key falls back to "0", so only an explicitly saved "1" leads to the server
            // request below.
            fragment.loginState = fragment.preferences.getString("login_state", "0");
            if (fragment.loginState == null || !fragment.loginState.equals("1")) {
                fragment.serialInfoPopup.showWithMessage(fragment.anchorView, "");
            } else {
                fragment.serialInfoPopup.showWithMessage(fragment.anchorView, "");
                fragment.request(2203);
            }
        } else {
            fragment.serialInfoPopup.showWithMessage(fragment.anchorView, cachedInfo);
        }
        final String serialNo = record.serialNo;
        SettingsUtils.getProperty(fragment.mContext, "car_and_heavyduty_prefix");
        if (!TextUtils.isEmpty(serialNo)) {
            DPUHardwareInfo hardwareInfo = DeviceInfoManager.getInstance(fragment.mContext).getHardwareInfo(serialNo, PathUtils.getDataRootPath(fragment.mContext));
            SoftwareInfo softwareInfo = DeviceInfoManager.getInstance(fragment.mContext).getSoftwareInfo(serialNo, PathUtils.getDataRootPath(fragment.mContext));
            // Both info objects must exist, and the hardware info must carry the same serial as
            // the record; otherwise nothing more is shown.
            if (hardwareInfo != null && softwareInfo != null && serialNo.equals(hardwareInfo.serialNo)) {
                final SerialInfoPopup infoPopup = fragment.serialInfoPopup;
                if (!(fragment.anchorView == null || hardwareInfo == null)) {
                    final View anchor = fragment.anchorView;
                    // Builds three label-value lines: serial number, device type and PCB version.
                    infoPopup.deviceInfoView.setText(infoPopup.context.getResources().getString(R.string.mine_tv_snkey) + hardwareInfo.serialNo + "\n" + infoPopup.context.getResources().getString(R.string.mine_decice_type) + hardwareInfo.deviceType + "\n" + infoPopup.context.getResources().getString(R.string.mine_pcb_version) + hardwareInfo.pcbVersion);
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    // Measuring with spec 0 in both dimensions (UNSPECIFIED) gives the content's
                    // natural height before the popup is on screen.
                    infoPopup.popupWindow.getContentView().measure(0, 0);
                    // Predicts where the popup's bottom edge would fall. Example: row top at 1500,
                    // row height 100, popup height 400 gives 2000, which is past a 1920-pixel
                    // screen.
                    int popupBottom = location[1] + anchor.getHeight() + infoPopup.popupWindow.getContentView().getMeasuredHeight();
                    // When flipped, yoff is -2 - 100 - 400 = -502 from the row's bottom (1600).
                    // The popup then spans 1098 to 1498, ending 2 pixels above the row's top.
                    infoPopup.popupWindow.showAsDropDown(anchor, 0, popupBottom > SerialInfoPopup.getScreenHeight(infoPopup.context) ? -2 - anchor.getHeight() - infoPopup.popupWindow.getContentView().getMeasuredHeight() : 0);
                }
                final SerialInfoPopup softPopup = fragment.serialInfoPopup;
                if (!(fragment.anchorView == null || softwareInfo == null)) {
                    final View anchor = fragment.anchorView;
                    softPopup.softInfoView.setText(softPopup.context.getResources().getString(R.string.mine_download_version) + softwareInfo.downloadVersion);
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    softPopup.popupWindow.getContentView().measure(0, 0);
                    int popupBottom = location[1] + anchor.getHeight() + softPopup.popupWindow.getContentView().getMeasuredHeight();
                    // Same placement rule as above, but without the 2-pixel gap, so a flipped
                    // popup's bottom lands exactly on the row's top.
                    softPopup.popupWindow.showAsDropDown(anchor, 0, popupBottom > SerialInfoPopup.getScreenHeight(softPopup.context) ? -anchor.getHeight() - softPopup.popupWindow.getContentView().getMeasuredHeight() : 0);
                }
            }
            return;
        }
        if (!TextUtils.isEmpty(serialNo) && ActivityNavigator.checkSerialNo(serialNo, fragment.mContext)) {
            final String downloadVersion = DeviceInfoManager.getInstance(fragment.mContext).getDownloadVersion(serialNo, PathUtils.getDataRootPath(fragment.mContext));
            LogUtils.log(ConnectorFragment.TAG, "downloadVersion=" + downloadVersion);
            if (!TextUtils.isEmpty(downloadVersion)) {
                final SerialInfoPopup softPopup = fragment.serialInfoPopup;
                if (fragment.anchorView != null) {
                    final View anchor = fragment.anchorView;
                    softPopup.softInfoView.setText(softPopup.context.getResources().getString(R.string.mine_download_version) + downloadVersion);
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    softPopup.popupWindow.getContentView().measure(0, 0);
                    int popupBottom = location[1] + anchor.getHeight() + softPopup.popupWindow.getContentView().getMeasuredHeight();
                    softPopup.popupWindow.showAsDropDown(anchor, 0, popupBottom > SerialInfoPopup.getScreenHeight(softPopup.context) ? -anchor.getHeight() - softPopup.popupWindow.getContentView().getMeasuredHeight() : 0);
                }
            }
        }
    }
}
