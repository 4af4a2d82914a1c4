package com.renvenix.x431pro.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * A picked picture was tapped: opens it full size in a viewer. The badge's tag holds the
 * picture's index.
 */
final class PicPreviewClickListener implements View.OnClickListener {
	final QueFeedBackActivity activity;
	final View indexView;

	PicPreviewClickListener(QueFeedBackActivity activity, View indexView) {
		this.activity = activity;
		this.indexView = indexView;
	}

	@Override
	public final void onClick(View v) {
		Object tag = indexView.getTag();
		if (!(tag instanceof Integer) || (Integer) tag >= activity.picPaths.size()) {
			return;
		}
		File file = new File(activity.picPaths.get((Integer) tag));
		try {
			Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".app.file.provider", file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException | IllegalArgumentException e) {
			// no viewer, or the file lies outside the shared folders: the thumbnail stays the only view
		}
	}
}
