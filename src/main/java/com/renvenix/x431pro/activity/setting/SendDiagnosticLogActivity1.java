/*
 * Collects a problem report made of checked category boxes, an optional contact and a required
 * description, and uploads it with the diagnostic files from the intent's "ListFile" extra, one
 * file per request. Submitting checks the form, zips each file into the log directory and calls
 * request, whose doInBackground builds the report text and uploads the head of fileList. onSuccess
 * treats codes 0 and 657 as success, deletes the source file, drops the head and requests the next
 * file, while codes 656 and 658 end the run with a dialog. onFailure reports the counts so far and
 * re-enables submit, so a later tap resumes with the files not yet sent.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.feedback.action.DiagnosticUploader;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnostic.bean.DiagnosticFile;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.FileZipper;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Sends the diagnosis files.
 * 
 */
public class SendDiagnosticLogActivity1 extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Upload queue in which each success removes its head, so after a failure it holds only the
	 * files not yet sent.
	 */
	private ArrayList<DiagnosticFile> fileList;
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private CheckBox checkBox5;
	private CheckBox checkBox6;
	private CheckBox checkBox7;

	private Spinner areaSpinner;// 手机还是邮箱
	/**
	 * 问题描述编辑文本框
	 */
	private EditText questionEdit;
	/**
	 * 联系方式文本框
	 */
	EditText contactEdit;
	/**
	 * 放弃提交按钮
	 */
	private Button cancelButton;
	/**
	 * 确定提交按钮
	 */
	private Button submitButton;
	/**
	 * 进度条
	 */
	private ProgressBar progressBar;
	/**
	 * 进度比例
	 */
	private TextView proportionText;
	/**
	 * Read from the "isDiagnosing" extra with a default of false, and used only to choose logType.
	 */
	private boolean isDiagnosing;
	/**
	 * 上传次数
	 */
	private int totalCount;
	/**
	 * 上传完成次数
	 */
	private int successCount;
	
	/**
	 * A final field with a constant initializer, so it can serve as a case label in
	 * doInBackground.
	 */
	private final int requestCode = 1211;
	
	/**
	 * Holds "1" when the activity is opened with isDiagnosing true and "2" otherwise, and is sent
	 * as the last upload argument.
	 */
	private String logType;

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		switch (what) {
		case requestCode:
			DiagnosticUploader uploader = new DiagnosticUploader(context);
			// Only Chinese keeps the device language, upper-cased; every other language becomes
			// LanguageCode.DEFAULT.
			String language = LocaleUtils.getLanguage().toUpperCase();
			if (!language.equalsIgnoreCase("zh")) {
				language = LanguageCode.DEFAULT;
			}

			StringBuilder conentStr = new StringBuilder();

			// Walks boxes 1 to 7 in order: a checked box adds its label and a CRLF, while continue
			// on an unchecked box also skips the CRLF, so boxes 2 and 5 give label2 CRLF label5
			// CRLF.
			for (int i = 1; i < 8; i++) {
				switch (i) {
				case 1:
					if (checkBox1.isChecked()) {
						conentStr.append(checkBox1.getText());
					} else {
						continue;
					}
					break;
				case 2:
					if (checkBox2.isChecked()) {
						conentStr.append(checkBox2.getText());
					} else {
						continue;
					}
					break;
				case 3:
					if (checkBox3.isChecked()) {
						conentStr.append(checkBox3.getText());
					} else {
						continue;
					}
					break;
				case 4:
					if (checkBox4.isChecked()) {
						conentStr.append(checkBox4.getText());
					} else {
						continue;
					}
					break;
				case 5:
					if (checkBox5.isChecked()) {
						conentStr.append(checkBox5.getText());
					} else {
						continue;
					}
					break;
				case 6:
					if (checkBox6.isChecked()) {
						conentStr.append(checkBox6.getText());
					} else {
						continue;
					}
					break;
				case 7:
					if (checkBox7.isChecked()) {
						conentStr.append(checkBox7.getText());
					} else {
						continue;
					}
					break;

				// Never reached, since i only runs from 1 to 7.
				default:
					break;
				}
				conentStr.append("\r\n");
			}
			String content = conentStr.toString();
			// A non-blank category list gets one more CRLF, which leaves a blank line before the
			// contact or the description.
			if (!StringUtils.isBlank(content)) {
				content += "\r\n";
			}
			// A blank contact is left out entirely; otherwise it takes its own line.
			if (!StringUtils.isBlank(contactEdit.getText().toString())) {
				content += contactEdit.getText().toString();
				content += "\r\n";
			}
			// The description always ends the text, so one box, contact C and text Q give label
			// CRLF CRLF C CRLF Q.
			content += questionEdit.getText().toString();
			// Uploads fileList.get(0); a later request reaches the next file only because
			// onSuccess removes the head before requesting again.
			return uploader.upload(fileList.get(0).getDeviceSN(),fileList.get(0).getVehicleSoftname(), content, fileList.get(0).getZipFilePath(), "0", language, logType );
		}
		// Other ids fall through to BaseActivity.
		return super.doInBackground(what);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.renvenix.general.lib.R.id.btn_cancel) {
			// Cancel always closes the screen; the toast shows only while submit is disabled, that
			// is, once uploads have started and onFailure has not re-enabled it.
			if (submitButton.isEnabled()) {
			} else {
				ToastUtils.showToast(context, R.string.send_diagnosticlog_back);
			}
			finish();
		} else if (id == R.id.btn_submit_log) {
			//完成对提交按钮的判断
			if (!TextUtils.isEmpty(questionEdit.getText().toString()) &&
		    (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked() || 
		     checkBox4.isChecked() || checkBox5.isChecked() || checkBox6.isChecked() || checkBox7.isChecked())) {
			  
			
			} else {
				// Reached when the description is empty or no box is checked; the dialog is shown
				// and nothing is zipped or sent.
				final ConfirmDialog dialog = new ConfirmDialog(SendDiagnosticLogActivity1.this,
						R.string.feedback_information_prompt,R.string.feedback_question_description_tips,false);
				dialog.setButton(com.renvenix.location.R.string.confirm, true, new ConfirmSubmitListener(SendDiagnosticLogActivity1.this, dialog));
				dialog.show();
				return;
			}
			
			try {
				// Zips every entry still queued, so after onFailure has cleared the log directory,
				// a new tap rebuilds the zips for the remaining files.
				for (int i = 0; i < fileList.size(); i++) {
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
			        // The zip name is log path + "/" + device SN + vehicle soft name + creation
			        // time as yyyyMMddHHmmss + ".zip".
			        String nameDate = format.format(new Date(fileList.get(i).getCreateDate()));
					// 将文件进行打包成zip
					String outfilename = PathUtils.getLogPath(context)+ "/" + fileList.get(i).getDeviceSN()
			                + fileList.get(i).getVehicleSoftname() +nameDate+ ".zip";
 				
					FileZipper.compress(fileList.get(i).getFullFilePath(), outfilename);
					fileList.get(i).setZipFilePath(outfilename);
				}
			} catch (Exception e) {
				// Any zip error stops before a request is made, and entries already zipped keep
				// their new paths.
				e.printStackTrace();
				ToastUtils.showLong(SendDiagnosticLogActivity1.this,R.string.diagnosticLog_create_file_err);
				return;
			}
			// A missing log directory after zipping closes the screen rather than uploading.
			File file = new File(PathUtils.getLogPath(context));
			// 判断是否存在文件
			if (!file.exists()) {
				ToastUtils.showLong(SendDiagnosticLogActivity1.this,R.string.diagnosticLog_create_file_err);
				finish();
				return;
			}
			
			
			progressBar.setVisibility(View.VISIBLE);
			proportionText.setVisibility(View.VISIBLE);
			progressBar.setMax(totalCount);
			// A first run shows 0/total; after a failure where 1 of 3 files was sent, a new tap
			// shows 1/3.
			proportionText.setText(totalCount- fileList.size()+ "/" + totalCount);
			// Stays disabled until onFailure re-enables it; onKeyDown and the cancel button read
			// it as the upload-running flag.
			submitButton.setEnabled(false);

			// Only the first file is requested here; onSuccess chains the rest.
			request(requestCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_diagnostic_log);
		setTitle(R.string.setting_onekey_feedback_txt);

		Intent intent = getIntent();
		// If the intent is null, this empty list is kept.
		fileList =  new ArrayList<DiagnosticFile>();
		isDiagnosing = false;

		if (intent != null) {
			fileList = (ArrayList<DiagnosticFile>) intent
					.getSerializableExtra("ListFile");
			isDiagnosing = intent.getBooleanExtra("isDiagnosing", false);
		}

		// 功能复选框
		checkBox1 = (CheckBox) findViewById(R.id.cb_1);
		checkBox2 = (CheckBox) findViewById(R.id.cb_2);
		checkBox3 = (CheckBox) findViewById(R.id.cb_3);
		checkBox4 = (CheckBox) findViewById(R.id.cb_4);
		checkBox5 = (CheckBox) findViewById(R.id.cb_5);
		checkBox6 = (CheckBox) findViewById(R.id.cb_6);
		checkBox7 = (CheckBox) findViewById(R.id.cb_7);

		// 联系方式选择
		areaSpinner = (Spinner) findViewById(R.id.area_selection);
		String[] mItems = getResources().getStringArray(
				R.array.phone_or_email_selection);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.area_spinner_checked_view, mItems);
		adapter.setDropDownViewResource(R.layout.area_display_item);
		areaSpinner.setAdapter(adapter);
		areaSpinner
				.setOnItemSelectedListener(new AreaItemSelectedListener(this));

		// 联系方式内容
		contactEdit = (EditText) findViewById(R.id.edit_contact);
		// Contact input passes through the filter from StringUtils.getInputFilter.
		contactEdit.setFilters(new InputFilter[] { StringUtils
				.getInputFilter() });

		// 问题描述
		questionEdit = (EditText) findViewById(R.id.edit_question_description);
		// 按钮
		cancelButton = (Button) findViewById(com.renvenix.general.lib.R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit_log);
		submitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pb_feed_back_progressBar);
		proportionText = (TextView) findViewById(R.id.upload_proportion);
		progressBar.setVisibility(View.INVISIBLE);
		proportionText.setVisibility(View.INVISIBLE);

		// totalCount is fixed here from the initial queue size and serves as the denominator of
		// every progress figure.
		if (fileList.size() > 0) {
			totalCount = fileList.size();
		}
		else
			totalCount = 0;

		// successCount is set only here, so it keeps counting across a retry after onFailure.
		successCount = 0;
		logType = isDiagnosing ? "1" : "2";
	}

	@Override
	public void onFailure(int what, int statusCode, Object error) {
		// The base class handles the failure first; then the progress bar is hidden and the log
		// directory, with its zips, is cleared.
		super.onFailure(what, statusCode, error);
		progressBar.setVisibility(View.INVISIBLE);
		FileUtils.clearDir(PathUtils.getLogPath(context));
		// For the upload request, the toast shows the successes and the rest as failures, so a
		// total of 3 with 1 success gives 1 and 2; submit is re-enabled so the unsent files can be
		// retried.
		if (what == requestCode) {
			if (context != null) {
				ToastUtils.showToast(context, getString(R.string.setting_upload_log_tips,
								successCount, totalCount - successCount));
				submitButton.setEnabled(true);
			}
		} else {
			if (context != null) {
				ToastUtils.showToast(context, R.string.setting_upload_log_failure);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always closes the screen; the toast appears only while submit is disabled.
			if (submitButton.isEnabled()) {
			} else {
				ToastUtils.showToast(context, R.string.send_diagnosticlog_back);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int what, Object response) {
		if (what == requestCode) {
			// A null response changes nothing here, and no further request is made.
			if (response != null) {
				UploadResponse uploadResponse = (UploadResponse) response;
				// Code 657 counts as a success just like 0.
				if (uploadResponse.getCode() == 0
						|| uploadResponse.getCode() == 657) {

					successCount++;
					// Computed before the head is removed, so a total of 3 with 3 files queued
					// gives 1/3 after the first success.
					proportionText.setText(totalCount
							- fileList.size() + 1 + "/" + totalCount);
					progressBar.setProgress(totalCount
							- fileList.size() + 1);
					
					// The uploaded head's source file is deleted before the head leaves the queue.
					FileUtils.deleteFile(fileList.get(0).getFullFilePath());
					
					if(fileList.size()>0){
						fileList.remove(0);
					}					
					
					// If more files are queued, the next upload starts and this callback ends
					// here.
					if (fileList.size() > 0) {
						request(requestCode);
						return;
					}
					else {
						FileUtils.clearDir(PathUtils.getLogPath(context));
						int fail = totalCount - successCount;
						ConfirmDialog dialog = new ConfirmDialog(
								SendDiagnosticLogActivity1.this,
								getString(R.string.common_title_tips),
								getString(R.string.setting_upload_log_tips,
										successCount, fail), false);
	
						dialog.setButton(R.string.btn_confirm, true, new FinishConfirmListener(SendDiagnosticLogActivity1.this));
	
						// The dialog is skipped if the activity is already finishing.
						if (!isFinishing()) {
							dialog.show();
						}
					}
				} else {
					// Any code other than 0 or 657 ends the chain: no further request is made, the
					// queue keeps the rejected file, and submit stays disabled.
					if (uploadResponse.getCode() == 656) {
						FileUtils.clearDir(PathUtils.getLogPath(context));
						// The 656 dialog reports the successes so far and counts the rest,
						// including the file just rejected, as failures.
						int fail = totalCount - successCount;
						ConfirmDialog dialog = new ConfirmDialog(
								SendDiagnosticLogActivity1.this,
								getString(R.string.common_title_tips),
								getString(R.string.feedback_error_tips_656,
										successCount, fail), false);

						dialog.setButton(R.string.btn_confirm, true, new FinishConfirmListener(SendDiagnosticLogActivity1.this));

						if (!isFinishing()) {
							dialog.show();
						}
					} else if (uploadResponse.getCode() == 658) {
						// The 658 dialog carries a fixed message with no counts.
						FileUtils.clearDir(PathUtils.getLogPath(context));
						ConfirmDialog dialog = new ConfirmDialog(
								SendDiagnosticLogActivity1.this,
								  R.string.common_title_tips,
								  R.string.feedback_error_tips_658, false);
			
						dialog.setButton(R.string.btn_confirm, true,new FinishConfirmListener(SendDiagnosticLogActivity1.this));
			
						if (!isFinishing()) {
							dialog.show();
						}
					}
					// Runs for every non-success code, including codes with no dialog, so the zips
					// are removed in all these cases.
					FileUtils.clearDir(PathUtils.getLogPath(context));
				}
			}
		}
	}

}
