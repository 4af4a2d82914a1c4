package com.renvenix.diagnosemodule.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvenix.x431.DiagunIV.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message dialog the diagnosis engine asks for: a title and a message, an OK button and, where
 * the callback allows it, a button that has the texts translated.
 */
public final class DiagnoseAlertDialog {
	private DiagnoseAlertDialog() {
	}

	/**
	 * What the screen does around the engine's dialogs.
	 */
	public interface DiagnoseAlertDialogCallback {
		void dealWithDialogDismiss(Object dialog);

		void dealWithDialogShowing(Object dialog);

		void showDiagMessage(String message);

		/** Translates the texts and hands the translations back through the builder. */
		void dealWithTranslate(Builder builder, List<String> texts);

		/** True when the dialog offers translation. */
		boolean showTranslateBtn();
	}

	/**
	 * Builds and shows one dialog, and swaps its texts for their translations and back.
	 */
	public static final class Builder {
		private final Context context;
		private final DiagnoseAlertDialogCallback callback;
		private String title = "";
		private String message = "";
		private AlertDialog dialog;
		/** The texts on screen after a translation; null before one came. */
		private String shownTitle;
		private String shownMessage;

		public Builder(Context context, DiagnoseAlertDialogCallback callback) {
			this.context = context;
			this.callback = callback;
		}

		public Builder setTitle(String title) {
			this.title = title == null ? "" : title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message == null ? "" : message;
			return this;
		}

		/**
		 * Shows the dialog with the title and message.
		 */
		public AlertDialog show() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
					.setPositiveButton(android.R.string.ok, null);
			if (callback != null && callback.showTranslateBtn()) {
				builder.setNeutralButton(R.string.diag_alert_translate, null);
			}
			dialog = builder.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface d) {
					if (callback == null) {
						return;
					}
					callback.dealWithDialogShowing(dialog);
					if (dialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
						dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(android.view.View v) {
								List<String> texts = new ArrayList<String>();
								texts.add(title);
								texts.add(message);
								callback.dealWithTranslate(Builder.this, texts);
							}
						});
					}
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					if (callback != null) {
						callback.dealWithDialogDismiss(dialog);
					}
				}
			});
			dialog.show();
			return dialog;
		}

		/**
		 * Takes the dialog down, if it is up.
		 */
		public void hide() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		/**
		 * Keeps the translations of the title and message, keyed by the original texts; a text
		 * without a translation stays as it is. resertText puts them on screen.
		 */
		public void setTranslateText(Map<String, String> translations) {
			if (translations == null) {
				return;
			}
			shownTitle = translations.containsKey(title) ? translations.get(title) : title;
			shownMessage = translations.containsKey(message) ? translations.get(message) : message;
		}

		/**
		 * Sets the dialog's texts again: the translations when they came, else the originals.
		 */
		public void resertText() {
			if (dialog != null) {
				dialog.setTitle(shownTitle == null ? title : shownTitle);
				dialog.setMessage(shownMessage == null ? message : shownMessage);
			}
		}
	}
}
