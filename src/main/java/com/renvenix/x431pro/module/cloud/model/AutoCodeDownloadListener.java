/*
 * Turns download and unzip events for one auto code package into updates on the owning
 * AutoCodeDownloader's progress dialog and callbacks to its caller. Progress is shown on a 0 to
 * 10000 scale. Errors and unzip failure mark the dialog as failed, hide it and report onFailed. A
 * finished unzip reports success, closes the dialog and records the installed version under the
 * serial number and auto code the downloader stored before starting.
 */
package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

final class AutoCodeDownloadListener extends DownloadListener {
	final AutoCodeDownloader owner;

	/**
	 * The version passed through to DownloadListener is the package's version detail id, supplied
	 * by AutoCodeDownloader.createListener.
	 */
	AutoCodeDownloadListener(AutoCodeDownloader w, Object version) {
		super(version);
		this.owner = w;
	}

	@Override
	public void onFinish(final Object tag, final Progress p) {
		owner.progressDialog.setStateText(R.string.down_state_2);
	}

	@Override
	public void onError(Progress p) {
		owner.progressDialog.setStateText(R.string.down_state_3);
		owner.progressDialog.setStateTextColor(R.color.download_fail);
		owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
		ProgressDialog dialog = owner.progressDialog;
		// The nested skip dialog is closed first so it does not stay on screen after its parent is
		// hidden.
		if (dialog.skipDialog != null && dialog.skipDialog.isShowing()) {
			dialog.skipDialog.dismiss();
		}
		owner.progressDialog.hideDialogQuietly();
		owner.callback.onFailed();
	}

	@Override
	public void onStart(Progress p) {
		owner.progressDialog.setStateText(R.string.down_state_1);
		owner.progressDialog.setStateTextColor(R.color.downloading);
	}

	@Override
	public void startProgress(Progress p, final int readSize, final int contentLength) {
		// A zero content length is skipped to avoid division by zero. The long multiply keeps
		// 10000 times readSize from overflowing int; for example 512 of 2048 bytes gives 2500, a
		// quarter of the bar.
		if (contentLength != 0) {
			owner.progressDialog.setProgress((int) (10000L * readSize / contentLength));
		}
	}

	@Override
	public void onProgress(Progress p) {
		owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
		// Fraction runs from 0 to 1, so 0.25 becomes 2500 on the same 10000 scale.
		owner.progressDialog.setProgress((int) (p.fraction * 10000));
	}

	@Override
	public void onRemove(Progress p) {
		owner.progressDialog.hideDialogQuietly();
	}

	@Override
	public void startUnZip(Progress p) {
		owner.progressDialog.setStateText(R.string.down_state_7);
		owner.progressDialog.setStateTextColor(R.color.installing);
		owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
	}

	@Override
	public void zipFinish(Progress p) {
		owner.progressDialog.setStateText(R.string.down_state_4);
		owner.progressDialog.setStateTextColor(R.color.install_success);
		owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini);
		// Success is reported before the dialog closes, and the downloaded version is recorded
		// last, using serialNo and autoCode set by startDownload.
		owner.callback.onInstallSuccess();
		owner.progressDialog.dismiss();
		owner.downloadManager.updateDownloadedVersion(owner.serialNo, owner.autoCode);
	}

	@Override
	public void zipFail(Progress p) {
		owner.progressDialog.setStateText(R.string.down_state_5);
		owner.progressDialog.setStateTextColor(R.color.download_fail);
		owner.progressDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
		owner.callback.onFailed();
		owner.progressDialog.hideDialogQuietly();
	}
}
