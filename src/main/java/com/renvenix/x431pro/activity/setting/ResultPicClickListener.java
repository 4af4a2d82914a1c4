package com.renvenix.x431pro.activity.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

/**
 * A picture of an answered question was tapped: opens it full size in a viewer. The badge's tag
 * holds the picture's index.
 */
final class ResultPicClickListener implements View.OnClickListener {
	final QueFeedBackResultActivity activity;
	final List<String> urls;
	final View indexView;

	ResultPicClickListener(QueFeedBackResultActivity activity, List<String> urls, View indexView) {
		this.activity = activity;
		this.urls = urls;
		this.indexView = indexView;
	}

	@Override
	public final void onClick(View v) {
		Object tag = indexView.getTag();
		if (!(tag instanceof Integer) || (Integer) tag >= urls.size()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(urls.get((Integer) tag).trim()), "image/*");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no viewer on the device: the thumbnail stays the only view
		}
	}
}
