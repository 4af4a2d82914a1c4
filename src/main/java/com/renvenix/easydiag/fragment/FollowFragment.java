/*
 * Shows two tappable rows that open the shop's Facebook page and Twitter profile. The fragment is
 * the click listener for both rows, so onClick dispatches on the view id. Facebook opens with a
 * plain view intent. For Twitter, the apps able to open the profile link are queried and offered
 * in a chooser. A missing activity is caught and its stack trace printed rather than thrown.
 */
package com.renvenix.easydiag.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * facebook & twitter主页链接，

 */
public class FollowFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout facebookLayout;
	private RelativeLayout twitterLayout;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.follow_layout, container, false);

		facebookLayout = (RelativeLayout) view
				.findViewById(R.id.re_link_browser_facebook);
		twitterLayout = (RelativeLayout) view
				.findViewById(R.id.re_link_browser_twitter);
		facebookLayout.setOnClickListener(this);
		twitterLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.re_link_browser_facebook:
			Uri uri = Uri
					.parse("https://www.facebook.com/pages/Sample-Shop/100000000000000");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
			break;

		case R.id.re_link_browser_twitter:
			List<Intent> targets = new ArrayList<Intent>();
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/SampleShop"));
			List<ResolveInfo> candidates = getActivity().getPackageManager()
					.queryIntentActivities(intent, 0);
			// When no app resolves the link, the plain intent is still started, and the resulting
			// ActivityNotFoundException is caught and printed.
			if (!candidates.isEmpty()) {
				// 列出除twitter客户端外所有能打开该链接的应用供选择
				List<Intent> targetedShareIntents = new ArrayList<Intent>();
				for (int i = 0; i < candidates.size(); i++) {
					ResolveInfo info = candidates.get(i);
					Intent targetedShareIntent = null;
					// Each candidate gets a fresh intent, so setPackage pins only that copy to its
					// own app.
					targetedShareIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://twitter.com/SampleShop"));
					String packageName = info.activityInfo.packageName;
					// Entries from the Twitter client are skipped, so the chooser lists only other
					// apps.
					if (!packageName.contains("com.twitter.android")) {
						targetedShareIntent.setPackage(packageName);
						targetedShareIntents.add(targetedShareIntent);
					}
				}

				// The first filtered intent becomes the chooser's main target and the rest go in
				// as initial intents. With two apps left, one is the target and one is the extra
				// entry.
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0),
						getString(R.string.file_common));
				if (chooserIntent == null) {
					return;
				}

				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));

				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}

			} else {
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					ex.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
}
