/*
 * Uploads the diagnostic files passed in the intent's "ListFile" extra, one file per network
 * request. onCreate reads the list, and initViews shows each entry's vehicle soft name. A tap on
 * the submit button zips every file into the log directory and starts the first request.
 * doInBackground always uploads the head of listLog, and onSuccess removes that head and requests
 * again until the list is empty, so the list also serves as the upload queue. Each result adds a
 * character to uploadContent, which picks the final dialog, while onFailure ends the run with a
 * toast and clears the log directory.
 */
package com.renvenix.x431pro.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.ThemeActivity;
import com.renvenix.x431pro.module.feedback.action.DiagnosticUploader;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnostic.bean.DiagnosticFile;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.file.FileZipper;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SendDiagnosticLogActivity extends ThemeActivity implements View.OnClickListener,
		NetworkCallback {
	/**
	 * Used as the "what" id for networkManager.request and matched in doInBackground and onSuccess.
	 * onFailure also compares the status code against it.
	 */
	private final int requestCode = 1211;
	/**
	 * 按钮提交按钮
	 */
	private Button btn_feed_back_sure;
	/**
	 * 用户反馈内容文本框
	 */
	private EditText et_feed_back_remark;
	private TextView tvCartName;
	private String cartName = "";
	/*
	 * 进度条
	 */
	private ProgressBar pb_feed_back_progressBar;
	/**
	 * 显示进度
	 */
	private TextView tvLogNum;   //显示上传日志数量
	/** 显示上传日志**/
	private RelativeLayout numLayout;
	/** 上传日志总数**/
	private int logNum;   
	
	private NetworkManager networkManager;
	private Context context;
	/**
	 * Acts as the upload queue: it is filled from the intent, gets zip paths in onClick, and loses
	 * its head after each onSuccess.
	 */
	private ArrayList<DiagnosticFile> listLog;
	/**
	 * Starts true and is set false by onFailure or by a response with a non-zero code; only
	 * onKeyDown reads it, to decide on the back toast.
	 */
	private Boolean isUpLoadSuccess = true;
	private String uploadContent = "";

	/**
	 * 初始化VIEW
	 */
	private void initViews() {
		btn_feed_back_sure = (Button) findViewById(R.id.btn_feed_back_sure);
		et_feed_back_remark = (EditText) findViewById(R.id.et_feed_back_remark);
		tvCartName = (TextView) findViewById(R.id.tv__commit_log_cartname);
		for (int i = 0; i < listLog.size(); i++) {
			// Each name is prefixed with five spaces, so the names A and B give "     A     B".
			cartName = cartName + "     " + listLog.get(i).getVehicleSoftname();
		}
		tvCartName.setText(cartName);
		pb_feed_back_progressBar = (ProgressBar) findViewById(R.id.pb_feed_back_progressBar);
		tvLogNum= (TextView) findViewById(R.id.tv__commit_log_num);			 
		numLayout = (RelativeLayout) findViewById(R.id.linearnumber);
		
		btn_feed_back_sure.setOnClickListener(this);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		switch (what) {
		
		// This label compiles because requestCode is a final field with a constant initializer,
		// which makes it a compile-time constant.
		case requestCode:
			DiagnosticUploader uploader = new DiagnosticUploader(context);
			// Only Chinese keeps the device language, sent upper-cased as "ZH"; any other language
			// is replaced by LanguageCode.DEFAULT.
			String language = LocaleUtils.getLanguage().toUpperCase();
			if (!language.equalsIgnoreCase("zh")) {
				language = LanguageCode.DEFAULT;
			}
			// Always uploads listLog.get(0), so a later request sends a different file only
			// because onSuccess removed the head first; the remark is read again and sent with
			// every file.
			return uploader.upload(listLog.get(0).getDeviceSN(),listLog.get(0).getVehicleSoftname(), et_feed_back_remark.getText().toString(),listLog.get(0).getZipFilePath(), "0", language,"");// 发送反馈信息
			
		}
		// Any other id is returned unchanged as the result.
		return what;
	}
	

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_feed_back_sure) {
			// A zip failure stops the loop at that entry, and the upload does not start.
			try {
				for (int i = 0; i < listLog.size(); i++) {
					// Each zip is named log path + "/" + device SN + vehicle soft name + creation
					// time as yyyyMMddHHmmss + ".zip".
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
			        String nameDate = format.format(new Date(listLog.get(i).getCreateDate()));
					// 将文件进行打包成zip
					String outfilename = PathUtils.getLogPath(context)+ "/" + listLog.get(i).getDeviceSN()+ listLog.get(i).getVehicleSoftname() +nameDate+ ".zip";
	 				
					FileZipper.compress(listLog.get(i).getFullFilePath(),outfilename);
					// The recorded zip path is what doInBackground uploads for this entry.
					listLog.get(i).setZipFilePath(outfilename);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showLong(SendDiagnosticLogActivity.this,R.string.diagnosticLog_create_file_err);
				return;
			}
			// Checked after zipping; a missing log directory closes the activity instead of
			// starting uploads.
			File file = new File(PathUtils.getLogPath(context));
			// 判断是否存在文件
			if (!file.exists()) {
				ToastUtils.showLong(SendDiagnosticLogActivity.this,R.string.diagnosticLog_create_file_err);
				finish();
				return;
			}
			
			
			pb_feed_back_progressBar.setVisibility(View.VISIBLE);
			numLayout.setVisibility(View.VISIBLE);
			// Progress starts at 0 of logNum, and onSuccess raises the count only for responses
			// with code 0.
			tvLogNum.setText("0/"+logNum);
			// A disabled button prevents a second tap from starting a parallel run, and onKeyDown
			// reads this state as "upload started"; the remark is locked because every request
			// reads it again.
			btn_feed_back_sure.setEnabled(false);
			et_feed_back_remark.setEnabled(false);
			// Only the first upload starts here; onSuccess chains the rest.
			networkManager.request(requestCode, true, this);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_diagnostic_log_feedback);
		context = this;
		networkManager = NetworkManager.getInstance(context);
		Intent intent = getIntent();
		listLog = new ArrayList<DiagnosticFile>();
		if (intent != null) {
			listLog = (ArrayList<DiagnosticFile>) intent
					.getSerializableExtra("ListFile");
		}
		// With an empty list, logNum keeps its default of 0.
		if(listLog.size()>0){
			logNum=listLog.size();
		}
		initViews();
	}

	@Override
	public void onFailure(int statusCode, int what, Object error) {

		// Any failure ends the chain: no further request is made, the zips in the log directory
		// are deleted, and the button stays disabled.
		pb_feed_back_progressBar.setVisibility(View.GONE);
		numLayout.setVisibility(View.GONE);
		FileUtils.clearDir(PathUtils.getLogPath(context));
		// Status -999 shows no toast, and the branch that compares against requestCode shows the
		// same message as the final else.
		if (statusCode == -999) {
		} else if (statusCode == -400) {
			if (context != null) {
				ToastUtils.showToast(context, R.string.common_network_unavailable);
			}
		} else if (statusCode == -200) {
			if (context != null) {
				ToastUtils.showToast(context, R.string.common_network_error);
			}
		} else if(statusCode==requestCode){
			ToastUtils.showToast(context, getResources().getString(R.string.setting_upload_log_failure));
		}else{
			ToastUtils.showToast(context, R.string.setting_upload_log_failure);
		}
		isUpLoadSuccess = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back always closes the screen; the toast appears only after uploads have started and
			// before any failure is recorded.
			if(!btn_feed_back_sure.isEnabled() && isUpLoadSuccess){
				ToastUtils.showToast(context, R.string.send_diagnosticlog_back);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(int what, Object response) {
		switch (what) {
		case requestCode:
			// uploadContent gathers one "0" or "1" per response across callbacks; a null response
			// adds nothing. The branch chosen after the last file reflects all responses. If it
			// stays empty, the all-success branch is taken.
			if (response != null) {
				UploadResponse uploadResponse = (UploadResponse) response;
				if (uploadResponse.getCode() == 0) {
					 uploadContent = uploadContent + "0";		//成功0，失败1			
					 // The count is computed before the head is removed, so logNum 3 with 3
					 // entries left gives "1/3".
					 tvLogNum.setText(logNum-listLog.size()+1+"/"+logNum);				 
					 // Only a successful upload deletes its source file; a failed one keeps it.
					 FileUtils.deleteFile(listLog.get(0).getFullFilePath());
				}else {
					uploadContent = uploadContent + "1";
					isUpLoadSuccess = false;
			    }
			}
			// The head is dropped whatever the outcome, including a null response, so one bad file
			// does not stop the rest.
			if(listLog.size()>0){
				listLog.remove(0);
			}
			if(listLog.size()>0){
				networkManager.request(requestCode, true, this);
			}else{
					// No "1" means every response succeeded, which also holds when uploadContent
					// is empty.
					if (uploadContent.indexOf("1") == -1) {   //全部日志上传成功
						FileUtils.clearDir(PathUtils.getLogPath(context));
						pb_feed_back_progressBar.setVisibility(View.GONE);
						numLayout.setVisibility(View.GONE); 
						ConfirmDialog dialog=new ConfirmDialog(this, R.string.feedback_information_prompt,R.string.setting_upload_log_success,false);
						dialog.setButton( R.string.btn_confirm,new FinishConfirmListener(SendDiagnosticLogActivity.this));
						if(!isFinishing()) {
							dialog.show();
						}
					}else if (uploadContent.indexOf("0") == -1) {   //0没有出现，表示全部日志上传失败
						FileUtils.clearDir(PathUtils.getLogPath(context));
						pb_feed_back_progressBar.setVisibility(View.GONE);
						numLayout.setVisibility(View.GONE); 
						// More than one log shows failure2, while a single failed log gets
						// failure3.
						if(logNum>1){
							ConfirmDialog dialog=new ConfirmDialog(this, R.string.feedback_information_prompt,R.string.setting_upload_log_failure2,false);
							dialog.setButton(R.string.btn_confirm, new FinishConfirmListener(SendDiagnosticLogActivity.this));
							if(!isFinishing()) {
								dialog.show();
							}
						}else{
							ConfirmDialog dialog=new ConfirmDialog(this, R.string.feedback_information_prompt,R.string.setting_upload_log_failure3,false);
							dialog.setButton(R.string.btn_confirm,new FinishConfirmListener(SendDiagnosticLogActivity.this));
							if(!isFinishing()) {
								dialog.show();
							}
						}  
						
					}else if(uploadContent.indexOf("0")!=-1&&uploadContent.indexOf("1")!=-1){  //出现0和1，表示有成功和失败
						
						// Removing the "1" characters leaves only the successes, so "0110" gives
						// "00": 2 succeeded and 2 failed.
						String countSucc=uploadContent.replace("1", "");
						pb_feed_back_progressBar.setVisibility(View.GONE);
						numLayout.setVisibility(View.GONE); 
						FileUtils.clearDir(PathUtils.getLogPath(context));
						ConfirmDialog dialog=new ConfirmDialog(this, getString(R.string.feedback_information_prompt),getString(R.string.setting_upload_log_succ_fail, countSucc.length(),uploadContent.length()-countSucc.length()),false);
						dialog.setButton(R.string.btn_confirm,new FinishConfirmListener(SendDiagnosticLogActivity.this));
						if(!isFinishing()) {
							dialog.show();
						}
					}
			}
			break;
		}
	}
	

}
