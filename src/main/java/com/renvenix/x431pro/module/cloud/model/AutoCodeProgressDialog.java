/*
 * Progress dialog for an auto code download that keeps a reference to the downloader it belongs
 * to.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ProgressDialog;

final class AutoCodeProgressDialog extends ProgressDialog {

	final AutoCodeDownloader owner;

	AutoCodeProgressDialog(AutoCodeDownloader downloader, Context context) {
		super(context);
		this.owner = downloader;
	}

}
