/*
 * Runs a firmware re-write and mirrors it in the page: onClick checks for a stored serial, and
 * startUpgrade resets the progress and result flags, disables both buttons, sets MineActivity's
 * static flags, starts DotsAnimationThread and hands a FirmwareUpgradeTask to
 * DeviceManager.checkConnection. The task and UpgradeMessageHandler then work on this fragment's
 * fields, which is why progress, isUpgrading and running are volatile. The static helpers take the
 * fragment as an argument rather than using this. onDestroy stops the animation, flags the task
 * and clears the flags if an upgrade was still running.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.DeviceManager;

/**
 * Page that repairs (re-writes) the connector's firmware: once the connector is linked
 * (DeviceManager), FirmwareUpgradeTask writes it, and UpgradeMessageHandler shows the progress
 * (8) and the outcome (7 success; 1, 4, 6, 11, 15, 16, -99 failures). While it runs the mine rows are locked (MineActivity.upgradeRunning and
 * isDownloadingBin). Opened in ContainerOldActivity.
 */
public class FirmwareFixFragment extends BaseFragment implements View.OnClickListener {
	/** The firmware file's name, shown in the hints. */
	String firmwareName = FirmwareUpgradeTask.FIRMWARE_FILE;
	TextView resultTip;
	TextView progressText;
	ProgressBar progressBar;
	Button upgradeButton;
	Button btn_left;
	/** Percent written, set by the task before it sends message 8. */
	volatile float progress;
	volatile boolean isUpgrading;
	/** Keeps DotsAnimationThread going. */
	volatile boolean running;
	boolean isUpgradeFailed;
	boolean isUpgradeSuccess;
	int dotCount;
	String dotsText = "";
	FirmwareUpgradeTask upgradeTask;
	final Handler handler = new UpgradeMessageHandler(this);

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_firmware_fix, container, false);
		resultTip = (TextView) view.findViewById(R.id.tv_firmware_result);
		progressText = (TextView) view.findViewById(R.id.tv_firmware_progress);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_firmware);
		upgradeButton = (Button) view.findViewById(R.id.btn_firmware_upgrade);
		btn_left = (Button) view.findViewById(R.id.btn_firmware_back);
		upgradeButton.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_firmware_fix);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_firmware_back) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.btn_firmware_upgrade && !isUpgrading) {
			// Reached only while no upgrade runs; the firmware goes to the connector stored under
			// serialNo, and without one the user is told and nothing starts.
			String serialNo = SettingsStore.getInstance(mContext).getString("serialNo", "");
			if (TextUtils.isEmpty(serialNo)) {
				ToastUtils.show(mContext, R.string.txt_no_connector);
				return;
			}
			startUpgrade(serialNo);
		}
	}

	private void startUpgrade(String serialNo) {
		// These flags are set before the thread and task start, so the animation loop sees running
		// as true and further taps are ignored.
		isUpgrading = true;
		running = true;
		isUpgradeFailed = false;
		isUpgradeSuccess = false;
		progress = 0;
		progressBar.setProgress(0);
		progressText.setText("0%");
		resultTip.setVisibility(View.GONE);
		// Back is disabled as well, so the page cannot be left mid-write through its own button.
		upgradeButton.setEnabled(false);
		btn_left.setEnabled(false);
		MineActivity.upgradeRunning = true;
		MineActivity.isDownloadingBin = true;
		resetDotsText(this);
		new DotsAnimationThread(this).start();
		// Kept in a field so onDestroy can flag it to stop.
		upgradeTask = new FirmwareUpgradeTask(this, serialNo);
		DeviceManager.getInstance(mContext).checkConnection(upgradeTask);
	}

	/**
	 * The upgrade is over, whatever its outcome.
	 */
	static void endUpgrade(FirmwareFixFragment fragment) {
		fragment.running = false;
		fragment.isUpgrading = false;
		// Only isDownloadingBin is cleared here; MineActivity.upgradeRunning keeps the value
		// startUpgrade set, and onDestroy clears it when it finds an upgrade still running.
		MineActivity.isDownloadingBin = false;
	}

	static void notifyUpgradeSuccess(FirmwareFixFragment fragment) {
		fragment.isUpgradeSuccess = true;
		// Sets 100% whatever progress the task last reported.
		fragment.progress = 100;
		fragment.progressBar.setProgress(100);
		fragment.progressText.setText("100%");
	}

	/**
	 * Remembers when the connector's firmware was last repaired (setting firmware_fix_time).
	 */
	static void saveUpgradeResult(FirmwareFixFragment fragment) {
		// Stored as text: milliseconds since the epoch.
		SettingsStore.getInstance(fragment.mContext).put("firmware_fix_time", String.valueOf(System.currentTimeMillis()));
	}

	static void resetDotsText(FirmwareFixFragment fragment) {
		fragment.dotCount = 0;
		fragment.dotsText = "";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		// The task is only flagged through its stopped field; nothing here waits for it to end.
		if (upgradeTask != null) {
			upgradeTask.stopped = true;
		}
		// When the page goes away mid-upgrade, both MineActivity flags are cleared so the mine
		// rows are not left locked.
		if (isUpgrading) {
			endUpgrade(this);
			MineActivity.upgradeRunning = false;
		}
	}
}
