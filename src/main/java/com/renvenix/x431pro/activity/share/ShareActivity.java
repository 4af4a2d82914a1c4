/*
 * Shows the name of the report file passed in the "FilePath" extra, then waits for a tap on the
 * send button. Each tap checks the path and the address field, then builds a new ShareReportAction
 * and uploads the file with a ShareEmailListener. That listener wraps an ActionListener, which
 * writes the result into the state text view.
 */
package com.renvenix.x431pro.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.base.ActionListener;
import com.renvenix.x431pro.module.report.action.ShareEmailListener;
import com.renvenix.x431pro.module.report.action.ShareReportAction;

import java.io.File;

/**
 * Screen that shares a report file, given as the "FilePath" extra, by e-mail: the file is
 * uploaded (ShareReportAction.uploadFile) and its address mailed to the addresses entered
 * (ShareEmailListener, shareByEmail); the outcome shows under the button.
 */
public class ShareActivity extends BaseActivity {
	private String filePath;
	private TextView state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		filePath = getIntent().getStringExtra("FilePath");
		((TextView) findViewById(R.id.tv_share_file)).setText(filePath == null ? "" : new File(filePath).getName());
		state = (TextView) findViewById(R.id.tv_share_state);
		final EditText emails = (EditText) findViewById(R.id.et_share_email);
		findViewById(R.id.btn_share_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both inputs are checked before any upload starts. The addresses are trimmed, so
				// a field holding only spaces counts as empty and shows the prompt instead.
				if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(emails.getText().toString().trim())) {
					state.setText(R.string.mine_et_email_prompt);
					return;
				}
				ShareReportAction action = new ShareReportAction(ShareActivity.this);
				// With no stored serial number, "" is passed on.
				String serialNo = SettingsStore.getInstance(ShareActivity.this).getString("serialNo", "");
				// The listener gets the same action instance, along with the trimmed addresses,
				// the file name, an empty string and the serial number.
				action.uploadFile(filePath, new ShareEmailListener(action, emails.getText().toString().trim(), new File(filePath).getName(), "",
						serialNo, new ActionListener() {
							@Override
							public void onSuccess(Bundle result) {
								// Only a non-null bundle whose "code" is 0 counts as sent. A
								// missing bundle, or a missing key (which reads as -1), shows the
								// failure text.
								state.setText(result != null && result.getInt("code", -1) == 0 ? R.string.share_sent : R.string.share_failed);
							}

							@Override
							public void onFailure(int code) {
								state.setText(R.string.share_failed);
							}
						}));
			}
		});
	}
}
