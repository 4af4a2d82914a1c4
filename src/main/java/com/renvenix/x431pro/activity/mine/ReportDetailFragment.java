/*
 * Displays one saved report file, as scrollable text when its name ends with .txt and as a decoded
 * image otherwise, and lets the user print, share or delete it. The path comes from the activity
 * intent extra report_name in onAttach, before onActivityCreated reads the file. Printing goes
 * through request 20013: doInBackground picks the text or image printer and returns a result code.
 * onSuccess or onFailure then dismisses the loading dialog and sends message 0 to
 * PrintStateHandler to release the print button. Deleting goes through ReportDeleteDialog, and
 * sharing starts ShareActivity with the path under FilePath.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.coreui.R;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ResultCodeToast;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.print.ImagePrinter;
import com.renvenix.x431pro.utils.print.ReportTextPrinter;
import com.renvenix.x431pro.widget.button.IconButton;
import com.renvenix.x431pro.widget.button.IconRadioButton;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.PrinterConnectDialog;

import java.util.LinkedHashMap;

@SuppressLint("HandlerLeak")
public class ReportDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Empty until onAttach reads report_name; package-private because ReportDeleteDialog deletes
	 * this path.
	 */
	String reportName = "";
    private TextView reportTextView;
    private ImageView reportImageView = null;
    private IconButton shareButton;
    /**
     * Package-private so PrintStateHandler can uncheck it once printing ends.
     */
    IconRadioButton printButton;
    private  IconButton deleteButton;
    private Bitmap reportBitmap;
    private String reportText = "";
    /**
     * Set true only in onActivityCreated when the name does not end with .txt; doInBackground uses
     * it to choose between the text and image printers.
     */
    private boolean isImageReport = false;
    private Bitmap printBitmap;
    private String tempPath = "";

	/**
	 * Insertion-ordered map from bottom button text id to icon id, handed to
	 * initDiagnoseBottomView; onBottomClick switches on the same text id.
	 */
	private LinkedHashMap<Integer, Integer> bottomButtons = new LinkedHashMap<Integer, Integer>();
    @Override
    public Object doInBackground(int arg0) throws HttpRequestException {
    	switch (arg0) {
		case 20013:
			// The printer's result code is returned as the success object, which onSuccess shows
			// through ResultCodeToast.
			int result = 0;
			if(!isImageReport){
				if(reportName.endsWith(".txt")){
					result = ReportTextPrinter.print(mContext, reportText);
				}
			}else{
				// With the printer setting enabled, the bitmap goes to the stored printer name;
				// otherwise ImagePrinter.print is called with just the context and bitmap.
				if (SettingsStore.getInstance(mContext).getBoolean(AppConfig.KEY_PRINTER_ENABLED, false)) {
					result = ImagePrinter.printTo(printBitmap,
							SettingsStore.getInstance(mContext).getString(AppConfig.KEY_PRINTER_NAME));
				} else {
					result = ImagePrinter.print(mContext, printBitmap);
				}
			}
			FileUtils.deleteFile(tempPath);
			return result;
		default:
			break;
		}
    	
    	return super.doInBackground(arg0);
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Hides the shared bottom view, then builds a bottom bar from the single share entry.
		getActivity().findViewById(R.id.bottom).setVisibility(View.GONE);
		bottomButtons.put(
				com.renvenix.x431.DiagunIV.R.string.btn_share,
				com.renvenix.x431.DiagunIV.R.drawable.select_btn_diagnose_share);
		initDiagnoseBottomView(bottomButtons);

        setTitle(com.renvenix.x431.DiagunIV.R.string.mine_title_report_details);
        
        // Views are looked up through the activity; the layout itself comes from onCreateView via
        // initView, while onCreateFragmentView returns null.
        printButton = (IconRadioButton) getActivity().findViewById(
        		com.renvenix.x431.DiagunIV.R.id.iv_print_report);
        printButton.setOnClickListener(this);

        deleteButton = (IconButton) getActivity().findViewById(
        		com.renvenix.x431.DiagunIV.R.id.iv_delete_report);
        deleteButton.setOnClickListener(this);

        shareButton = (IconButton) getActivity().findViewById(
        		com.renvenix.x431.DiagunIV.R.id.iv_share_report);
        shareButton.setOnClickListener(this);

        setLeftImage(mContext.getResources().getDrawable(
        		com.renvenix.x431.DiagunIV.R.drawable.select_btn_menu));
        
        reportTextView = (TextView)getActivity().findViewById(
        		com.renvenix.x431.DiagunIV.R.id.tv_report_texts);
        reportImageView = (ImageView) getActivity().findViewById(
        		com.renvenix.x431.DiagunIV.R.id.iv_report_images);
        reportTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        
        // Any name not ending with .txt is treated as an image. printBitmap points at the same
        // decoded bitmap, so printing sends what is shown, and BitmapFactory.decodeFile gives null
        // for a file it cannot decode.
        if(reportName.endsWith(".txt")){
        	 reportTextView.setVisibility(View.VISIBLE);
        	 reportImageView.setVisibility(View.GONE);
        	 reportText = FileUtils.readText(reportName);
        	 reportTextView.setText(reportText);
        }else{
        	isImageReport = true;
        	reportImageView.setVisibility(View.VISIBLE);
            reportTextView.setVisibility(View.GONE);
            reportBitmap = BitmapFactory.decodeFile(reportName);
        	reportImageView.setImageBitmap(reportBitmap);
        	printBitmap = reportBitmap;
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before onActivityCreated, so reportName is set by the time the file is read;
		// without extras it stays empty.
		Bundle locBundle = getActivity().getIntent().getExtras();
        if (locBundle != null){
        	reportName = locBundle.getString("report_name");
        }
	}
	
	@Override
	public void onBottomClick(int position) {
		super.onBottomClick(position);
		switch (position) {
		// Builds the same share intent as the share icon in onClick.
		case com.renvenix.x431.DiagunIV.R.string.btn_share:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("FilePath", reportName);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), ShareActivity.class);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        		case com.renvenix.x431.DiagunIV.R.id.iv_print_report:
                // The dialog stays up until onSuccess or onFailure for request 20013 dismisses it.
                LoadingDialog.showLoading(mContext, com.renvenix.x431.DiagunIV.R.string.printing_progress);
				request(20013);
        		break;
        case com.renvenix.x431.DiagunIV.R.id.iv_delete_report:        	
              // The file is deleted only if the user confirms in ReportDeleteDialog.
              new ReportDeleteDialog(this).showDialog(getActivity(), com.renvenix.x431.DiagunIV.R.string.dialog_title_default, 
      				com.renvenix.x431.DiagunIV.R.string.mine_dialog_content_delreport, true);
            break;
        case com.renvenix.x431.DiagunIV.R.id.iv_share_report:
        	Intent intentShare = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("FilePath", reportName);
			intentShare.putExtras(bundle);
			intentShare.setClass(getActivity(), ShareActivity.class);
			getActivity().startActivity(intentShare);
        	break;
        }
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(com.renvenix.x431.DiagunIV.R.layout.show_files_fragment);
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public void onFailure(int what, int statusCode, Object obj) {
		switch (what) {
		case 20013:
			// Goes through the handler's message queue, so the print button is unchecked on
			// failure just as on success.
			printHandler.obtainMessage(0).sendToTarget();
			LoadingDialog.dismiss(mContext);
			ToastUtils.show(getActivity(),
					com.renvenix.x431.DiagunIV.R.string.print_error_fail);
			break;
		default:
			super.onFailure(what, statusCode, obj);
			break;
		}
	}
	
	@Override
	public void onSuccess(int what, Object obj) {
		switch (what) {
		case 20013:
			printHandler.obtainMessage(0).sendToTarget();
			LoadingDialog.dismiss(mContext);
			// The raw print result chooses the toast. A result of 4095 also opens the printer
			// connect dialog when a printer is enabled; otherwise it shows the
			// print_connect_printer message as a long toast.
			ResultCodeToast.show(getActivity(), (Integer) obj);
			if( (Integer)obj == 4095){
				if( SettingsStore.getInstance(mContext).getBoolean(AppConfig.KEY_PRINTER_ENABLED, false)) {
					new PrinterConnectDialog(mContext).show();
				} else {
					ToastUtils.showLong(mContext, com.zenmeno.core.R.string.print_connect_printer);
				}
			}
			break;
		default:
			super.onSuccess(what, obj);
			break;
		}
	}
	
	/**
	 * Initialised with the instance, so it exists before any print request finishes.
	 */
	private Handler printHandler = new PrintStateHandler(this);
}
