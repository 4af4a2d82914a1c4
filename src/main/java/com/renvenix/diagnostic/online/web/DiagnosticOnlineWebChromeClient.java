/*
 * Replaces the WebView's JavaScript alert, confirm and prompt with AlertDialogs built on the
 * stored Context. Each handler returns true, which tells the WebView the app handles the dialog.
 * The page script stays blocked until a button calls confirm or cancel on the result. None of the
 * dialogs can be canceled, so back or outside touches cannot close them without an answer.
 */
package com.renvenix.diagnostic.online.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DiagnosticOnlineWebChromeClient extends WebChromeClient {
	
	/**
	 * Used both to build each dialog and to create the prompt's views.
	 */
	private final Context context;
	
	public DiagnosticOnlineWebChromeClient(Context context) {
		this.context = context;
	}
	
	@Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		// Alert offers only OK, which confirms the result so the page's alert call returns.
		dialogBuilder.setCancelable(false);
		dialogBuilder.create().show();
		return true;
    }
	
	@Override
	public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setMessage(message);
		dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		// Cancel calls result.cancel(), making window.confirm return false in the page; OK makes
		// it return true.
		dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});
		dialogBuilder.create().show();
		return true;
	}
	
	@Override
	public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result) {
		// The prompt body is a vertical layout holding the message text above an EditText. The
		// EditText is filled with defaultValue and selects all of it on focus.
		LinearLayout layout = new LinearLayout(this.context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView promptTextView = new TextView(this.context);
		promptTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		promptTextView.setText(message);
		layout.addView(promptTextView);
		final EditText input = new EditText(this.context);
		input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		input.setMinWidth(250);
		input.setHorizontallyScrolling(true);
		input.setHorizontalScrollBarEnabled(true);
		input.setSelectAllOnFocus(true);
		input.setText(defaultValue);
		layout.addView(input);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
		dialogBuilder.setView(layout);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The text is read when OK is pressed, so any edits reach window.prompt as its
				// return value. Cancel makes window.prompt return null.
				String text = input.getText().toString();
				result.confirm(text);
			}
		});
		dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});
		dialogBuilder.create().show();
		return true;
	}

}
