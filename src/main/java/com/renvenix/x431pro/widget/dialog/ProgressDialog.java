/*
 * Download progress dialog over CustomDialog that shows a software name, a progress bar and a
 * state line from its own inflated layout. The progress, drawable, state text and colour setters
 * post small Runnable tasks to the target view instead of touching it directly. Those tasks run on
 * the UI thread, so the setters can be called from other threads. Closing through dismiss may open
 * a yes/no ConfirmDialog, whose listeners either reopen this dialog or close it via hideDialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * 下载提示对话框
 *
 */
public abstract class ProgressDialog extends CustomDialog {
    /* 进度条, 下载名称, 下载状态(状态提示语, 下载百分比 int), */
    TextView stateView;
    ProgressBar progressBar;
    private View contentView;
    private boolean showSkipTip = false;
    private TextView nameView;
    private Context context;
    /**
     * Checked in dismiss so that a second prompt is not stacked on one that is already showing.
     */
    public ConfirmDialog skipDialog;

    public ProgressDialog(Context context) {
        super(context);
        this.context = context;
        setTitle(R.string.soft_download);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null);
        nameView = (TextView) contentView.findViewById(R.id.tv_softname);
        progressBar = (ProgressBar) contentView.findViewById(R.id.pb_progress_item);
        stateView = (TextView) contentView.findViewById(R.id.tv_state_item);
        // With a maximum of 10000, setProgress(5000) fills half the bar, and each unit is one
        // hundredth of a percent.
        progressBar.setMax(10000);
    }

    public final void setSoftwareName(String name) {
        if (nameView != null) {
            // A null or empty name hides the row; otherwise the name is inserted into the
            // mine_software_name format string.
            if (!TextUtils.isEmpty(name)) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(context.getString(R.string.mine_software_name, name));
            } else {
                nameView.setVisibility(View.GONE);
            }
        }
    }

    public final void setProgress(int val) {
        if (progressBar != null) {
            progressBar.post(new SetProgressTask(this, val));
        }
    }

    public final void setProgressDrawable(int condition) {
        if (progressBar != null) {
            progressBar.post(new SetProgressDrawableTask(this, condition));
        }
    }

    public final void setStateText(int textId) {
        if (stateView != null) {
            stateView.post(new SetStateTextTask(this, textId));
        }
    }

    public final void setStateTextColor(int colorId) {
        if (stateView != null) {
            stateView.post(new SetStateTextColorTask(this, colorId));
        }
    }

    /**
     * Both hide methods call the parent's dismiss directly, which skips the prompt that this
     * class's dismiss can show.
     */
    public final void hideDialog() {
        super.dismiss();
    }

    public final void hideDialogQuietly() {
        super.dismiss();
    }

    /**
     * 设置被父类 调用 ,告诉父类使用本子类自定义的布局
     */
    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The dialog is already closed before the prompt opens; answering no shows it again.
        if (showSkipTip) {
            if (skipDialog == null || !skipDialog.isShowing()) {
                skipDialog = new ConfirmDialog(context, R.string.skip_soft_download_tip);
                skipDialog.setupView();
                skipDialog.setCancelButton(R.string.no, false, new SkipDownloadNoListener(this));
                skipDialog.setConfirmButton(R.string.yes, true, new SkipDownloadYesListener(this));
                skipDialog.setCancelable(false);
                skipDialog.show();
            }
        }
    }
}
