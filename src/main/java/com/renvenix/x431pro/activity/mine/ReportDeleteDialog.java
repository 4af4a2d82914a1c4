/*
 * Confirmation dialog for deleting the report shown by ReportDetailFragment. Confirming deletes
 * the file at reportName and pops the fragment back stack; cancelling does nothing.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

final class ReportDeleteDialog extends ConfirmDialog2 {
	final ReportDetailFragment fragment;
	
	ReportDeleteDialog(ReportDetailFragment value){
		super();
		fragment = value;
	}

	@Override
	public final void onConfirm() {
		FileUtils.deleteFile(fragment.reportName);
		fragment.getFragmentManager().popBackStack();
	}

	@Override
	public final void onCancel() {
		
	}

}
